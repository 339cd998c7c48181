/*
 * NetImageView calls this after each bitmap it accepts through setImageBitmap.
 */
package com.xxx.banner;

import android.graphics.Bitmap;

public interface OnBitmapSetListener {
	void onSetBitmapCallback(Bitmap bitmap);
}
