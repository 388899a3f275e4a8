/*
 * Draws a five-day temperature line chart on a translucent surface. The chart has horizontal grid
 * lines every henHight px and five evenly spaced vertical lines, then a day curve and a night
 * curve with an icon and a label at each column, plus the date under the axis. setDayList parses
 * the first five "night/day" temperature strings, finds the min/max range, loads the icons and
 * repaints. Margins come from dimension resources unless XML padding overrides them. All painting
 * goes through draw(), which locks the holder's canvas, clears it and calls onDraw.
 */
package com.velrenix.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Day;

import java.util.List;

public class ZhexianView extends SurfaceView  implements SurfaceHolder.Callback,Runnable{
	
	private Paint paint=new Paint(); 
	
	/**
	 * Chart insets in px; any XML padding value replaces the matching one.
	 */
	private float MarginLeft;
	private float MarginRight;
	private float MarginTop;
	private float MarginBottom;
	/**
	 * Gap between horizontal grid lines, also kept empty above the highest and below the lowest
	 * point.
	 */
	private float henHight;
	private float shuWidth;
	private float pointTextSize;
	
	private List<Day> dayList;
	
	/**
	 * Both start at 0 for each new day list, so the plotted range always contains 0.
	 */
	private int min=0;
	private int max=0;
	
	/**
	 * Index i holds column i, filled by setDayList; the Str arrays keep the original text, units
	 * included.
	 */
	private int[] nightInts=new int[5];
	private int[] dayInts=new int[5];
	private String[] dayStr=new String[5];
	private String[] nightStr=new String[5];
	
	/**
	 * Half the side of each icon's square, so icons are 28 px boxes centred on their points.
	 */
	private int dotR=14;
	private Bitmap dayBitmap,nightBitmap;
	private Rect dayRect,nightRect;
	
	/*读取XML布局中padding属性所用的android命名空间*/
	public static  String xmlns = "http://schemas.android.com/apk/res/android";
	
	private SurfaceHolder surfaceHolder;
	private boolean hasLock=false;
	
	private Context ctx;
	public ZhexianView(Context context) {
		super(context);
		System.out.println("ZhexianView中：ZhexianView方法--1-----");
		init(context, null);
	}
	
	public ZhexianView(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("ZhexianView中：ZhexianView方法--2-----");
		init(context, attrs);
	}
	
