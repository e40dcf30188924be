/*
 * Supplies the desert scene's flower and background choices: style names plus the Image list used
 * for each style. getFlowerImages maps any style past the last one to the last style (Low
 * Cactuses). A negative style falls through to an empty array. The Desert style repeats several
 * images, so those images take more slots in the array. getBackgroundImage returns an image only
 * for style 0 and null for every other style, although three background names are listed.
 */
package com.fenrovo.desert;

import android.graphics.Bitmap;

import com.fenrovo.flowers.Helper;
import com.fenrovo.flowers.R;
import com.fenrovo.opengl.Image;

public class FinalHelper extends Helper {
	public String[] getFlowerStrings() {
		return new String[] { "Desert", "High Cactuses", "Low Cactuses" };
	}

	public Image[] getFlowerImages(int style) {
		// Clamp: with three names, style 5 becomes 2.
		if (style >= getFlowerStrings().length) {
			style = getFlowerStrings().length - 1;
		}

		if (style == 0) {
			return new Image[] {
					new Image(R.drawable.cactus1, 1.f, 2.f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus1, 1.f, 2.f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus2, 0.8f, 0.8f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus3, 1.2f, 2.4f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus3, 1.2f, 2.4f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus4, 0.4f, 1.6f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus4, 0.4f, 1.6f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus5, 0.9f, 0.9f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus5, 0.9f, 0.9f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus7, 0.5f, 2.f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.skull, 0.7f, 0.7f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.bush, 0.8f, 0.4f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.bush, 0.8f, 0.4f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.bush, 0.8f, 0.4f, Bitmap.Config.ARGB_4444) };
		} else if (style == 1) {
			return new Image[] {
					new Image(R.drawable.cactus1, 1.f, 2.f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus3, 1.2f, 2.4f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus4, 0.4f, 1.6f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus7, 0.5f, 2.f, Bitmap.Config.ARGB_4444) };			
		} else if (style == 2) {
			return new Image[] {
					new Image(R.drawable.cactus2, 0.8f, 0.8f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.cactus5, 0.9f, 0.9f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.skull, 0.7f, 0.7f, Bitmap.Config.ARGB_4444),
					new Image(R.drawable.bush, 0.8f, 0.4f, Bitmap.Config.ARGB_4444) };			
		} else {
			return new Image[] {};
		}
	}

	public String[] getBackgroundStrings() {
		return new String[] { "Forest", "Row Of Trees", "Low Hills" };
	}

	public Image getBackgroundImage(int style) {
		if (style == 0)
			return new Image(R.drawable.desert2, 1, 0.25f, Bitmap.Config.ARGB_4444);
		return null;
	}

}
