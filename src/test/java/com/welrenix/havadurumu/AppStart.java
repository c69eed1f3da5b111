/*
 * Opens the main screen on a Wi-Fi connection and prints, without asserting, everything the city
 * pages show. The last-update line comes first, then for each page the city, current temperature,
 * condition and low/high, then five forecast rows. Ortam.ac returns only after the pages exist and
 * the loading dialog has closed, so the printed text is what a user would finally see.
 */
package com.welrenix.havadurumu;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, with Robolectric as the host: run it with
 * mvn test -Dtest=AppStart, the feed server's stand-in started first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Ortam.baglan(ConnectivityManager.TYPE_WIFI);
		sehirler s = Ortam.ac();
		ViewFlipper sayfalar = (ViewFlipper) s.findViewById(R.id.details);

		System.out.println(((TextView) s.findViewById(R.id.txtEnSonGuncellenme)).getText());
		// There is one ViewFlipper child per chosen city, in the order they are shown.
		for (int i = 0; i < sayfalar.getChildCount(); i++) {
			View sayfa = sayfalar.getChildAt(i);
			System.out.println("\n" + Ortam.yazi(sayfa, R.id.txt_CityName) + "  " + Ortam.yazi(sayfa, R.id.txt_CurrentTemperature)
					+ "  " + Ortam.yazi(sayfa, R.id.txt_CurrentWeather) + "  (" + Ortam.yazi(sayfa, R.id.txtEnDusuk) + " / " + Ortam.yazi(sayfa, R.id.txtEnYuksek) + ")");
			// Each row holds one forecast day's ids, read below as date, condition, minimum and
			// maximum.
			int[][] gunler = {
					{ R.id.txtTarihTahmin1, R.id.txtDurumTahmin1, R.id.txtMinTahmin1, R.id.txtMaxTahmin1 },
					{ R.id.txtTarihTahmin2, R.id.txtDurumTahmin2, R.id.txtMinTahmin2, R.id.txtMaxTahmin2 },
					{ R.id.txtTarihTahmin3, R.id.txtDurumTahmin3, R.id.txtMinTahmin3, R.id.txtMaxTahmin3 },
					{ R.id.txtTarihTahmin4, R.id.txtDurumTahmin4, R.id.txtMinTahmin4, R.id.txtMaxTahmin4 },
					{ R.id.txtTarihTahmin5, R.id.txtDurumTahmin5, R.id.txtMinTahmin5, R.id.txtMaxTahmin5 } };
			for (int[] gun : gunler) {
				System.out.println("  " + Ortam.yazi(sayfa, gun[0]) + ": " + Ortam.yazi(sayfa, gun[1]) + "  " + Ortam.yazi(sayfa, gun[2]) + " / " + Ortam.yazi(sayfa, gun[3]));
			}
		}
	}

}