	public ZhexianView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("ZhexianView中：ZhexianView方法--3-----");
		init(context, attrs);
	}
	
	private void init(Context context,AttributeSet attrs){
		// ctx must be set first, because getAttributeValue resolves dimensions through it.
		this.ctx=context;
		paint.setColor(0xffbbbbbb);
		paint.setStrokeWidth(2);
		
		// getDimension already returns px, so these defaults need no conversion.
		pointTextSize=context.getResources().getDimension(R.dimen.point_zhexian_date);
		henHight=context.getResources().getDimension(R.dimen.zhexian_henHight);
		MarginLeft=context.getResources().getDimension(R.dimen.zhexian_border_margin);
		MarginRight=context.getResources().getDimension(R.dimen.zhexian_border_margin);
		MarginTop=context.getResources().getDimension(R.dimen.zhexian_border_top);
		MarginBottom=context.getResources().getDimension(R.dimen.zhexian_border_bottom);
		
		System.out.println("ZhexianView中：33.8dp的border转换成px为："+MarginLeft);
		System.out.println("ZhexianView中：10dp的top转换成px为："+MarginTop);
		
		//XML中设定了padding时以其为准，否则沿用上面的默认值
		MarginLeft=getAttributeValue(attrs, "paddingLeft", MarginLeft);
		MarginRight=getAttributeValue(attrs, "paddingRight", MarginRight);
		MarginTop=getAttributeValue(attrs, "paddingTop", MarginTop);
		MarginBottom=getAttributeValue(attrs, "paddingBottom", MarginBottom);

		
		System.out.println("ZhexianView中：MarginLeft为：--"+MarginLeft);
		System.out.println("ZhexianView中：MarginRight为：--"+MarginRight);
		System.out.println("ZhexianView中：MarginTop为：--"+MarginTop);
		System.out.println("ZhexianView中：MarginBottom为：--"+MarginBottom);
		
		surfaceHolder= getHolder();
		surfaceHolder.addCallback(this);
		setFocusable(true);
		// Cleared pixels stay transparent above the window, showing what lies beneath.
		setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
	}
	
	
	/**
	 * Returns defaultValue if attrs is null or the attribute is absent. A value in dip is converted
	 * here: "10dip" at density 2 gives 20.5 px. Any other unit, or a @dimen reference, is resolved
	 * by the resources.
	 */
	private float getAttributeValue(AttributeSet attrs,String attributeName,float defaultValue){
		float value;
		if(attrs==null){
			return defaultValue;
		}
		// Raw XML text in the android namespace, such as a dip value or a dimen reference.
		String attrValue= attrs.getAttributeValue(xmlns, attributeName);
		if(attrValue!=null&&attrValue.indexOf("dip")<0)
		{
			//px等其他单位或dimen引用，交给系统换算
			TypedArray a=ctx.obtainStyledAttributes(attrs, new int[]{ctx.getResources().getIdentifier(attributeName, "attr", "android")});
			value=a.getDimension(0, defaultValue);
			a.recycle();
		}else if(attrValue!=null)
		{
			// Only the text before "dip" is parsed; "10dp" holds no "dip" and goes to the branch
			// above.
			value=dip2px( ctx, Float.valueOf(attrValue.substring(0, attrValue.indexOf("dip"))) );
		}else{
			value=defaultValue;
		}
		return value;
	}
	
	public static float dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 is not truncated here, so 10 dip at density 1.5 returns 15.5 px.
		return dipValue * scale + 0.5F;
	}
	
	public static float px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
	    // Keeps the added half too: 30 px at density 2 returns 15.5.
	    return pxValue / scale + 0.5F;
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
		draw();
	}
	
	public void draw(){
		if(hasLock){
			// A call made while the canvas is held is put off 100 ms rather than locking again.
			postInvalidateDelayed(100);
		}else{
			System.out.println("ZhexianView中：draw了，相当于invalidate()-------");
			if(surfaceHolder==null){
				System.out.println("ZhexianView中：surfaceHolder为：null-----");
				return;
			}
			Canvas canvas=surfaceHolder.lockCanvas();
			if(canvas==null){
				System.out.println("ZhexianView中：canvas为：null-----");
				return;
			}
			hasLock=true;
			canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
			// onDraw is called by hand with the surface's canvas, reading the measured size of the
			// view.
			onDraw(canvas);
			surfaceHolder.unlockCanvasAndPost(canvas);
			hasLock=false;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("ZhexianView中：onDraw方法------------------");
		// bottom, 2 px below the margin line, is the axis; dates hang 25 px under it.
		float left=MarginLeft,top=MarginTop,right=getMeasuredWidth()-MarginRight,bottom=getMeasuredHeight()-MarginBottom+2;
		paint.setStrokeWidth(2);
		paint.setColor(0xffbbbbbb);
		// Rounds up to cover the plot: height 300, margins 20 and 40, henHight 60 gives
		// ceil(240/60)=4 lines.
		int henNum=(int) Math.ceil( (getMeasuredHeight()-MarginTop-MarginBottom)/henHight);
		for(int i=0;i<henNum;i++){
			canvas.drawLine(left, top+i*henHight, right, top+i*henHight, paint);
		}
		canvas.drawLine(right, bottom, left, bottom, paint);
		
		// Four gaps for five columns, so the outer vertical lines lie on the left and right
		// margins.
		float space=(getMeasuredWidth()-MarginLeft-MarginRight)/4;
		for(int i=0;i<5;i++){
			canvas.drawLine(left+i*space, top, left+i*space, bottom, paint);
		}
		
		// With fewer than five days only the grid is drawn.
		if(dayList!=null&&dayList.size()>=5){
			// Leaves one henHight band top and bottom: max maps to MarginTop+henHight and min to
			// zeroPx. With chaPx 200 and range -5..15, each degree is 10 px.
			float chaPx=getMeasuredHeight()-MarginTop-MarginBottom-2*henHight;
			int chaWendu=max-min;
			
			float perWenduHight=chaPx/chaWendu;
			
			float zeroPx=getMeasuredHeight()-MarginBottom-henHight;
			
			float startX=0,startY=0,nstartX=0,nstartY=0;
			for(int i=0;i<5;i++){
				// Degrees above min, e.g. 12 with min -3 gives 15, so the point sits
				// 15*perWenduHight above zeroPx.
				int cha=dayInts[i]-min;
				//创建一个Rect实例，他代表屏幕上要画图片的大小
				Rect dayIntoRect = new Rect();
				dayIntoRect.left=(int) (left+i*space-dotR);
				dayIntoRect.right=(int) (left+i*space+dotR);
				dayIntoRect.top=(int) (zeroPx - cha*perWenduHight-dotR);
				dayIntoRect.bottom=(int) (zeroPx - cha*perWenduHight+dotR);

				paint.setTextSize(pointTextSize);
				paint.setColor(0xff000000);
				paint.setStrokeWidth(4);
				// Day label centred on the column, 3 px above the icon.
				canvas.drawText(dayStr[i],
						left+i*space-paint.measureText(dayStr[i])/2,
						dayIntoRect.top-3, paint);
				float stopX=left+i*space,stopY=zeroPx - cha*perWenduHight;
				// A segment joins the previous point, so lines start from the second column.
				if(i>0){
					paint.setColor(0xffff5500);
					canvas.drawLine(startX, startY, stopX, stopY, paint);
				}
				startX=left+i*space;
				startY=zeroPx - cha*perWenduHight;					
				
				// Drawn after the segment so the icon covers the line's end.
				canvas.drawBitmap(dayBitmap, dayRect, dayIntoRect, paint);
				
				int chaNight=nightInts[i]-min;
				//创建一个Rect实例，他代表屏幕上要画图片的大小
				Rect nightIntoRect = new Rect();
				nightIntoRect.left=(int) (left+i*space-dotR);
				nightIntoRect.right=(int) (left+i*space+dotR);
				nightIntoRect.top=(int) (zeroPx - chaNight*perWenduHight-dotR);
				nightIntoRect.bottom=(int) (zeroPx - chaNight*perWenduHight+dotR);
				
				paint.setTextSize(pointTextSize);
				paint.setColor(0xff000000);
				paint.setStrokeWidth(4);
				canvas.drawText(nightStr[i],
						left+i*space-paint.measureText(nightStr[i])/2,
						20+nightIntoRect.bottom, paint);
				float nstopX=left+i*space,nstopY=zeroPx - chaNight*perWenduHight;
				if(i>0){
					paint.setColor(0xff00bfff);
					canvas.drawLine(nstartX, nstartY, nstopX, nstopY, paint);
				}
				nstartX=left+i*space;
				nstartY=zeroPx - chaNight*perWenduHight;
				
				canvas.drawBitmap(nightBitmap, nightRect, nightIntoRect, paint);
				
				String date=dayList.get(i).getDate();
				// Keeps the text after the first "月"; if there is none, indexOf gives -1 and the
				// whole date stays.
				String dayDate=date.substring(date.indexOf("月")+1);
				// Measured before the size is set again; the night label already set
				// pointTextSize.
				float dateWidth=paint.measureText(dayDate);
				paint.setTextSize(pointTextSize);
				paint.setColor(0xff000000);
				paint.setStrokeWidth(4);
				canvas.drawText(dayDate, left+i*space-dateWidth/2, 25+bottom, paint);
			}
		}
		
	}

	public List<Day> getDayList() {
		return dayList;
	}

	public void setDayList(List<Day> dayList) {
		System.out.println("ZhexianView中：setDayList方法-----");
		this.dayList = dayList;
		// null stops the curves at the next paint, but no repaint is started here, nor for lists
		// under five.
		if(dayList==null){
			return;
		}
		// Only the first five entries are read; any after them are ignored.
		if(dayList.size()>=5){
			min=0;	//按本次的温度重新取范围
			max=0;
			for(int i=0;i<5;i++){
				// Part 0 is night and part 1 is day, each parsed up to "℃": "3℃/12℃" gives 3 and
				// 12.
				String[] wendus=dayList.get(i).getWendu().split("/");
				
				nightStr[i]=wendus[0];
				dayStr[i]=wendus[1];
				
				int nightWendu=Integer.valueOf(wendus[0].substring(0, wendus[0].indexOf("℃")));
				int dayWendu=Integer.valueOf(wendus[1].substring(0, wendus[1].indexOf("℃")));
				nightInts[i]=nightWendu;
				dayInts[i]=dayWendu;
				// min tracks only night values and max only day values.
				if(min>nightWendu){
					min=nightWendu;
				}
				if(max<dayWendu){
					max=dayWendu;
				}
			}
			
			System.out.println("ZhexianView中：min为："+min);
			System.out.println("ZhexianView中：max为："+max);
			
			// Decoded again on every accepted list; each source rect spans the whole bitmap, so
			// icons scale into the dot box.
			dayBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p_day);
			nightBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p_night);
			dayRect = new Rect();
			dayRect.left = 0;
			dayRect.top = 0;
			dayRect.right = dayBitmap.getWidth();
			dayRect.bottom = dayBitmap.getHeight();
			nightRect = new Rect();
			nightRect.left = 0;
			nightRect.top = 0;
			nightRect.right = nightBitmap.getWidth();
			nightRect.bottom = nightBitmap.getHeight();
			// The overridden invalidate repaints the surface at once.
			invalidate();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// First paint once the surface exists; a list set earlier is drawn now.
		draw();
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}

	@Override
	public void run() {
		// Keeps draws from threads running this Runnable from overlapping on the holder.
		synchronized(surfaceHolder) {
			draw();
		}
		
	}

}
