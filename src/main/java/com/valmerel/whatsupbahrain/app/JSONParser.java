package com.valmerel.whatsupbahrain.app;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * Talks to the events portal and the directions service over HTTP. Every call blocks, so the
 * screens call it from their AsyncTask's background thread.
 */
public class JSONParser {

	/**
	 * Posts the form fields category and id to url and returns the JSON array that the server
	 * answers, or null when the request or the parse fails.
	 */
	public JSONArray getJSONFromUrl(String url, String category, String id) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// setDoOutput makes HttpURLConnection send a POST with the form as its body.
			connection.setDoOutput(true);
			// Form encoding turns spaces into '+' and '&' into %26, e.g. "Kids & Family" becomes
			// "Kids+%26+Family". A null field throws, and the method returns null.
			String form = "category=" + URLEncoder.encode(category, "UTF-8") + "&id="
					+ URLEncoder.encode(id, "UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// The body must be a JSON array. An object or HTML page throws, and the method returns
			// null.
			return new JSONArray(read(connection));
		} catch (Exception e) {
			Log.e("JSONParser", "No events from " + url, e);
			return null;
		}
	}

	/**
	 * Returns the body that url answers, or null when the request fails. Method 1 is a GET, the
	 * only one the screens use; any other is sent as a POST.
	 */
	public String makeServiceCall(String url, int method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Neither method writes a body here.
			connection.setRequestMethod(method == 1 ? "GET" : "POST");
			return read(connection);
		} catch (IOException e) {
			Log.e("JSONParser", "No answer from " + url, e);
			return null;
		}
	}

	/**
	 * Line ends come back as '\n', including one after the last line.
	 */
	private String read(HttpURLConnection connection) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			body.append(line).append('\n');
		}
		reader.close();
		return body.toString();
	}
}
