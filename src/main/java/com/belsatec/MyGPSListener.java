package com.belsatec;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Iterator;

/**
 * Status callbacks only step through the satellite list; no state is kept between events.
 */
public class MyGPSListener implements GpsStatus.Listener{

	private LocationManager locManager;
	
	public MyGPSListener(LocationManager _locManager)
	{
		locManager = _locManager;	
	}

	@Override
	public void onGpsStatusChanged(int event) {
		// GPS 이벤트 관리

		switch(event)
		{
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				// Passing null makes getGpsStatus allocate a new GpsStatus on every
				// satellite-status event.
				GpsStatus mgpsstatus = locManager.getGpsStatus(null);
				Iterable<GpsSatellite> its = mgpsstatus.getSatellites();
				Iterator<GpsSatellite> it = its.iterator();			
				int satcount = 0;
	
				while(it.hasNext())
				{
					GpsSatellite satellite = it.next();
					satcount++;
				}
				break;
		}
	}
	
}
