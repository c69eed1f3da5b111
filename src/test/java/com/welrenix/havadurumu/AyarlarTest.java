/*
 * Tests the settings screen, the city chooser and the about screen against a main screen opened
 * through Ortam. The menu starts preferences, and dokun clicks a row and then an item in its
 * dialog. The test then reads the preference summary, the private "AYARLAR" file or the main
 * screen's rebuilt pages. In Wi-Fi runs DownloadService reacts on another thread, so its effects
 * are awaited with Ortam.bekle.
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
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 5, 9 and 13: choosing cities, the settings screen and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {

	/**
	 * This is the app's private file for Kisitlama, Ilkkezmi, SEHIRLER and the Bildirim_* values.
	 * It is separate from the default preferences that the settings screen edits.
	 */
	static SharedPreferences ayarlar() {
		return Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE);
	}

	/** Taps the preference in the settings list, and the item at secim in its dialog when it opens one. */
	static void dokun(preferences p, String anahtar, int secim) {
		ListView lv = p.getListView();
		Preference pref = p.findPreference(anahtar);
		// Rows are matched by identity against the Preference object, so only the row holding that
		// exact preference is clicked.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) == pref) shadowOf(lv).performItemClick(i);
		}
		// Idling runs the click handler and lets any dialog show before an item in it is picked.
		shadowOf(Looper.getMainLooper()).idle();
		// A negative secim skips the dialog step, for rows that start a screen or toggle a
		// checkbox.
		if (secim >= 0) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(secim);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String acilan(android.app.Activity a) {
		// getNextStartedActivity takes the intent off the recorded queue, so each call reports the
		// next screen started.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static preferences ayarlariAc(sehirler s) {
		// The opsiyon6 menu item starts preferences, and building from the recorded intent gives
		// the screen exactly what the main screen sent.
		shadowOf(s).clickMenuItem(R.id.opsiyon6);
		return Robolectric.buildActivity(preferences.class, shadowOf(s).getNextStartedActivity()).setup().get();
	}

	@Test
	public void ayarlar_ozetleriGosterirVeEkranlariAcar() {
		preferences p = Robolectric.buildActivity(preferences.class).setup().get();
		assertEquals("ANKARA", p.findPreference("listAktifMerkez").getSummary());
		assertEquals("Wi-Fi", p.findPreference("listBaglantiTuru").getSummary());
		assertEquals("30 dakika", p.findPreference("listGuncellemePeriyodu").getSummary());
		assertEquals("Santigrat (°C)", p.findPreference("listSicaklikBirimi").getSummary());
		assertEquals("Knot (Kt.)", p.findPreference("listRuzgarBirimi").getSummary());
		dokun(p, "customAddRemoveCity", -1);
		assertEquals(select_city.class.getName(), acilan(p));
		dokun(p, "customAboutUs", -1);
		assertEquals(aboutus.class.getName(), acilan(p));
		dokun(p, "customQouta", -1);
		assertEquals(quota.class.getName(), acilan(p));
	}

	@Test
	public void ayarlar_birimDegisinceSayfalarYeniBirimleYenilenir() throws Exception {
		// Offline, the pages come from stored feed data, so no server is needed.
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		preferences p = ayarlariAc(s);
		// Item 1 is Fahrenheit. The first city's stored 4.2 °C becomes 4.2 × 9/5 + 32 = 39.56 and
		// is shown rounded as 40°F, which proves the open main screen redrew.
		dokun(p, "listSicaklikBirimi", 1);
		assertEquals("Fahrenhayt (°F)", p.findPreference("listSicaklikBirimi").getSummary());
		ViewFlipper vf = (ViewFlipper) s.findViewById(R.id.details);
		assertEquals("40°F", Ortam.yazi(vf.getChildAt(0), R.id.txt_CurrentTemperature));
		dokun(p, "listRuzgarBirimi", 2);
		assertEquals("Kilometre/saat (Km/h)", p.findPreference("listRuzgarBirimi").getSummary());
		assertEquals(3, vf.getChildCount());
	}

	@Test
	public void ayarlar_baglantiVePeriyotServisinZamanlayicilariniYenidenKurar() throws Exception {
		Ortam.baglan(ConnectivityManager.TYPE_WIFI);
		sehirler s = Ortam.ac();
		// With the default Wi-Fi setting on Wi-Fi, the startup download leaves Kisitlama false.
		assertFalse(ayarlar().getBoolean("Kisitlama", true));
		preferences p = ayarlariAc(s);
		// Item 1 allows only the mobile network while the device is on Wi-Fi, so the service sets
		// Kisitlama true. It does this asynchronously, hence the wait.
		dokun(p, "listBaglantiTuru", 1);
		assertEquals("Mobil Şebeke", p.findPreference("listBaglantiTuru").getSummary());
		Ortam.bekle(() -> ayarlar().getBoolean("Kisitlama", false));

		// The list is cleared so the check below sees only broadcasts caused by the period change.
		shadowOf(Ortam.con()).clearBroadcastIntents();
		// Item 0 turns automatic updates off, and the service then sends a DOWNLOAD_ACTION with
		// PeriyodikIndirmeIslemi false.
		dokun(p, "listGuncellemePeriyodu", 0);
		assertEquals("Otomatik güncelleme yok", p.findPreference("listGuncellemePeriyodu").getSummary());
		Ortam.bekle(() -> shadowOf(Ortam.con()).getBroadcastIntents().stream().anyMatch(
				i -> DownloadService.DOWNLOAD_ACTION.equals(i.getAction()) && !i.getBooleanExtra("PeriyodikIndirmeIslemi", true)));
		assertFalse(ayarlar().getBoolean("Ilkkezmi", true));
	}

	@Test
	public void ayarlar_bildirimVeAktifMerkez() throws Exception {
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		preferences p = ayarlariAc(s);
		// Ticking notifications on enables the active-city list, which stays disabled while
		// notifications are off.
		dokun(p, "checkbox_Bildirimler", -1);
		assertTrue(p.findPreference("listAktifMerkez").isEnabled());
		// Item 4 is IZMIR. Choosing it copies that city's condition, temperature and icon into the
		// Bildirim_* keys that the notification is drawn from.
		dokun(p, "listAktifMerkez", 4);
		assertEquals("IZMIR", p.findPreference("listAktifMerkez").getSummary());
		assertEquals("14°C", ayarlar().getString("Bildirim_Sicaklik", null));
		assertEquals("AÇIK", ayarlar().getString("Bildirim_Durum", null));
		assertEquals(R.drawable.minus29, ayarlar().getInt("Bildirim_Icon", 0));

		NotificationManager nm = (NotificationManager) p.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification posted under id 187 by hand shows that unticking cancels that id.
		nm.notify(187, new Notification());
		dokun(p, "checkbox_Bildirimler", -1);
		assertFalse(p.findPreference("listAktifMerkez").isEnabled());
		assertNull(shadowOf(nm).getNotification(187));
	}

	@Test
	public void sehirSecimi_kaydedinceSayfalarYenilenirIptalDegistirmez() throws Exception {
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		s.findViewById(R.id.btnAddCity).performClick();
		Intent secim = shadowOf(s).getNextStartedActivity();
		select_city sc = Robolectric.buildActivity(select_city.class, secim).setup().get();
		ListView lv = (ListView) sc.findViewById(R.id.listCities);
		assertEquals(5, lv.getCount());
		// The saved list drives the checks: rows 0, 3 and 4 are the three cities the main screen
		// shows by default.
		assertTrue(lv.isItemChecked(0) && !lv.isItemChecked(1) && !lv.isItemChecked(2) && lv.isItemChecked(3) && lv.isItemChecked(4));
		sc.findViewById(R.id.btnDeselectAll).performClick();
		assertEquals(0, lv.getCheckedItemCount());
		sc.findViewById(R.id.btnSelectAll).performClick();
		assertEquals(5, lv.getCheckedItemCount());
		lv.setItemChecked(4, false);
		// Saving writes the checked names in list order joined by ", ", so unchecking row 4 leaves
		// four cities and four pages.
		sc.findViewById(R.id.btnKaydet).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ANKARA, ANTALYA, BURSA, ISTANBUL", ayarlar().getString("SEHIRLER", null));
		assertTrue(sc.isFinishing());
		assertEquals(4, ((ViewFlipper) s.findViewById(R.id.details)).getChildCount());

		// A second chooser built from the same intent checks that Cancel discards even a full
		// deselection.
		select_city iptal = Robolectric.buildActivity(select_city.class, secim).setup().get();
		iptal.findViewById(R.id.btnDeselectAll).performClick();
		iptal.findViewById(R.id.btnIptal).performClick();
		assertTrue(iptal.isFinishing());
		assertEquals("ANKARA, ANTALYA, BURSA, ISTANBUL", ayarlar().getString("SEHIRLER", null));
	}

	@Test
	public void hakkimizda_programAdiniGosterir() {
		aboutus a = Robolectric.buildActivity(aboutus.class).setup().get();
		ArrayList<View> bulunan = new ArrayList<View>();
		a.findViewById(android.R.id.content).findViewsWithText(bulunan, "Hava Durumu", View.FIND_VIEWS_WITH_TEXT);
		assertEquals("Hava Durumu", ((TextView) bulunan.get(0)).getText().toString());
	}
}
