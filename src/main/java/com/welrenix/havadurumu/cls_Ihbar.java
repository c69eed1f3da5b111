/*
 * Holds fourteen text fields of one record, each starting as "//". Setters store the value
 * unchanged, and getters read it back. Only basTarih and sonTarih are treated differently: they
 * are kept as text and turned into a Date when read, through parseDate. So a badly formed date
 * shows up when it is read, not when it is set.
 */
package com.welrenix.havadurumu;

import java.util.Calendar;
import java.util.Date;

public class cls_Ihbar {
	private String ihbarT = "//";
	private String kayitTarih = "//";
	private String basTarih = "//";
	private String sonTarih = "//";
	private String GenelBaslik = "//";
	private String hadiseCinsi = "//";
	private String hadiseSiddeti = "//";
	private String hadiseYer = "//";
	private String hadiseZaman = "//";
	private String riskler = "//";
	private String hadiseSinif = "//";
	private String linkler = "//";
	private String eskiyeni = "//";
	private String uyariYapanMerkez = "//";

	/* GETTYERS */
	public String get_ihbarT() {
		return ihbarT;
	}

	public String get_kayitTarih() {
		return kayitTarih;
	}

	/**
	 * While basTarih still holds "//", substring fails inside parseDate, so this returns the
	 * current time.
	 */
	public Date get_basTarih() {
		return parseDate(basTarih);
	}

	public Date get_sonTarih() {
		return parseDate(sonTarih);
	}

	public String get_GenelBaslik() {
		return GenelBaslik;
	}

	public String get_hadiseCinsi() {
		return hadiseCinsi;
	}

	public String get_hadiseSiddeti() {
		return hadiseSiddeti;
	}

	public String get_hadiseYer() {
		
		return hadiseYer;
	}

	public String get_hadiseZaman() {
		return hadiseZaman;
	}

	public String get_riskler() {
		return riskler;
	}

	public String get_hadiseSinif() {
		return hadiseSinif;
	}

	public String get_linkler() {
		return linkler;
	}

	public String get_eskiyeni() {
		return eskiyeni;
	}

	public String get_uyariYapanMerkez() {
		return uyariYapanMerkez;
	}

	/* SETTERS */
	public void set_ihbarT(String value) {
		this.ihbarT = value;
	}

	public void set_kayitTarih(String value) {
		this.kayitTarih = value;
	}

	public void set_basTarih(String value) {
		this.basTarih = value;
	}

	public void set_sonTarih(String value) {
		this.sonTarih = value;
	}

	public void set_GenelBaslik(String value) {
		this.GenelBaslik = value;
	}

	public void set_hadiseCinsi(String value) {
		this.hadiseCinsi = value;
	}

	public void set_hadiseSiddeti(String value) {
		this.hadiseSiddeti = value;
	}

	public void set_hadiseYer(String value) {
		this.hadiseYer = value;
	}

	public void set_hadiseZaman(String value) {
		this.hadiseZaman = value;
	}

	public void set_riskler(String value) {
		this.riskler = value;
	}

	public void set_hadiseSinif(String value) {
		this.hadiseSinif = value;
	}

	public void set_linkler(String value) {
		this.linkler = value;
	}

	public void set_eskiyeni(String value) {
		this.eskiyeni = value;
	}

	public void set_uyariYapanMerkez(String value) {
		this.uyariYapanMerkez = value;
	}

	// Parses "yyyyMMddHHmm"; two hours are added to the time
	Date parseDate(String date) {
		// This current moment is the result for every failure path. That covers input starting
		// with "-99", null input (startsWith throws and is caught) and text that is too short or
		// not numeric.
		Date dt = new Date();
		int yil, ay, gun, saat, dakika;
		try {
			if (date.startsWith("-99") || date == "")
				return dt;
			else {
				// Example "202403151230" gives yil 2024, ay 3, gun 15, saat 12 and dakika 30.
				yil = Integer.parseInt(date.substring(0, 4));
				ay = Integer.parseInt(date.substring(4, 6));
				gun = Integer.parseInt(date.substring(6, 8));
				saat = Integer.parseInt(date.substring(8, 10));
				// substring(10) takes the rest of the string, so the minutes part has no fixed
				// length.
				dakika = Integer.parseInt(date.substring(10));
				// The deprecated constructor takes the year minus 1900 and a zero-based month, and
				// gives local midnight of that day.
				dt = new Date(yil - 1900, ay - 1, gun);
				try {
					Calendar c = Calendar.getInstance();
					c.setTime(dt);
					// The hours plus two are added to midnight. In the example, 12+2=14 and then
					// 30 minutes give 14:30 on the same day. With saat 23 the code adds 25 hours,
					// which rolls into the next day at 01:00.
					c.add(Calendar.HOUR, saat + 2);
					c.add(Calendar.MINUTE, dakika);
					return c.getTime();
				} catch (Exception err1) {
					return dt;
				}
			}
		} catch (Exception err) {
			return dt;
		}
	}
}
