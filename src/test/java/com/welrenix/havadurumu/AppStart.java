package com.welrenix.havadurumu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a user would, with Robolectric as the host: run it with
 * mvn test -Dtest=AppStart, the feed server's stand-in started first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Ortam.baglan(ConnectivityManager.TYPE_WIFI);
		ActivityController<sehirler> ac = Robolectric.buildActivity(sehirler.class).setup();
		final sehirler s = ac.get();
		Intent servis = shadowOf(s).getNextStartedService();
		Robolectric.buildService(DownloadService.class, servis).create();
		final ViewFlipper sayfalar = (ViewFlipper) s.findViewById(R.id.details);
		Ortam.bekle(() -> sayfalar.getChildCount() > 0);

		System.out.println(((TextView) s.findViewById(R.id.txtEnSonGuncellenme)).getText());
		for (int i = 0; i < sayfalar.getChildCount(); i++) {
			View sayfa = sayfalar.getChildAt(i);
			System.out.println("\n" + yazi(sayfa, R.id.txt_CityName) + "  " + yazi(sayfa, R.id.txt_CurrentTemperature)
					+ "  " + yazi(sayfa, R.id.txt_CurrentWeather) + "  (" + yazi(sayfa, R.id.txtEnDusuk) + " / " + yazi(sayfa, R.id.txtEnYuksek) + ")");
			int[][] gunler = {
					{ R.id.txtTarihTahmin1, R.id.txtDurumTahmin1, R.id.txtMinTahmin1, R.id.txtMaxTahmin1 },
					{ R.id.txtTarihTahmin2, R.id.txtDurumTahmin2, R.id.txtMinTahmin2, R.id.txtMaxTahmin2 },
					{ R.id.txtTarihTahmin3, R.id.txtDurumTahmin3, R.id.txtMinTahmin3, R.id.txtMaxTahmin3 },
					{ R.id.txtTarihTahmin4, R.id.txtDurumTahmin4, R.id.txtMinTahmin4, R.id.txtMaxTahmin4 },
					{ R.id.txtTarihTahmin5, R.id.txtDurumTahmin5, R.id.txtMinTahmin5, R.id.txtMaxTahmin5 } };
			for (int[] gun : gunler) {
				System.out.println("  " + yazi(sayfa, gun[0]) + ": " + yazi(sayfa, gun[1]) + "  " + yazi(sayfa, gun[2]) + " / " + yazi(sayfa, gun[3]));
			}
		}
	}

	static String yazi(View sayfa, int id) {
		return ((TextView) sayfa.findViewById(id)).getText().toString();
	}
}
