/*
 * Draws a row of gray outlined circles with one filled white circle sliding along them to mark a
 * paged position. refreshIndictor takes the current page, scroll fraction and page count,
 * recomputes the row's start from the screen width and redraws. Circles have radius 8, sit LEN =
 * 24 apart and use a fixed PIVOT_Y of 30.
 */
package com.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class IndicatorView extends View {
	private Paint mPaint,mForePaint;
	private Context context;
	
	private int indicatorNum;
	private float PIVOT_X = 30;
	private float PIVOT_Y = 30;
	private float RADIUS = 8;
	private float LEN = 3*RADIUS;
	private float offSet;
	
	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		
		mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.GRAY);
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(1);
		
		mForePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mForePaint.setColor(Color.WHITE);

		
		getX(context);
	}

	// Centers the row of indicator circles horizontally on the screen
	private void getX(Context context) {
		WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);    
		Display d = windowMgr.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics(); 
		d.getMetrics(metrics); 
		
		int width = metrics.widthPixels;
		
		// With width 1080 and four indicators: (1080 - (16 + 3*24)) / 2 = 496. In the constructor
		// indicatorNum is still 0, so the result is (width + 8) / 2 until the first refresh.
		PIVOT_X = (width-(RADIUS*2+(indicatorNum-1)*LEN))/2;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		for(int i=0;i<indicatorNum;i++){
			canvas.drawCircle(PIVOT_X+i*3*RADIUS, PIVOT_Y, RADIUS, mPaint);
		}

		canvas.drawCircle(PIVOT_X+offSet, PIVOT_Y, RADIUS, mForePaint);
	}

	public void refreshIndictor(int position, float positionOffset,int count) {
		this.indicatorNum = count;
		getX(context);
		// Page 1 scrolled halfway gives 24*1 + 24*0.5 = 36, so the white circle sits midway
		// between the second and third outlines.
		offSet = LEN*position+LEN*positionOffset;
		invalidate();
	}
}
