/*
 * Base for the GL scene: keeps the sprites and the planes loaded per sprite class, sets GL state
 * and a 45-degree perspective, and each frame measures elapsed time, eases the pan offset and
 * ticks the sprites. getX, getY and isVisible map screen fractions and visibility to world
 * coordinates at a given depth.
 */
package com.fenrovo.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLEngine {
	public static class Drawables extends HashMap<Class<?>, List<Plane>> {
		public void add(Class<?> c, Plane p) {
			computeIfAbsent(c, k -> new ArrayList<>()).add(p);
		}

		public List<Plane> getPlanes(Class<?> c) {
			return get(c);
		}
	}

	public static final float HALF_VIEW = 0.41421357f; // tan(22.5 degrees)

	public List<Sprite> sprites = new ArrayList<>();
	public Drawables drawables = new Drawables();
	public Random rand = new Random();
	public Context context;
	public boolean initialized, travelling;
	public long millis;
	public float tf, aspect, offsetX, realOffsetX;

	public void init(GL10 gl) {
		initialized = true;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// A new surface brings a new GL context, so planes and sprites from the old one are
		// dropped.
		sprites.clear();
		drawables.clear();
	}

	public void resize(GL10 gl, int width, int height) {
		aspect = (float) width / height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45f, aspect, 1f, 2000f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public void draw(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// tf is 1 at 60 frames a second, so 33 ms gives about 1.98; the first frame counts as 1.
		tf = millis == 0 ? 1f : (now - millis) * 0.06f;
		millis = now;
		float d = offsetX - realOffsetX;
		travelling = Math.abs(d) > 0.01f;
		// The shown offset closes min(1, 0.1·tf) of the gap per frame, so a gap of 2 with tf 1
		// moves 0.2; it snaps to the target once within 0.01.
		realOffsetX = travelling ? realOffsetX + d * Math.min(1f, 0.1f * tf) : offsetX;
		synchronized (this) {
			for (Sprite s : sprites)
				s.tick();
		}
	}

	public Bitmap loadBitmap(int resId, int sampleSize, Bitmap.Config config) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = sampleSize;
		o.inPreferredConfig = config;
		return BitmapFactory.decodeResource(context.getResources(), resId, o);
	}

	public void removeSprites(Class<?> c) {
		sprites.removeIf(c::isInstance);
	}

	public float halfWidth(float z) {
		return Math.abs(z) * aspect * HALF_VIEW;
	}

	public float getX(float f, float z, float w) {
		// f 0 is the left edge and f 1 the right edge. The w term moves an object of width w
		// inward so it stays inside, so f 0 gives -halfWidth + w/2. realOffsetX is not added here.
		return halfWidth(z) * (2 * f - 1) + w * (0.5f - f);
	}

	public float getX(float f, float z, Plane p) {
		return getX(f, z, p.width);
	}

	public float getY(float f, float z, float h) {
		return Math.abs(z) * HALF_VIEW * (2 * f - 1) + h * (0.5f - f);
	}

	public float getY(float f, float z, Plane p) {
		return getY(f, z, p.height);
	}

	public boolean isVisible(float x, float y, float z, float w, float h) {
		// Only x is measured against the pan offset; y is checked around 0.
		return Math.abs(x - realOffsetX) <= halfWidth(z) + w / 2 && Math.abs(y) <= Math.abs(z) * HALF_VIEW + h / 2;
	}

	public boolean isVisible(Sprite s) {
		return isVisible(s.x, s.y, s.z, s.plane.width, s.plane.height);
	}

	public void fillDrawPerspective(GL10 gl, Sprite s, float farZ, float farY, float nearZ, float nearY) {
		// Depths are forced negative, and the quad spans the full view width at both the near and
		// the far rows.
		float far = -Math.abs(farZ), near = -Math.abs(nearZ), fw = halfWidth(far), nw = halfWidth(near);
		gl.glLoadIdentity();
		s.plane.setVertices(-nw, nearY, near, nw, nearY, near, -fw, farY, far, fw, farY, far);
		s.plane.draw(gl);
	}

	public void drawInit(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
	}

	public void customDraw(GL10 gl, Sprite s) {
	}
}
