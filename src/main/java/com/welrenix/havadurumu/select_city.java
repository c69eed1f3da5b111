/*
 * Lets the user pick cities from a resource array in a multiple-choice list, pre-checking the ones
 * named in the saved "SEHIRLER" preference. Saving joins the checked names with ", ", commits them
 * to the "AYARLAR" preferences, broadcasts SEHIRLER_DEGISTI, shows a toast and finishes with
 * result code 1. Cancel finishes without writing anything.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class select_city extends Activity {
	
	ListView lView;
	Button btnKaydet,btnIptal,btnUnSelectAll,btnSelectAll;
	String[] cityList;
	
	/**
	 * Broadcast action sent after a save so that receivers can reload the city list.
	 */
	static final String SEHIRLER_DEGISTI = "SEHIRLER_DEGISTI";

	protected boolean[] _selections;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor shEditor;
	/**
	 * Replaced in onCreate by the stored value, which falls back to this same default.
	 */
	String SelectedMerkezler = "ANKARA,ISTANBUL,IZMIR";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		
		
		lView = (ListView) findViewById(R.id.listCities);
		btnKaydet = (Button) findViewById(R.id.btnKaydet);
		btnIptal = (Button) findViewById(R.id.btnIptal);
		
		btnUnSelectAll = (Button) findViewById(R.id.btnDeselectAll);
		btnSelectAll = (Button) findViewById(R.id.btnSelectAll);
		
		sharedPreferences = getSharedPreferences("AYARLAR", Context.MODE_PRIVATE);
		shEditor = sharedPreferences.edit();

		// merkezIsimlerini çek
		SelectedMerkezler = sharedPreferences.getString("SEHIRLER", "ANKARA,ISTANBUL,IZMIR");
		
		btnKaydet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectedItems();				

			}
		});
		
		btnIptal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// These listeners read cityList, which is only assigned further down; clicks can only
		// arrive after onCreate returns, so it is set by then.
		btnSelectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				for (int i = 0; i < cityList.length; i++) {
					lView.setItemChecked(i, true);					
				}
			}
		});
		
		btnUnSelectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				for (int i = 0; i < cityList.length; i++) {
					lView.setItemChecked(i, false);					
				}
			}
		});
		
		cityList = getResources().getStringArray(R.array.listCities);
		_selections = new boolean[cityList.length];
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, cityList);
		lView.setAdapter(adapter);
		lView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lView.setClickable(true);
		lView.setFocusableInTouchMode(true);
		
		// kayitli merkezleri isaretle
		for (int i = 0; i < cityList.length; i++) {
			// This is a substring test, so the separator in the saved string does not matter:
			// "ANKARA, IZMIR" and "ANKARA,IZMIR" both check ANKARA and IZMIR.
			if (SelectedMerkezler.indexOf(cityList[i])>-1)
			{
				lView.setItemChecked(i, true);
			}			
		}
		
		
	}

	private void showSelectedItems() {
		StringBuffer sb = new StringBuffer();
		boolean bIsFirst = true;
		
		
		SparseBooleanArray checkedItems = lView.getCheckedItemPositions();
		// The null check guards against no choice state being available; the else branch then only
		// shows a message and keeps the activity open.
		if (checkedItems != null) {
			int _size = checkedItems.size();

			for (int i = 0; i < _size; i++) {
				int position = checkedItems.keyAt(i);
				boolean value = checkedItems.valueAt(i);
				 

				// Positions can stay in the array with a false value after being unchecked, so
				// they are skipped here.
				if (value) {
					// For example, checked positions 0 and 2 give "cityList[0], cityList[2]". With
					// nothing checked, an empty string is saved, and the next launch checks no
					// city.
					if (!bIsFirst) sb.append(", ");
					sb.append(cityList[position]);
					bIsFirst = false;
				}
			}

			
			// shared preference degerini degistir
			shEditor.putString("SEHIRLER", sb.toString());
			// commit writes synchronously, so the new value is stored before the broadcast goes
			// out.
			shEditor.commit(); // deger yazildi
			
			// merkezler degisti.
			Intent intent = new Intent();
			intent.setAction(SEHIRLER_DEGISTI);
			sendBroadcast(intent);
			
			Toast.makeText(select_city.this,
					"Seçilen Merkezler:\n" + sb.toString(),
					Toast.LENGTH_LONG).show();
			
			Intent in = new Intent();
	        setResult(1, in);
			finish();

		} 
		else 
		{
			Toast.makeText(select_city.this, "No selection info available",
					Toast.LENGTH_LONG).show();
			
		}

	}
}
