/*
 * Checks how cls_SonDurumlar turns raw feed strings into display text for temperature, wind,
 * pressure, humidity, visibility and observation time, each with the missing-value marker //. Unit
 * choices come from the default SharedPreferences. A getter reflects a preference changed after
 * the value was set, so units are applied when a value is read.
 */
package com.welrenix.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** cls_SonDurumlar's unit conversions and parsing. */
@RunWith(RobolectricTestRunner.class)
public class cls_SonDurumlarTest {

	/**
	 * Writes a unit choice as a string into the default preferences. It is committed so the next
	 * getter call sees it.
	 */
	static void birim(String anahtar, String deger) {
		PreferenceManager.getDefaultSharedPreferences(Ortam.con()).edit().putString(anahtar, deger).commit();
	}

	@Test
	public void sicaklikHerBirimdeVeEksikIsaretinde() {
		cls_SonDurumlar v = new cls_SonDurumlar(Ortam.con());
		// A comma decimal is accepted, so 12,6 rounds to 13. The value 5 is padded to 05.
		v.set_tmp("12,6");
		v.set_tMaxD1("5");
		// Both -99.9 and the empty string count as missing.
		v.set_tMinD1("-99.9");
		v.set_tMinD2("");
		assertEquals("13°C", v.get_tmp());
		assertEquals("05°C", v.get_tMaxD1());
		assertEquals("//", v.get_tMinD1());
		assertEquals("//", v.get_tMinD2());
		birim("listSicaklikBirimi", "1");
		// The expected 55 and 286 match 12.6 °C converted (54.68 °F and 285.75 K) and rounded.
		assertEquals("55°F", v.get_tmp());
		birim("listSicaklikBirimi", "2");
		assertEquals("286°K", v.get_tmp());
		// An unknown unit code falls back to Celsius.
		birim("listSicaklikBirimi", "7");
		assertEquals("13°C", v.get_tmp());
	}

	@Test
	public void ruzgarHerBirimdeVeEksikken() {
		cls_SonDurumlar v = new cls_SonDurumlar(Ortam.con());
		// With neither direction nor speed set, both parts show missing markers.
		assertEquals("// ///", v.get_wind());
		v.set_wd("45");
		v.set_ws("10");
		// Direction is padded to three digits, and 10 knots falls exactly on the Orta Rüzgâr lower
		// bound.
		assertEquals("045°  10 Kt. (Orta Rüzgâr)", v.get_wind());
		birim("listRuzgarBirimi", "1");
		// Only the speed figure changes with the unit: 10 knots is 5.14 m/s and 18.52 km/h, shown
		// as 05 and 18. The Beaufort name still comes from knots; on the knot scale, 18 would give
		// Sert Rüzgâr.
		assertEquals("045°  05 m/s (Orta Rüzgâr)", v.get_wind());
		birim("listRuzgarBirimi", "2");
		assertEquals("045°  18 Km/h (Orta Rüzgâr)", v.get_wind());
	}

	@Test
	public void beaufortSinirlari() {
		cls_SonDurumlar v = new cls_SonDurumlar(Ortam.con());
		String[] adlar = { "Sakin", "Sakin", "Esinti", "Hafif Rüzgâr", "Orta Rüzgâr", "Sert Rüzgâr", "Kuvvetli Rüzgâr",
				"Fırtınamsı Rüzgâr", "Fırtına", "Kuvvetli Fırtına", "Tam Fırtına", "Çok Şiddetli Fırtına", "Harikeyn" };
		// These are lower bounds in knots. Each bound must give its own name and the value just
		// below it the previous name, which pins every threshold exactly. Indexes 0 and 1 both map
		// to Sakin.
		int[] altSinir = { 0, 1, 4, 7, 10, 16, 21, 27, 33, 40, 47, 55, 63 };
		for (int i = 0; i < altSinir.length; i++) {
			assertEquals(adlar[i], v.ruzgarSiddeti(altSinir[i]));
			if (i > 0) assertEquals(adlar[i - 1], v.ruzgarSiddeti(altSinir[i] - 1));
		}
	}

	@Test
	public void basincNemGorus() {
		cls_SonDurumlar v = new cls_SonDurumlar(Ortam.con());
		v.set_press("1013,25");
		v.set_nem("65");
		v.set_vv("10");
		// Pressure keeps one decimal with a dot, so 1013,25 becomes 1013.3.
		assertEquals("1013.3 hPA", v.get_press());
		assertEquals("65 %", v.get_nem());
		assertEquals("10 Km.", v.get_vv());
		v.set_press("yok");
		v.set_nem("65.5");
		v.set_vv("5");
		// Non-numeric pressure and -9999 both give //. So does a fractional humidity such as 65.5.
		assertEquals("//", v.get_press());
		assertEquals("//", v.get_nem());
		// A visibility of 5 is shown in metres as 5000 m, while 10 stays in km. A fractional value
		// such as 2.5 is rejected.
		assertEquals("5000 m.", v.get_vv());
		v.set_vv("2.5");
		assertEquals("//", v.get_vv());
		v.set_press("-9999");
		assertEquals("//", v.get_press());
	}

	@Test
	public void rasatZamani() {
		cls_SonDurumlar v = new cls_SonDurumlar(Ortam.con());
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		// A ten-digit stamp with a two-digit year is read two hours later: 1030 becomes 12:30, in
		// both the formatted string and the Date.
		v.set_RasatT("2401151030");
		assertEquals("15.01.2024 12:30", v.get_RasatT(sdf));
		assertEquals("15.01.2024 12:30", sdf.format(v.get_RasatDate()));
		// A stamp that is too short gives //, and the Date falls back to about the current time.
		v.set_RasatT("24011");
		assertEquals("//", v.get_RasatT(sdf));
		assertTrue(Math.abs(v.get_RasatDate().getTime() - new Date().getTime()) < 60000);
	}
}
