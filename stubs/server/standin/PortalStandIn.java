// Stand-in for the servers that the app calls and that can't be had here: the events portal's API
// (api.php and api-android.php), its media host (/media/...) and the maps directions service.
// It answers by path, whatever the host, so the app keeps its own URLs and reaches it through the
// JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=its port). Its events, galleries
// and photos come from the JSON data file that it is given, its images from a media folder.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalStandIn {

	// Average driving speed that turns a distance into a duration
	private static final double KM_PER_HOUR = 40;

	private final JSONObject data;
	private final File media;
	private final HttpServer server;

	/** Serves data (events, galleries, photos) and the files under media on 127.0.0.1:port; 0 picks a free port. */
	public PortalStandIn(File data, File media, int port) throws IOException, JSONException {
		this.data = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		this.media = media;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith("/api.php") || path.endsWith("/api-android.php")) {
				Map<String, String> form = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				send(exchange, 200, api(form.get("category"), form.get("id")).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/media/")) {
				File file = new File(media, path.substring("/media/".length()));
				send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
			} else if (path.equals("/maps/api/directions/json")) {
				Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
				send(exchange, 200, directions(query.get("origin"), query.get("destination")).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, new byte[0]);
			}
		} catch (JSONException | RuntimeException e) {
			send(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** currentevents: the events not yet over; GalleryList: the galleries; eventgallery: the photos of gallery id. */
	private JSONArray api(String category, String id) throws JSONException {
		JSONArray answer = new JSONArray();
		if ("GalleryList".equals(category)) {
			answer = data.getJSONArray("galleries");
		} else if ("currentevents".equals(category)) {
			JSONArray events = data.getJSONArray("events");
			String today = LocalDate.now().toString();
			for (int i = 0; i < events.length(); i++) {
				if (events.getJSONObject(i).getString("end_date").substring(0, 10).compareTo(today) >= 0) {
					answer.put(events.get(i));
				}
			}
		} else if ("eventgallery".equals(category)) {
			JSONArray photos = data.getJSONArray("photos");
			for (int i = 0; i < photos.length(); i++) {
				if (photos.getJSONObject(i).getString("gallery_id").equals(id)) {
					answer.put(photos.get(i));
				}
			}
		}
		return answer;
	}

	/**
	 * The first leg of a route from origin to destination ("lat,long"): great-circle distance, driven at KM_PER_HOUR.
	 * Its text is worded as the service words it: metres below 1 km ("350 m"), else km with thousands separators ("1,234.5 km").
	 */
	private static String directions(String origin, String destination) throws JSONException {
		String[] from = origin.split(","), to = destination.split(",");
		double lat1 = Math.toRadians(Double.parseDouble(from[0])), lat2 = Math.toRadians(Double.parseDouble(to[0]));
		double dLat = lat2 - lat1, dLong = Math.toRadians(Double.parseDouble(to[1]) - Double.parseDouble(from[1]));
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLong / 2), 2);
		double km = 2 * 6371 * Math.asin(Math.sqrt(a));
		long minutes = Math.max(1, Math.round(km / KM_PER_HOUR * 60));
		JSONObject leg = new JSONObject()
				.put("distance", new JSONObject().put("text", km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%,.1f km", km)))
				.put("duration", new JSONObject().put("text", minutes + " mins"));
		JSONObject route = new JSONObject().put("legs", new JSONArray().put(leg));
		// Always OK, where the maps service answers ZERO_RESULTS when it finds no route.
		return new JSONObject().put("routes", new JSONArray().put(route)).put("status", "OK").toString();
	}

	private static Map<String, String> fields(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : encoded.split("&")) {
			String[] field = pair.split("=", 2);
			fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
					field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
