/*
 * Launch activity for the desert scene: it picks FinalEngine as the engine class and keeps a typed
 * reference to the renderer's engine.
 */
package com.fenrovo.desert;

import android.os.Bundle;

import com.fenrovo.flowers.FlowerActivity;

public class GLActivity extends FlowerActivity {
    public FinalEngine engine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Set before super.onCreate so the parent activity already has them when it runs.
    	fullVersionURL = "market://details?id=com.fenrovo.desertfull";
    	engineClass = FinalEngine.class;
    	
        super.onCreate(savedInstanceState);
    }    
    
    @Override
    public void initRenderer() {
    	super.initRenderer();
    	
    	// Valid only because engineClass is FinalEngine, so the renderer's engine can be cast.
    	engine = (FinalEngine) renderer.engine;
    }
    
}
