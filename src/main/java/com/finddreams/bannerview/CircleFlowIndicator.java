/*
 * Draws count dots centred across the view, 14 dp apart with a 4 dp radius; the current dot is
 * opaque white and the others translucent. onSwitched sets both values and redraws.
 */
package com.finddreams.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告图下面的圆点: 每张图一个, 当前的那张实心。
 */
public class CircleFlowIndicator extends View {
	private int count;
	private int current;
	private final Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		active.setColor(0xFFFFFFFF);
		inactive.setColor(0x88FFFFFF);
	}

	void onSwitched(int count, int current) {
		this.count = count;
		this.current = current;
		// invalidate redraws the dots with the new values.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// Asks for 14 dp per dot, at least one dot wide, and 12 dp high; with density 2 and 5 dots
		// that is 140 x 24 px, limited by resolveSize.
		setMeasuredDimension(resolveSize((int) (Math.max(count, 1) * 14 * d), widthMeasureSpec),
				resolveSize((int) (12 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float d = getResources().getDisplayMetrics().density;
		float r = 4 * d;
		// Centres the row and adds half a step to reach the first dot's centre: width 200, density
		// 2 and 5 dots give 30 + 14 = 44, with centres at 44, 72 and so on up to 156.
		float start = (getWidth() - count * 14 * d) / 2 + 7 * d;
		for (int i = 0; i < count; i++) {
			// A current index outside 0..count-1 leaves every dot unfilled.
			canvas.drawCircle(start + i * 14 * d, getHeight() / 2f, r, i == current ? active : inactive);
		}
	}
}
