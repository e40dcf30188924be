/*
 * Settings type for the desert scene; its load and save overrides only hand off to the parent
 * settings and add no values of their own.
 */
package com.fenrovo.desert;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.flowers.FlowerSettings;

public class CustomSettings extends FlowerSettings {
	public CustomSettings(Context context) {
		super(context);
	}

	@Override
	public void loadCustom(SharedPreferences prefs) {
		super.loadCustom(prefs);
	}

	@Override
	public void saveCustom(SharedPreferences.Editor e) {
		super.saveCustom(e);
	}
}
