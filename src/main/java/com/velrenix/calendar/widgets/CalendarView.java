/*
 * A translucent SurfaceView, drawn above the window, that owns a Calendar and repaints it itself:
 * it locks the holder's canvas, clears it to transparent and lets the calendar draw. Repaints come
 * from surface creation, invalidate() and run(). Touches go to the vertical gesture detector of a
 * FlingUtil built over the same calendar.
 */
package com.velrenix.calendar.widgets;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velrenix.calendar.utils.FlingUtil;

public class CalendarView extends SurfaceView implements SurfaceHolder.Callback,Runnable{

	public Activity activity;
	
	public Calendar mCalendar;
	
	private SurfaceHolder surfaceHolder;
	
	private FlingUtil mFlingUtil;
	private FlingUtil mFlingUtil2;
	
	/**
	 * True only while the canvas is locked; a draw() arriving then is put off with
	 * postInvalidateDelayed instead of locking a second time.
	 */
	private boolean hasLock=false;
	public CalendarView(Activity context) {
		super(context);
		this.activity=context;
		System.out.println("CalendarView中：构造方法-----");
		mCalendar=new Calendar(activity,this);
		
		surfaceHolder=getHolder();
		surfaceHolder.addCallback(this);
		setFocusable(true);
		setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        
        mFlingUtil=new FlingUtil(mCalendar);
	}
	
	/**
	 * Every invalidate also repaints the surface directly, because this view paints through the
	 * holder's canvas.
	 */
	@Override
	public void invalidate() {
		super.invalidate();
		draw();
	}
	
	public void draw(){
		if(hasLock){
			postInvalidateDelayed(10);
		}else{
			System.out.println("CalendarView中：draw了，相当于invalidate()-------");
			if(surfaceHolder==null){
				System.out.println("CalendarView中：surfaceHolder为：null-----");
				return;
			}
			// lockCanvas gives null before the surface exists or after it is gone, so the draw is
			// skipped then.
			Canvas canvas=surfaceHolder.lockCanvas();
			if(canvas==null){
				System.out.println("CalendarView中：canvas为：null-----");
				return;
			}
			hasLock=true;
			// CLEAR mode wipes the old frame to fully transparent, and the TRANSLUCENT format then
			// lets what is behind show through.
			canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
			mCalendar.draw(canvas);
			
			surfaceHolder.unlockCanvasAndPost(canvas);
			hasLock=false;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		System.out.println("CalendarView中：surfaceChanged----------");
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("CalendarView中：surfaceCreated----------");
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("CalendarView中：surfaceDestroyed----------");
	}

	@Override
	public boolean onTouchEvent(MotionEvent motion) {
		boolean has=false;
		System.out.println("CalendarView中：onTouchEvent为：---");
			// The detector's result is returned as-is, so the framework sends the rest of the
			// gesture only while it reports the event as handled.
			has=mFlingUtil.verticalGesture.onTouchEvent(motion);
		System.out.println("CalendarView中：has为："+has);
		return has;
	}

	@Override
	public void run() {
		// Holds the holder's monitor so draws started from threads running this Runnable do not
		// overlap.
		synchronized (surfaceHolder) {
			draw();
		}
		
	}

}
