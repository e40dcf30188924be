/*
 * Holds the user's scene choices. load replaces each stored field with its saved value, using the
 * current value as the default, and save writes the fields back. loadCustom and saveCustom are
 * empty here; swayLevel and showGrass are not among the stored keys.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;

public class FlowerSettings {
	public int flowerStyle, backgroundStyle, flowerSize = 50, particleCount = 5, birdCount = 3, swayLevel = 1;
	public boolean showGrass;
	SharedPreferences prefs;

	public FlowerSettings(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void load() {
		flowerStyle = prefs.getInt("flowerStyle", flowerStyle);
		backgroundStyle = prefs.getInt("backgroundStyle", backgroundStyle);
		flowerSize = prefs.getInt("flowerSize", flowerSize);
		particleCount = prefs.getInt("particleCount", particleCount);
		birdCount = prefs.getInt("birdCount", birdCount);
		loadCustom(prefs);
	}

	public void save() {
		SharedPreferences.Editor e = prefs.edit().putInt("flowerStyle", flowerStyle)
				.putInt("backgroundStyle", backgroundStyle).putInt("flowerSize", flowerSize)
				.putInt("particleCount", particleCount).putInt("birdCount", birdCount);
		saveCustom(e);
		// commit writes synchronously, so the values are stored before recreate starts the next
		// activity.
		e.commit();
	}

	public void loadCustom(SharedPreferences prefs) {
	}

	public void saveCustom(SharedPreferences.Editor e) {
	}
}
