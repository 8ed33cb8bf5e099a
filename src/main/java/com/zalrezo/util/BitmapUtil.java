/*
 * Stateless bitmap helpers: WebP-to-Base64 encoding, drawing a Drawable into a bitmap, scaling,
 * and saving as PNG. None of them recycles the bitmap it is given.
 */
package com.zalrezo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil
{

	/**
	 * The bitmap as WebP, Base64 without line breaks (for upload inside JSON).
	 */
	public static String convertIconToStringForWebP(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 gives the largest, least lossy WebP.
		bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Draws the drawable into a new bitmap of its size (at least 1x1), so the result may be
	 * recycled without touching the drawable. Null for a null drawable.
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable)
	{
		if (drawable == null)
		{
			return null;
		}
		// Drawables without an intrinsic size report -1. Clamping to 1 keeps createBitmap working,
		// since it rejects zero or negative sizes; for example, -1 × 40 becomes 1 × 40.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Setting the bounds to the bitmap size makes the whole drawable fill it; the new bounds
		// stay on the drawable afterwards.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap resizeImage(Bitmap bitmap, int w, int h)
	{
		// Filtering smooths the scaled image; the aspect ratio is not kept, so w and h are used
		// exactly as given.
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * Writes the bitmap as PNG, creating the folders; a null bitmap or a write error leaves no file.
	 */
	public static void saveBitmap2filePng(Bitmap bitmap, String path)
	{
		if (bitmap == null)
		{
			return;
		}
		File file = new File(path);
		if (file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Deleting the file on error removes anything partly written.
			file.delete();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
