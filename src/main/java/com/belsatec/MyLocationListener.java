package com.belsatec;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands the speed of every GPS fix on to the activity's dial.
 */
public class MyLocationListener implements LocationListener {

	private SuperspeedActivity activity;

	public MyLocationListener(SuperspeedActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		activity.setSpeed_cb(location.getSpeed());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

}
