package com.belsatec;

import android.location.GpsStatus;
import android.location.OnNmeaMessageListener;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Appends every NMEA sentence to the text box and shows one GGA field in the label.
 */
public class MyNmeaListener implements GpsStatus.NmeaListener, OnNmeaMessageListener {
	
	public EditText etNmea0183;
	public TextView tvNmea0183;

	public MyNmeaListener(EditText _etNmea0183, TextView _tvNmea0183) {
		etNmea0183 = _etNmea0183;	
		tvNmea0183 = _tvNmea0183;
	}

	@Override
	public void onNmeaMessage(String message, long timestamp) {
		onNmeaReceived(timestamp, message);
	}

	@Override
	public void onNmeaReceived(long timestamp, String nmea) {
		// NMEA 0183 데이터 출력

		Editable e = etNmea0183.getText();

		/* 출력 가능한 크기 확인 */ 
		if(e.length() > 5000)
		{
			// Past 5000 characters the oldest 2500 are dropped before appending, so the box stays
			// near 2500 to 5000 characters.
			e.delete(0, 2500);
		}

		e.append(nmea);

		int len = e.length();

		etNmea0183.setSelection(len-1, len-1);

		/* GPGGA 데이터 확인 (ASCII String)*/
		if(nmea.startsWith("$GPGGA"))
		{
			String[] tokens = nmea.split(",");
			// In a GGA sentence, comma field 7 is the number of satellites in use.
			tvNmea0183.setText(tokens[7]);
		}
	}

}
