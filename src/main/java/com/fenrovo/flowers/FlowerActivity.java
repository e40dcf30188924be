/*
 * Shows the flower scene: onCreate loads saved settings, builds an engine of the class in
 * engineClass and runs it through an OpenGLRenderer on a GLSurfaceView. Drags pan the view and
 * double taps go to the engine. Each menu choice saves one setting and recreates the activity, so
 * a new engine starts with it.
 */
package com.fenrovo.flowers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.fenrovo.desert.CustomSettings;
import com.fenrovo.opengl.OpenGLRenderer;

public class FlowerActivity extends Activity {
	public String fullVersionURL;
	public Class<? extends FlowerEngine> engineClass;
	public OpenGLRenderer renderer;
	public FlowerSettings fs;
	FlowerEngine engine;
	GestureDetector gestures;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are loaded before initRenderer, which hands this same object to the engine.
		fs = new CustomSettings(this);
		fs.load();
		initRenderer();
		GLSurfaceView view = new GLSurfaceView(this);
		view.setRenderer(renderer);
		setContentView(view);
		gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is the previous minus the current x, scaled 0.01 per pixel and clamped to
				// ±panWidth, so a 200-pixel leftward drag adds 2.
				engine.offsetX = Math.max(-engine.panWidth, Math.min(engine.panWidth, engine.offsetX + dx * 0.01f));
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent m) {
				engine.doubleTap(m.getX(), m.getY());
				return true;
			}
		});
	}

	public void initRenderer() {
		try {
			engine = engineClass.newInstance();
		} catch (ReflectiveOperationException x) {
			throw new RuntimeException(x);
		}
		engine.context = this;
		engine.fs = fs;
		renderer = new OpenGLRenderer();
		renderer.engine = engine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return gestures.onTouchEvent(e);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] titles = getResources().getStringArray(R.array.menu);
		for (int i = 0; i < titles.length; i++)
			menu.add(0, i, i, titles[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == 5) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL)));
			return true;
		}
		// Ids 0 and 1 list style names, id 4 offers size percentages and the rest offer counts; id
		// 5 has already returned above.
		String[] items = id == 0 ? engine.helper.getFlowerStrings() : id == 1 ? engine.helper.getBackgroundStrings()
				: id == 4 ? new String[] { "0", "25", "50", "75", "100" } : new String[] { "0", "1", "2", "3", "5", "8" };
		new AlertDialog.Builder(this).setItems(items, (d, which) -> {
			// Style items store the chosen index and the others store the number shown, so picking
			// the sixth count stores 8.
			int v = id < 2 ? which : Integer.parseInt(items[which]);
			switch (id) {
			case 0 -> fs.flowerStyle = v;
			case 1 -> fs.backgroundStyle = v;
			case 2 -> fs.particleCount = v;
			case 3 -> fs.birdCount = v;
			default -> fs.flowerSize = v;
			}
			fs.save();
			recreate();
		}).show();
		return true;
	}
}
