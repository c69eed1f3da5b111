/*
 * Tests DownloadService on its own. Each test sets the network and preferences, creates the
 * service by hand, and inspects what it broadcasts, stores in "AYARLAR" or posts as a
 * notification. The service announces each download attempt on DOWNLOAD_ACTION from another
 * thread, and the broadcast's extras tell a periodic download from an offline or restricted one.
 */
package com.welrenix.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10 and 11: the background downloads and the status notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	static SharedPreferences ayarlar() {
		return Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first broadcast is checked, so tests clear the recorded list before a second
	 * attempt.
	 */
	static Intent indirmeBildirimi() throws Exception {
		Ortam.bekle(() -> !shadowOf(Ortam.con()).getBroadcastIntents().isEmpty());
		List<Intent> gonderilen = shadowOf(Ortam.con()).getBroadcastIntents();
		assertEquals(DownloadService.DOWNLOAD_ACTION, gonderilen.get(0).getAction());
		return gonderilen.get(0);
	}

	@Test
	public void zamanlayici_secilenBaglantidaIkiFeediSaklar() throws Exception {
		// The changed temperature makes the served feeds differ from the bundled ones, so a
		// matching stored copy must come from the server.
		File feedler = Ortam.feedler("<tmp>4.2<", "<tmp>12.0<");
		HttpServer sunucu = Ortam.sunucu(feedler);
		try {
			Ortam.baglan(ConnectivityManager.TYPE_WIFI);
			// a device without a mobile radio
			shadowOf((ConnectivityManager) Ortam.con().getSystemService(Context.CONNECTIVITY_SERVICE))
					.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
			// The flag is set beforehand so the test shows that a download on the allowed
			// connection clears it.
			ayarlar().edit().putBoolean("Kisitlama", true).commit();
			Robolectric.buildService(DownloadService.class).create();
			// Downloads started by the service's own timer carry PeriyodikIndirmeIslemi true.
			assertTrue(indirmeBildirimi().getBooleanExtra("PeriyodikIndirmeIslemi", false));
			// Each feed is kept whole as a string, under the key named by its file-name resource.
			assertEquals(new String(Files.readAllBytes(new File(feedler, "sondurumtahmin.xml").toPath()), "UTF-8"),
					ayarlar().getString(Ortam.con().getString(R.string.SonDurumFileName), null));
			assertEquals(new String(Files.readAllBytes(new File(feedler, "yihbarson.xml").toPath()), "UTF-8"),
					ayarlar().getString(Ortam.con().getString(R.string.IhbarFileName), null));
			assertFalse(ayarlar().getBoolean("Kisitlama", true));
		} finally {
			sunucu.stop(0);
		}
	}

	@Test
	public void zamanlayici_baskaBaglantidaKisitlarCevrimdisiyseBildirir() throws Exception {
		Ortam.baglan(ConnectivityManager.TYPE_WIFI);
		// "1" allows only the mobile network while the device is on Wi-Fi. The service sets
		// Kisitlama and stores nothing, and its broadcast has no InternetBaglantisi extra.
		PreferenceManager.getDefaultSharedPreferences(Ortam.con()).edit().putString("listBaglantiTuru", "1").commit();
		Robolectric.buildService(DownloadService.class).create();
		assertFalse(indirmeBildirimi().hasExtra("InternetBaglantisi"));
		assertTrue(ayarlar().getBoolean("Kisitlama", false));
		assertNull(ayarlar().getString(Ortam.con().getString(R.string.SonDurumFileName), null));

		shadowOf(Ortam.con()).clearBroadcastIntents();
		// With no connection at all, the broadcast carries InternetBaglantisi false.
		Ortam.baglan(-1);
		Robolectric.buildService(DownloadService.class).create();
		assertFalse(indirmeBildirimi().getBooleanExtra("InternetBaglantisi", true));
	}

	@Test
	public void durdurulanServis_ayarDegisinceIndirmez() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(Ortam.con()).edit().putString("listGuncellemePeriyodu", "-1").commit();
		Robolectric.buildService(DownloadService.class).create().destroy();
		shadowOf(Ortam.con()).clearBroadcastIntents();
		// After destroy, a settings-changed broadcast must start nothing, so the one recorded
		// broadcast is the test's own.
		Ortam.con().sendBroadcast(new Intent(preferences.AYARLAR_DEGISTI).putExtra("islem", "guncelleme"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(Ortam.con()).getBroadcastIntents().size());
	}

	@Test
	public void bildirim_aktifMerkezinDurumunuGosterirKapatilincaKalkar() throws Exception {
		final NotificationManager nm = (NotificationManager) Ortam.con().getSystemService(Context.NOTIFICATION_SERVICE);
		PreferenceManager.getDefaultSharedPreferences(Ortam.con()).edit()
				.putBoolean("checkbox_Bildirimler", true).putString("listAktifMerkez", "IZMIR").commit();
		// These are the values the service shows for the active city, the ones written when a city
		// is chosen in settings.
		ayarlar().edit().putString("Bildirim_Durum", "AÇIK").putString("Bildirim_Sicaklik", "14°C")
				.putInt("Bildirim_Icon", R.drawable.minus29).commit();
		Robolectric.buildService(DownloadService.class).create();
		Ortam.bekle(() -> shadowOf(nm).getNotification(187) != null);
		Notification n = shadowOf(nm).getNotification(187);
		assertEquals("IZMIR", shadowOf(n).getContentTitle());
		// The title is the city, and the text joins condition and temperature with ", ".
		assertEquals("AÇIK, 14°C", shadowOf(n).getContentText());
		assertEquals(R.drawable.minus29, n.icon);
		assertEquals(sehirler.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		PreferenceManager.getDefaultSharedPreferences(Ortam.con()).edit().putBoolean("checkbox_Bildirimler", false).commit();
		// Turning notifications off and broadcasting the change makes the service cancel id 187.
		Ortam.con().sendBroadcast(new Intent(preferences.AYARLAR_DEGISTI).putExtra("islem", "baglanti"));
		Ortam.bekle(() -> shadowOf(nm).getNotification(187) == null);
	}
}
