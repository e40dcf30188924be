/*
 * A textured quad: the constructor uploads a bitmap into a new texture, and setSize, bend and
 * setVertices rewrite its four vertices. draw renders those vertices as a triangle strip with the
 * current tint.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Plane {
	public int resId, texture;
	public float width, height, origWidth, origHeight;
	public float[] color = { 1f, 1f, 1f, 1f };
	/**
	 * These are direct buffers in native order because GL reads them outside the Java heap.
	 */
	FloatBuffer vertices = buffer(12), texCoords = buffer(8);

	public Plane(GL10 gl, Bitmap bitmap, float width, float height, int repeatX, int repeatY) {
		int[] t = new int[1];
		gl.glGenTextures(1, t, 0);
		texture = t[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		// The default minifying filter expects mipmaps, which are never uploaded, so without this
		// line the texture would be incomplete.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// Bottom vertices take v = repeatY because the bitmap's first row lands at v 0.
		texCoords.put(new float[] { 0, repeatY, repeatX, repeatY, 0, 0, repeatX, 0 }).position(0);
		origWidth = width;
		origHeight = height;
		setSize(width, height);
	}

	static FloatBuffer buffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		bend(0f);
	}

	public void bend(float dx) {
		float w = width / 2, h = height / 2;
		// Only the top two vertices shift, so the base stays put; bend(0.2) on width 2 moves the
		// top edge to span -0.8 to 1.2.
		setVertices(-w, -h, 0, w, -h, 0, dx - w, h, 0, dx + w, h, 0);
	}

	public void setVertices(float... xyz) {
		vertices.put(xyz).position(0);
	}

	public void setColor(float[] rgba) {
		color = rgba;
	}

	public void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
