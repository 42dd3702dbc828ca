/*
 * Draws a horizontal progress bar turned a quarter. Width and height are swapped in measuring,
 * sizing and drawing, so the base class always lays out a horizontal bar inside a tall view.
 */
package com.jt.progressBars;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/*a horizontal progress bar turned a quarter, so that it fills from the bottom up*/
public class VerticalProgressBar extends ProgressBar {

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The base class gets h and w swapped, so it sizes its drawable for a bar as long as this
		// view is tall.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base class measures with the specs swapped, and the result is swapped back, so the
		// view still takes the size its layout asks for.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 degree turn, the drawing's x axis points up from the view's top edge.
		// Moving back by the height makes x run from the bottom of the view to the top.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	// The drawable is sized for the turned bar, so it is laid out again on each change.
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
