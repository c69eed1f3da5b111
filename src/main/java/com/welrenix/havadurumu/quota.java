package com.welrenix.havadurumu;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists usage records from the stored QUOTA setting. Buttons switch the list between the Wi-Fi,
 * mobile and combined record lists.
 */
public class quota extends ListActivity {

	private static final int ADD_ITEM_ID = Menu.FIRST;
	
	
    private SimpleAdapter notes;
    
    
    ArrayList<HashMap<String, String>> listWifi = new ArrayList<HashMap<String, String>>() ;
    ArrayList<HashMap<String, String>> listMobil = new ArrayList<HashMap<String, String>>() ;
    ArrayList<HashMap<String, String>> listHerIkisi = new ArrayList<HashMap<String, String>>() ;
    
    Button btnWifi;
    Button btnMobil;
    Button btnHerIkisi;
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
         
        setContentView(R.layout.quotadetail);
        
        btnWifi = (Button) findViewById(R.id.btnWifi);
        btnMobil = (Button) findViewById(R.id.btnMobil);
        btnHerIkisi = (Button) findViewById(R.id.btnHerIkisi);
        
        GetQuotaContext();
  
        
        // The list starts on the Wi-Fi records. The keys "line1" and "line2" must match the ones
        // used when the rows are built.
        notes = new SimpleAdapter(this, listWifi, R.layout.quota,
                new String[] {"line1","line2"}, new int[] { R.id.txtFileName, R.id.txtQuotaDetail });
        setListAdapter(notes);
        
        btnWifi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				// Each button binds a fresh adapter over its own list rather than changing the
				// shown data.
				notes = new SimpleAdapter(quota.this, listWifi, R.layout.quota,
		                new String[] {"line1","line2"}, new int[] { R.id.txtFileName, R.id.txtQuotaDetail });
		        setListAdapter(notes);
				
			}
		});
        btnMobil.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				notes = new SimpleAdapter(quota.this, listMobil, R.layout.quota,
		                new String[] {"line1","line2"}, new int[] { R.id.txtFileName, R.id.txtQuotaDetail });
		        setListAdapter(notes);
				
			}
		});
        btnHerIkisi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				notes = new SimpleAdapter(quota.this, listHerIkisi, R.layout.quota,
		                new String[] {"line1","line2"}, new int[] { R.id.txtFileName, R.id.txtQuotaDetail });
		        setListAdapter(notes);
				
			}
		});
        
    }
    
    

    
    /**
     * Rebuilds the three lists from the stored QUOTA string; "bos" means nothing is stored.
     * Clearing first keeps repeated calls from duplicating rows.
     */
    public void GetQuotaContext() {
    	    String strContent=null;
    	    SharedPreferences ayarlar = getSharedPreferences("AYARLAR", MODE_PRIVATE);
    	    strContent = ayarlar.getString("QUOTA", "bos");
    	    
    	    listWifi.clear();
            listHerIkisi.clear();
            listMobil.clear();
            
    	    
    		long ToplamKota = 0;
    		
    		if (!strContent.equals("bos")) {
    			
    			// records are separated by '$', fields by '|'
    			String[] Lines = strContent.split("\\$");
    			
    			// Each record needs at least four fields, with fields 1 and 2 numeric, or the
    			// parse throws out of this method. Field 1 is the type code, field 2 is the amount
    			// shown and summed, and field 3 is the detail. For "a|0|1200|x$b|1|300|y",
    			// ToplamKota ends at 1500, listWifi gets the 1200 row, listMobil the 300 row and
    			// listHerIkisi gets both.
    			// A trailing '$' adds no empty record, since split drops trailing empty strings.
    			for (int i=0;i<Lines.length;i++) {
    				String[] params = Lines[i].split("\\|");
		    		   		
    				ToplamKota = ToplamKota+Long.valueOf(params[2]);
		    		
		    		if (Integer.valueOf(params[1])==0) {
			    		HashMap<String, String> item = new HashMap<String, String>();
			            item.put( "line1", params[2]);
			            item.put( "line2", params[3] );
			            listWifi.add( item );
		    		} else if (Integer.valueOf(params[1])==1) {
			    		HashMap<String, String> item = new HashMap<String, String>();
			            item.put( "line1", params[2]);
			            item.put( "line2", params[3] );
			            listMobil.add( item );
		    		} 
		    		
		    		// Every record goes into the combined list, whatever its type code.
		    		HashMap<String, String> item = new HashMap<String, String>();
		            item.put( "line1", params[2]);
		            item.put( "line2", params[3] );
		            
		            listHerIkisi.add( item );
    			}
    		}
    		
    		
            // the adapter is created only after the first load in onCreate
            if (notes != null) {
    	        notes.notifyDataSetChanged();
            }
    
    }
    
    
}
