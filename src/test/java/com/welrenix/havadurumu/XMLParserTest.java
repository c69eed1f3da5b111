/*
 * Checks that XMLParser fills its static station and warning lists from the bundled raw feeds when
 * nothing is stored, and from saved feed text when some is stored under the file-name keys. It
 * then checks the lookups from code to name, phrase to code and code to icon. Feeds reach the
 * parser through SharedPreferences, and each feed test runs SonDurumVerileriniXMLdenOKU before
 * IhbarlariOKU.
 */
package com.welrenix.havadurumu;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** XMLParser's reading of both feeds and its code, name and icon maps. */
@RunWith(RobolectricTestRunner.class)
public class XMLParserTest {

	/**
	 * Reads a bundled feed straight from the source tree as UTF-8, so the tests must run with the
	 * module folder as the working directory.
	 */
	static String ham(String ad) throws Exception {
		return new String(Files.readAllBytes(Paths.get("src/main/res/raw", ad)), "UTF-8");
	}

	/**
	 * Stores feed text in the AYARLAR preferences under the key named by a string resource. commit
	 * writes synchronously, so the parser created next sees it.
	 */
	static void sakla(int ad, String icerik) {
		Ortam.con().getSharedPreferences("AYARLAR", Context.MODE_PRIVATE).edit().putString(Ortam.con().getString(ad), icerik).commit();
	}

	@Test
	public void kayitYoksaResRawOkunurBitmisUyarilarAtilir() {
		// This test stores nothing, and Robolectric resets preferences between tests, so only the
		// bundled feeds can be read here.
		XMLParser parser = new XMLParser(Ortam.con());
		parser.SonDurumVerileriniXMLdenOKU();
		parser.IhbarlariOKU();
		// The lists are static, so these sizes hold only if each read replaces a list rather than
		// adding to it.
		assertEquals(5, XMLParser.myMeteorolojikVeriler.size());
		assertEquals("ANKARA", XMLParser.myMeteorolojikVeriler.get(0).get_merkezAd());
		assertEquals(2, XMLParser.myIhbarlar.size());
		assertEquals("Kuvvetli Kar Yağışı Uyarısı", XMLParser.myIhbarlar.get(1).get_GenelBaslik());
	}

	@Test
	public void eksikAlanliMerkezAtlanirBosUyariAlaniIsaretlenir() throws Exception {
		// Dropping the first wwh element leaves one station short of a field. The expected 4 of 5,
		// now starting at ISTANBUL, shows that station is skipped rather than kept with a blank.
		sakla(R.string.SonDurumFileName, ham("sondurumtahmin.xml").replaceFirst("<wwh>-9999</wwh>", ""));
		// An emptied riskler element is expected to come back as the marker ///.
		sakla(R.string.IhbarFileName, ham("yihbarson.xml").replaceFirst("<riskler>[^<]*</riskler>", "<riskler></riskler>"));
		XMLParser parser = new XMLParser(Ortam.con());
		parser.SonDurumVerileriniXMLdenOKU();
		parser.IhbarlariOKU();
		assertEquals(4, XMLParser.myMeteorolojikVeriler.size());
		assertEquals("ISTANBUL", XMLParser.myMeteorolojikVeriler.get(0).get_merkezAd());
		assertEquals(2, XMLParser.myIhbarlar.size());
		assertEquals("///", XMLParser.myIhbarlar.get(0).get_riskler());
		// Links come back as the raw anchor markup from the feed.
		assertEquals("<a href=\"yardim.aspx?=firtina\">Fırtınaya karşı önlemler</a>", XMLParser.myIhbarlar.get(0).get_linkler());
	}

	@Test
	public void hadiseAdi() {
		// Codes mix cases as the feed writes them. Any code not in the map, including the //
		// marker, gives --.
		assertEquals("AÇIK", XMLParser.HadiseAdi("a"));
		assertEquals("GÖKGÜRÜLTÜLÜ SAĞANAK YAĞIŞLI", XMLParser.HadiseAdi("GSY"));
		assertEquals("RÜZGARLI", XMLParser.HadiseAdi("R"));
		assertEquals("SOĞUK", XMLParser.HadiseAdi("Sgk"));
		assertEquals("--", XMLParser.HadiseAdi("ab"));
		assertEquals("--", XMLParser.HadiseAdi("//"));
	}

	@Test
	public void durum2Code() {
		assertEquals("A", XMLParser.Durum2Code("HAVA AÇIK"));
		assertEquals("SY", XMLParser.Durum2Code("SAĞANAK YAĞMURLU"));
		assertEquals("DMN", XMLParser.Durum2Code("KURU DUMAN"));
		assertEquals("PUS", XMLParser.Durum2Code("PUSLU"));
		// Lower-case açık matches no phrase and gives the string empty, which HadiseNo maps to the
		// empty icon.
		assertEquals("empty", XMLParser.Durum2Code("açık"));
	}

	@Test
	public void hadiseNo() {
		assertEquals(R.drawable.minus29, XMLParser.HadiseNo("a"));
		assertEquals(R.drawable.plus82, XMLParser.HadiseNo("KSY"));
		// Chaining the two maps checks that the code Durum2Code gives for PUSLU is one HadiseNo
		// knows.
		assertEquals(R.drawable.plus10, XMLParser.HadiseNo(XMLParser.Durum2Code("PUSLU")));
		assertEquals(R.drawable.minus44, XMLParser.HadiseNo("sck"));
		assertEquals(R.drawable.empty, XMLParser.HadiseNo("empty"));
		assertEquals(R.drawable.empty, XMLParser.HadiseNo("//"));
	}
}
