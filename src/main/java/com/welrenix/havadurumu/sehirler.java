/*
 * Shows stored weather data for the user's chosen centres as swipeable pages in a ViewFlipper and
 * refreshes that data on request. onCreate registers three broadcast receivers, starts
 * DownloadService and shows a non-cancelable progress dialog, which is closed either when a
 * DOWNLOAD_ACTION broadcast arrives or, if the Ilkkezmi flag is set, after a worker thread reads
 * the stored XML and posts message 3 to handler. Refreshing the screen means having XMLParser read
 * the stored files into its static list, then letting sehirBilgileriniYukle rebuild one page per
 * selected centre from that list. Manual updates run the downloads on a worker thread and report
 * back through handler, whose message codes drive the toasts, the background image and the
 * rebuild. The AYARLAR preferences (SEHIRLER, Kisitlama, Ilkkezmi, LatestDownloadTime) are the
 * state these steps read and write.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The activity is its own click listener for both buttons and its own touch listener for swipes on
 * the main layout.
 */
public class sehirler extends Activity implements	View.OnClickListener,View.OnTouchListener {	
	protected final static String TAG = "METEOR | Sehirler";

	/**
	 * The "AYARLAR" preference file holds the city list, flags and download time, while spSetting
	 * below is the default preference file that holds listBaglantiTuru.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor shEditor;

	/**
	 * Written on the main thread by SehirBilgileriOnAyar and Guncelle, and read again on
	 * Guncelle's worker thread.
	 */
	BaglantiTuru Baglanti = BaglantiTuru.internetYok;
	BaglantiTuru SelectedConnection = BaglantiTuru.internetYok;
	private ProgressDialog pd;
	
	
	//ViewFlipper
	float downXValue;
	/**
	 * Reassigned on every rebuild; onTouch looks the flipper up by id instead of using this field.
	 */
	ViewFlipper rootView;
	LayoutInflater inflater;	
		
	Context con;
	Button btnAdd;
	Button btnUpdate;	
	SehirBilgileriDegisti mySehirListener;
	AyarlarDegisti AyarlarListener;
	MyReceiver myReceiver;
	TextView lastUpdate;
    SharedPreferences spSetting; 
		

	/**
	 * Nothing here assigns it, so AddCity passes the int default of 0.
	 */
	int requestCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sehirler);
		con = this;

		sharedPreferences = getSharedPreferences("AYARLAR",MODE_PRIVATE);
		spSetting = PreferenceManager.getDefaultSharedPreferences(this); 
		

		
		shEditor = sharedPreferences.edit();

				
		RelativeLayout layMain = (RelativeLayout) findViewById(R.id.layout_main);
		layMain.setOnTouchListener(this);

		btnAdd = (Button) findViewById(R.id.btnAddCity);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		
		lastUpdate = (TextView) findViewById(R.id.txtEnSonGuncellenme);

		// All three receivers registered here are unregistered in onDestroy; adding one means
		// adding its unregister call there too.
		mySehirListener = new SehirBilgileriDegisti();
		//Şehir listesi değiştiğinde tetiklenen listener
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SEHIRLER_DEGISTI");
		registerReceiver(mySehirListener, intentFilter);
		
		AyarlarListener = new AyarlarDegisti();
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("AYARLAR_DEGISTI");
		registerReceiver(AyarlarListener, intentFilter2);
		
//		Uygulama açılır açılmaz indirme işlemini tetiklediğimiz için
//		bu işlemin tamamlandığına dair bir ProgressDialogu açıyoruz.
		pd = new ProgressDialog(sehirler.this);
		pd.setTitle("Yükleniyor");
		pd.setMessage("Güncel bilgiler alınıyor.Lütfen bekleyiniz...");
	    pd.setIndeterminate(false);
	    // Back cannot close the dialog, so it stays up until handler or MyReceiver calls
	    // pd.dismiss().
	    pd.setCancelable(false);
	    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		myReceiver = new MyReceiver();
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("DOWNLOAD_ACTION");
		registerReceiver(myReceiver, intentFilter1);		
		
		// The service starts after myReceiver is registered, so a DOWNLOAD_ACTION broadcast sent
		// soon after start is not lost.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), DownloadService.class);
		startService(intent);
		
		pd.show();
		
