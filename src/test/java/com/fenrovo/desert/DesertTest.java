/*
 * Robolectric tests drive the desert activity through Start's counting GL. Each test gets a fresh
 * activity with a 1080×1920 surface. choose clicks a menu item and a dialog entry, lets recreate
 * run, and reattaches the surface to the new engine.
 */
package com.fenrovo.desert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.fenrovo.flowers.FlowerEngine.Flower;
import com.fenrovo.flowers.R;
import com.fenrovo.opengl.Sprite;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DesertTest {
	ActivityController<GLActivity> c = Robolectric.buildActivity(GLActivity.class).setup();
	Start g = new Start().surface(c.get());
	FinalEngine e = c.get().engine;

	FinalEngine choose(int item, int which) {
		shadowOf(c.get()).clickMenuItem(item);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		// Runs the queued recreate so that the new activity exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(e, c.get().engine);
		// The recreated activity's renderer has no surface yet.
		g.surface(c.get());
		return e = c.get().engine;
	}

	void drag(int action, int x) {
		c.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 300, 0));
	}

	@Test
	public void launchLoadsPlantsSwaysAndDraws() {
		assertTrue(e.fs instanceof CustomSettings);
		// Sixty flowers matches the count in plantFlowers.
		assertEquals(Map.of("Flower", 60, "Ground", 1, "Tumbleweed", 5, "Vulture", 3), Start.kinds(c.get()));
		assertEquals(21, g.textures);
		g.frame(c.get());
		assertTrue(g.quads >= 69);
		for (Sprite s : e.sprites)
			if (s instanceof Flower f)
				assertEquals(s.plane.resId == R.drawable.cactus2 || s.plane.resId == R.drawable.skull, f.swaySpeed == 0f);
	}

	@Test
	public void weedsAndVulturesComeBackFromTheSideTheViewTravelsTo() {
		var t = e.new Tumbleweed(e);
		t.init();
		t.startDelay = 0;
		t.x = 99f;
		t.tick();
		// With no pan, a tumbleweed past the right edge must wrap to beyond the left edge.
		assertTrue(t.x < e.getX(0f, t.z, 0));
		var v = e.new Vulture(e);
		v.init();
		v.x = 99f;
		v.tick();
		assertTrue(v.x < e.getX(0f, v.z, 0));
		e.offsetX = 5f;
		g.frame(c.get());
		v.x = 99f;
		v.tick();
		// After panning right, a vulture must come back past the right edge, shifted by the pan.
		assertTrue(v.x > e.getX(1f, v.z, 0) + e.realOffsetX);
	}

	@Test
	public void lowCactusesReplantAndStayChosenAndLaterStylesClampToThem() {
		// Style 2's planes are checked in load order, and the choice must survive a new activity.
		assertEquals(List.of(R.drawable.cactus2, R.drawable.cactus5, R.drawable.skull, R.drawable.bush),
				choose(0, 2).drawables.getPlanes(Flower.class).stream().map(p -> p.resId).toList());
		assertEquals(2, Robolectric.setupActivity(GLActivity.class).engine.fs.flowerStyle);
		assertEquals(R.drawable.bush, new FinalHelper().getFlowerImages(9)[3].resId);
		assertEquals(0, new FinalHelper().getFlowerImages(-1).length);
	}

	@Test
	public void otherBackgroundLeavesNoLandscape() {
		assertNull(choose(1, 1).background);
	}

	@Test
	public void countsGiveThatManyWeedsAndVultures() {
		// Item 5 of the counts is 8 and item 1 is 1.
		choose(2, 5);
		choose(3, 1);
		assertEquals(Map.of("Flower", 60, "Ground", 1, "Tumbleweed", 8, "Vulture", 1), Start.kinds(c.get()));
	}

	@Test
	public void largerSizeGrowsTumbleweeds() {
		// Item 4 of the sizes is 100.
		var p = choose(4, 4).drawables.getPlanes(FinalEngine.Tumbleweed.class).get(0);
		assertEquals(p.origWidth * 4.5f, p.width, 1e-5);
	}

	@Test
	public void fullVersionOpensTheMarket() {
		shadowOf(c.get()).clickMenuItem(5);
		assertEquals(c.get().fullVersionURL, shadowOf(c.get()).getNextStartedActivity().getDataString());
	}

	@Test
	public void dragPansWithinThePlantedSpan() {
		drag(MotionEvent.ACTION_DOWN, 300);
		// Moving from 300 to 100 gives dx 200, so offsetX becomes 2 and the first frame eases only
		// part of the way.
		drag(MotionEvent.ACTION_MOVE, 100);
		g.frame(c.get());
		assertTrue(e.travelling && e.realOffsetX > 0f && e.realOffsetX < e.offsetX);
		for (int i = 0; i < 99; i++)
			g.frame(c.get());
		assertFalse(e.travelling);
		// A dx of 5100 would add 51, but the clamp stops offsetX at panWidth.
		drag(MotionEvent.ACTION_MOVE, -5000);
		assertEquals(e.panWidth, e.offsetX, 0f);
	}
}
