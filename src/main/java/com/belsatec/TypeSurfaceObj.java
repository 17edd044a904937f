/*
 * Keeps a ring of preloaded marker bitmaps, a current index with its neighbours, and the
 * horizontal offset dx that the picker draws around. A touch drag moves dx within 200 scaled
 * pixels of centre. A fling sets a direction, and arangePosition, called once per frame, pushes dx
 * toward that limit; when it gets there, the index steps with wrap-around. With no fling and
 * autoReplace set, dx eases back to centre. prv, now and nex are taken from the array after each
 * step.
 */
package com.belsatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

public class TypeSurfaceObj {	
		
	 // 변수
	 private Bitmap prv=null;
	 private Bitmap now=null;
	 private Bitmap nex=null;
	 /**
	  * Read from StaticValue when the object is built, so CENT_X must be set before that.
	  */
	 private float dx=StaticValue.CENT_X;
	 /**
	  * Only its sign is used, to choose which way a fling moves dx.
	  */
	 private float velocity=0;
	 
	 public int now_drawable=0;
	 public int max_drawable=0;
	 
	 private Context mContext=null;
	 
	 //그리기 변수
	 final int GEST_NONE=-1;
	 final int GEST_NEXT=0;
	 final int GEST_PREV=1;
	 final int GEST_RETURN=2; 
	 final int GEST_SCROLL=3;
	 
	 /**
	  * Fixed capacity of 100, so a max above 100 fails while loading.
	  */
	 Bitmap[] Maker = new Bitmap[100];
	 
	 boolean autoReplace = true;
	 int actionDirection = GEST_NONE;
	 boolean actionComplete = false;
	 
	 //생성자
	 public TypeSurfaceObj(Context context, int rid, int max, String key) {
		 
		 mContext=context;
		 now_drawable = 0;
		 max_drawable=max;
		 
		 for(int i=0;i<max;i++){
			 Maker[i]=BitmapFactory.decodeResource(mContext.getResources(), rid+i);
		 }
		 
		 // now_drawable is 0 here, so prv is the last marker and nex is marker 1, or 0 when there
		 // is only one; with max 0 the index -1 is out of bounds.
		 if(now_drawable==0)
			 prv=decodeResource(max-1);
		 else
			 prv=decodeResource(now_drawable-1);
		 now=decodeResource(now_drawable);
		 if(now_drawable==max_drawable-1)
			nex=decodeResource(0);
		 else
			 nex=decodeResource(now_drawable+1);
		 		 
	 }
	 
	 
	 public void arangePosition(Canvas canvas) {
		 
		 // Flick 제어하는 부분
		 if(actionDirection==GEST_NEXT||actionDirection==GEST_PREV){
			 
			 // The same ±200 scaled-pixel limits as setDistance; reaching one ends the fling.
			 if(dx>StaticValue.CENT_X+StaticValue.RATIO*200){
				 dx=StaticValue.CENT_X+StaticValue.RATIO*200;
				 actionComplete=true;
			 }else if(dx<StaticValue.CENT_X-StaticValue.RATIO*200){
				 dx=StaticValue.CENT_X-StaticValue.RATIO*200;
				 actionComplete=true;
			 }else if(dx>StaticValue.DIS_WIDTH*0.8f||dx<StaticValue.DIS_WIDTH*0.2f){
				 if(velocity<0)
					 dx+=-1;
				 else
					 dx+=1;
			 }else if(dx>StaticValue.DIS_WIDTH*0.7f||dx<StaticValue.DIS_WIDTH*0.3f){
				 if(velocity<0)
					 dx+=-2;
				 else
					 dx+=2;
			}else if(dx>StaticValue.DIS_WIDTH*0.6f||dx<StaticValue.DIS_WIDTH*0.4f){
				 if(velocity<0)
					 dx+=-3;
				 else
					 dx+=3;
			}else{
				 if(velocity<0)
					 dx+=-5;
				 else
					 dx+=5;
			}		 
		 }else{
			 
			 // 플릭이 없을 때는 중앙으로 되돌린다.
			 if(autoReplace){
					// Within 1 px it snaps to centre; otherwise a third of the gap closes each
					// frame, e.g. an offset of 90 becomes 60, then 40.
					if(dx<StaticValue.CENT_X+1&&dx>StaticValue.CENT_X-1){
						dx=StaticValue.CENT_X;
						actionComplete=true;
					}
					else
						dx=StaticValue.CENT_X+(dx-StaticValue.CENT_X)/1.5f;
			 }
		 }
		 
		 // The direction resets to GEST_NONE so that setNext and setPrev are accepted again; dx
		 // stays at the limit and autoReplace then eases it back to centre.
		 if(actionComplete==true){
			 if(actionDirection==GEST_NEXT){
				 changeNext();
				 actionDirection=GEST_NONE;
			 }else if(actionDirection==GEST_PREV){
				 changePrev();
				 actionDirection=GEST_NONE;
			 }	 
		 }
	}
	 
