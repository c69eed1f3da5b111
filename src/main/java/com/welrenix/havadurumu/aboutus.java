/*
 * Activity that only inflates R.layout.aboutus in onCreate and keeps no state of its own.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the aboutus layout: the app's name and slogan.
 */
public class aboutus extends Activity{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
    }
    
}
