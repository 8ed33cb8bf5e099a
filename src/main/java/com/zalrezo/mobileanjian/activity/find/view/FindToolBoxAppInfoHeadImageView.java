/*
 * Image view that draws its bitmap scaled to one third of the current screen height, keeping the
 * aspect ratio. onDraw computes the target size, writes it into the layout params and draws a
 * rescaled copy at the top-left corner instead of calling super.onDraw. Any exception is printed
 * and nothing is drawn, for example when the drawable is not a BitmapDrawable.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrezo.util.ScreenUtil;

public class FindToolBoxAppInfoHeadImageView extends ImageView {

	public FindToolBoxAppInfoHeadImageView(Context context) {
		this(context, null);
	}

	public FindToolBoxAppInfoHeadImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public FindToolBoxAppInfoHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Drawable drawable = getDrawable();
			if (drawable != null) {
				int imageHeight;
				int imageWidth;
				int targetWidth;
				int targetHeight;
				int currentScreenHeight = ScreenUtil.getCurrentScreenHeight1(getContext());

				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				imageHeight = bitmap.getHeight();
				imageWidth = bitmap.getWidth();

				// Worked example: a screen height of 1920 gives targetHeight 640. A 1000x500
				// bitmap then gives imageRate 500/640 = 0.78125 and targetWidth 1280.
				targetHeight = currentScreenHeight / 3;

				float imageRate = (float) imageHeight / targetHeight;

				targetWidth = (int) (imageWidth / imageRate);

				ViewGroup.LayoutParams params = this.getLayoutParams();
				// The params are changed without requestLayout, so the new size applies only on a
				// later layout pass.
				params.width = targetWidth;
				params.height = targetHeight;

				BitmapDrawable mDrawable = (BitmapDrawable) drawable;

				Bitmap bitmap1 = zoomDrawable(mDrawable, targetHeight);

				canvas.drawBitmap(bitmap1, 0, 0, new Paint());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scales uniformly by h over the drawable's intrinsic height, so the copy's height becomes h
	 * and its width changes by the same factor; the source rectangle spans the intrinsic width and
	 * height.
	 */
	private Bitmap zoomDrawable(BitmapDrawable mDrwable, float h) {
		int w = mDrwable.getIntrinsicWidth();
		int h1 = mDrwable.getIntrinsicHeight();
		Bitmap oldbmp = mDrwable.getBitmap();
		Matrix matrix = new Matrix();
		float scaleHeight = h / h1;
		matrix.postScale(scaleHeight, scaleHeight);// 长和宽放大缩小的比例
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, w, h1, matrix, false);
		return newbmp;
	}
}