	 public Bitmap getPrv(){
		 return prv;
	 }
	 
	 public Bitmap getNow(){
		 return now;
	 }
	 
	 public Bitmap getNex(){
		 return nex;
	 }
	 
	 public float getDX(){
		 return dx;
	 }
	 
	 public int getNowRID(){
		 return now_drawable;
	 }
	 
	 public void setDistance(float d){
		 // dx moves opposite to d, then is clamped to within 200 scaled pixels of centre.
		 dx-=d;
		 
		 if(dx>StaticValue.CENT_X+StaticValue.RATIO*200)
			 dx=StaticValue.CENT_X+StaticValue.RATIO*200;
		 else if(dx<StaticValue.CENT_X-StaticValue.RATIO*200)
			 dx=StaticValue.CENT_X-StaticValue.RATIO*200;
		 
		 Log.e("motorz","Distance[" +d+ "] : " + dx);
	 }
	 
	 public void setTouchUp(){
		// A release during a fling leaves autoReplace as setNext or setPrev set it.
		if(actionDirection==GEST_NONE)
			autoReplace=true;
	 }
	 
	 public void setTouchDown(){
		 // Holds dx where the drag leaves it until release or a fling.
		 autoReplace=false;
	 }
	 
	 public void setNext(float vel){
		 // Ignored while another fling is running.
		 if(actionDirection==GEST_NONE){
			autoReplace=true;
			actionDirection = GEST_NEXT;
			actionComplete=false;
			velocity=-vel/100f;
		 }
	 }
	 
	 public void setPrev(float vel){
		 if(actionDirection==GEST_NONE){
			autoReplace=true;
			actionDirection = GEST_PREV;
			actionComplete=false;
			velocity=-vel/100f;
		 }
	 }
	 
	 private void changeNext(){
		 	// Wraps past the end, e.g. with 13 markers index 12 goes to 0, with prv 12 and nex 1.
		 	if(now_drawable+1<max_drawable){
		 		now_drawable++;
				
				prv=decodeResource(now_drawable-1);
				now=decodeResource(now_drawable+0);
				if(now_drawable+1<max_drawable)
					nex=decodeResource(now_drawable+1);
				else
					nex=decodeResource(0);
			}
			else{
				now_drawable=0;
				
				prv=decodeResource(max_drawable-1);
				now=decodeResource(now_drawable);
				nex=decodeResource((now_drawable+1)%max_drawable);
			}
	}
		
		private void changePrev(){
			// Wraps from 0 to max-1, with prv at (2·max-2)%max, which is max-2 for two or more
			// markers, and nex at 0.
			if(now_drawable>0){
				now_drawable--;
				
				if(now_drawable-1<0)
					prv=decodeResource(max_drawable-1);
				else
					prv=decodeResource(now_drawable-1);
				now=decodeResource(now_drawable+0);
				// After the decrement now_drawable is below max-1, so now_drawable+1 stays in
				// range.
				nex=decodeResource(now_drawable+1);
			}
			else{
				
				now_drawable=max_drawable-1;
				prv=decodeResource((now_drawable+max_drawable-1)%max_drawable);
				now=decodeResource(now_drawable);
				nex=decodeResource(0);
			}
		}
		
		private Bitmap decodeResource(int rid){
			return Maker[rid];
		}
		
    
}
