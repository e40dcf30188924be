/*
 * A positioned object with one Plane; generateRandomPlane picks among the planes registered under
 * its exact runtime class.
 */
package com.fenrovo.opengl;

import java.util.List;

public class Sprite {
	public OpenGLEngine oe;
	public float x, y, z;
	public Plane plane;

	public Sprite(OpenGLEngine oe) {
		this.oe = oe;
	}

	public void tick() {
	}

	public void generateRandomPlane() {
		List<Plane> planes = oe.drawables.getPlanes(getClass());
		plane = planes.get(oe.rand.nextInt(planes.size()));
	}
}
