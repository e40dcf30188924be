/*
 * GLSurfaceView calls these on its GL thread, not the UI thread. Surface creation re-initializes
 * the engine, a size change resets its projection, and each frame draws it.
 */
package com.fenrovo.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer {
	public OpenGLEngine engine;

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		engine.initialized = false;
		engine.init(gl);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		engine.resize(gl, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		engine.draw(gl);
	}
}
