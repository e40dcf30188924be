// Stand-ins for the GPU (a GL10 that draws nothing but counts) and the GL thread (drives the renderer).
// run() is the start.
package com.fenrovo.desert;

import android.os.SystemClock;

import com.fenrovo.opengl.Sprite;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	int textures, quads;
	/**
	 * Unlike a real GL10, this proxy draws nothing: glGenTextures hands out ids counting up from
	 * 1, glDrawArrays only counts quads, and int calls return 0.
	 */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, m, a) -> {
				if (m.getName().equals("glGenTextures"))
					((int[]) a[1])[(Integer) a[2]] = ++textures;
				if (m.getName().equals("glDrawArrays"))
					quads++;
				return m.getReturnType() == int.class ? 0 : null;
			});

	Start surface(GLActivity a) {
		a.renderer.onSurfaceCreated(gl, null);
		a.renderer.onSurfaceChanged(gl, 1080, 1920);
		return this;
	}

	void frame(GLActivity a) {
		SystemClock.sleep(16);
		a.renderer.onDrawFrame(gl);
	}

	static Map<String, Integer> kinds(GLActivity a) {
		Map<String, Integer> m = new TreeMap<>();
		for (Sprite s : a.engine.sprites)
			m.merge(s.getClass().getSimpleName(), 1, Integer::sum);
		return m;
	}

	@Test
	public void run() {
		GLActivity a = Robolectric.setupActivity(GLActivity.class);
		surface(a);
		for (int i = 1; i <= 60; i++) {
			quads = 0;
			frame(a);
			System.out.println("frame " + i + ": " + kinds(a) + ", quads " + quads);
		}
	}
}
