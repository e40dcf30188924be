/*
 * Supplies per-style flower images and menu labels; a null background image makes the engine skip
 * the background.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Image;

public abstract class Helper {
	public abstract String[] getFlowerStrings();

	public abstract Image[] getFlowerImages(int style);

	public abstract String[] getBackgroundStrings();

	public abstract Image getBackgroundImage(int style);
}
