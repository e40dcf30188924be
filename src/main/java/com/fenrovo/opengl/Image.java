/*
 * Describes one texture to load: a drawable resource, the quad size in world units, and the pixel
 * format for decoding.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;

public class Image {
	public int resId;
	public float width, height;
	public Bitmap.Config config;

	public Image(int resId, float width, float height, Bitmap.Config config) {
		this.resId = resId;
		this.width = width;
		this.height = height;
		this.config = config;
	}
}
