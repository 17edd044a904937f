package com.belsatec;

public class StaticValue {
	
	/// STATIC Disp Value
	static final int disp_w = 800;
	/**
	 * Design size that RATIO scales from.
	 */
	static final int disp_h = 480;

	/// STATIC Motorz Value
	static final int dash_w = 800;
	static final int dash_h = 480;
	
	static final int mkr_w = 200;
	static final int mkr_h = 200;
	
	static final int pnt_w = 98;
	static final int pnt_h = 290;
	
	/// DYNAMIC Disp Value
	static int DIS_WIDTH = 1;
	/**
	 * Stay 1 until SuperspeedActivity.onCreate fills them from the display metrics.
	 */
	static int DIS_HEIGHT = 1;
	static int CENT_X = 1;
	static int CENT_Y = 1;
	static float RATIO = 1f;
	
	static int ICO_HALF = 1;
	static int START_HALF = 1;
	static int TXT_WIDTH_HALF = 1;
	static int TXT_HEIGHT_HALF = 1;
	
}
