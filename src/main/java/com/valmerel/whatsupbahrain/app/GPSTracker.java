package com.valmerel.whatsupbahrain.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's position, from the last known location of the GPS or, failing that, the network
 * provider. Latitude and longitude are 0.0 when neither has one.
 */
public class GPSTracker {

	private final Context context;
	private final LocationManager locationManager;
	private Location location;

	public GPSTracker(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS comes first. The network provider is asked only when GPS is off or has no last fix.
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (location == null && locationManager.isProviderEnabled(provider)) {
				location = locationManager.getLastKnownLocation(provider);
			}
		}
	}

	/**
	 * Reports the providers enabled now, which can be true while the constructor found no fix and
	 * the coordinates are still 0.0.
	 */
	public boolean canGetLocation() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public double getLatitude() {
		return location == null ? 0.0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0.0 : location.getLongitude();
	}

	/**
	 * Offers to open the location settings when no provider is enabled.
	 */
	public void showSettingsAlert() {
		// AlertDialog needs an Activity context to show its window.
		new AlertDialog.Builder(context)
				.setTitle("Location is off")
				.setMessage("Turn on GPS or network location to see the events near you.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
