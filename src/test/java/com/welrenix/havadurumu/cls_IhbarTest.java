/*
 * Checks the date setters of cls_Ihbar: a twelve-digit stamp and the fallback for placeholder
 * values.
 */
package com.welrenix.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** cls_Ihbar's dates. */
public class cls_IhbarTest {

	@Test
	public void bitisTarihiVeGeriDonusu() {
		cls_Ihbar ihbar = new cls_Ihbar();
		// The parsed time is shown two hours later: 1030 in gives 12:30 out.
		ihbar.set_sonTarih("202401151030");
		assertEquals("15.01.2024 12:30", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(ihbar.get_sonTarih()));
		// Both placeholders give about the current time, within a minute.
		for (String bozuk : new String[] { "//", "-9999" }) {
			ihbar.set_basTarih(bozuk);
			assertTrue(Math.abs(ihbar.get_basTarih().getTime() - new Date().getTime()) < 60000);
		}
	}
}
