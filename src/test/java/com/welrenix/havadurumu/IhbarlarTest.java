/*
 * Opens the warnings screen from the main screen's menu against served feeds. It checks the pages,
 * the count line, paging and where each precautions button leads, and loads help directly in a
 * separate test. The screen reads XMLParser.myIhbarlar, static state that the empty-case test
 * clears.
 */
package com.welrenix.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7 and 8: the warnings screen, reached from the main screen's menu, and its help page. */
@RunWith(RobolectricTestRunner.class)
public class IhbarlarTest {

	@Test
	public void uyarilar_yururluktekileriSayfalarVeYardimiAcar() throws Exception {
		// One pair retitles a warning as "Çığ Uyarısı". The other replaces an escaped help link
		// with plain text.
		HttpServer sunucu = Ortam.sunucu(Ortam.feedler("Kuvvetli Kar Yağışı Uyarısı", "Çığ Uyarısı",
				"&lt;a href=\"yardim.aspx?=kar\"&gt;Kar yağışına karşı önlemler&lt;/a&gt;", "bağlantı yok"));
		try {
			Ortam.baglan(ConnectivityManager.TYPE_WIFI);
			sehirler s = Ortam.ac();
			shadowOf(s).clickMenuItem(R.id.opsiyon2);
			ihbarlar ih = Robolectric.buildActivity(ihbarlar.class, shadowOf(s).getNextStartedActivity()).setup().get();

			View ekran = ih.getWindow().getDecorView();
			// Two warnings are in force, one page each.
			assertEquals("2 adet uyarı bulunmaktadır.", Ortam.yazi(ekran, R.id.txtIhbarToplamAdet));
			ViewFlipper vf = (ViewFlipper) ih.findViewById(R.id.vf_IHBAR);
			assertEquals(2, vf.getChildCount());
			// With two pages, both arrow buttons are shown.
			assertEquals(View.VISIBLE, ih.findViewById(R.id.btnIleri).getVisibility());
			assertEquals(View.VISIBLE, ih.findViewById(R.id.btnGeri).getVisibility());
			assertEquals("Kuvvetli Rüzgar ve Fırtına Uyarısı", Ortam.yazi(vf.getChildAt(0), R.id.txtIhbarGenelBaslik));
			assertEquals("Marmara kıyıları", Ortam.yazi(vf.getChildAt(0), R.id.txtIhbarBeklenenYer));
			assertEquals("Fırtınaya karşı önlemler", Ortam.yazi(vf.getChildAt(0), R.id.btnIhbarOnlemler));
			assertEquals("Çığ Uyarısı", Ortam.yazi(vf.getChildAt(1), R.id.txtIhbarGenelBaslik));
			// A warning without a help link gets a generic button label.
			assertEquals("Alınabilecek önlemler yardım sayfası", Ortam.yazi(vf.getChildAt(1), R.id.btnIhbarOnlemler));

			ih.findViewById(R.id.btnIleri).performClick();
			assertEquals(1, vf.getDisplayedChild());
			ih.findViewById(R.id.btnGeri).performClick();
			assertEquals(0, vf.getDisplayedChild());

			vf.getChildAt(1).findViewById(R.id.btnIhbarOnlemler).performClick();
			// The generic button opens index.html, while a linked one opens its own page in help.
			assertEquals("index.html", shadowOf(ih).getNextStartedActivity().getStringExtra("TUR"));
			vf.getChildAt(0).findViewById(R.id.btnIhbarOnlemler).performClick();
			Intent yardim = shadowOf(ih).getNextStartedActivity();
			assertEquals(help.class.getName(), yardim.getComponent().getClassName());
			assertEquals("firtina.html", yardim.getStringExtra("TUR"));
		} finally {
			sunucu.stop(0);
		}
	}

	@Test
	public void yardim_TURunAdlandirdigiSayfayiYukler() throws Exception {
		help h = Robolectric.buildActivity(help.class, new Intent().putExtra("TUR", "firtina.html")).setup().get();
		WebView w = (WebView) h.findViewById(R.id.webview);
		assertEquals("file:///android_asset/firtina.html", shadowOf(w).getLastLoadedUrl());
		// open throws if an asset is missing, so these calls check that both pages ship with the
		// app.
		h.getAssets().open("firtina.html").close();
		h.getAssets().open("index.html").close();
	}

	@Test
	public void uyarilar_yokkenSayfaVeDugmeGostermez() {
		// Clearing the static list makes the screen start empty, whatever ran before.
		XMLParser.myIhbarlar.clear();
		ihbarlar ih = Robolectric.buildActivity(ihbarlar.class).setup().get();
		assertEquals("Güncel uyarı yok", Ortam.yazi(ih.getWindow().getDecorView(), R.id.txtIhbarToplamAdet));
		assertEquals(0, ((ViewFlipper) ih.findViewById(R.id.vf_IHBAR)).getChildCount());
		// With no pages, the forward button is hidden but keeps its space.
		assertEquals(View.INVISIBLE, ih.findViewById(R.id.btnIleri).getVisibility());
	}
}
