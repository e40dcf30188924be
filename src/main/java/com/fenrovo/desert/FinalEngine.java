/*
 * Desert scene engine built on the flower engine: init loads the sand, tumbleweed and vulture
 * textures once and adds one ground sprite. Tumbleweeds and vultures update themselves in tick and
 * re-randomize through their own init when isVisible reports them off-screen. customDraw positions
 * each sprite type, and draw switches off landscape, flower and grass drawing in the parent before
 * calling it, then draws sky, sun, clouds, ground and flowers itself. plantFlowers and
 * setBirdCount both lock the engine while walking or rebuilding the sprite list.
 */
package com.fenrovo.desert;

import android.graphics.Bitmap;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.R;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends FlowerEngine {
	public class Tree extends Sprite {
		public Tree(OpenGLEngine oe) {
			super(oe);
		}
	}

	public class Ground extends Sprite {
		public Ground(OpenGLEngine oe) {
			super(oe);
		}
	}

	public class Tumbleweed extends Sprite {
		public float rot;
		public float jump;
		public int jumpOffset;

		/**
		 * Ticks left before this tumbleweed starts moving; customDraw skips it until this reaches
		 * zero.
		 */
		public int startDelay;

		public Tumbleweed(OpenGLEngine oe) {
			super(oe);
		}

		@Override
		public void tick() {
			super.tick();
			if (startDelay > 0) {
				startDelay--;
				return;
			}

			if (!isVisible(this)) {
				init();
				return;
			}

			// Bounce height: sin spans -1..1, so minus 0.34 spans -1.34..0.66, the abs spans
			// 0..1.34, and times 0.4 gives 0..0.536.
			jump = (float) Math
					.abs(Math.sin(0.002 * (millis + jumpOffset)) - 0.34);
			jump *= 0.4;

			x += .05f * tf;
			// Spins 5.1 degrees per tick; the checks below keep rot within 0..360.
			rot -= 5.1f;
			if (rot > 360f)
				rot -= 360f;
			if (rot < 0f)
				rot += 360f;
		}

		public void init() {
			generateRandomPlane();
			// Depth falls between -|startZ| and -(|startZ| + |plantMaxDistance|), so tumbleweeds
			// stay inside the planted band.
			z = -(rand.nextFloat() * Math.abs(plantMaxDistance) + Math
					.abs(startZ));

			// Starts one plane width to the left of the x that getX returns for 0 at this depth.
			x = getX(0f, z, plane) + realOffsetX - plane.width;

			// Random phase, so tumbleweeds do not bounce in step.
			jumpOffset = rand.nextInt(1000000);
			// Staggers entry by 0 to 499 ticks.
			startDelay = rand.nextInt(500);
		}
	}

	public class Vulture extends Sprite {
		public float rot;
		public float circleRadius;
		public int circleOffset;
		public float speed;

		public Vulture(OpenGLEngine oe) {
			super(oe);
		}

		@Override
		public void tick() {
			if (isVisible(x, y, z, circleRadius * 2, 0f)) {
				rot += speed * tf;
				if (rot > 360f)
					rot -= 360f;
			} else {
				init();
				if (realOffsetX < offsetX) {
					// On respawn the vulture is placed on the side picked by comparing realOffsetX
					// with offsetX, one or two radii beyond the edge that getX returns.
					x = getX(1f, z, 0) + circleRadius + realOffsetX;
				}
				else {
					x = getX(0f, z, 0) - circleRadius * 2 + realOffsetX;
				}
			}
		}

		public void init() {
			generateRandomPlane();
			circleOffset = rand.nextInt(1000000);
			// Circle radius 2..8, turn speed 0.2..0.3 degrees per tick scaled by tf, and depth
			// -20..-90.
			circleRadius = 2f + rand.nextFloat() * 6;
			speed = 0.2f + rand.nextFloat() * .1f;
			rot = rand.nextInt(360);

			z = -(20f + rand.nextFloat() * 70f);
			y = getY(0.7f + rand.nextFloat() * 0.2f, z, plane);
			x = getX(rand.nextFloat(), z, plane);
		}
	}

	public class Barn extends Sprite {
		public Barn(OpenGLEngine oe) {
			super(oe);
		}

		@Override
		public void tick() {
			super.tick();

			// Once it leaves view, and only when not travelling, the barn jumps half a plane width
			// past a distance scaled by depth and aspect, on the side chosen by realOffsetX versus
			// offsetX.
			if (!isVisible(this) && !travelling) {
				if (realOffsetX < offsetX) {
					x = realOffsetX + Math.abs(z) * aspect * 0.415f + plane.width * 0.5f;	
				}
				else {
					x = realOffsetX - Math.abs(z) * aspect * 0.415f - plane.width * 0.5f;					
				}
			}
		}
	}

	public Plane sand;

	public FinalEngine() {
		super();
		registerHelper(new FinalHelper());
	}

	@Override
	public void init(GL10 gl) {
		// Guarded so textures and the ground sprite are created only once.
		if (!initialized) {
			super.init(gl);
			
			Bitmap bitmap = loadBitmap(R.drawable.sand, -2,
					Bitmap.Config.ARGB_4444);
			drawables.add(Ground.class, new Plane(gl, bitmap, 1f, 25f, 1, 1));
			bitmap.recycle();

			bitmap = loadBitmap(R.drawable.tumbleweed, -2, Bitmap.Config.ARGB_4444);
			drawables.add(Tumbleweed.class, new Plane(gl, bitmap, 0.4f, 0.4f,
					1, 1));
			bitmap.recycle();

			bitmap = loadBitmap(R.drawable.vulture, -2, Bitmap.Config.ARGB_4444);
			drawables
					.add(Vulture.class, new Plane(gl, bitmap, 0.4f, 0.6f, 1, 1));
			bitmap.recycle();

			Ground ground = new Ground(this);
			ground.z = -1000;
			ground.generateRandomPlane();
			sprites.add(ground);

			fs.swayLevel = 2;
			maxHorizonLevel = 0.6f;
			horizonFarthestFlower = false;
		}
	}

	@Override
	public void plantFlowers() {
		super.plantFlowers();

		initFlowerDraw();

		synchronized (this) {
			for (Sprite s : sprites) {
				if (s instanceof Flower) {
					Flower f = (Flower) s;

					// cactus2 and skull never sway. Front-row flowers at exactly |startZ| get a
					// random speed of 0.002..0.01. Deeper flowers gain speed with depth: halfway
					// through plantMaxDistance adds 0.025.
					if (s.plane.resId == R.drawable.cactus2 || s.plane.resId == R.drawable.skull) {
						f.sway = 0f;
						f.swaySpeed = 0f;
					}
					else if (Math.abs(f.z) == Math.abs(startZ)) {
						f.sway = 0f;
						f.swaySpeed = 0.002f + rand.nextFloat() * 0.008f;
					} else {
						f.swaySpeed += (Math.abs(f.z) - Math.abs(startZ))
								/ Math.abs(plantMaxDistance) * 0.05f;
					}
				}
			}
		}

		setBirdCount();
	}

	@Override
	public void initFlowerDraw() {
		super.initFlowerDraw();
	}

	@Override
	public void emitParticles() {
		// Replaces every existing tumbleweed with fs.particleCount fresh ones.
		removeSprites(Tumbleweed.class);

		for (int i = 0; i < fs.particleCount; i++) {
			Tumbleweed p = new Tumbleweed(this);
			p.init();
			sprites.add(p);
		}
	}

	@Override
	public void customInitBackground(Background b) {
		super.customInitBackground(b);

		b.offset = -0.22f;
	}

	@Override
	public void customDraw(GL10 gl, Sprite s) {
		if (s instanceof Ground) {
			// Sand spans from groundLevel at the near depth up to horizonLevel at the far depth,
			// stretched by fillDrawPerspective.
			float maxY = getY(horizonLevel, Math.abs(plantMaxDistance)
					+ Math.abs(startZ), 0);
			float minY = getY(groundLevel, Math.abs(startZ), 0);

			s.plane.setColor(flowerColor);

			fillDrawPerspective(gl, s, Math.abs(plantMaxDistance)
					+ Math.abs(startZ), maxY, startZ, minY);
		} else if (s instanceof Tumbleweed) {
			Tumbleweed tw = (Tumbleweed) s;

			if (tw.startDelay == 0) {
				gl.glLoadIdentity(); // Reset The world
				// The tumbleweed rides on the plant height for its position plus its bounce, then
				// spins about the view axis.
				gl.glTranslatef(tw.x - realOffsetX, getPlantY(tw) + tw.jump,
						tw.z);

				gl.glRotatef(tw.rot, 0f, 0f, 1f);

				s.plane.setColor(flowerColor);
				s.plane.draw(gl);
			}
		} else if (s instanceof Vulture) {
			Vulture v = (Vulture) s;

			gl.glLoadIdentity();
			gl.glTranslatef(v.x - realOffsetX, v.y, v.z);
			// Tilts the vulture 100 degrees about x, turns it by its angle, then shifts it out by
			// circleRadius, so it circles round (x, y, z).
			gl.glRotatef(100f, 1f, 0f, 0f);
			gl.glRotatef(360f - v.rot, 0f, 0f, 1f);

			gl.glTranslatef(0f, v.circleRadius, 0f);
			gl.glRotatef(-20f, 1f, 0f, 0f);

			v.plane.draw(gl);
			first = false;
		} else {
			gl.glLoadIdentity(); // Reset The world
			gl.glTranslatef(s.x - realOffsetX, s.y, s.z);

			s.plane.setColor(fgColor);
			s.plane.draw(gl);
		}
	}

	@Override
	public void setFlowerSize() {
		super.setFlowerSize();

		for (Plane p : drawables.getPlanes(Tumbleweed.class)) {
			// Size scales from 0.5 times the original at flowerSize 0 to 4.5 times at 100; at 50
			// it is 2.5 times.
			p.setSize(p.origWidth * 0.5f + p.origWidth * 4f * (fs.flowerSize / 100f),
					p.origHeight * 0.5f + p.origHeight * 4f * (fs.flowerSize / 100f));
		}
	}

	@Override
	public void setBirdCount() {
		synchronized (this) {
			removeSprites(Vulture.class);

			for (int i = 0; i < fs.birdCount; i++) {
				Vulture s = new Vulture(this);
				s.init();
				sprites.add(s);
			}
		}
	}

	@Override
	public void doubleTap(float x, float y) {

	}

	public boolean first;

	@Override
	public void draw(GL10 gl) {
		// These flags are set before super.draw, so the parent draw sees them on every frame.
		first = true;
		fs.showGrass = false;
		enableLandscapeDraw = false;
		enableFlowerDraw = false;
		birdsNearZ = 20f;
		birdsMinY = horizonLevel + 0.2f;

		super.draw(gl);

		drawInit(gl);

		drawSky(gl);
		drawMoon(gl);
		drawSun(gl);
		drawClouds(gl);

		initFlowerDraw();

		drawGround(gl);
		drawFlowers(gl);
	}
}
