/*
 * Holds one station's data as text, all starting as "//": observation values, five days of
 * condition, max and min fields, and five day fields. Every setter passes its input through
 * setValue, which turns "-99…" or empty text into "//". Later formatting therefore only has to
 * test for the "//" placeholder. Getters for temperature, pressure, humidity, visibility, wind and
 * observation time format the value on each read. Temperature and wind read their unit from the
 * default SharedPreferences obtained in the constructor, so a unit change shows on the next get
 * without resetting any value.
 */
package com.welrenix.havadurumu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class cls_SonDurumlar {
	private String istNo = "//";
	private String merkezAd = "//";
	private String tDurumD1 = "//";
	private String tMaxD1 = "//";
	private String tMinD1 = "//";
	private String tDurumD2 = "//";
	private String tMaxD2 = "//";
	private String tMinD2 = "//";
	private String tDurumD3 = "//";
	private String tMaxD3 = "//";
	private String tMinD3 = "//";
	private String tDurumD4 = "//";
	private String tMaxD4 = "//";
	private String tMinD4 = "//";
	private String tDurumD5 = "//";
	private String tMaxD5 = "//";
	private String tMinD5 = "//";
	private String RasatT = "//";
	private String vv = "//";
	private String wd = "//";
	private String ws = "//";
	private String tmp = "//";
	private String dew = "//";
	private String press = "//";
	private String nem = "//";
	private String wwg = "//";
	private String wwh = "//";
	private String Durum = "//";
	private String DurumNo = "//";
	private String Gun1 = "//";
	private String Gun2 = "//";
	private String Gun3 = "//";
	private String Gun4 = "//";
	private String Gun5 = "//";

	/**
	 * Only parseTemp and parseRuzgar read from it, once per call.
	 */
	SharedPreferences spSetting;

	public cls_SonDurumlar(Context Con) {
		spSetting = PreferenceManager.getDefaultSharedPreferences(Con);
	}

	/* GETTYERS */
	public String get_istNo() {
		return istNo;
	}

	public String get_merkezAd() {
		return merkezAd;
	}

	public String get_tDurumD1() {
		return tDurumD1;
	}

	public String get_tMaxD1() {
		return parseTemp(tMaxD1);
	}

	public String get_tMinD1() {
		return parseTemp(tMinD1);
	}

	public String get_tDurumD2() {
		return tDurumD2;
	}

	public String get_tMaxD2() {
		return parseTemp(tMaxD2);
	}

	public String get_tMinD2() {
		return parseTemp(tMinD2);
	}

	public String get_tDurumD3() {
		return tDurumD3;
	}

	public String get_tMaxD3() {
		return parseTemp(tMaxD3);
	}

	public String get_tMinD3() {
		return parseTemp(tMinD3);
	}

	public String get_tDurumD4() {
		return tDurumD4;
	}

	public String get_tMaxD4() {
		return parseTemp(tMaxD4);
	}

	public String get_tMinD4() {
		return parseTemp(tMinD4);
	}

	public String get_tDurumD5() {
		return tDurumD5;
	}

	public String get_tMaxD5() {
		return parseTemp(tMaxD5);
	}

	public String get_tMinD5() {
		return parseTemp(tMinD5);
	}

	public String get_RasatT(SimpleDateFormat sdf) {
		// Returns "//" while RasatT is still the placeholder, because substring fails inside
		// parseDate.
		return parseDate(RasatT, sdf);
	}

	public Date get_RasatDate() {
		// Unlike get_RasatT, an unset or badly formed RasatT gives the current time here rather
		// than a marker.
		return parseDate(RasatT);
	}

	

	public String get_vv() {
		return parseGorus(vv);
	}
	
	public String get_wd() {
		return wd;
	}

	public String get_ws() {
		return ws;
	}

	public String get_wind() {
		return parseRuzgar();
	}

	public String get_tmp() {
		return parseTemp(tmp);
	}

	public String get_dew() {
		return dew;
	}

	public String get_press() {
		return parseBasinc(press);
	}

	public String get_nem() {
		return parseNem(nem);
	}

	public String get_wwg() {
		return wwg;
	}

	public String get_wwh() {
		return wwh;
	}

	public String get_Durum() {
		return Durum;
	}

	public String get_DurumNo() {
		return DurumNo;
	}

	public String get_Gun1() {
		return Gun1;
	}

	public String get_Gun2() {
		return Gun2;
	}

	public String get_Gun3() {
		return Gun3;
	}

	public String get_Gun4() {
		return Gun4;
	}

	public String get_Gun5() {
		return Gun5;
	}

	/* SETTERS */
	public void set_istNo(String value) {
		this.istNo = setValue(value);
	}

	public void set_merkezAd(String value) {
		this.merkezAd = setValue(value);
	}

	public void set_tDurumD1(String value) {
		this.tDurumD1 = setValue(value);
	}

	public void set_tMaxD1(String value) {
		this.tMaxD1 = setValue(value);
	}

	public void set_tMinD1(String value) {
		this.tMinD1 = setValue(value);
	}

	public void set_tDurumD2(String value) {
		this.tDurumD2 = setValue(value);
	}

	public void set_tMaxD2(String value) {
		this.tMaxD2 = setValue(value);
	}

	public void set_tMinD2(String value) {
		this.tMinD2 = setValue(value);
	}

	public void set_tDurumD3(String value) {
		this.tDurumD3 = setValue(value);
	}

	public void set_tMaxD3(String value) {
		this.tMaxD3 = setValue(value);
	}

	public void set_tMinD3(String value) {
		this.tMinD3 = setValue(value);
	}

	public void set_tDurumD4(String value) {
		this.tDurumD4 = setValue(value);
	}

	public void set_tMaxD4(String value) {
		this.tMaxD4 = setValue(value);
	}

	public void set_tMinD4(String value) {
		this.tMinD4 = setValue(value);
	}

	public void set_tDurumD5(String value) {
		this.tDurumD5 = setValue(value);
	}

	public void set_tMaxD5(String value) {
		this.tMaxD5 = setValue(value);
	}

	public void set_tMinD5(String value) {
		this.tMinD5 = setValue(value);
	}

	public void set_RasatT(String value) {
		this.RasatT = setValue(value);
	}


	public void set_vv(String value) {
		this.vv = setValue(value);
	}

	public void set_wd(String value) {
		this.wd = setValue(value);
	}

	public void set_ws(String value) {
		this.ws = setValue(value);
	}

	public void set_tmp(String value) {
		this.tmp = setValue(value);
	}

	public void set_dew(String value) {
		this.dew = setValue(value);
	}

	public void set_press(String value) {
		this.press = setValue(value);
	}

	public void set_nem(String value) {
		this.nem = setValue(value);
	}

	public void set_wwg(String value) {
		this.wwg = setValue(value);
	}

	public void set_wwh(String value) {
		this.wwh = setValue(value);
	}

	public void set_Durum(String value) {
		this.Durum = setValue(value);
	}

	public void set_DurumNo(String value) {
		this.DurumNo = setValue(value);
	}

	public void set_Gun1(String value) {
		this.Gun1 = setValue(value);
	}

	public void set_Gun2(String value) {
		this.Gun2 = setValue(value);
	}

	public void set_Gun3(String value) {
		this.Gun3 = setValue(value);
	}

	public void set_Gun4(String value) {
		this.Gun4 = setValue(value);
	}

	public void set_Gun5(String value) {
		this.Gun5 = setValue(value);
	}

	// common functions
	String setValue(String value) {
		// Null input throws NullPointerException out of every setter, since nothing here catches
		// it.
		if (value.startsWith("-99") || value.isEmpty())
			return "//";
		else
			return value;
	}

	String parseTemp(String s) {
		// Comma decimals are accepted, so "12,6" becomes "12.6" before parsing.
		s = s.replace(',', '.');

		if (s.startsWith("-99") || s == "")
			return "//";

		String result = "//";
		try {
			// "//" and any non-numeric text fail here, so the result stays "//".
			Double tmp = Double.parseDouble(s);
			// Unit 0 is Celsius, 1 is Fahrenheit and 2 is Kelvin. Any other number falls back to
			// Celsius, and a non-numeric preference throws and leaves "//".
			int tBirim = Integer.valueOf(spSetting.getString(
					"listSicaklikBirimi", "0"));
			// For 12.6, unit 0 gives "13°C". Unit 1 gives 12.6*1.8+32=54.68, shown as "55°F". Unit
			// 2 gives 285.75, shown as "286°K". "%02d" pads 5 to "05", while -3 stays "-3".
			if (tBirim == 0)
				result = String.format("%02d°C",
						(int) Math.round(tmp.doubleValue()));
			else if (tBirim == 1)
				result = String
						.format("%02d°F",
								(int) Math.round((tmp.doubleValue() * 1.8) + 32));
			else if (tBirim == 2)
				result = String.format("%02d°K",
						(int) Math.round((tmp.doubleValue() + 273.15)));
			else
				result = String.format("%02d°C",
						(int) Math.round(tmp.doubleValue()));

		} catch (Exception e) {
		}
		return result;
	}

	String parseDate(String date, SimpleDateFormat sdf) {
		int yil, ay, gun, saat, dakika;
		String dt = "//";
		try {
			// Expects ten digits in the form yyMMddHHmm. "//" or short text makes substring throw,
			// and the method returns "//".
			if (date.startsWith("-99") || date == "")
				return dt;
			else {
				
				yil = Integer.parseInt(date.substring(0, 2));
				ay = Integer.parseInt(date.substring(2, 4));
				gun = Integer.parseInt(date.substring(4, 6));
				saat = Integer.parseInt(date.substring(6, 8));
				dakika = Integer.parseInt(date.substring(8));
				// The two-digit year plus 100 gives years since 1900, so "24" means 2024. Example
				// "2403151230" becomes 15 March 2024 at midnight; then 12+2 hours and 30 minutes
				// give 14:30, formatted with the caller's sdf.
				Date d = new Date(yil + 100, ay - 1, gun);
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				c.add(Calendar.HOUR, saat+2);
				c.add(Calendar.MINUTE, dakika);
				return sdf.format(c.getTime());
			}
		} catch (Exception err) {
			return dt;
		}
	}
	
	Date parseDate(String date) {
		// Parses the same way as the String version, but every failure returns the current time
		// instead of "//".
		Date dt = new Date();
		int yil, ay, gun, saat, dakika;
		try {
			if (date.startsWith("-99") || date == "")
				return dt;
			else {
				yil = Integer.parseInt(date.substring(0, 2));
				ay = Integer.parseInt(date.substring(2, 4));
				gun = Integer.parseInt(date.substring(4, 6));
				saat = Integer.parseInt(date.substring(6, 8));
				dakika = Integer.parseInt(date.substring(8));
				dt = new Date(yil + 100, ay - 1, gun);
				try {
					Calendar c = Calendar.getInstance();
					c.setTime(dt);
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

	String parseRuzgar() {
		// Returns the placeholder when either speed or direction is missing.
		if (ws.startsWith("//") || wd.startsWith("//"))
			return "// ///";

		//0 = Knot(kt)	1=m/s	2=km/h
		int rBirim = Integer.valueOf(spSetting.getString("listRuzgarBirimi",	"0"));
		// ws is taken as knots. A non-integer ws or wd throws NumberFormatException out of this
		// method, because no try surrounds it.
		int windS = Integer.valueOf(ws);
		String result = "";
				
		// Speed is converted by truncation. With ws "12" and wd "90", unit 1 gives 12*0.514=6.168,
		// so "090°  06 m/s"; unit 2 gives 22.2, so "22 Km/h". Any other unit leaves the result
		// empty.
		if (rBirim == 0)
			result = String.format("%03d°  %02d Kt.",  Integer.valueOf(wd), windS);
		else if (rBirim == 1)
			result = String.format("%03d°  %02d m/s", Integer.valueOf(wd), (int) (windS * 0.514));
		else if (rBirim == 2)
			result = String.format("%03d°  %02d Km/h", Integer.valueOf(wd), (int) (windS * 1.852));
		
		// The strength label always comes from the knot value, whatever unit is shown; in the
		// example it adds " (Orta Rüzgâr)".
		result +=" ("+ruzgarSiddeti(windS)+")";
		return result;
	}

	String parseBasinc(String value) {
		// Both "1013,2" and "1013.2" give "1013.2 hPA". String.format uses the default locale, so
		// the decimal mark shown may be a comma.
		value = value.replace(',', '.');
		if (value.startsWith("//"))
			return "//";
		String result = "//";
		try {
			result = String.format("%4.1f hPA", Double.parseDouble(value));
		} catch (Exception e) {
		}
		return result;
	}

	String parseNem(String value) {
		if (value.startsWith("//"))
			return "//";
		String result = "//";
		try {
			// Only whole numbers pass: "65" gives "65 %", while "65.5" stays "//".
			result = String.format("%d %%", Integer.parseInt(value));
		} catch (Exception e) {
		}
		return result;
	}

	String parseGorus(String value) {
		if (value.startsWith("//"))
			return "//";
		String result = "//";
		try {
			// Input is whole kilometres. Values above 5000 m show in km, so "10" gives "10 Km.",
			// while "5" gives "5000 m." and "3" gives "3000 m.".
			int deger = Integer.parseInt(value) * 1000;
			if (deger > 5000)
				result = String.format("%d Km.", deger / 1000);
			else
				result = String.format("%d m.", deger);
		} catch (Exception e) {
		}
		return result;
	}

	String ruzgarSiddeti(int hiz) {
		
		// Bands are in knots with exclusive upper bounds, so 12 falls in 10–15 and gives "Orta
		// Rüzgâr". Zero and negative speeds also give "Sakin".
		if (hiz < 1) return "Sakin";
		else if ((hiz >= 1) 	&& (hiz < 4)) 	return "Sakin";					//1
		else if ((hiz >= 4)		&& (hiz < 7)) 	return "Esinti";				//2
		else if ((hiz >= 7)		&& (hiz < 10)) 	return "Hafif Rüzgâr";			//3
		else if ((hiz >= 10)	&& (hiz < 16))	return "Orta Rüzgâr";			//4
		else if ((hiz >= 16)	&& (hiz < 21))	return "Sert Rüzgâr";			//5
		else if ((hiz >= 21)	&& (hiz < 27))	return "Kuvvetli Rüzgâr";		//6
		else if ((hiz >= 27)	&& (hiz < 33))	return "Fırtınamsı Rüzgâr";		//7
		else if ((hiz >= 33)	&& (hiz < 40))	return "Fırtına";				//8
		else if ((hiz >= 40)	&& (hiz < 47))	return "Kuvvetli Fırtına";		//9
		else if ((hiz >= 47)	&& (hiz < 55))	return "Tam Fırtına";			//10
		else if ((hiz >= 55)	&& (hiz < 63))	return "Çok Şiddetli Fırtına";	//11
		else if (hiz >= 63)					return "Harikeyn";				//12
		
		// The branches above cover every int, so no input reaches this return.
		return "";
	}
}