//		Ilkkezmi ayarı true ise kayıtlı XML verilerini aşağıdaki thread ile oku.
		final XMLParser parser = new XMLParser(this);
		// With the default false (nothing stored yet) no thread runs and the dialog waits for the
		// DOWNLOAD_ACTION broadcast.
		if (sharedPreferences.getBoolean("Ilkkezmi", false))
			new Thread(new Runnable() 
			{
				
				@Override
				public void run() 
				{ 					
					// Parsing runs off the main thread; the view work is handed to handler because
					// views may only be touched on the main thread.
					parser.SonDurumVerileriniXMLdenOKU();
					parser.IhbarlariOKU();
					
					//İlk açılışta SehirBilgileriOnAyar methodu bu şekilde tetikleniyor.
					handler.sendMessage(Message.obtain(handler, 3));
				}
			}).start();
		
	}	

	@Override
	protected void onDestroy() {
		unregisterReceiver(mySehirListener);
		unregisterReceiver(AyarlarListener);
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in onCreate reach here; any other id falls through and
		// does nothing.
		switch (v.getId()) {
		case R.id.btnAddCity:
			AddCity();
			break;
		case R.id.btnUpdate:
			Guncelle();
			break;
		}	
	}

	
	/**
	 * Sets the background and warning toast from the connection state and the Kisitlama flag, then
	 * rebuilds the pages; used at first open and by the city-change and download receivers.
	 */
	void SehirBilgileriOnAyar() {

		Baglanti = DownloadService.isOnline(sehirler.this);

		RelativeLayout imgBack = (RelativeLayout) findViewById(R.id.layout_main);
		// The old-data background is set first and replaced only when online and unrestricted.
		imgBack.setBackgroundResource(R.drawable.backeskiveri);
		
		if (Baglanti == BaglantiTuru.internetYok) {
			//İnternet Yok
			imgBack.setBackgroundResource(R.drawable.backeskiveri);
			Toast.makeText(
					this,
					"İnternet yada mobil şebekeniz aktif değil. Uygulama güncel olmayan veriler ile çalışıyor",
					Toast.LENGTH_LONG).show();

		} else {
			String mm="\"Wi-Fi\"";
			// listBaglantiTuru is stored as a string and parsed, so it must hold an integer; 0
			// gives Wi-Fi, 1 gives Mobil Şebeke, and any other number, for example 2, also gives
			// Wi-Fi.
			int t =  Integer.valueOf(spSetting.getString("listBaglantiTuru", "0")); 
			if (t==0){mm = "\"Wi-Fi\"";}
			else if(t==1){mm = "\"Mobil Şebeke\"";	}
			else {mm = "\"Wi-Fi\"";	}
			
			// The label only fills the toast text; when Kisitlama is set the screen keeps the
			// old-data background even though a connection exists.
			if (sharedPreferences.getBoolean("Kisitlama", false)) {
				Toast.makeText(this,
						"Güncelleme işlemi sadece "+mm+" bağlantısı olduğu zaman yapılacaktır",
						Toast.LENGTH_LONG).show();
				imgBack.setBackgroundResource(R.drawable.backeskiveri);
			} else {
				//İnternet var
				imgBack.setBackgroundResource(R.drawable.back);
			}
		}

		// Runs in every branch, so the stored data is shown even when offline.
		sehirBilgileriniYukle();

	}

	/**
	 * Rebuilds the flipper from XMLParser.myMeteorolojikVeriler, so the parser must have read the
	 * stored XML before this is called or the pages show stale or no data.
	 */
	public void sehirBilgileriniYukle()
	{		
		
		TextView tv = (TextView) findViewById(R.id.txtEnSonGuncellenme);
		// With no download yet the default 0 is formatted as the epoch date in the device's time
		// zone.
		long tt= sharedPreferences.getLong("LatestDownloadTime", 0);
	
		// MMMM gives the full month name and EEE the short weekday in the default locale; yyy
		// prints the full year, e.g. 2024.
		tv.setText("En Son Güncelleme: "+ new SimpleDateFormat("dd MMMM yyy EEE HH:mm:ss").format(new Date(tt)));
		
		Log.i("TAG", "METEOR | sehirBilgileriniYukle basladı");
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (ViewFlipper) findViewById(R.id.details);

		if (rootView != null) 
		{
			// Clearing first lets this method be called repeatedly without stacking duplicate
			// pages.
			rootView.removeAllViews();		
			// Default when nothing is saved: the three centres ANKARA, ISTANBUL and IZMIR.
			String SelectedMerkezler=sharedPreferences.getString("SEHIRLER", "ANKARA,ISTANBUL,IZMIR");		
		
			
			// Pages follow the parser's list order, not the order of names in SEHIRLER.
			for (int i = 0; i < XMLParser.myMeteorolojikVeriler.size(); i++) {
				try {
					// Declared final so the detail button's listener below can capture this entry.
					final cls_SonDurumlar tmpMW = XMLParser.myMeteorolojikVeriler.get(i);
					// The list is split at its commas (select_city saves ", ", the default has ","),
					// so only a centre named exactly as a selected name passes.
					if (! Arrays.asList(SelectedMerkezler.split(", *")).contains(tmpMW.get_merkezAd())) 
					{continue;}
					RelativeLayout itemView = (RelativeLayout) inflater.inflate(
							R.layout.anasablon, null);					
					//TextView ile doldurulacaklar
					TextView t = (TextView) itemView.findViewById(R.id.txt_CityName);
					t.setText(tmpMW.get_merkezAd());
					TextView t1 = (TextView) itemView.findViewById(R.id.txt_CurrentTemperature);
					t1.setText(tmpMW.get_tmp());
					
					TextView t2 = (TextView) itemView.findViewById(R.id.txt_CurrentWeather);					
					t2.setText(tmpMW.get_Durum());		
					
					TextView t3 = (TextView) itemView.findViewById(R.id.txtEnDusuk);					
					// Today's low and high come from the day-1 forecast fields, which are shown
					// again in the first forecast column below.
					t3.setText(tmpMW.get_tMinD1());
					
					TextView t4 = (TextView) itemView.findViewById(R.id.txtEnYuksek);					
					t4.setText(tmpMW.get_tMaxD1());		
				
					ImageView img = (ImageView) itemView.findViewById(R.id.imageWeatherIconCurrent);
				
					// The current condition is text, so it is turned into a code with Durum2Code
					// before HadiseNo maps it to a drawable; the forecast fields below already
					// hold codes.
					int imgId = XMLParser.HadiseNo(XMLParser.Durum2Code(tmpMW.get_Durum()));
					// A result of 0 or less means no icon matches, and the image is cleared
					// instead.
					if (imgId > 0) {
						img.setImageResource(imgId);
					} else
						img.setImageBitmap(null);
					
					TextView t5 = (TextView) itemView.findViewById(R.id.txtTarihTahmin1);					
					t5.setText(tmpMW.get_Gun1());	
					
					TextView t6 = (TextView) itemView.findViewById(R.id.txtTarihTahmin2);					
					t6.setText(tmpMW.get_Gun2());	
					
					TextView t7 = (TextView) itemView.findViewById(R.id.txtTarihTahmin3);					
					t7.setText(tmpMW.get_Gun3());	
					
					TextView t8 = (TextView) itemView.findViewById(R.id.txtTarihTahmin4);					
					t8.setText(tmpMW.get_Gun4());	
					
					TextView t9 = (TextView) itemView.findViewById(R.id.txtTarihTahmin5);					
					t9.setText(tmpMW.get_Gun5());	
					
					TextView t10 = (TextView) itemView.findViewById(R.id.txtDurumTahmin1);					
					// HadiseAdi turns each forecast condition code into its display name.
					t10.setText(XMLParser.HadiseAdi(tmpMW.get_tDurumD1()));	
					
					TextView t11 = (TextView) itemView.findViewById(R.id.txtDurumTahmin2);					
					t11.setText(XMLParser.HadiseAdi(tmpMW.get_tDurumD2()));	
					
					TextView t12 = (TextView) itemView.findViewById(R.id.txtDurumTahmin3);					
					t12.setText(XMLParser.HadiseAdi(tmpMW.get_tDurumD3()));	
					
					TextView t13 = (TextView) itemView.findViewById(R.id.txtDurumTahmin4);					
					t13.setText(XMLParser.HadiseAdi(tmpMW.get_tDurumD4()));	
					
					TextView t14 = (TextView) itemView.findViewById(R.id.txtDurumTahmin5);					
					t14.setText(XMLParser.HadiseAdi(tmpMW.get_tDurumD5()));	
				
					TextView t15 = (TextView) itemView.findViewById(R.id.txtMinTahmin1);					
					t15.setText(tmpMW.get_tMinD1());	
					
					TextView t16 = (TextView) itemView.findViewById(R.id.txtMinTahmin2);					
					t16.setText(tmpMW.get_tMinD2());	
					
					TextView t17 = (TextView) itemView.findViewById(R.id.txtMinTahmin3);					
					t17.setText(tmpMW.get_tMinD3());	
					
					TextView t18 = (TextView) itemView.findViewById(R.id.txtMinTahmin4);					
					t18.setText(tmpMW.get_tMinD4());	
					
					TextView t19 = (TextView) itemView.findViewById(R.id.txtMinTahmin5);					
					t19.setText(tmpMW.get_tMinD5());	
					
					TextView t20 = (TextView) itemView.findViewById(R.id.txtMaxTahmin1);					
					t20.setText(tmpMW.get_tMaxD1());	
					
					TextView t21 = (TextView) itemView.findViewById(R.id.txtMaxTahmin2);					
					t21.setText(tmpMW.get_tMaxD2());	
					
					TextView t22 = (TextView) itemView.findViewById(R.id.txtMaxTahmin3);					
					t22.setText(tmpMW.get_tMaxD3());	
					
					TextView t23 = (TextView) itemView.findViewById(R.id.txtMaxTahmin4);					
					t23.setText(tmpMW.get_tMaxD4());	
					
					TextView t24 = (TextView) itemView.findViewById(R.id.txtMaxTahmin5);					
					t24.setText(tmpMW.get_tMaxD5());	
										
					
					//Tahmin için hadise iconları yüklemek için
					ImageView img1 = (ImageView) itemView.findViewById(R.id.imgTahmin1);
					// Same pattern for each of the five forecast days: look up the icon for that
					// day's code, or leave the image empty.
					imgId = XMLParser.HadiseNo(tmpMW.get_tDurumD1());
					if (imgId > 0) {
						img1.setImageResource(imgId);
					} else
						img1.setImageBitmap(null);
					
					img1 = (ImageView) itemView.findViewById(R.id.imgTahmin2);
					imgId = XMLParser.HadiseNo(tmpMW.get_tDurumD2());
					if (imgId > 0) {
						img1.setImageResource(imgId);
					} else
						img1.setImageBitmap(null);
					
					img1 = (ImageView) itemView.findViewById(R.id.imgTahmin3);
					imgId = XMLParser.HadiseNo(tmpMW.get_tDurumD3());
					if (imgId > 0) {
						img1.setImageResource(imgId);
					} else
						img1.setImageBitmap(null);
					
					img1 = (ImageView) itemView.findViewById(R.id.imgTahmin4);
					imgId = XMLParser.HadiseNo(tmpMW.get_tDurumD4());
					if (imgId > 0) {
						img1.setImageResource(imgId);
					} else
						img1.setImageBitmap(null);
					
					img1 = (ImageView) itemView.findViewById(R.id.imgTahmin5);
					imgId = XMLParser.HadiseNo(tmpMW.get_tDurumD5());
					if (imgId > 0) {
						img1.setImageResource(imgId);
					} else
						img1.setImageBitmap(null);
					
					// Each tap builds a new dialog from the captured entry, so it shows the values
					// as of the last rebuild.
					Button btnDetail = (Button) itemView.findViewById(R.id.btnDetaylar);
					btnDetail.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View view) 
						{
							final Context mContext = sehirler.this;
				            final Dialog dialog = new Dialog(mContext);
				            dialog.setContentView(R.layout.anasablondetaylar);
				            dialog.setTitle(tmpMW.get_merkezAd());
				            TextView text = (TextView) dialog.findViewById(R.id.txt_DetailNem);
				            text.setText(tmpMW.get_nem());
				            TextView text1 = (TextView) dialog.findViewById(R.id.txt_DetailBasinc);
				            text1.setText(tmpMW.get_press());
				            TextView text2 = (TextView) dialog.findViewById(R.id.txt_DetailGorus);
				            text2.setText(tmpMW.get_vv());
				            TextView text3 = (TextView) dialog.findViewById(R.id.txt_DetailRuzgar);
				            text3.setText(tmpMW.get_wind());				              
				            dialog.show();
						}
					});
					
					// A page is added only after every field is filled, so an exception above
					// leaves that centre out entirely.
					rootView.addView(itemView);					
				} 
				catch (Exception ex)
				{
					// A failure on one centre is logged and skipped, and the loop carries on with
					// the rest.
					Log.i("TAG","METEOR | SEHİRLER Hata Oluştu"+ ex.getMessage());
				}
			}
			
			Log.i("TAG","METEOR | Sehirler bitti");
		}
		else
		{
			Log.i("TAG","METEOR | flipper boş");
		}
		
	}

	/**
	 * Checks the connection, then either redisplays stored data at once or downloads fresh data on
	 * a worker thread and reports the outcome to handler.
	 */
	void Guncelle() 
	{
		Baglanti = DownloadService.isOnline(this);

		if (Baglanti == BaglantiTuru.internetYok) {
			Toast.makeText(
					this,
					"İnternet yada mobil şebekeniz aktif değil. Uygulama güncel olmayan veriler ile açılıyor",
					Toast.LENGTH_LONG).show();
			// Offline path: parsing and rebuild run synchronously on the main thread, and the
			// progress dialog is not shown.
			XMLParser parser = new XMLParser(this);
			parser.SonDurumVerileriniXMLdenOKU();
			parser.IhbarlariOKU();
			sehirBilgileriniYukle();
		} else {		
			// From here every path of the worker thread posts a message, and each message code
			// ends in pd.dismiss().
			pd.show();
			
				new Thread(new Runnable() 
				{			
					@Override
					public void run() 
					{
						// İnternet var yok sorgula
					    
						
						if (Baglanti == BaglantiTuru.internetYok) 					
						{
							// Reads the shared field again rather than a local copy; it was set
							// just before the thread started.
							handler.sendMessage(Message.obtain(handler, 0)); 
						} 
						else 
						{
							
							
							String mm="\"Wi-Fi\"";
							int t =  Integer.valueOf(spSetting.getString("listBaglantiTuru", "0")); 
							if (t==0){mm = "\"Wi-Fi\"";}
							else if(t==1){mm = "\"Mobil Şebeke\"";	}
							else {mm = "\"Wi-Fi\"";	}
							
							// When Kisitlama is set nothing is downloaded; message 1 carries the
							// connection label as its obj for the toast.
							if (sharedPreferences.getBoolean("Kisitlama", false)) 
							{						
								// İnternet aktif
								handler.sendMessage(Message.obtain(handler, 1,mm));   
							} 
							else 
							{																
								// One Date is passed to both downloads so both use the same time.
								Date dt= new Date();
								// Set before downloading, so the next onCreate will read the
								// stored XML on its worker thread.
								shEditor.putBoolean("Ilkkezmi", true).commit(); 
								 
								download.sondurumlar(con,dt,sharedPreferences,shEditor,t);
								download.ihbarlar(con,dt,sharedPreferences,shEditor,t);
								// Clears the restriction after a manual download so later checks
								// see it as off.
								shEditor.putBoolean("Kisitlama", false).commit();
								// Posted only after both download calls have returned, so the
								// rebuild in code 2 reads the new files.
								handler.sendMessage(Message.obtain(handler, 2));	// Tetikleme işlemi
								
							}
						}
					}
				}).start();
			}			
		}
	

	/**
	 * This handler is built while the activity is constructed on the main thread, so its messages
	 * run there, and so do the background changes. Codes: 0 offline toast, 1 restriction toast (obj
	 * is the connection label), 2 reread and rebuild, 3 first-open setup. Every code ends with
	 * pd.dismiss().
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			// Only posted if Baglanti was offline when the worker read it.
			case 0:
				Toast.makeText(
						con,
						"İnternet yada mobil şebekeniz aktif değil. Uygulama güncel olmayan veriler ile açılıyor",
						Toast.LENGTH_LONG).show();
				//İnternet Yok
				findViewById(R.id.layout_main).setBackgroundResource(R.drawable.backeskiveri);
				break;
			case 1:
				Toast.makeText(
						con,
						"Güncelleme işlemi sadece "+ msg.obj +" bağlantısı olduğu zaman yapılacaktır",
						Toast.LENGTH_LONG).show();
				findViewById(R.id.layout_main).setBackgroundResource(R.drawable.backeskiveri);
				break;
			case 2: 
				// İnternet aktif	
			{
				// Runs on the main thread: re-parses the freshly saved XML, rebuilds the pages and
				// switches to the live-data background.
				XMLParser parser = new XMLParser(con);
				parser.SonDurumVerileriniXMLdenOKU();
				parser.IhbarlariOKU();
				sehirBilgileriniYukle();
				findViewById(R.id.layout_main).setBackgroundResource(R.drawable.back);
				break;
			}
			case 3:	// İlk Açılış
			{
								
				SehirBilgileriOnAyar();
				pd.dismiss();
				break;
			}
			}
			// Reached after every case's break, so the dialog closes for all four codes.
			pd.dismiss();
		}
	};
	
	
	
	/**
	 * Opens the city picker; the pages are rebuilt later only when a SEHIRLER_DEGISTI broadcast
	 * arrives.
	 */
	void AddCity() {
		Intent i = new Intent(this, select_city.class);
		startActivityForResult(i, requestCode);
	}

	/**
	 * Only logs the result; returning from the city picker triggers no refresh here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CheckStartActivity", "onActivityResult and resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	   /**
	    * Horizontal slide: x goes from one parent width to the right (+1.0) to its resting place
	    * (0.0), y stays at 0, over 500 ms with an accelerating curve.
	    */
	   private Animation inFromRightAnimation() {

	        Animation inFromRight = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT
	            ,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
	            ,  Animation.RELATIVE_TO_PARENT,  0.0f
	        );
	        inFromRight.setDuration(500);
	        inFromRight.setInterpolator(new AccelerateInterpolator());
	        return inFromRight;
	    }
	 
	    /**
	     * Moves the outgoing page from 0.0 to one parent width to the left (-1.0), paired with
	     * inFromRightAnimation for a forward swipe.
	     */
	    private Animation outToLeftAnimation() {
	        Animation outtoLeft = new TranslateAnimation( 
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT
	            ,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f
	            ,  Animation.RELATIVE_TO_PARENT,  0.0f
	        );
	        outtoLeft.setDuration(500);
	        outtoLeft.setInterpolator(new AccelerateInterpolator());
	        return outtoLeft;
	    }
	 
	    /**
	     * Brings the incoming page from one parent width to the left (-1.0) to 0.0, used when
	     * swiping back.
	     */
	    private Animation inFromLeftAnimation() {
	        Animation inFromLeft = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT
	            ,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
	            ,  Animation.RELATIVE_TO_PARENT,  0.0f
	        );
	        inFromLeft.setDuration(500);
	        inFromLeft.setInterpolator(new AccelerateInterpolator());
	        return inFromLeft;
	    }
	 
	    /**
	     * Moves the outgoing page from 0.0 to one parent width to the right (+1.0), paired with
	     * inFromLeftAnimation for a backward swipe.
	     */
	    private Animation outToRightAnimation() {
	        Animation outtoRight = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT
	            ,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f
	            ,  Animation.RELATIVE_TO_PARENT,  0.0f
	        );
	        outtoRight.setDuration(500);
	        outtoRight.setInterpolator(new AccelerateInterpolator());
	        return outtoRight;
	    }

	    /**
	     * A swipe is judged only by comparing the x of the finger going down with the x where it
	     * lifts; vertical movement is ignored.
	     */
	    @Override
	    public boolean onTouch (View view, MotionEvent event){
	        float currentX;
	        switch (event.getAction())
	        {
	            // Set starting values
	            case MotionEvent.ACTION_DOWN: 
	            {
	                downXValue = event.getX();
	                break;
	            }
	            case MotionEvent.ACTION_UP: 
	            {
	                currentX = event.getX();
	                // going backwards: pushing stuff to the right
	                if (downXValue < currentX)
	                {
	                    // Finger lifted to the right of where it went down, e.g. 100 to 300: show
	                    // the previous page, sliding in from the left.
	                    ViewFlipper vf = (ViewFlipper) findViewById(R.id.details);
	                    vf.setInAnimation(inFromLeftAnimation());
	                    vf.setOutAnimation(outToRightAnimation());
	                    vf.showPrevious();
	                }
	                // going forwards: pushing stuff to the left
	                if (downXValue > currentX)
	                {
	                    // Finger lifted to the left, e.g. 300 to 100: show the next page. Equal x
	                    // values match neither branch, so a plain tap flips nothing.
	                    ViewFlipper vf = (ViewFlipper) findViewById(R.id.details);
	                    vf.setInAnimation(inFromRightAnimation());
	                    vf.setOutAnimation(outToLeftAnimation());
	                    vf.showNext();
	                }
	                break;
	            }
	        }
	        // Returning true consumes ACTION_DOWN, which Android requires before it delivers the
	        // matching ACTION_UP to this listener.
	        return true;
	    }


	   //MENU
	   
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
		    // Inflate the menu; this adds items to the action bar if it is present.
		    getMenuInflater().inflate(R.menu.menu_ilk, menu);
		    return super.onCreateOptionsMenu(menu);
		}
	    
	    
	    @Override
		public void onConfigurationChanged(Configuration newConfig) 
		{
			super.onConfigurationChanged(newConfig);
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
			}
			else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
			}          
		}
	    
	    /**
	     * Restarts the screen by finishing this instance and launching a new one, whose onCreate
	     * re-registers the receivers, starts the service and shows the dialog again.
	     */
	    private void refresh()
		{
			finish();
			Intent myIntent = new Intent(this, sehirler.class); 
			startActivity(myIntent);
		}
	    

	    
	    
	    
	    @Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			// Handle item selection
		    switch (item.getItemId()) 
			{
		    // opsiyon2 opens the ihbarlar screen and opsiyon6 the preferences screen; other items
		    // are left to the superclass.
		    case R.id.opsiyon2:
		    	Intent settingsActivity3 = new Intent(getBaseContext(),
						ihbarlar.class);										
				startActivity(settingsActivity3);
				break;
				
		    case R.id.opsiyon6:
		    	Intent settingsActivity6 = new Intent(getBaseContext(),
						preferences.class);										
				startActivity(settingsActivity6);
				break;
								
		    default:
		            break;
		    }
		    // The superclass is called for every item, including the two handled above.
		    return super.onOptionsItemSelected(item);
		}
	    
	
	    //Sehir değişti.
	    private class SehirBilgileriDegisti extends BroadcastReceiver {
		    @Override
		    public void onReceive(final Context context, final Intent intent)   {
		    	// A change to the city list reruns the full setup, including the connection check,
		    	// not just the rebuild.
		    	SehirBilgileriOnAyar();
		    	
		    }
	    }

	    //Ayarlar değişti.
	    private class AyarlarDegisti extends BroadcastReceiver {
		    @Override
		    public void onReceive(final Context context, final Intent intent)   {
		        			    	
		    	// Broadcasts must carry an islem extra, since equalsIgnoreCase is called on it
		    	// directly; only the sicaklik and ruzgar changes, in any letter case, trigger a
		    	// rebuild.
		    	String islem = intent.getStringExtra("islem");
		    	Log.d("METEOR | Sehirler", "METEOR | Sehiler -> AYARLAR DEĞİŞTİ. Değişiklik yapılan alan: "+islem);
		    	if (islem.equalsIgnoreCase("sicaklik") ||  islem.equalsIgnoreCase("ruzgar"))
		    	{
		    		sehirBilgileriniYukle();
		    	}
		    	
		    }
	    }
	    
	    //İndirme işlemi bildirimi.
	    private class MyReceiver extends BroadcastReceiver {
		    @Override
	        public void onReceive(final Context context, final Intent intent)   {
		    	// A missing extra counts as a periodic download, so the stored XML is re-parsed;
		    	// when false the parser's current list is reused as is.
		    	boolean PeriyodikIndirmeIslemi = intent.getBooleanExtra("PeriyodikIndirmeIslemi", true);
		    	if (PeriyodikIndirmeIslemi)
		    	{
				    final XMLParser parser = new XMLParser(sehirler.this);
				    
					parser.SonDurumVerileriniXMLdenOKU();
					parser.IhbarlariOKU();
		    	}

				// Receivers registered this way run onReceive on the main thread, so the views can
				// be updated here and the startup dialog closed.
				SehirBilgileriOnAyar();
				pd.dismiss();
	        	
	        }
	    }

	    
	}
