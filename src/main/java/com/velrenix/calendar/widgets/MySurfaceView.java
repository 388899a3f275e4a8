/*
 * Draws one fixed blue rectangle on a freshly cleared surface. Each time the surface is created, a
 * new thread runs MyRun once: it draws through darw, logs, sleeps 200 ms and ends.
 */
package com.velrenix.calendar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Paint mPaint;
	public MySurfaceView(Context context) {
		super(context);
		holder=getHolder();
		holder.addCallback(this);
	
		mPaint=new Paint();
		mPaint.setColor(Color.BLUE);
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("MyView中：onDraw------------");
		super.onDraw(canvas);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		new Thread(new MyRun()).start();
		
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	 class MyRun implements Runnable {

			@Override
			public void run() {
				// The RectF is given in surface pixels: 40 to 80 across and 60 to 80 down, so 40
				// px wide and 20 px tall.
				darw(new RectF(40, 60, 80, 80), mPaint);
				System.out.println("MySurfaceView.MyRun中：------");
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				
			}
			
		}
	 public void darw(RectF rect,Paint paint){
		 Canvas canvas=holder.lockCanvas();
		 if(canvas==null)	//surface已销毁
			 return;
		 // Clearing first leaves only the new rectangle on a transparent surface.
		 canvas.drawColor(Color.BLACK,PorterDuff.Mode.CLEAR);
		 canvas.drawRect(rect, paint);
		 holder.unlockCanvasAndPost(canvas);
	 }

}
