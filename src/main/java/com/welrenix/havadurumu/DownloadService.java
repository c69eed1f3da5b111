/*
 * A background service that runs data downloads on a timer and keeps a status-bar notification in
 * step with stored values. onCreate calls Basla, which reads the period from the default
 * preferences. Basla either schedules mainTask or, for a period of -1, runs download once, and it
 * always starts a 30-second notification timer. A receiver for action AYARLAR_DEGISTI re-runs
 * Basla or redraws the notification. download compares the connection from isOnline with the
 * preferred kind, calls the download helpers, records flags in the AYARLAR preferences and ends
 * with a DOWNLOAD_ACTION broadcast carrying result extras.
 */
package com.welrenix.havadurumu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadService extends Service {
    static final String DOWNLOAD_ACTION="DOWNLOAD_ACTION";
    /**
     * Period in minutes, read from listGuncellemePeriyodu in Basla; -1 selects a single download
     * instead of a repeating timer.
     */
    int DownloadPeriode=30;
    /**
     * These are static, so they outlive the instance. Basla cancels them before making new ones,
     * and onDestroy cancels them with the service.
     */
    private static Timer timer,timerNotfiyIcon;
    private Context ctx;
    AyarlarDegisti AyarlarListener;
    private SharedPreferences.Editor shEditor;
    private SharedPreferences sharedPreferences;
    /**
     * Preferred connection derived from listBaglantiTuru; download goes ahead only when it equals
     * Baglanti, the connection isOnline reports.
     */
    BaglantiTuru SelectedConnection=BaglantiTuru.internetYok;
    /**
     * Default preference file with the user's choices, kept apart from sharedPreferences, the
     * AYARLAR file that holds download flags and the values createNotfiy reads.
     */
    SharedPreferences spSetting;
    protected static final String TAG = "METEOR | Download Service";
    boolean isenableNotfiyIcon=false;
	BaglantiTuru Baglanti=BaglantiTuru.internetYok;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Basla();
    }


    /**
     * Runs from onCreate and again on each baglanti or guncelleme settings broadcast, so it must
     * tolerate state left by an earlier run.
     */
    void Basla(){
        ctx=this;
        // Drop the previous receiver and timers before setting them up again
        if(AyarlarListener!=null)unregisterReceiver(AyarlarListener);
        if(timer!=null)timer.cancel();
        if(timerNotfiyIcon!=null)timerNotfiyIcon.cancel();
        sharedPreferences=getSharedPreferences("AYARLAR", Context.MODE_PRIVATE);
        shEditor = sharedPreferences.edit();
        spSetting= PreferenceManager.getDefaultSharedPreferences(this);
        // Register to receive settings-changed broadcasts
        AyarlarListener=new AyarlarDegisti();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("AYARLAR_DEGISTI");

        // The receiver is registered on this service and unregistered in onDestroy and on the next
        // Basla, so only one is active at a time.
        registerReceiver(AyarlarListener,intentFilter);



                // The setting is stored as a string and must parse as an integer, or
                // Integer.valueOf throws out of Basla.
                DownloadPeriode=Integer.valueOf(spSetting.getString("listGuncellemePeriyodu", "30"));
                if(DownloadPeriode!=-1){
                timer = new Timer();
                // Minutes become milliseconds, e.g. 30 gives 30*1000*60 = 1,800,000 ms; the zero
                // delay makes the first download run at once on the timer thread.
                timer.scheduleAtFixedRate(new mainTask(),0,DownloadPeriode*1000*60);}
                else{
                    // With -1 the download runs once on the calling thread and sends its own
                    // broadcast; a second DOWNLOAD_ACTION follows with PeriyodikIndirmeIslemi
                    // false, and Ilkkezmi is reset to false.
                    download();
                    Intent intent=new Intent();intent.setAction(DOWNLOAD_ACTION);
                    shEditor.putBoolean("Ilkkezmi", false).commit();
                    intent.putExtra("PeriyodikIndirmeIslemi", false);
                    sendBroadcast(intent);
                }

                timerNotfiyIcon=new Timer();
                // The notification timer starts in both branches and re-checks the setting every
                // 30,000 ms.
                timerNotfiyIcon.scheduleAtFixedRate(new mainTaskNotify(),0,1000*30);

            }



    //This is the handler that will manager to process the broadcast intent

    private class AyarlarDegisti extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {


           String islem= arg1.getStringExtra("islem");
            Log.d(TAG,"METEOR | Download Service -> AYARLAR DEĞİŞTİ. Değişiklik yapılan alan: "+islem);
            // baglanti and guncelleme rebuild the timers and receiver through Basla, bildirim
            // redraws the notification at once, and other values are ignored; the islem extra must
            // be present because equalsIgnoreCase is called on it.
            if(islem.equalsIgnoreCase("baglanti")||islem.equalsIgnoreCase("guncelleme"))Basla();
            else if(islem.equalsIgnoreCase("bildirim"))createNotfiy();
        }
    }

    /**
     * Needs an active network that is available and connected. Wifi is tested after mobile, so
     * wifi wins when both radios report connected or connecting; a connected active network with
     * neither radio up still yields internetYok.
     */
    static BaglantiTuru isOnline(Context con) {

        BaglantiTuru Tur=BaglantiTuru.internetYok;



        ConnectivityManager cm = (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile (or wifi) radio has no NetworkInfo for that type, and its
        // state stays null.
        NetworkInfo mobileInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile=mobileInfo==null?null:mobileInfo.getState();
        NetworkInfo.State wifi=wifiInfo==null?null:wifiInfo.getState();
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected() ){

            if(mobile==NetworkInfo.State.CONNECTED || mobile==NetworkInfo.State.CONNECTING)Tur=BaglantiTuru.mobil;
            if(wifi==NetworkInfo.State.CONNECTED || wifi==NetworkInfo.State.CONNECTING)Tur=BaglantiTuru.wifi;
        }
        else{
            Tur=BaglantiTuru.internetYok;

        }
        return Tur;
    }

    /**
     * Runs on the timer thread when scheduled and sends one DOWNLOAD_ACTION per call. Success sets
     * PeriyodikIndirmeIslemi true and no network sets InternetBaglantisi false. A connection
     * mismatch adds no extra, and any exception sets PeriyodikIndirmeIslemi false.
     */
    void download(){
        Intent intent=new Intent();intent.setAction(DOWNLOAD_ACTION);
        try{
        	Baglanti= isOnline(ctx);
            if(Baglanti!=BaglantiTuru.internetYok){

                Log.d(TAG,"METEOR | Download Service -> Downloader başladı");
                // 1 selects mobil and any other number selects wifi; e.g. a setting of 1 while the
                // device is on wifi skips the download and sets Kisitlama.
                int t=Integer.valueOf(spSetting.getString("listBaglantiTuru", "0"));

                if (t== 0) {
                    SelectedConnection = BaglantiTuru.wifi;
                }
                else if (t== 1)SelectedConnection=BaglantiTuru.mobil;
                else SelectedConnection=BaglantiTuru.wifi;
                if (SelectedConnection==Baglanti) {
                    Date dt = new Date();
                    // Ilkkezmi is committed before the helpers run; Kisitlama is cleared only
                    // after both return without throwing, and t is passed on to them.
                    shEditor.putBoolean("Ilkkezmi", true).commit();
                    download.sondurumlar(ctx,dt,sharedPreferences,shEditor,t);
                    download.ihbarlar(ctx,dt,sharedPreferences,shEditor,t);
                    shEditor.putBoolean("Kisitlama", false).commit();

                    intent.putExtra("PeriyodikIndirmeIslemi", true);
                    Log.d(TAG,"METEOR | Download Service -> Downloader tamamlandı");
                }
                else{
                    shEditor.putBoolean("Kisitlama", true).commit();
                    Log.d(TAG,"METEOR | Download Service -> Downloader çalışmıyor. bağlantı kısıtlaması var");
                }
            }else{intent.putExtra("InternetBaglantisi", false);
                Log.d(TAG,"METEOR | Download Service -> INETRNET BAĞLANTISI BULUNMUYOR");
            }
        }catch(Exception e){
            intent.putExtra("PeriyodikIndirmeIslemi", false);
            Log.d(TAG,"METEOR | Download Service -> Downloader da HATA OLUŞTU. "+e.getMessage());
        }
        sendBroadcast(intent);
    }

    private class mainTask extends TimerTask
    {

        @Override
        public void run() {

            download();
        }
    }
    private class mainTaskNotify extends TimerTask
    {

        @Override
        public void run() {

        	// The checkbox is re-read on every tick, so turning notifications off removes
        	// notification 187 within about 30 seconds.
        	isenableNotfiyIcon=spSetting.getBoolean("checkbox_Bildirimler", false);
            if(isenableNotfiyIcon)createNotfiy();
            else {
                String ns = Context.NOTIFICATION_SERVICE;
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

                mNotificationManager.cancel(187);
            }
        }
    }


	@Override
    public void onDestroy() {
        super.onDestroy();
        // The timers are static, so cancelling them here stops them from firing after the service
        // is gone.
        if(AyarlarListener!=null)unregisterReceiver(AyarlarListener);
        if(timer!=null)timer.cancel();
        if(timerNotfiyIcon!=null)timerNotfiyIcon.cancel();

        Log.d(TAG,"METEOR | Download Service -> Downloader servisi durduruldu.");
    }

    /**
     * Builds the notification whether or not the checkbox is on; if it is off, the next
     * mainTaskNotify tick cancels it. Missing values fall back to "///", the current time and icon
     * 0, and any exception is logged and swallowed.
     */
    void createNotfiy(){
    	try{String Bildirim_Ad=spSetting.getString("listAktifMerkez", "ANKARA");
    	String Bildirim_Sicaklik=sharedPreferences.getString("Bildirim_Sicaklik", "///");
    	String Bildirim_Durum=sharedPreferences.getString("Bildirim_Durum", "///");
    	long Bildirim_Tarih=sharedPreferences.getLong("Bildirim_Tarih", new Date().getTime());
    	int Bildirim_Icon=sharedPreferences.getInt("Bildirim_Icon", 0);
    	Log.d(TAG,"METEOR | Download Service ->Notify AktifMerkez"+Bildirim_Icon);
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

       long when = Bildirim_Tarih;
       CharSequence tickerText = Bildirim_Durum;
        Notification notification = new Notification(Bildirim_Icon, tickerText, when);

        Context context = getApplicationContext();
        CharSequence contentTitle = Bildirim_Ad;
        // e.g. a Bildirim_Durum of A and a Bildirim_Sicaklik of B give "A, B".
        CharSequence contentText = ""+Bildirim_Durum+", "+Bildirim_Sicaklik;
        Intent notificationIntent = new Intent(DownloadService.this, sehirler.class);
        // Tapping the notification opens sehirler, with request code 0 and no PendingIntent flags.
        PendingIntent contentIntent = PendingIntent.getActivity(DownloadService.this, 0, notificationIntent, 0);

        //Led/
        notification.ledARGB = 0xff0000ff;
        notification.ledOnMS =300; //Set led blink
        notification.ledOffMS =1000; //Set led blink
        // Assigning here replaces every other flag, leaving only FLAG_SHOW_LIGHTS, so the LED
        // blinks blue for 300 ms on and 1000 ms off.
        notification.flags = Notification.FLAG_SHOW_LIGHTS; //Set led blink
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        // Id 187 matches the cancel in mainTaskNotify, so each call replaces the previous
        // notification instead of adding another.
        mNotificationManager.notify(187, notification);}
    	catch(Exception e){Log.d(TAG,"METEOR | Download Service -> NOTIFY ICON da HATA OLUŞTU. "+e.getMessage());}
    }
}
