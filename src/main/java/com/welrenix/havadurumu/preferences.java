/*
 * Runs the settings screen built from R.xml.preferences: it fills each list's summary from its
 * stored value, then attaches listeners for clicks and changes. A change to connection type,
 * update period, temperature unit or wind unit updates that list's summary label and sends an
 * AYARLAR_DEGISTI broadcast whose islem extra names the setting. Changing the active center copies
 * that center's latest observation from XMLParser.myMeteorolojikVeriler into the AYARLAR shared
 * preferences under Bildirim_ keys. The notifications checkbox enables the center list or cancels
 * the shown notification, and the remaining entries open the city selection, quota and about
 * screens.
 */
package com.welrenix.havadurumu;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public class preferences extends PreferenceActivity {

    /**
     * Action of the broadcast sent on each list change; a receiver must match this exact string
     * and read the islem extra to tell which setting changed.
     */
    static final String AYARLAR_DEGISTI = "AYARLAR_DEGISTI";
    
    Preference customQouta;
	Preference customAddRemoveCity;
	Preference customAboutUs;
	
	CheckBoxPreference checkbox_Bildirimler;
	
	ListPreference listAktifMerkez;
	ListPreference listBaglantiTuru;
	ListPreference listGuncellemePeriyodu;	
	ListPreference listSicaklikBirimi;
	ListPreference listRuzgarBirimi;

    Locale locale;

	/**
	 * The AYARLAR file is also read by the quota screen for its QUOTA entry. Here it only receives
	 * the Bildirim_ entries written when the active center changes.
	 */
	SharedPreferences ayarlar;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
                	     
        addPreferencesFromResource(R.xml.preferences);
        
        ayarlar = getSharedPreferences("AYARLAR", MODE_PRIVATE);
        editor = ayarlar.edit();
        
        customAddRemoveCity = findPreference("customAddRemoveCity");
        checkbox_Bildirimler = (CheckBoxPreference) findPreference("checkbox_Bildirimler");
        listAktifMerkez = (ListPreference ) findPreference("listAktifMerkez");
        listBaglantiTuru = (ListPreference ) findPreference("listBaglantiTuru");
        listGuncellemePeriyodu = (ListPreference ) findPreference("listGuncellemePeriyodu");
        listSicaklikBirimi = (ListPreference ) findPreference("listSicaklikBirimi");
        listRuzgarBirimi = (ListPreference ) findPreference("listRuzgarBirimi");
        customAboutUs = findPreference("customAboutUs");
        customQouta = findPreference("customQouta");
        
        // The center list shows its raw value as the summary, while the other lists map their
        // value to a label.
        listAktifMerkez.setSummary(listAktifMerkez.getValue());
        // findIndexOfValue returns -1 when the stored value is not one of the entry values, and
        // the array lookup then throws. So each list must hold a value from its entryValues, and
        // each label array must follow the same order as those values.
        listBaglantiTuru.setSummary(getResources().getStringArray(R.array.listBaglantiTuruLabel)[listBaglantiTuru.findIndexOfValue(listBaglantiTuru.getValue())]);
        listGuncellemePeriyodu.setSummary(getResources().getStringArray(R.array.listUpdatesLabel)[listGuncellemePeriyodu.findIndexOfValue(listGuncellemePeriyodu.getValue())]);
        listSicaklikBirimi.setSummary(getResources().getStringArray(R.array.listSicaklikLabel)[listSicaklikBirimi.findIndexOfValue(listSicaklikBirimi.getValue())]);
        listRuzgarBirimi.setSummary(getResources().getStringArray(R.array.listRuzgarLabel)[listRuzgarBirimi.findIndexOfValue(listRuzgarBirimi.getValue())]);	
        
        
        customAddRemoveCity.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Intent i = new Intent(getApplicationContext(), select_city.class);
                startActivity(i);				
				
				
                return true;
			}
		});
        
        // The checkbox has already toggled when this runs, so isChecked gives the new state.
        // Returning true marks the click as handled.
        checkbox_Bildirimler.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {

				CheckBoxPreference c = (CheckBoxPreference) preference ;
     	        bildirimler(c.isChecked());
     	        
				return true;
			
			}
		});
        
        // Returning true lets the new value be stored. The scan stops at the first center whose
        // name equals the new value. If no center matches, the summary still changes but no
        // Bildirim_ entry is written.
        listAktifMerkez.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
 			
 			@Override
 			public boolean onPreferenceChange(Preference preference, Object newValue) {

 				listAktifMerkez.setSummary(String.valueOf(newValue));
 				Toast.makeText(getBaseContext(), newValue.toString(), Toast.LENGTH_LONG).show();
                //bildirim güncellenmeli...
                
				for (int i=0;i<XMLParser.myMeteorolojikVeriler.size();i++) {
					
					cls_SonDurumlar veri = XMLParser.myMeteorolojikVeriler.get(i);
					
					if (String.valueOf(newValue).equals(veri.get_merkezAd())) {
						// Each put is committed on its own, so every entry is written to disk
						// before the next line runs.
						editor.putString("Bildirim_Sicaklik", veri.get_tmp()).commit();
						Log.i("TAG","METEOR | NOTIFY "+veri.get_tmp());
						
						editor.putString("Bildirim_Durum", veri.get_Durum()).commit();
						Log.i("TAG","METEOR | NOTIFY "+veri.get_merkezAd()+" "+veri.get_Durum());
						
						// The observation time is stored as epoch milliseconds.
						editor.putLong("Bildirim_Tarih", veri.get_RasatDate().getTime()).commit();
						Log.i("TAG","METEOR | NOTIFY "+veri.get_RasatDate().getTime());
				        
						int imgId = XMLParser.HadiseNo(XMLParser.Durum2Code(veri.get_Durum()));
						
						// The icon entry is written only for a positive id; otherwise the icon
						// stored earlier stays in place.
						if (imgId>0) {
							editor.putInt("Bildirim_Icon", imgId).commit();
						}
						
						Log.i("TAG", "METEOR | NOTIFY BROADCAST PUBLISHED");
						
						break;
					}							
				}
 				
 				
 				return true;
 			}	
 		});
        
        listBaglantiTuru.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				ListPreference pref = (ListPreference) preference;
				
				// newValue is one of this list's entry values, so index is its position and
				// selects the matching label.
				int index = pref.findIndexOfValue((String)newValue);
				
				pref.setSummary(getResources().getStringArray(R.array.listBaglantiTuruLabel)[index]);
				
				// No target class is set, so the broadcast reaches any receiver registered for the
				// action.
				Intent intent = new Intent(); 
				intent.setAction(AYARLAR_DEGISTI);
				intent.putExtra("islem", "baglanti");
				sendBroadcast(intent);
				
				return true;
			}
		});
        
        listGuncellemePeriyodu.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				ListPreference pref = (ListPreference) preference;
				
				int index = pref.findIndexOfValue((String)newValue);
				
				pref.setSummary(getResources().getStringArray(R.array.listUpdatesLabel)[index]);
				
				Intent intent = new Intent(); 
				intent.setAction(AYARLAR_DEGISTI);
				// Same broadcast as for the connection list, told apart by islem set to
				// guncelleme; the temperature and wind lists below use sicaklik and ruzgar.
				intent.putExtra("islem", "guncelleme");
				sendBroadcast(intent);	
				
				return true;
			}
		});
        
        listSicaklikBirimi.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				ListPreference pref = (ListPreference) preference;
				
				int index = pref.findIndexOfValue((String)newValue);
				
				pref.setSummary(getResources().getStringArray(R.array.listSicaklikLabel)[index]);
			
				Intent intent = new Intent(); 
				intent.setAction(AYARLAR_DEGISTI);
				intent.putExtra("islem", "sicaklik");
				sendBroadcast(intent);	
				
				return true;
			}
		});
        
        listRuzgarBirimi.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				ListPreference pref = (ListPreference) preference;
				
				int index = pref.findIndexOfValue((String)newValue);
				
				pref.setSummary(getResources().getStringArray(R.array.listRuzgarLabel)[index]);
				
				Intent intent = new Intent(); 
				intent.setAction(AYARLAR_DEGISTI);
				intent.putExtra("islem", "ruzgar");
				sendBroadcast(intent);	
				
				return true;
			}
		});

        customQouta.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(getApplicationContext(), quota.class);
                startActivity(i);
                
				return true;
			}
		});

        customAboutUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(getApplicationContext(), aboutus.class);
                startActivity(i);
                
				return true;
			}
		});

        
	}
	
	
	/**
	 * Keeps the center list usable only while notifications are on. Turning them off also cancels
	 * the notification shown under id 187, which works only if the code that posts it uses the
	 * same id.
	 */
	void bildirimler(boolean isChecked) {
    	
    	listAktifMerkez.setEnabled(isChecked);
    	
		if (isChecked) {
    		
    		Toast.makeText(getBaseContext(), "Bildirim bilgileri hazırlanıyor", Toast.LENGTH_LONG).show();
    		
    	} else {
    		
    		Toast.makeText(getBaseContext(), "Bildirimler kapanıyor", Toast.LENGTH_LONG).show();
     	    
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(187);

    	}
    	
    	
    }
	
	
	

}
