/*
 * An activity that only inflates the anasablon layout when created, with no other logic.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.os.Bundle;

public class anasablon extends Activity{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasablon);
       
    }
    
}
