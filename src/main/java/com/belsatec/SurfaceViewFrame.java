/*
 * Draws one of three screens on a SurfaceView from a single background thread: a start menu of
 * icons, a marker picker showing the previous, current and next marker images, or a speedometer
 * dial. Each frame the thread first advances the TypeSurfaceObj carousel offset, then picks the
 * screen from ViewState. setState copies the chosen marker's dial settings from the parallel
 * arrays into the current fields and scales its images, so it has to run before the dial screen is
 * drawn. Speed comes from speedData in metres per second or, while gps is false on the dial
 * screen, from the sweep in speedCelebration.
 */
package com.belsatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewFrame extends SurfaceView implements SurfaceHolder.Callback {
	
	//Draw Position 
	private float speedX=0;
	/**
	 * Needle angle in degrees past ARC_START, worked out as ARC_RANGE/TOP_SPEED degrees per km/h.
	 */
	private float rotateX=0; 
	
	//SpeedOMeter Parameter (계기판 이미지마다 하나씩)
	private float[] top_speed_={280,260,260,240,220,360,220,260,370,300,300,260,260};
	/**
	 * Per-marker dial angles in degrees, parallel to the top-speed array above and indexed by the
	 * marker index; each array holds 13 entries, so the index must stay below 13.
	 */
	private float[] arc_start_={49,56,60,220,-23,0,0,55,0,0,50,50,60};
	private float[] arc_range_={262,248,239,274,225,270,225,242,270,300,170,258,240};
	
	// 속도 텍스트 위치와 크기
	private float[] text_x={460,460,460,410,585,535,593,455,590,450,455,450,460};
	/**
	 * Text positions and sizes in unscaled pixels; setState multiplies them by RATIO.
	 */
	private float[] text_y={425,330,170,250,280,370,280,268,303,200,422,370,250};
	private int[]	text_s={100,100,100,60,100,70,60,60,50,80,100,70,100};
	
	/**
	 * Copied from the arrays by setState; until then they are zero, so ARC_RANGE/TOP_SPEED is 0/0
	 * and rotateX becomes NaN.
	 */
	private float TOP_SPEED=0;
	private float ARC_START=0;
	private float ARC_RANGE=0;
	private float TEXT_X=0;
	private float TEXT_Y=0;
	private Paint TEXT_PAINT=null;
		
	//for test
	int test_speed=70;
	/**
	 * While false, the draw thread makes up the speed with speedCelebration on the dial screen.
	 */
	boolean gps=false;
	/**
	 * True draws the dial mirrored top to bottom; setHUD flips it.
	 */
	boolean hud=true;
	
	//쓰레드, holder
	FloatViewThread mThread;
    static final int STATE_MOTORZ = 0;
    static final int STATE_MAKER= 1;
    static final int STATE_DASH= 2;
    private TypeSurfaceObj makerObj = null;
    
    Bitmap startImg=null;
    Bitmap txttelImg=null;
    Bitmap txtmsgImg=null;
    Bitmap txtwebImg=null;    
    Bitmap icotelImg=null;
    Bitmap icomsgImg=null;
    Bitmap icowebImg=null;
    Bitmap dash_resize=null;
    Bitmap point_resize=null;
    
    int i=0;
    int ViewState = STATE_MOTORZ;
   
    /**
     * Static, so it is shared by every instance; set on destroy and cleared once the join returns.
     */
    static boolean done=true;
    
    // parameter
    String tmpStr;
    
    int maker_cnt=0;
    int maker_base=0;
    int dash_base=0;
    int point_base=0;
    /**
     * Sweep speed in km/h, moved by one each frame; celebrationD holds the direction, true for
     * upward.
     */
    int celebration=0;
    boolean celebrationD=true;
    Context mContext; 
    
    private Paint black_text;
    private Paint white_text;

    /**
     * Centres of the start image and the icon column, at the same -230 and +30 scaled offsets that
     * onMotorZDraw uses.
     */
    Point touch_center=null;
    Point touch_center2=null;
    Paint paint_alpha=null;
    
	
	// thread, stop
	
	public void surfaceThreadStop(){
		// The interrupt makes run's loop test fail on its next check, so the thread finishes its
		// current frame and ends.
		if(mThread!=null&&mThread.isAlive()==true)
			mThread.interrupt();
	}
	
	
	// init
	public SurfaceViewFrame(Context context, int m_rid, int d_rid, int p_rid, int b_max, Typeface tf) { 
		  super(context); 
		  mContext=context;
		  maker_base=m_rid;
		  dash_base=d_rid;
		  point_base=p_rid;
		  
		  paint_alpha=new Paint();
		  // Alpha 50 out of 255 dims the neighbouring markers in the picker.
		  paint_alpha.setAlpha(50);
		  
		  // text setting
		  black_text = new Paint();
          black_text.setAntiAlias(true); 
          // STROKE style draws the digits as outlines only.
          black_text.setStyle(Paint.Style.STROKE); 
          black_text.setStrokeCap(Paint.Cap.ROUND);          
          black_text.setColor(0xff000000);
          black_text.setTextSize(100);
          black_text.setTypeface(tf);
		  
          white_text = new Paint();
          white_text.setAntiAlias(true); 
		  white_text.setStyle(Paint.Style.STROKE); 
		  white_text.setStrokeCap(Paint.Cap.ROUND); 
		  white_text.setColor(0xffffffff);
		  white_text.setTextSize(100);
		  white_text.setTypeface(tf);
		  		  
		  // 기본이미지 불러오기
		  startImg= BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_start);
		  txttelImg=BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_txt_tel);
		  txtmsgImg=BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_txt_msg);
		  txtwebImg=BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_txt_web);		  
		  icotelImg=BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_tel);
		  icomsgImg=BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_msg);
		  icowebImg=BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_web);
		  
		  // 기본 변수 저장
		  StaticValue.ICO_HALF=icotelImg.getWidth()/2;
		  StaticValue.START_HALF=startImg.getWidth()/2;
		  StaticValue.TXT_WIDTH_HALF=txttelImg.getWidth()/2;
		  StaticValue.TXT_HEIGHT_HALF=txttelImg.getHeight()/2;
		  
		  touch_center=new Point((int)(StaticValue.CENT_X-230*StaticValue.RATIO), StaticValue.CENT_Y);
		  touch_center2=new Point((int)(StaticValue.CENT_X+30*StaticValue.RATIO), StaticValue.CENT_Y);
		  
		  //마커오브젝트 생성하기
		  makerObj = new TypeSurfaceObj(context, m_rid, b_max, "thema_choice");
		  
		  SurfaceHolder holder = getHolder(); 
		  // Registering the callback is what starts and stops the draw thread with the surface.
		  holder.addCallback(this);
	  }

	  //쓰레드를 하나만 유지
	  @Override 
	  public void surfaceCreated(SurfaceHolder holder) { 
		  // The old thread is interrupted but not joined, so for a moment both threads may be
		  // running.
		  if(mThread!=null && mThread.isAlive()==true){
			   mThread.interrupt();
		   }
		   mThread = new FloatViewThread(mContext, holder); 
		   mThread.start(); 
		  
	  } 
	  
	  @Override
	  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { 
	  }
	  
	  @Override 
	  public void surfaceDestroyed(SurfaceHolder holder) { 
		  // join returns only when the draw thread exits, and run leaves its loop only once
		  // interrupted; an interrupt here just retries the join. Each destroy waits afresh.
		  done = true;
		  while(done){ 
		   try { 
		    mThread.join(); 
		    done = false; 
		   }catch(InterruptedException e) {}
		   // keep waiting for the drawing thread to end
		  }                    
	  }
	  
	  //상태 변환 메소드, 바뀌는 동시에 Dash 화면으로 전환할 때 반드시 해야 될 변수들 선언.
	  public void setState(int state){
		  
		  // 대시로 변환할 경우, 선택된 마커에 맞는 계기판 값을 설정한다.
		  if(state==STATE_DASH){
			  // The marker index also picks the dial and pointer images as dash_base+index and
			  // point_base+index, so those ids must be consecutive.
			  maker_cnt=makerObj.getNowRID();
			  TOP_SPEED=top_speed_[maker_cnt];
			  ARC_START=arc_start_[maker_cnt];
			  ARC_RANGE=arc_range_[maker_cnt];             
			  TEXT_X=text_x[maker_cnt]*StaticValue.RATIO;
			  TEXT_Y=text_y[maker_cnt]*StaticValue.RATIO;
			  
			  // Markers 8 and 11 get black digits and all others white.
			  if(maker_cnt==8 || maker_cnt==11)
				  TEXT_PAINT=black_text;
			  else
				  TEXT_PAINT=white_text;
			  
			  // The paint objects are shared, so this size and alignment stay until the next
			  // switch to the dial screen.
			  TEXT_PAINT.setTextSize(text_s[maker_cnt]*StaticValue.RATIO);
			  TEXT_PAINT.setTextAlign(Paint.Align.RIGHT);
			  
             celebration=0; 
             
             Bitmap backimg=BitmapFactory.decodeResource(this.getResources(), dash_base+maker_cnt);
             Bitmap pointimg=BitmapFactory.decodeResource(this.getResources(),point_base+maker_cnt);
			
             // Scaled once per state change, not once per frame.
             dash_resize=Bitmap.createScaledBitmap(backimg, (int)(StaticValue.dash_w*StaticValue.RATIO), (int)(StaticValue.dash_h*StaticValue.RATIO), true);
             point_resize=Bitmap.createScaledBitmap(pointimg, (int)(StaticValue.pnt_w*StaticValue.RATIO), (int)(StaticValue.pnt_h*StaticValue.RATIO), true);
             
             Log.e("motorz","STATE_DASH dash_resource = " + dash_base + " : maker_cnt = " + maker_cnt);
		  }
		  
		  
		  // Set after the dial fields above, so they are filled in when the draw thread next reads
		  // STATE_DASH.
		  ViewState=state;
		  
		  
	  }
	  
	  public void setDistance(int sWhat, float d){
		  // sWhat is ignored; only the distance is passed on.
		  makerObj.setDistance(d);
	  }
	  
	  public void setTouchUp(){
		  makerObj.setTouchUp();
	  }
	  
	  public void setTouchDown(){
		  makerObj.setTouchDown();
	  }
	  
	  public void setMarkerNext(float v){
		  makerObj.setNext(v);
	  }
	  
	  public void setMarkerPrev(float v){
		  makerObj.setPrev(v);
	  }
	  
	  public void setHUD(){		  
		  hud=!hud;
	  }

	  // 상태가 Dash 일 때는 Speed가 변하는 값을 계속해서 저장해준다.  
	  public void speedData(float speed_mps){
		  // Metres per second times 3.6 gives km/h, e.g. 20 m/s is 72 km/h; for marker 0 (range
		  // 262, top 280) rotateX = 262/280*72 ≈ 67.4 degrees.
		  speedX=(float)(speed_mps*3.6);
		  rotateX=ARC_RANGE/TOP_SPEED* speedX;  
	  }
	// 상태가 Dash 일 때는 Speed가 변하는 값을 계속해서 저장해준다.  
	  public void speedCelebration(){
		  // Makes a triangle wave: the value climbs until it passes TOP_SPEED, then falls back to
		  // 0. With top 280 it reaches 281, turns, and on the way down turns again at 0, so it
		  // spans 0 to 281.
		  if(celebrationD==true)
			  celebration++;
		  else
			  celebration--;
		  
		  if(celebration<1)
			  celebrationD=true;
		  else if(celebration>TOP_SPEED)
			  celebrationD=false;
		  
		  speedX=celebration;
		  rotateX=ARC_RANGE/TOP_SPEED* speedX;  
	  }
	  
	  public void setGps(boolean g){
		  gps=g;
		  // The surface itself is redrawn by the thread regardless of this invalidate.
		  this.invalidate();
	  }
	  
	  // view 상태에 따라 배경화면을 바꾸면서 Holder를 통해 그림을 그려준다. 
	   class FloatViewThread extends Thread {         
		   SurfaceHolder mHolder; 
		   public FloatViewThread(Context context, SurfaceHolder holder) { 
			   mHolder = holder; 
		   } 
		   
		   @Override
		   public void run() { 
			   
			   // interrupted() clears the flag as it reads it, so the loop ends at the first check
			   // after an interrupt.
			   while(!interrupted()) { 
				   
				   // Dash 테스트 용, 0~TOP_SPEED 까지 계속 반복
				   if(gps==false){
					   // One step per frame, so the sweep rate follows the frame rate.
					   if(ViewState==STATE_DASH)
						   speedCelebration();
				   }
				   
				   Canvas canvas = mHolder.lockCanvas(); 
				   // No canvas while the surface is not ready or already gone: skip the frame.
				   if (canvas == null) continue;
				   try { 
					   synchronized (mHolder) { 
						   // The carousel advances on every screen, so a fling in progress
						   // finishes even off the picker.
						   makerObj.arangePosition(canvas);
						   
						   if(ViewState==STATE_MOTORZ)
							   this.onMotorZDraw(canvas);
						   else if(ViewState==STATE_MAKER){
							   i=0;
							   this.onMakerDraw(canvas);
						   }
						   else if(ViewState==STATE_DASH){
							   this.onDashDraw(canvas);
						   }
						   		   
					   } 
				   }
				   finally { 
					   // Draw 작업이 완료되었으면 LockCanvas 다시 해제해야 함  
					   if (canvas != null) { 
						   try{
							   		// An IllegalArgumentException from posting is swallowed and
							   		// that frame is dropped.
							   		mHolder.unlockCanvasAndPost(canvas); 
						   }catch(IllegalArgumentException e){
							   
						   } 
					   } 
				   } 
			   } 
			   
			   Log.e("motorz", "thread interrupted");
		   } 
		  
		   
		   // MAKER Draw Method
		   public void onMakerDraw(Canvas canvas){
			   // The three images are rescaled every frame into new bitmaps of the marker size.
			   Bitmap img_prv=makerObj.getPrv();
			   Bitmap img_now=makerObj.getNow();
			   Bitmap img_nex=makerObj.getNex();
			   
			   canvas.drawRGB(0, 0, 0);
			   
			   //drawable 조절하기 
			   int marker_width=(int)(StaticValue.RATIO*StaticValue.mkr_w);
			   int marker_height=(int)(StaticValue.RATIO*StaticValue.mkr_h);
			   int marker_dist=(int)(50*StaticValue.RATIO);
			   
			   img_prv=Bitmap.createScaledBitmap(img_prv, marker_width, marker_height, true);
			   img_now=Bitmap.createScaledBitmap(img_now, marker_width, marker_height, true);
			   img_nex=Bitmap.createScaledBitmap(img_nex, marker_width, marker_height, true);
			   
			   // The current image is centred on dx, with prev one width plus the gap to its left
			   // and next to its right; e.g. width 200, gap 50, dx 540 gives now at 440, prev at
			   // 190, next at 690.
			   if(img_prv!=null)
				   canvas.drawBitmap(img_prv, makerObj.getDX()-marker_width-marker_dist-marker_width/2, StaticValue.DIS_HEIGHT/2-marker_height/2,paint_alpha);
			   
			   if(img_nex!=null)
				   canvas.drawBitmap(img_nex, makerObj.getDX()+marker_width/2+marker_dist, StaticValue.DIS_HEIGHT/2-marker_height/2,paint_alpha);
			   
			   if(img_now!=null)
				   canvas.drawBitmap(img_now, makerObj.getDX()-marker_width/2, StaticValue.DIS_HEIGHT/2-marker_height/2,null);
			   
		   }
		   
		   // Motorz Draw Method
		   public void onMotorZDraw(Canvas canvas){
			   
			   if(i!=360)
			   		i+=3;
			   
			   canvas.drawRGB(255, 255, 255);
			   
			   // The start image is centred 230 scaled pixels left of centre; the icons sit 30 to
			   // the right, with msg one icon height above web and tel one below.
			   canvas.drawBitmap(startImg, StaticValue.CENT_X-StaticValue.START_HALF-230*StaticValue.RATIO, StaticValue.CENT_Y-StaticValue.START_HALF, null);
			   
			   canvas.drawBitmap(icowebImg, StaticValue.CENT_X-StaticValue.ICO_HALF+30*StaticValue.RATIO, StaticValue.CENT_Y-StaticValue.ICO_HALF, null);
			   canvas.drawBitmap(txtwebImg, StaticValue.CENT_X+StaticValue.ICO_HALF+50*StaticValue.RATIO, StaticValue.CENT_Y-StaticValue.TXT_HEIGHT_HALF, null);
			   canvas.drawBitmap(icomsgImg, StaticValue.CENT_X-StaticValue.ICO_HALF+30*StaticValue.RATIO, StaticValue.CENT_Y-StaticValue.ICO_HALF*3, null);
			   canvas.drawBitmap(txtmsgImg, StaticValue.CENT_X+StaticValue.ICO_HALF+50*StaticValue.RATIO, StaticValue.CENT_Y-StaticValue.TXT_HEIGHT_HALF-StaticValue.ICO_HALF*2, null);
			   canvas.drawBitmap(icotelImg, StaticValue.CENT_X-StaticValue.ICO_HALF+30*StaticValue.RATIO, StaticValue.CENT_Y+StaticValue.ICO_HALF, null);
			   canvas.drawBitmap(txttelImg, StaticValue.CENT_X+StaticValue.ICO_HALF+50*StaticValue.RATIO, StaticValue.CENT_Y-StaticValue.TXT_HEIGHT_HALF+StaticValue.ICO_HALF*2, null);
			   
			   
		   }
		   
		   // Dash Draw Method
		   public void onDashDraw(Canvas canvas){	 	  
			   canvas.drawRGB(0, 0, 0);
			   			   
			   // In HUD mode the dial and digits are flipped top to bottom about the screen centre
			   // by scaling y by -1.
			   if(hud==false){
				   canvas.drawBitmap(dash_resize, 0, 0, null);
				   canvas.drawText(""+(int)speedX, TEXT_X, TEXT_Y, TEXT_PAINT);
			   }
			   else{
				   canvas.save();
				   canvas.scale(1.0f,-1.0f,StaticValue.CENT_X,StaticValue.CENT_Y);
				   canvas.drawBitmap(dash_resize, 0, 0, null);
				   canvas.drawText(""+(int)speedX, TEXT_X, TEXT_Y, TEXT_PAINT);
				   canvas.restore();
			   }
			   
			   canvas.save();
			   // The needle rotates about the screen centre; in HUD mode the angle becomes 180
			   // minus the normal one, e.g. marker 0 at 72 km/h gives 116.4 degrees normally and
			   // 63.6 in HUD.
			   if(hud==false)
				   canvas.rotate(ARC_START+(rotateX), StaticValue.CENT_X, StaticValue.CENT_Y);
			   else
				   canvas.rotate(180-ARC_START-(rotateX), StaticValue.CENT_X, StaticValue.CENT_Y);
			   // The pointer's top-left sits 50 scaled pixels up and left of centre, so it turns
			   // about the point (50,50) inside the bitmap.
			   canvas.drawBitmap(point_resize, (int)(StaticValue.CENT_X-StaticValue.RATIO*50) , (int)(StaticValue.CENT_Y-StaticValue.RATIO*50), null);
			   canvas.restore();
			   			   
		   }
		   
		   
	  } 
	  
	  public void setDashMaker(){
		  
	  }
	  

}
