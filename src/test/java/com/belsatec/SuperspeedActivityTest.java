package com.belsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class SuperspeedActivityTest {

	ActivityController<SuperspeedActivity> controller;
	SuperspeedActivity activity;

	void start(boolean gps) {
		controller = Start.launch(gps);
		activity = controller.get();
	}

	void play(String... events) {
		for (String event : events)
			Start.play(controller, event);
	}

	@After
	public void stopDrawing() throws InterruptedException {
		activity.MSurf.surfaceThreadStop();
		activity.MSurf.mThread.join(2000);
	}

	Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	int pixel(int x, int y) {
		synchronized (Start.screen) {
			return Start.screen.bitmap.getPixel(x, y) & 0xffffff;
		}
	}

	TypeSurfaceObj carousel() {
		return ReflectionHelpers.getField(activity.MSurf, "makerObj");
	}

	float dial(String field) {
		return ReflectionHelpers.<Float>getField(activity.MSurf, field);
	}

	@Test
	public void launchDrawsTheStartScreenSizedFromTheDisplay() throws InterruptedException {
		start(true);
		assertEquals(SurfaceViewFrame.STATE_MOTORZ, activity.MSurf.ViewState);
		assertEquals(1f, StaticValue.RATIO, 0);
		assertEquals(400, StaticValue.CENT_X);
		assertEquals(240, StaticValue.CENT_Y);
		assertEquals(0xffffff, pixel(790, 470));
		assertEquals(0x2b2b2b, pixel(170, 240));
		assertEquals(0x2e9e44, pixel(430, 140));
		assertEquals(0x1e6fd0, pixel(430, 240));
		assertEquals(0xe07000, pixel(430, 340));
		int dark = 0;
		for (int x = 500; x < 660; x++)
			if (pixel(x, 240) == 0x222222)
				dark++;
		assertTrue("the WEB word is drawn beside its icon", dark > 10);
		activity.MSurf.surfaceCreated(activity.MSurf.getHolder());
		Thread.sleep(200);
		assertTrue("drawing waits out a surface that gives no canvas", activity.MSurf.mThread.isAlive());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void aTallDisplayScalesByItsWidth() {
		start(true);
		assertEquals(0.6f, StaticValue.RATIO, 1e-6);
		assertEquals(240, StaticValue.CENT_X);
		assertEquals(144, StaticValue.CENT_Y);
	}

	@Test
	public void theIconsOpenSmsBrowserAndDialer() {
		start(true);
		nextActivity();
		play("press 430 140");
		Intent sms = nextActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("ACMECARS is good", sms.getStringExtra("sms_body"));
		assertEquals("01000000000", sms.getStringExtra("address"));
		play("press 790 470", "press 790 470", "press 430 240");
		Intent web = nextActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.acmecars.example", web.getDataString());
		play("press 790 470", "press 790 470", "press 430 340");
		Intent tel = nextActivity();
		assertEquals(Intent.ACTION_CALL, tel.getAction());
		assertEquals("tel:15550000", tel.getDataString());
	}

	@Test
	public void aPressBesideTheIconsOpensNothing() {
		start(true);
		nextActivity();
		play("press 481 140", "press 790 470", "press 790 470", "press 430 390");
		assertNull(nextActivity());
	}

	@Test
	public void aTapCyclesStartCarouselDialAndStart() {
		start(true);
		play("press 790 470");
		assertEquals(SurfaceViewFrame.STATE_MAKER, activity.MSurf.ViewState);
		play("press 790 470");
		assertEquals(SurfaceViewFrame.STATE_DASH, activity.MSurf.ViewState);
		play("press 790 470");
		assertEquals(SurfaceViewFrame.STATE_MOTORZ, activity.MSurf.ViewState);
	}

	@Test
	public void aDragMovesTheCarouselWithinBoundsAndReleaseCentresIt() {
		start(true);
		play("press 790 470");
		long down = Start.clock += 1000;
		Start.touch(activity, MotionEvent.ACTION_DOWN, 500, 400, down);
		for (int x = 450; x >= 100; x -= 50) {
			Start.clock += 500;
			Start.touch(activity, MotionEvent.ACTION_MOVE, x, 400, down);
			Start.frames();
			assertEquals(Math.max(x - 100, 200), carousel().getDX(), 0);
		}
		Start.clock += 500;
		Start.touch(activity, MotionEvent.ACTION_UP, 100, 400, down);
		Start.frames();
		assertEquals(400, carousel().getDX(), 0);
		assertEquals(0, carousel().getNowRID());
	}

	@Test
	public void flingsStepThroughTheMarkersAndWrapAtBothEnds() {
		start(true);
		play("press 790 470");
		Start.stroke(activity, Start.path(550, -100, 3), 400, 20);
		Start.frames();
		assertEquals("the carousel slides before the marker changes", 0, carousel().getNowRID());
		Start.frames(150);
		assertEquals(1, carousel().getNowRID());
		assertEquals(400, carousel().getDX(), 0);
		play("fling right", "fling right");
		assertEquals(12, carousel().getNowRID());
		play("fling left");
		assertEquals(0, carousel().getNowRID());
		play("fling left", "press 790 470");
		assertEquals(1, activity.MSurf.maker_cnt);
		TypeSurfaceObj one = new TypeSurfaceObj(activity, R.drawable.m_aud, 1, "thema_choice");
		one.setPrev(100);
		for (int i = 0; i < 200 && one.actionDirection != one.GEST_NONE; i++)
			one.arangePosition(null);
		one.setNext(-100);
		for (int i = 0; i < 200 && one.actionDirection != one.GEST_NONE; i++)
			one.arangePosition(null);
		assertEquals(one.GEST_NONE, one.actionDirection);
		assertSame(one.getNow(), one.getPrv());
		assertSame(one.getNow(), one.getNex());
	}

	@Test
	public void theDialSweepsWithoutGpsAndAFlingTogglesHud() {
		start(true);
		play("press 790 470", "press 790 470");
		assertEquals(0x8a1538, pixel(5, 5));
		assertEquals(280, dial("TOP_SPEED"), 0);
		float before = dial("speedX");
		Start.frames();
		assertTrue(dial("speedX") != before);
		assertTrue(activity.MSurf.hud);
		play("fling left");
		assertFalse(activity.MSurf.hud);
		play("fling right");
		assertTrue(activity.MSurf.hud);
	}

	@Test
	public void theSweepTurnsAtTheTopSpeed() throws InterruptedException {
		start(true);
		play("press 790 470", "press 790 470");
		stopDrawing();
		float top = 0;
		float previous = dial("speedX");
		int turns = 0;
		boolean rising = true;
		for (int i = 0; i < 2 * 282; i++) {
			activity.MSurf.speedCelebration();
			float now = dial("speedX");
			top = Math.max(top, now);
			if ((now > previous) != rising) {
				rising = now > previous;
				turns++;
			}
			previous = now;
		}
		assertEquals(281, top, 0);
		assertTrue(turns >= 2);
	}

	@Test
	public void markerEightTakesItsOwnDialValuesAndBlackDigits() {
		start(true);
		play("press 790 470");
		carousel().now_drawable = 8;
		play("press 790 470");
		assertEquals(370, dial("TOP_SPEED"), 0);
		assertEquals(0, dial("ARC_START"), 0);
		assertEquals(270, dial("ARC_RANGE"), 0);
		assertEquals(590, dial("TEXT_X"), 0);
		assertEquals(303, dial("TEXT_Y"), 0);
		Paint digits = ReflectionHelpers.getField(activity.MSurf, "TEXT_PAINT");
		assertEquals(0xff000000, digits.getColor());
		assertEquals(50, digits.getTextSize(), 0);
		assertEquals(0xf2d200, pixel(5, 5));
	}

	@Test
	public void aGpsFixSetsDigitsAndNeedleInKmPerHour() {
		start(true);
		play("press 790 470", "press 790 470", "speed 20");
		assertTrue(activity.MSurf.gps);
		Start.frames();
		assertEquals(72, dial("speedX"), 1e-3);
		assertEquals(262f / 280 * 72, dial("rotateX"), 1e-3);
	}

	@Test
	public void gpsOnRequestsUpdatesAndSaysSo() {
		start(true);
		assertEquals("GPS Function is Ready", ShadowToast.getTextOfLatestToast());
		ShadowLocationManager.RoboLocationRequest request =
				shadowOf(Start.locationManager()).getLegacyLocationRequests(LocationManager.GPS_PROVIDER).get(0);
		assertEquals(1000, request.getIntervalMillis());
		assertEquals(0.5f, request.getMinUpdateDistanceMeters(), 0);
		assertNull(nextActivity());
	}

	@Test
	public void gpsOffOpensLocationSettingsAndCountsTheStarts() {
		start(false);
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", nextActivity().getAction());
		assertEquals("Not Available GPS : 0", ShadowToast.getTextOfLatestToast());
		controller.pause().stop().restart();
		assertEquals("Not Available GPS : 1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseStopsUpdatesPokesTheWidgetAndStopsDrawing() throws InterruptedException {
		start(true);
		play("pause");
		assertTrue(shadowOf(Start.locationManager()).getLocationUpdateListeners().isEmpty());
		Intent poke = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", poke.getComponent().getClassName());
		assertEquals("3", poke.getDataString());
		assertEquals("Your GPS is Disabled", ShadowToast.getTextOfLatestToast());
		activity.MSurf.surfaceDestroyed(Start.screen);
		assertFalse(activity.MSurf.mThread.isAlive());
		activity.MSurf.surfaceCreated(Start.screen);
		activity.MSurf.surfaceThreadStop();
		activity.MSurf.surfaceDestroyed(Start.screen);
		assertFalse("a later destroy waits for the drawing to end too", activity.MSurf.mThread.isAlive());
	}

	@Test
	public void backOpensTheHomeScreen() {
		start(true);
		play("back");
		Intent home = nextActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	static final String RMC = "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A";
	static final String GGA = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47";

	@Test
	public void nmeaSentencesFillTheBoxAndGgaShowsTheSatellitesInUse() {
		start(true);
		play("nmea " + RMC);
		assertEquals("test...", activity.tvNmea0183.getText().toString());
		play("nmea " + GGA);
		assertEquals("08", activity.tvNmea0183.getText().toString());
		assertEquals(RMC + GGA, activity.etNmea0183.getText().toString());
	}

	@Test
	public void pastFiveThousandCharactersTheBoxDropsItsOldest2500() {
		start(true);
		for (int i = 0; i < 74; i++)
			shadowOf(Start.locationManager()).simulateNmeaMessage(RMC, 0);
		Start.frames();
		assertEquals(74 * RMC.length(), activity.etNmea0183.length());
		play("nmea " + GGA);
		assertEquals(74 * RMC.length() - 2500 + GGA.length(), activity.etNmea0183.length());
		assertTrue(activity.etNmea0183.getText().toString().endsWith(RMC + GGA));
	}
}
