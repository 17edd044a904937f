package com.belsatec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs SuperspeedActivity on Robolectric, which stands in for the device, at the 800x480
 * landscape design size, and plays the events given in -Dinput, split by ';':
 * "gps off" or "gps on" (before start), "press X Y", "fling left|right", "drag left|right",
 * "speed N" (a GPS fix of N m/s), "nmea SENTENCE", "back", "pause". Then it writes the screen to
 * target/screen.png and prints the toasts shown, the activities started, the broadcasts sent, the
 * NMEA label's text and the NMEA box's length.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {

	/** The display's part: a surface holder whose canvas draws into one bitmap. */
	static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap bitmap;
		volatile int frames;

		Screen(DisplayMetrics metrics) {
			bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			frames++;
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}
	}

	static Screen screen;
	static Thread drawing;
	static long clock;

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
	}

	/** Starts the activity as Android does, hands its surface the screen and lets it draw. */
	static ActivityController<SuperspeedActivity> launch(boolean gps) {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		ActivityController<SuperspeedActivity> controller = Robolectric.buildActivity(SuperspeedActivity.class).setup();
		SuperspeedActivity activity = controller.get();
		screen = new Screen(activity.getResources().getDisplayMetrics());
		activity.MSurf.surfaceCreated(screen);
		drawing = activity.MSurf.mThread;
		frames();
		return controller;
	}

	static void frames() {
		frames(30);
	}

	/** Lets the main looper catch up and the drawing thread draw count frames (100 ms each at most). */
	static void frames(int count) {
		shadowOf(Looper.getMainLooper()).idle();
		int until = screen.frames + count;
		long deadline = System.currentTimeMillis() + 100 * count;
		try {
			while (screen.frames < until && drawing.isAlive() && System.currentTimeMillis() < deadline)
				Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void touch(SuperspeedActivity activity, int action, float x, float y, long downTime) {
		MotionEvent event = MotionEvent.obtain(downTime, clock, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches at the given x in turn, gap ms apart: down, moves, and up where the last one was. */
	static void stroke(SuperspeedActivity activity, float[] xs, float y, long gap) {
		clock = Math.max(clock, SystemClock.uptimeMillis()) + 1000;
		long down = clock;
		touch(activity, MotionEvent.ACTION_DOWN, xs[0], y, down);
		for (int i = 1; i < xs.length; i++) {
			clock += gap;
			touch(activity, MotionEvent.ACTION_MOVE, xs[i], y, down);
		}
		clock += gap;
		touch(activity, MotionEvent.ACTION_UP, xs[xs.length - 1], y, down);
	}

	static float[] path(float from, float step, int count) {
		float[] xs = new float[count + 1];
		for (int i = 0; i <= count; i++)
			xs[i] = from + step * i;
		return xs;
	}

	static void play(ActivityController<SuperspeedActivity> controller, String event) {
		SuperspeedActivity activity = controller.get();
		String[] w = event.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
			case "press":
				String[] xy = arg.split("\\s+");
				stroke(activity, new float[] {Float.parseFloat(xy[0])}, Float.parseFloat(xy[1]), 20);
				break;
			case "fling":
				stroke(activity, arg.equals("left") ? path(550, -100, 3) : path(250, 100, 3), 400, 20);
				frames(150); // the carousel slides to the edge, switches and comes back
				break;
			case "drag":
				stroke(activity, arg.equals("left") ? path(475, -10, 15) : path(325, 10, 15), 400, 100);
				break;
			case "speed":
				Location fix = new Location(LocationManager.GPS_PROVIDER);
				fix.setSpeed(Float.parseFloat(arg));
				fix.setAccuracy(1);
				fix.setTime(System.currentTimeMillis());
				fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
				shadowOf(locationManager()).simulateLocation(fix);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "nmea":
				shadowOf(locationManager()).simulateNmeaMessage(arg, System.currentTimeMillis());
				break;
			case "pause":
				controller.pause();
				break;
			default:
				throw new IllegalArgumentException("unknown event: " + event);
		}
		frames();
	}

	static String describe(Intent intent) {
		StringBuilder s = new StringBuilder("act=" + intent.getAction());
		if (intent.getCategories() != null)
			s.append(" cat=").append(intent.getCategories());
		if (intent.getData() != null)
			s.append(" dat=").append(intent.getData());
		if (intent.getComponent() != null)
			s.append(" cmp=").append(intent.getComponent().flattenToShortString());
		if (intent.getType() != null)
			s.append(" typ=").append(intent.getType());
		if (intent.getExtras() != null)
			for (String key : intent.getExtras().keySet())
				s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
		return s.toString();
	}

	@Test
	public void run() throws Exception {
		String[] events = System.getProperty("input", "").split(";");
		boolean gps = true;
		for (String event : events)
			if (event.trim().startsWith("gps"))
				gps = event.trim().endsWith("on");
		ActivityController<SuperspeedActivity> controller = launch(gps);
		for (String event : events)
			if (!event.isBlank() && !event.trim().startsWith("gps"))
				play(controller, event);

		SuperspeedActivity activity = controller.get();
		activity.MSurf.surfaceThreadStop();
		activity.MSurf.mThread.join();
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			System.out.println("activity: " + describe(intent));
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			System.out.println("broadcast: " + describe(intent));
		System.out.println("label: " + activity.tvNmea0183.getText());
		System.out.println("nmea box: " + activity.etNmea0183.length() + " characters");
		System.out.println("screen: " + png.getPath());
	}
}
