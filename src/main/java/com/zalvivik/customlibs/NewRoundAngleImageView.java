/*
 * An ImageView that clips its drawing to a rectangle with rounded corners of radius 10 on both
 * axes. onDraw rebuilds the clip path from the measured size on every draw, and the constructor
 * switches the view to a software layer on newer platforms.
 */
package com.zalvivik.customlibs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class NewRoundAngleImageView extends ImageView {
	private Path mPath = new Path();

	@SuppressLint({ "NewApi", "InlinedApi" })
	public NewRoundAngleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// clipPath needs software rendering on hardware-accelerated views
		if (getAndroidSDKVersion() >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public NewRoundAngleImageView(Context context) {
		this(context, null);
	}

	public NewRoundAngleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		float wid = getMeasuredWidth();
		float hgt = getMeasuredHeight();
		float rad = wid < hgt ? wid : hgt;
		System.out.println(rad);
		// Reset clears the previous draw's shape so rounded rects do not pile up in the reused
		// Path.
		mPath.reset();
		mPath.addRoundRect(new RectF(0, 0, wid, hgt), 10, 10,
				Path.Direction.CW);
		canvas.clipPath(mPath);
		super.onDraw(canvas);
	}

	/**
	 * Parses the legacy SDK string and returns 0 when it is not a number, in which case the layer
	 * switch is skipped.
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	public interface LockScreenLayoutListener {
		public void onUnLock();
	}
}
