package com.welrenix.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 3, 4, 6 and 14: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SehirlerTest {

	static ViewFlipper sayfalar(sehirler s) {
		return (ViewFlipper) s.findViewById(R.id.details);
	}

	static int arkaPlan(sehirler s) {
		return shadowOf(s.findViewById(R.id.layout_main).getBackground()).getCreatedFromResId();
	}

	/**
	 * Live and offline runs both go through Ortam.ac. Live runs replace the bundled 4.2
	 * temperature so a different value proves a fresh download.
	 */
	@Test
	public void acilis_indirilenVeriyleSehirSayfalariniGosterir() throws Exception {
		// 27.4 is shown rounded as 27°C.
		HttpServer sunucu = Ortam.sunucu(Ortam.feedler("<tmp>4.2<", "<tmp>27.4<"));
		try {
			Ortam.baglan(ConnectivityManager.TYPE_WIFI);
			sehirler s = Ortam.ac();
			ViewFlipper vf = sayfalar(s);
			assertEquals(3, vf.getChildCount());
			View ankara = vf.getChildAt(0);
			assertEquals("ANKARA", Ortam.yazi(ankara, R.id.txt_CityName));
			assertEquals("27°C", Ortam.yazi(ankara, R.id.txt_CurrentTemperature));
			assertEquals("PARÇALI BULUTLU", Ortam.yazi(ankara, R.id.txt_CurrentWeather));
			// Values below ten are zero-padded, as in 08°C, and negatives keep their sign, as in
			// -1°C.
			assertEquals("-1°C", Ortam.yazi(ankara, R.id.txtEnDusuk));
			assertEquals("08°C", Ortam.yazi(ankara, R.id.txtEnYuksek));
			assertEquals("Perşembe", Ortam.yazi(ankara, R.id.txtTarihTahmin2));
			assertEquals("AÇIK", Ortam.yazi(ankara, R.id.txtDurumTahmin2));
			assertEquals("-2°C", Ortam.yazi(ankara, R.id.txtMinTahmin2));
			assertEquals("06°C", Ortam.yazi(ankara, R.id.txtMaxTahmin5));
			assertEquals(R.drawable.minus25, shadowOf(((ImageView) ankara.findViewById(R.id.imageWeatherIconCurrent)).getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.minus29, shadowOf(((ImageView) ankara.findViewById(R.id.imgTahmin2)).getDrawable()).getCreatedFromResId());
			assertEquals("ISTANBUL", Ortam.yazi(vf.getChildAt(1), R.id.txt_CityName));
			assertEquals("IZMIR", Ortam.yazi(vf.getChildAt(2), R.id.txt_CityName));
			assertTrue(Ortam.yazi(s.getWindow().getDecorView(), R.id.txtEnSonGuncellenme).startsWith("En Son Güncelleme: "));
			// The back background marks freshly downloaded data.
			assertEquals(R.drawable.back, arkaPlan(s));
		} finally {
			sunucu.stop(0);
		}
	}

	@Test
	public void acilis_cevrimdisiKayitliVeriyiEskiArkaPlanlaGosterir() throws Exception {
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		assertEquals(3, sayfalar(s).getChildCount());
		// The stored 4.2 is shown as 04°C on the backeskiveri background, with a toast about the
		// missing connection.
		assertEquals("04°C", Ortam.yazi(sayfalar(s).getChildAt(0), R.id.txt_CurrentTemperature));
		assertEquals(R.drawable.backeskiveri, arkaPlan(s));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("İnternet yada mobil şebekeniz aktif değil"));
	}

	@Test
	public void acilis_ilkkezmiIseSaklananVeriyiHemenOkur() throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get("src/main/res/raw/sondurumtahmin.xml")), "UTF-8");
		// Ilkkezmi true with a stored feed makes the screen read that feed at once without the
		// service, and -6.6 rounds to -7°C.
		Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE).edit().putBoolean("Ilkkezmi", true)
				.putString(Ortam.con().getString(R.string.SonDurumFileName), xml.replace("<tmp>4.2<", "<tmp>-6.6<")).commit();
		final sehirler s = Robolectric.buildActivity(sehirler.class).setup().get();
		Ortam.bekle(() -> sayfalar(s).getChildCount() > 0);
		assertEquals("-7°C", Ortam.yazi(sayfalar(s).getChildAt(0), R.id.txt_CurrentTemperature));
	}

	/**
	 * Sends one touch event at x and a fixed y of 400, timed now.
	 */
	static void dokun(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 400, 0));
	}

	@Test
	public void kaydirma_sonrakiVeOncekiSayfayaGecer() throws Exception {
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		View ana = s.findViewById(R.id.layout_main);
		// Dragging left from x 250 to 50 shows the next page, and the reverse drag goes back.
		dokun(ana, MotionEvent.ACTION_DOWN, 250);
		dokun(ana, MotionEvent.ACTION_UP, 50);
		assertEquals(1, sayfalar(s).getDisplayedChild());
		dokun(ana, MotionEvent.ACTION_DOWN, 50);
		dokun(ana, MotionEvent.ACTION_UP, 250);
		assertEquals(0, sayfalar(s).getDisplayedChild());
	}

	@Test
	public void detaylar_sehrinNemBasincGorusVeRuzgariniGosterir() throws Exception {
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		// Page 1 is ISTANBUL, and its details button opens a dialog titled with the city.
		sayfalar(s).getChildAt(1).findViewById(R.id.btnDetaylar).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("ISTANBUL", shadowOf(d).getTitle());
		assertEquals("81 %", Ortam.yazi(d.getWindow().getDecorView(), R.id.txt_DetailNem));
		assertEquals("1015.2 hPA", Ortam.yazi(d.getWindow().getDecorView(), R.id.txt_DetailBasinc));
		assertEquals("8 Km.", Ortam.yazi(d.getWindow().getDecorView(), R.id.txt_DetailGorus));
		// Wind reads as a three-digit direction, the speed in knots, then its strength class.
		assertEquals("040°  14 Kt. (Orta Rüzgâr)", Ortam.yazi(d.getWindow().getDecorView(), R.id.txt_DetailRuzgar));
	}

	@Test
	public void guncelle_ikiFeediIndiripSayfalariYeniler() throws Exception {
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		// The server starts after an offline open, so only the button can bring in the 31.0 feed.
		HttpServer sunucu = Ortam.sunucu(Ortam.feedler("<tmp>4.2<", "<tmp>31.0<"));
		try {
			Ortam.baglan(ConnectivityManager.TYPE_WIFI);
			// Threads alive before the click are recorded so that only the ones it starts are
			// joined, each for at most ten seconds.
			Set<Thread> onceki = Thread.getAllStackTraces().keySet();
			s.findViewById(R.id.btnUpdate).performClick();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (!onceki.contains(t)) t.join(10000);
			}
			// the download thread leaves the background to the main thread
			assertEquals(R.drawable.backeskiveri, arkaPlan(s));
			// The page and background change only once the main looper runs what the download
			// posted.
			Ortam.bekle(() -> "31°C".equals(Ortam.yazi(sayfalar(s).getChildAt(0), R.id.txt_CurrentTemperature)));
			Ortam.bekle(() -> arkaPlan(s) == R.drawable.back);
			assertNotNull(Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE)
					.getString(Ortam.con().getString(R.string.IhbarFileName), null));
		} finally {
			sunucu.stop(0);
		}
	}

	@Test
	public void guncelle_cevrimdisiVeKisitliykenIndirmez() throws Exception {
		Ortam.baglan(-1);
		sehirler s = Ortam.ac();
		// The toasts are reset so the check sees only the toast from this click.
		ShadowToast.reset();
		s.findViewById(R.id.btnUpdate).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("İnternet yada mobil şebekeniz aktif değil"));
		assertEquals(3, sayfalar(s).getChildCount());

		// Kisitlama true blocks updates even on Wi-Fi. A toast names the allowed connection, and
		// the old-data background remains.
		Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE).edit().putBoolean("Kisitlama", true).commit();
		Ortam.baglan(ConnectivityManager.TYPE_WIFI);
		s.findViewById(R.id.btnUpdate).performClick();
		Ortam.bekle(() -> ShadowToast.getTextOfLatestToast().startsWith("Güncelleme işlemi sadece \"Wi-Fi\""));
		assertEquals(R.drawable.backeskiveri, arkaPlan(s));
	}

	@Test
	public void menu_uyarilariVeAyarlariAcar() throws Exception {
		sehirler s = Robolectric.buildActivity(sehirler.class).setup().get();
		shadowOf(s).clickMenuItem(R.id.opsiyon2);
		assertEquals(ihbarlar.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		shadowOf(s).clickMenuItem(R.id.opsiyon6);
		assertEquals(preferences.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anasablon_sehirSayfasiniAcar() {
		// anasablon shows the single-city page layout, down to the fifth forecast icon.
		anasablon a = Robolectric.buildActivity(anasablon.class).setup().get();
		assertNotNull(a.findViewById(R.id.txt_CityName));
		assertNotNull(a.findViewById(R.id.imgTahmin5));
	}
}
