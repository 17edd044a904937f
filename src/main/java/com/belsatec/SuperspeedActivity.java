package com.belsatec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SuperspeedActivity extends Activity
									implements GestureDetector.OnGestureListener
{
	///// SDK Variable
	private LocationManager locManager;
	private GpsStatus.Listener gpsListener;
	private OnNmeaMessageListener nmeaListener;
	private LocationListener locListener;

	private GestureDetector gestureScanner;

	//////////////////////////////

	/// SurfaceView
	SurfaceViewFrame MSurf;

	/// layout
	LinearLayout mainLayout;
	LinearLayout informLayout;
	
	/// Text
	public TextView tvNmea0183;
	public EditText etNmea0183;
	public String speedText;
	
	/// type_GPS
	boolean isGPSEnable = false;
	int isGPSEnable_n = 0;
	
	/// motorz parameters
	private boolean isHud = false;
	
	Context context = null;
	
	private int ViewState = STATE_MOTORZ;
	
	/**
	 * A single tap cycles through these states in order: MOTORZ, MAKER, DASH, then back to MOTORZ.
	 */
	static final int STATE_MOTORZ = 0;
	static final int STATE_MAKER = 1; 
	static final int STATE_DASH = 2; 
			
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawmain);
		

		context = this;
		
         DisplayMetrics metrics=new DisplayMetrics(); 
         getWindowManager().getDefaultDisplay().getMetrics(metrics);

         StaticValue.DIS_WIDTH = metrics.widthPixels;
         StaticValue.DIS_HEIGHT = metrics.heightPixels;
         
         // The divisions are integer, so only whole multiples of 800x480 are compared, and a tie
         // goes to the height-based branch. For 1280x720, 1 equals 1, so RATIO = 720/480 = 1.5,
         // CENT_X = 1.5*800/2 = 600 and CENT_Y = 360. For 480x800, 1 > 0, so RATIO = 0.6, CENT_X =
         // 240 and CENT_Y = 144.
         if(StaticValue.DIS_HEIGHT/StaticValue.disp_h > StaticValue.DIS_WIDTH/StaticValue.disp_w)
         {
        	 StaticValue.RATIO = StaticValue.DIS_WIDTH / (float)StaticValue.disp_w;
        	 StaticValue.CENT_X = StaticValue.DIS_WIDTH/2;
        	 StaticValue.CENT_Y = (int)(StaticValue.RATIO * StaticValue.disp_h / 2);
         }
         else
         {
        	 StaticValue.RATIO = StaticValue.DIS_HEIGHT / (float)StaticValue.disp_h;
        	 StaticValue.CENT_X = (int)(StaticValue.RATIO * StaticValue.disp_w / 2);
        	 StaticValue.CENT_Y = StaticValue.DIS_HEIGHT/2;
         }
		
		
		Log.e("Motor", "W : "+StaticValue.DIS_WIDTH);
		Log.e("Motor", "H : "+StaticValue.DIS_HEIGHT);
		
		mainLayout = findViewById(R.id.llayout);
		informLayout = findViewById(R.id.txtlayout);

		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/DS-DIGIT.TTF");
		
		MSurf = new SurfaceViewFrame(this,R.drawable.m_aud,R.drawable.d_aud,R.drawable.p_aud,13,tf);
		
		gestureScanner = new GestureDetector(this);

		MSurf.setLayoutParams(new TableLayout.LayoutParams(StaticValue.DIS_WIDTH,StaticValue.DIS_HEIGHT));
		MSurf.setGps(false);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		ViewState = STATE_MOTORZ;
		
		/// Add mainLayout MSurf 
		mainLayout.addView(MSurf);

		/// Add informLayout tvNmea0183
		tvNmea0183 = new TextView(this);
		informLayout.addView(tvNmea0183);
		tvNmea0183.setText("test...");

		/// Add informLayout etNmea0183
		etNmea0183 = new EditText(this);
		informLayout.addView(etNmea0183);
		nmeaListener = new MyNmeaListener(etNmea0183, tvNmea0183);

		MSurf.setState(ViewState);
		// onDown reads touch_center2 in the MOTORZ state, so both points must be copied before any
		// touch arrives.
		touch_center = MSurf.touch_center;
		touch_center2 = MSurf.touch_center2;
	}

	@Override
	    protected void onStart() {
		// If gps is missing from the allowed providers, this opens location settings.
		// installGPSFunction still runs and reports GPS as unavailable until the next onStart.
		this.toggleGPS(true);
		this.installGPSFunction();

	        super.onStart();
	    }

	private void toggleGPS(boolean bEnabled) {
		if(bEnabled == true) {

			String gps = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			// LOCATION_PROVIDERS_ALLOWED is a comma-separated list of provider names.
			if(gps.contains("gps"))
				return;
			startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
		}
		else {
			// locListener stays null unless an earlier install found the GPS provider enabled.
			if(locListener != null)
				locManager.removeUpdates(locListener);

			String gps = Settings.Secure.getString(getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if(gps.contains("gps")) {
				Intent poke = new Intent();
				poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
				poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
				poke.setData(Uri.parse("3"));
				sendBroadcast(poke);
				Toast.makeText(this,"Your GPS is Disabled",Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onStop() {
		// Undoes onStart's GPS status registration, so that starts do not pile up listeners.
		try { locManager.removeGpsStatusListener(gpsListener); }
		catch(UnsupportedOperationException e) { /* refused where GpsStatus listeners are gone */ }
		super.onStop();
	}

	@Override
	protected void onPause() {
		toggleGPS(false);
		isGPSEnable = false;
		// Stop the drawing thread before super.onPause.
		MSurf.surfaceThreadStop();	        
		super.onPause();		
	}


	public void setSpeed_cb(Float speed)
	{
		// Any speed callback switches the surface into GPS mode; onCreate starts it with GPS off.
		speedText = Float.toString(speed);
		MSurf.setGps(true);
		MSurf.speedData(speed);
	}
	
	
	
	/**
	 * GPS 기능을 설치한다.
	 * 
	 * GPS 기능 설치전에 GPS를 활성화하돌록 사용자에게 알린다.
	 */
	private void installGPSFunction()
	{
		// 위치정보 매니저 객체 추출
		locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		// GPS 이벤트 수신을 위한 리스너 등록
		
		gpsListener = new MyGPSListener(locManager);
		try { locManager.addGpsStatusListener(gpsListener); }
		catch(UnsupportedOperationException e) { /* refused where GpsStatus listeners are gone */ }
		locManager.addNmeaListener(nmeaListener);

		// 위치정보 이벤트를 수신하기 위한 리스너 등록
		
		if(!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			// 등록하지못함
			
			Toast.makeText(context,"Not Available GPS : "+isGPSEnable_n,Toast.LENGTH_LONG).show();
			
			// Counts consecutive starts without a GPS provider. The toast shows the count, and a
			// successful install resets it to 0.
			isGPSEnable_n++;
		}
		else
		{
			// 등록가능
			
			locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			locListener = new MyLocationListener(this);
		
			// Updates arrive at most once per 1000 ms and only after a move of at least 0.5 m.
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0.5f, locListener);

			Toast.makeText(context,"GPS Function is Ready",Toast.LENGTH_LONG).show();
			
			isGPSEnable = true;
			isGPSEnable_n = 0;
		}
		    
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Every touch goes through the detector, which calls back onDown, onFling, onScroll and
		// onSingleTapUp. The detector reports no release, so the carousel's release is handed to
		// onDown here.
		if(ViewState == STATE_MAKER && me.getAction() == MotionEvent.ACTION_UP)
			onDown(me);
		return gestureScanner.onTouchEvent(me);

	}

	
	static final int EV_HANDLE_ANITIME_MOTORZ = 0;
	static final int EV_HANDLE_ANITIME_MAKER = 1;
	static final int EV_HANDLE_ANITIME_DASH = 2;
	static final int EV_HANDLE_ANITIME_TIMER = 3;
	
	static final int SCROLL_THEMA = 3;
	
	Point touch_center; 
	Point touch_center2; 
	
	
	
	
	static final int SCROLL_SPEED_DEFAULT = 10; 
	
	static final int SCROLL_NONE = 0;
	
	@Override
	public boolean onDown(MotionEvent me) {
		Log.e("motorz","onDown");
		
		if (ViewState == STATE_MAKER)
		{
			if ( me.getAction() == MotionEvent.ACTION_DOWN ) 
			 { 
				if(MSurf!=null)
				{
					Log.e("motorz","onTouchEvent MSurf.setDistance");
					// A new press resets the scroll distance for SCROLL_THEMA to 0, so onScroll
					// deltas build up from here.
					MSurf.setDistance(SCROLL_THEMA,0);
					MSurf.setTouchDown();
				}
			} else if ( me.getAction() == MotionEvent.ACTION_UP ) 
			{
					if(MSurf!=null)
					{
						Log.e("motorz","onTouchEvent MSurf.setTouchUp");						
						MSurf.setTouchUp();
					}
						
			}
		}
		else if(ViewState == STATE_MOTORZ)
		{
			// Three stacked hit boxes, each 2*ICO_HALF square, share the column around
			// touch_center2.x: SMS above, web in the middle, call below. With ICO_HALF 50 and y
			// 300 they span 150-250, 250-350 and 350-450. The bounds are strict, so exact borders
			// hit nothing.
			if(me.getX() > touch_center2.x - StaticValue.ICO_HALF && me.getX() < touch_center2.x + StaticValue.ICO_HALF)
			{
				if(me.getY() > touch_center2.y - StaticValue.ICO_HALF*3 && me.getY() < touch_center2.y - StaticValue.ICO_HALF)
				{
					// send sms
	                
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					String smsBody = "ACMECARS is good";
					sendIntent.putExtra("sms_body", smsBody); 
					sendIntent.putExtra("address","01000000000");
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
				}
				else if(me.getY() > touch_center2.y - StaticValue.ICO_HALF && me.getY() < touch_center2.y + StaticValue.ICO_HALF)				
				{
					//send web
					
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.acmecars.example"));
					startActivity(sendIntent);				
				}
				else if(me.getY() > touch_center2.y + StaticValue.ICO_HALF && me.getY() < touch_center2.y + StaticValue.ICO_HALF*3)
				{
					// send tel
					Intent sendIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:15550000"));
					startActivity(sendIntent);
				}				
			}
		}
		
		// Returning true claims the gesture, so the detector goes on to report flings, scrolls and
		// taps.
		return true;
	}


	/**
	* SWIPE_MIN_DISTANCE : 가로 방향 스크롤한다고 판단할 최소 거리
	* SWIPE_MAX_OFF_PATH : 세로 방향 스크롤한다고 판단할 최대 거리
	* SWIPE_THRESHOLD_VELOCITY : 방향을 전환할때 X축 최소 속도
	*/ 
	static final int SWIPE_MIN_DISTANCE = 80; 
	static final int SWIPE_MAX_OFF_PATH = 120; 
	static final int SWIPE_THRESHOLD_VELOCITY = 200;

	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		boolean bRet = true;
		try { 
		 
			// A vertical drift of more than 120 px is not treated as a horizontal swipe.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) { 				
				Log.e("motorz","onFling false");
				bRet = false;
			}
			else { 
			
				// right to left swipe 
				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { 
					Log.e("motorz","onFling MSurf.themaObj.setNext");					

					if (ViewState == STATE_MAKER)
						MSurf.setMarkerNext(velocityX * SCROLL_SPEED_DEFAULT); 
					else if(ViewState == STATE_DASH)
						MSurf.setHUD();
				} 
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { 
					Log.e("motorz","onFling MSurf.themaObj.setPrev");
					
					if (ViewState == STATE_MAKER)
						MSurf.setMarkerPrev(velocityX * SCROLL_SPEED_DEFAULT); 
					else if(ViewState == STATE_DASH)						
						MSurf.setHUD();				
				}
			} 
		} catch (Exception e) { 
			// nothing 
		} 
		
		
		return bRet;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
				
		boolean bRet = true;

		if (ViewState == STATE_MAKER)
		{
			if(MSurf!=null)
			{
				// distanceX is the previous X minus the current X, so it is positive while the
				// finger moves left.
				MSurf.setDistance(SCROLL_THEMA, distanceX);
			}
		}
		else
		{
			bRet = false;
		}
		
		return bRet;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.e("motorz","onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// Leaving DASH also calls setDashMaker after the state has been reset.
		if(ViewState == STATE_MOTORZ)
		{
			ViewState = STATE_MAKER;
			MSurf.setState(ViewState);
		}
		else if (ViewState == STATE_MAKER)
		{
			ViewState = STATE_DASH;
			MSurf.setState(ViewState);			
		}
		else if(ViewState == STATE_DASH)
		{
			ViewState = STATE_MOTORZ;
			MSurf.setState(ViewState);
			MSurf.setDashMaker();
		}

		// Returning false reports the tap as unconsumed, even though the state has changed.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			Intent launchHome = new Intent(Intent.ACTION_MAIN);
			launchHome.addCategory(Intent.CATEGORY_DEFAULT);
			launchHome.addCategory(Intent.CATEGORY_HOME);
			// After the home screen opens, super.onKeyDown still handles Back as well.
			startActivity(launchHome);
		}
			
		return super.onKeyDown(keyCode, event);
	}
	
}
