/*
 * Draws a horizontal bar of two bitmaps as a percentage gauge: the background image shown across
 * back_width pixels, then the foreground image cropped from its left edge to the share of that
 * width given by process. Both images are given as resource ids and are decoded again from
 * resources on every draw. The process, image id and width setters feed onDraw, and the first
 * three schedule a redraw.
 */
package com.velrovex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class GradeView extends View {
	Rect srcRect,dstRect;
	private Paint paint = new Paint();
	private Bitmap back_bitmap,forward_bitmap;
	// 进度百分比 (0-100)
	private int process = 0;
	private int back_width;

	// 背景图片
	private int back_drawable;
	// 前景图片
	private int forward_drawable;

	public GradeView(Context context) {
		this(context, null);
	}

	public GradeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GradeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With the one-argument constructor attrs is null, so this lookup throws, is caught and
		// logged, and process stays 0.
		try {
			String processL = attrs.getAttributeValue(
					"http://www.my7g.cn/cn.my7g.app", "process");
			if (processL != null) {
				process = Integer.parseInt(processL);
			}
		} catch (Exception e) {
			Log.e("GradeView error.", "GradeView Construct error...");
			e.printStackTrace();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.back_bitmap = BitmapFactory.decodeResource(getResources(),
				back_drawable);
		this.forward_bitmap = BitmapFactory.decodeResource(getResources(),
				forward_drawable);
		setPadding(0, 0, 0, 0);
		// If either resource id fails to decode, including an unset id of 0, nothing is drawn.
		if (back_bitmap == null || forward_bitmap == null) {
			
		} else {
			srcRect = new Rect(0, 0, back_width, back_bitmap.getHeight());
			dstRect = new Rect(0, 0, back_width, back_bitmap.getHeight());
			canvas.drawBitmap(back_bitmap, srcRect, dstRect, paint);
			// Clamping writes back to the field, so getProcess afterwards returns the clamped
			// value.
			if (process > 100) {
				process = 100;
			} else if (process < 0) {
				process = 0;
			}
			// Multiplying before dividing keeps integer precision: width 200 at 45 percent gives
			// 9000 / 100 = 90 pixels.
			srcRect = new Rect(0, 0, back_width * process / 100,
					forward_bitmap.getHeight());
			dstRect = new Rect(0, 0, back_width * process / 100,
					forward_bitmap.getHeight());
			canvas.drawBitmap(forward_bitmap, srcRect, dstRect, paint);
		}

	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
		postInvalidate();
	}

	public int getBack_drawable() {
		return back_drawable;
	}

	public void setBack_drawable(int back_drawable) {
		this.back_drawable = back_drawable;
		postInvalidate();
	}

	public int getForward_drawable() {
		return forward_drawable;
	}

	public void setForward_drawable(int forward_drawable) {
		this.forward_drawable = forward_drawable;
		postInvalidate();
	}

	public int getBack_width() {
		return back_width;
	}

	/**
	 * No redraw is scheduled here, so a new width shows only at the next draw.
	 */
	public void setBack_width(int back_width) {
		this.back_width = back_width;
	}

}
