/*
 * Builds and draws a layered outdoor scene. init loads the flower planes for the chosen style, an
 * optional background, and the sun, moon and cloud; resize scales the flower planes and plants
 * sixty flowers. Each draw picks day or night from the clock and paints the sky, the sun or moon,
 * and the clouds. It then places and bends each sprite and passes it to customDraw, from far to
 * near. emitParticles, doubleTap and the other empty methods do nothing here.
 */
package com.fenrovo.flowers;

import android.graphics.Bitmap;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public class FlowerEngine extends OpenGLEngine {
	public class Flower extends Sprite {
		public float sway, swaySpeed;

		public Flower(OpenGLEngine oe) {
			super(oe);
		}

		@Override
		public void tick() {
			super.tick();
			// tf is about 1 per sixtieth of a second, so sway gains 0.01 to 0.02 radians in that
			// time.
			sway += swaySpeed * tf;
		}
	}

	public class Background extends Sprite {
		public float offset; // how far, in its heights, its centre sinks below the horizon

		public Background(OpenGLEngine oe) {
			super(oe);
		}
	}

	/**
	 * These factors are multiplied into texture colours: white leaves the colours unchanged, while
	 * NIGHT darkens them and tints them blue.
	 */
	static final float[] DAY = { 1f, 1f, 1f, 1f }, NIGHT = { 0.35f, 0.35f, 0.55f, 1f };

	public FlowerSettings fs;
	public Helper helper;
	public Background background;
	public Plane sun, moon, cloud;
	/**
	 * Depths are negative, in front of the camera, so flowers span z from -6 to -46. Horizon and
	 * ground levels are screen-height fractions for getY, with 0 at the bottom and 1 at the top.
	 */
	public float startZ = -6f, plantMaxDistance = -40f, panWidth = 10f, horizonLevel, maxHorizonLevel = 0.5f,
			groundLevel, birdsNearZ, birdsMinY;
	public float[] flowerColor, fgColor;
	public boolean day, horizonFarthestFlower, enableLandscapeDraw = true, enableFlowerDraw = true;

	public void registerHelper(Helper helper) {
		this.helper = helper;
	}

	@Override
	public void init(GL10 gl) {
		super.init(gl);
		for (Image i : helper.getFlowerImages(fs.flowerStyle))
			drawables.add(Flower.class, load(gl, i));
		Image b = helper.getBackgroundImage(fs.backgroundStyle);
		if (b != null) {
			background = new Background(this);
			background.plane = load(gl, b);
			background.z = startZ + plantMaxDistance;
			customInitBackground(background);
		}
		sun = load(gl, new Image(R.drawable.sun, 8f, 8f, Bitmap.Config.ARGB_4444));
		moon = load(gl, new Image(R.drawable.moon, 6f, 6f, Bitmap.Config.ARGB_4444));
		cloud = load(gl, new Image(R.drawable.cloud, 16f, 8f, Bitmap.Config.ARGB_4444));
	}

	Plane load(GL10 gl, Image i) {
		Bitmap bitmap = loadBitmap(i.resId, 1, i.config);
		Plane p = new Plane(gl, bitmap, i.width, i.height, 1, 1);
		bitmap.recycle();
		p.resId = i.resId;
		return p;
	}

	@Override
	public void resize(GL10 gl, int width, int height) {
		super.resize(gl, width, height);
		setFlowerSize();
		plantFlowers();
		emitParticles();
	}

	public void plantFlowers() {
		synchronized (this) {
			removeSprites(Flower.class);
			// Ten flowers stand on the front row and the rest at random depths. x spans the pan
			// range plus the half view at that depth, which is about ±11.4 at z -6 on a 1080×1920
			// surface.
			for (int i = 0; i < 60; i++) {
				Flower f = new Flower(this);
				f.generateRandomPlane();
				f.z = i < 10 ? startZ : startZ + rand.nextFloat() * plantMaxDistance;
				f.x = (rand.nextFloat() * 2 - 1) * (panWidth + halfWidth(f.z));
				f.sway = rand.nextFloat() * 6.283f;
				f.swaySpeed = 0.01f + rand.nextFloat() * 0.01f;
				sprites.add(f);
			}
		}
	}

	public void initFlowerDraw() {
		horizonLevel = maxHorizonLevel;
		flowerColor = fgColor = day ? DAY : NIGHT;
		synchronized (this) {
			for (Sprite s : sprites)
				if (s instanceof Flower)
					s.y = getPlantY(s);
		}
	}

	public float getPlantY(Sprite s) {
		// Interpolates by depth from the ground line at the front row to the horizon at the far
		// row, then adds half the plane height so the base sits on that line. With ground 0 and
		// horizon 0.5, z -26 gives about -1.24 plus that half height.
		float nearY = getY(groundLevel, startZ, 0), farY = getY(horizonLevel, startZ + plantMaxDistance, 0);
		return nearY + (farY - nearY) * (s.z - startZ) / plantMaxDistance + s.plane.height / 2;
	}

	public void setFlowerSize() {
		// Size 0 halves the loaded planes, 50 keeps them and 100 makes them 1.5 times larger;
		// every flower sharing a plane changes with it.
		float k = 0.5f + fs.flowerSize / 100f;
		for (Plane p : drawables.getPlanes(Flower.class))
			p.setSize(p.origWidth * k, p.origHeight * k);
	}

	public void emitParticles() {
	}

	public void setBirdCount() {
	}

	public void doubleTap(float x, float y) {
	}

	public void customInitBackground(Background b) {
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		day = hour >= 6 && hour < 18;
		if (enableLandscapeDraw) {
			drawInit(gl);
			drawSky(gl);
			drawMoon(gl);
			drawSun(gl);
			drawClouds(gl);
		}
		if (enableFlowerDraw) {
			initFlowerDraw();
			drawGround(gl);
			drawFlowers(gl);
		}
	}

	void drawAt(GL10 gl, Plane p, float x, float y, float z) {
		gl.glLoadIdentity();
		gl.glTranslatef(x, y, z);
		p.draw(gl);
	}

	public void drawSky(GL10 gl) {
		if (day)
			gl.glClearColor(0.55f, 0.75f, 0.95f, 1f);
		else
			gl.glClearColor(0f, 0f, 0.1f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	public void drawSun(GL10 gl) {
		if (day)
			drawAt(gl, sun, 8f, 30f, -100f);
	}

	public void drawMoon(GL10 gl) {
		if (!day)
			drawAt(gl, moon, -8f, 30f, -100f);
	}

	public void drawClouds(GL10 gl) {
		for (int i = 0; i < 3; i++)
			drawAt(gl, cloud, (millis / 1000f + 70f * i) % 210f - 105f, 22f + 5f * i, -90f);
	}

	public void drawGround(GL10 gl) {
		if (background != null) {
			Plane p = background.plane;
			float z = background.z;
			// origWidth and origHeight count view widths and heights at this depth, so the plane
			// fills the screen whatever the aspect.
			p.setSize(p.origWidth * 2 * halfWidth(z), p.origHeight * 2 * -z * HALF_VIEW);
			p.setColor(fgColor);
			drawAt(gl, p, 0f, getY(horizonLevel, z, 0) - p.height * background.offset, z);
		}
	}

	public void drawFlowers(GL10 gl) {
		synchronized (this) {
			// Sorting by ascending z draws the farthest sprites first, so nearer ones paint over
			// them.
			sprites.sort((a, b) -> Float.compare(a.z, b.z));
			for (Sprite s : sprites) {
				if (s instanceof Flower f)
					f.plane.bend((float) Math.sin(f.sway) * fs.swayLevel * 0.05f * f.plane.height);
				customDraw(gl, s);
			}
		}
	}
}
