/*
 * Checks that downloads are logged in the AYARLAR preference QUOTA and listed on the data-usage
 * screen. QUOTA holds records split by "$", each with "|" fields: name, connection type, byte
 * count and a dd.MM.yyyy HH:mm time. The first test downloads over Wi-Fi, then mobile, from the
 * local feed server and opens the screen through settings. The second seeds QUOTA and reads the
 * activity's three lists directly.
 */
package com.welrenix.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the data-usage screen and the download records that it lists. */
@RunWith(RobolectricTestRunner.class)
public class QuotaTest {

	static String kota() {
		return Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE).getString("QUOTA", "bos");
	}

	static ListAdapter liste(quota q, int dugme) {
		q.findViewById(dugme).performClick();
		return q.getListAdapter();
	}

	static String satir(ListAdapter a, int i, String alan) {
		return ((Map<?, ?>) a.getItem(i)).get(alan).toString();
	}

	@Test
	public void kota_wifiVeMobilIndirmeleriniAyriAyriListeler() throws Exception {
		File feedler = Ortam.feedler();
		HttpServer sunucu = Ortam.sunucu(feedler);
		try {
			Ortam.baglan(ConnectivityManager.TYPE_WIFI);
			sehirler s = Ortam.ac();
			// The default "bos" splits into one piece, so the wait ends only once two records are
			// stored.
			Ortam.bekle(() -> kota().split("\\$").length == 2);
			Ortam.baglan(ConnectivityManager.TYPE_MOBILE);
			preferences p = AyarlarTest.ayarlariAc(s);
			// After choosing entry 1 of listBaglantiTuru over mobile, the test waits for four
			// records.
			AyarlarTest.dokun(p, "listBaglantiTuru", 1);
			Ortam.bekle(() -> kota().split("\\$").length == 4);

			String[] kayit = kota().split("\\$")[0].split("\\|");
			assertEquals(Ortam.con().getString(R.string.SonDurumFileName), kayit[0]);
			assertEquals("0", kayit[1]);
			assertEquals(String.valueOf(new File(feedler, "sondurumtahmin.xml").length()), kayit[2]);
			assertTrue(kayit[3].matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
			assertEquals("1", kota().split("\\$")[3].split("\\|")[1]);

			AyarlarTest.dokun(p, "customQouta", -1);
			// The screen is built from the intent that the settings screen started on the
			// customQouta tap.
			quota q = Robolectric.buildActivity(quota.class, shadowOf(p).getNextStartedActivity()).setup().get();
			// With no button pressed, only the two Wi-Fi records are listed.
			assertEquals(2, q.getListAdapter().getCount());
			assertEquals(kayit[2], satir(q.getListAdapter(), 0, "line1"));
			assertEquals(kayit[3], satir(q.getListAdapter(), 0, "line2"));
			assertEquals(String.valueOf(new File(feedler, "yihbarson.xml").length()), satir(liste(q, R.id.btnMobil), 1, "line1"));
			assertEquals(4, liste(q, R.id.btnHerIkisi).getCount());
			assertEquals(2, liste(q, R.id.btnWifi).getCount());
		} finally {
			// stop(0) closes the server at once, even when an assertion fails.
			sunucu.stop(0);
		}
	}

	@Test
	public void kota_kayitlariTuruneGoreAyirir() {
		Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE).edit()
				.putString("QUOTA", "a|0|1200|x$b|1|300|y$c|2|50|z").commit();
		quota q = Robolectric.buildActivity(quota.class).setup().get();
		assertEquals(1, q.listWifi.size());
		assertEquals("1200", q.listWifi.get(0).get("line1"));
		assertEquals(1, q.listMobil.size());
		assertEquals("y", q.listMobil.get(0).get("line2"));
		assertEquals(3, q.listHerIkisi.size());
		assertEquals("50", q.listHerIkisi.get(2).get("line1"));
	}
}
