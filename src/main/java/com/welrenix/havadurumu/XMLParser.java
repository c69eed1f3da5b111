/*
 * Reads two cached XML feeds into shared static lists, and maps weather condition codes to display
 * text and drawable icons. The constructor opens a private preference file that holds the cached
 * XML text, and reads the active station and a notification flag from the default preferences.
 * SonDurumVerileriniXMLdenOKU turns each Merkez element into a cls_SonDurumlar. IhbarlariOKU turns
 * each Table element into a cls_Ihbar and keeps it only while its end time has not passed. Both
 * readers fall back to a bundled raw resource when nothing is cached, and the static helpers
 * HadiseAdi, Durum2Code and HadiseNo translate between short codes, Turkish text and icon resource
 * ids.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances are built through the constructor below and do all their work through the passed
 * Context conn, so the parsing and lookup methods do not depend on any Activity lifecycle
 * callback.
 */
public class XMLParser extends Activity {


    /**
     * Caller's Context, used to open both preference stores, to look up the cache key strings, to
     * open the raw fallback XML and to build each cls_SonDurumlar.
     */
    Context conn;
    static final String AYARLAR_DEGISTI = "AYARLAR_DEGISTI";
    /**
     * Shared by every instance and caller. Each parse clears it first and then appends one entry
     * per Merkez that parsed without error, so after a failed read it is empty rather than holding
     * the previous data.
     */
    public static ArrayList<cls_SonDurumlar> myMeteorolojikVeriler = new ArrayList<cls_SonDurumlar>();
    /**
     * Shared in the same way, but filled by IhbarlariOKU with only those records whose end time
     * had not passed at parse time.
     */
    public static ArrayList<cls_Ihbar> myIhbarlar = new ArrayList<cls_Ihbar>();

    /**
     * Private preference file "AYARLAR"; both parse methods read the cached XML text from it on
     * every call, under keys taken from string resources.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Starting value that lasts only until the constructor overwrites it from "listAktifMerkez",
     * whose own default is the same string.
     */
    String AktifMerkez = "ANKARA";
    SharedPreferences spSetting;
    /**
     * Set in the constructor from "checkbox_Bildirimler"; false when that key has never been
     * stored.
     */
    boolean IsNotifyIcon = false;

    /**
     * AktifMerkez and IsNotifyIcon are copied here once, so later setting changes do not reach an
     * existing instance. The cached XML, by contrast, is fetched from sharedPreferences each time
     * a parse method runs.
     */
    public XMLParser(Context con) {
        conn = con;
        sharedPreferences = con.getSharedPreferences("AYARLAR", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Default shared preferences are a separate store from "AYARLAR"; the station and
        // notification settings are read from here.
        spSetting = PreferenceManager.getDefaultSharedPreferences(conn);
        AktifMerkez = spSetting.getString("listAktifMerkez", "ANKARA");
        IsNotifyIcon = spSetting.getBoolean("checkbox_Bildirimler", false);
    }

    /**
     * Fills myMeteorolojikVeriler from the cached current-conditions XML, or from
     * R.raw.sondurumtahmin when nothing is cached. Errors are logged and never thrown. A
     * document-level failure leaves the list empty, while a failure inside one Merkez drops only
     * that entry.
     */
    public void SonDurumVerileriniXMLdenOKU() {
        Log.i("TAG", "METEOR | sonDurumlar.xml decode ediliyor");
        myMeteorolojikVeriler.clear();
        try {
            DocumentBuilderFactory dFactory = DocumentBuilderFactory.newInstance();
            // entity references in downloaded content are not expanded
            dFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dFactory.newDocumentBuilder();
            // When the key is absent, the default "veriyok" is returned. The check below ignores
            // case, so a stored value equal to that word in any letter case also selects the
            // bundled resource.
            String content = sharedPreferences.getString(conn.getString(R.string.SonDurumFileName), "veriyok");
            boolean Sonuc = content.equalsIgnoreCase("veriyok");
            Document document;
            InputStream is;
            // Cached text is turned into bytes with String.getBytes(), which uses the platform
            // default charset, while the raw resource is parsed from its stored bytes as they are.
            if (Sonuc) {
                is = conn.getResources().openRawResource(R.raw.sondurumtahmin);
            } else
                is = new ByteArrayInputStream(content.getBytes());

            // The finally block closes the stream whether parse succeeds or throws. A parse error
            // then reaches the SAXException handler below, with the list still empty.
            try {
                document = dBuilder.parse(is);
            } finally {
                is.close();
            }
            // normalize() merges adjacent text nodes, so each getChildNodes().item(0) below
            // returns an element's whole text rather than a fragment.
            document.getDocumentElement().normalize();
            // getElementsByTagName searches the entire tree, so Merkez elements at any depth are
            // read in document order; with zero matches the loop does not run and the list stays
            // empty.
            NodeList nodeMerkezler = document.getElementsByTagName("Merkez");
            for (int i1 = 0; i1 < nodeMerkezler.getLength(); i1++) {
                // Per-record guard: an exception while reading one Merkez discards the partly
                // filled object, logs it, and lets the loop go on to the next element.
                try {
                    cls_SonDurumlar veri = new cls_SonDurumlar(conn);
                    Node node = nodeMerkezler.item(i1);
                    String value;
                    // The cast holds because getElementsByTagName returns only Element nodes.
                    Element elementMain = (Element) node;
                    // Every field follows one pattern: take the first descendant with the tag,
                    // then the value of its first child node, trimmed. A missing tag makes
                    // child.item(0) null, and an empty element has no child node. Either case
                    // throws NullPointerException and skips the whole record, since no field here
                    // has a default.
                    NodeList child = elementMain.getElementsByTagName("istNo");
                    Element elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_istNo(value);

                    // Lookups search all descendants of this Merkez, so when a tag occurs more
                    // than once only its first occurrence in document order is used.
                    child = elementMain.getElementsByTagName("merkezAd");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_merkezAd(value);

                    child = elementMain.getElementsByTagName("tDurumD1");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tDurumD1(value);

                    child = elementMain.getElementsByTagName("tMaxD1");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMaxD1(value);

                    child = elementMain.getElementsByTagName("tMinD1");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMinD1(value);

                    child = elementMain.getElementsByTagName("tDurumD2");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tDurumD2(value);

                    child = elementMain.getElementsByTagName("tMaxD2");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMaxD2(value);

                    child = elementMain.getElementsByTagName("tMinD2");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMinD2(value);

                    child = elementMain.getElementsByTagName("tDurumD3");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tDurumD3(value);

                    child = elementMain.getElementsByTagName("tMaxD3");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMaxD3(value);

                    child = elementMain.getElementsByTagName("tMinD3");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMinD3(value);

                    child = elementMain.getElementsByTagName("tDurumD4");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tDurumD4(value);

                    child = elementMain.getElementsByTagName("tMaxD4");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMaxD4(value);

                    child = elementMain.getElementsByTagName("tMinD4");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMinD4(value);

                    child = elementMain.getElementsByTagName("tDurumD5");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tDurumD5(value);

                    child = elementMain.getElementsByTagName("tMaxD5");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMaxD5(value);

                    child = elementMain.getElementsByTagName("tMinD5");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tMinD5(value);

                    child = elementMain.getElementsByTagName("RasatT");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_RasatT(value);

                    child = elementMain.getElementsByTagName("vv");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_vv(value);

                    child = elementMain.getElementsByTagName("wd");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_wd(value);

                    child = elementMain.getElementsByTagName("ws");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_ws(value);

                    child = elementMain.getElementsByTagName("tmp");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_tmp(value);

                    child = elementMain.getElementsByTagName("dew");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_dew(value);

                    child = elementMain.getElementsByTagName("press");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_press(value);

                    child = elementMain.getElementsByTagName("nem");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_nem(value);

                    child = elementMain.getElementsByTagName("wwg");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_wwg(value);

                    child = elementMain.getElementsByTagName("wwh");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_wwh(value);

                    child = elementMain.getElementsByTagName("Durum");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_Durum(value);

                    child = elementMain.getElementsByTagName("DurumNo");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_DurumNo(value);

                    // The Gun1 to Gun5 values are read last, yet a failure on any of them still
                    // discards everything read before it for this Merkez.
                    child = elementMain.getElementsByTagName("Gun1");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_Gun1(value);

                    child = elementMain.getElementsByTagName("Gun2");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_Gun2(value);

                    child = elementMain.getElementsByTagName("Gun3");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_Gun3(value);

                    child = elementMain.getElementsByTagName("Gun4");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_Gun4(value);

                    child = elementMain.getElementsByTagName("Gun5");
                    elementText = (Element) child.item(0);
                    value = elementText.getChildNodes().item(0).getNodeValue().trim();
                    veri.set_Gun5(value);

                    // Reached only after every tag above was present and non-empty, so the list
                    // never holds a partly filled cls_SonDurumlar.
                    myMeteorolojikVeriler.add(veri);
                } catch (Exception ex) {
                    // Logs only the exception message, without the stack trace that the
                    // document-level handlers below also print.
                    Log.i("TAG", "METEOR | sonDurumlar.xml decode ediliyrken hata oluştu. " + ex.getMessage());
                }
            }
        } catch (MalformedURLException e) {
            // Document-level failures end in these handlers and nothing is rethrown. Callers can
            // tell a failed read from a feed with no Merkez elements only through the log, since
            // both leave an empty list.
            Log.i("TAG", "METEOR | sonDurumlar.xml decode ediliyrken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            Log.i("TAG", "METEOR | sonDurumlar.xml decode ediliyrken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        } catch (SAXException e) {
            Log.i("TAG", "METEOR | sonDurumlar.xml decode ediliyrken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            // Also catches an IOException from is.close() in the finally block. In that case the
            // loop has not run, so the list stays empty even if parsing succeeded.
            Log.i("TAG", "METEOR | sonDurumlar.xml decode ediliyrken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Fills myIhbarlar from the cached warning XML, or from R.raw.yihbarson when nothing is
     * cached, using the same read, close and normalize steps as SonDurumVerileriniXMLdenOKU. It
     * differs in two ways: an element that exists but is empty gets the text "///" instead of
     * failing, and a record is kept only if its end time is not yet past.
     */
    public void IhbarlariOKU() {
        Log.i("TAG", "METEOR | IHBARLAR dosyası decode ediliyor");
        myIhbarlar.clear();
        try {
            DocumentBuilderFactory dFactory = DocumentBuilderFactory.newInstance();
            // entity references in downloaded content are not expanded
            dFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dFactory.newDocumentBuilder();
            // Same fallback rule as the other reader: a missing key or any casing of "veriyok"
            // selects the raw resource.
            String content = sharedPreferences.getString(conn.getString(R.string.IhbarFileName), "veriyok");
            boolean Sonuc = content.equalsIgnoreCase("veriyok");
            Document document;
            InputStream is;
            if (Sonuc) {
                is = conn.getResources().openRawResource(R.raw.yihbarson);
            } else
                is = new ByteArrayInputStream(content.getBytes());

            try {
                document = dBuilder.parse(is);
            } finally {
                is.close();
            }
            document.getDocumentElement().normalize();
            // Each Table element, at any depth, becomes one record.
            NodeList nodeMerkezler = document.getElementsByTagName("Table");
            for (int i1 = 0; i1 < nodeMerkezler.getLength(); i1++) {
                try {
                    cls_Ihbar veri = new cls_Ihbar();
                    Node node = nodeMerkezler.item(i1);
                    String value;
                    Element elementMain = (Element) node;
                    // The null check covers only the text child. An empty element yields "///",
                    // but a tag that is missing entirely leaves elementText null and throws.
                    // Example: <ihbarT/> stores "///", while a Table with no ihbarT element at all
                    // is skipped.
                    NodeList child = elementMain.getElementsByTagName("ihbarT");
                    Element elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_ihbarT(value);
                    } else
                        veri.set_ihbarT("///");

                    child = elementMain.getElementsByTagName("kayitTarih");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_kayitTarih(value);
                    } else
                        veri.set_kayitTarih("///");


                    child = elementMain.getElementsByTagName("basTarih");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_basTarih(value);
                    } else
                        veri.set_basTarih("///");


                    // The value set here is what get_sonTarih() supplies to the expiry test
                    // further down, so this tag decides whether the record is kept.
                    child = elementMain.getElementsByTagName("sonTarih");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_sonTarih(value);
                    } else
                        veri.set_sonTarih("///");

                    child = elementMain.getElementsByTagName("GenelBaslik");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_GenelBaslik(value);
                    } else
                        veri.set_GenelBaslik("///");


                    child = elementMain.getElementsByTagName("hadiseCinsi");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_hadiseCinsi(value);
                    } else
                        veri.set_hadiseCinsi("///");


                    child = elementMain.getElementsByTagName("hadiseSiddeti");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_hadiseSiddeti(value);
                    } else
                        veri.set_hadiseSiddeti("///");

                    child = elementMain.getElementsByTagName("hadiseYer");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_hadiseYer(value);
                    } else
                        veri.set_hadiseYer("///");


                    child = elementMain.getElementsByTagName("hadiseZaman");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_hadiseZaman(value);
                    } else
                        veri.set_hadiseZaman("///");


                    child = elementMain.getElementsByTagName("riskler");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_riskler(value);
                    } else
                        veri.set_riskler("///");

                    child = elementMain.getElementsByTagName("hadiseSinif");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_hadiseSinif(value);
                    } else
                        veri.set_hadiseSinif("///");

                    child = elementMain.getElementsByTagName("linkler");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_linkler(value);
                    } else
                        veri.set_linkler("///");

                    child = elementMain.getElementsByTagName("eskiyeni");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_eskiyeni(value);
                    } else
                        veri.set_eskiyeni("///");

                    // Tag merkez is stored through set_uyariYapanMerkez, the one field whose
                    // setter name differs from its tag name.
                    child = elementMain.getElementsByTagName("merkez");
                    elementText = (Element) child.item(0);
                    if (elementText.getChildNodes().item(0) != null) {
                        value = elementText.getChildNodes().item(0).getNodeValue().trim();
                        veri.set_uyariYapanMerkez(value);
                    } else
                        veri.set_uyariYapanMerkez("///");

// sadece aktif uyarilari dahil et
                    long dtNow = new Date().getTime();
                    // Compares milliseconds against the current clock. An end time equal to now is
                    // kept, and one a single millisecond earlier is dropped. Any exception thrown
                    // by get_sonTarih() here falls into the per-record catch and also drops the
                    // record.
                    if (veri.get_sonTarih().getTime() >= dtNow)
                        myIhbarlar.add(veri);
                } catch (Exception ex) {
                    // A failure on one Table only skips that record; the remaining Table elements
                    // are still read.
                    Log.i("TAG", "METEOR | IHBARLAR dosyası decode ediliyorken hata oluştu. " + ex.getMessage());
                }
            }
        } catch (MalformedURLException e) {
            Log.i("TAG", "METEOR | IHBARLAR dosyası decode ediliyorken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            Log.i("TAG", "METEOR | IHBARLAR dosyası decode ediliyorken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        } catch (SAXException e) {
            Log.i("TAG", "METEOR | IHBARLAR dosyası decode ediliyorken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("TAG", "METEOR | IHBARLAR dosyası decode ediliyorken hata oluştu. " + e.getMessage());
            e.printStackTrace();
        }
        // Runs after the try, so this line is logged even when a handler above has already
        // reported a failure and the list is empty.
        Log.i("TAG", "METEOR | IHBARLAR dosyası decode edildi. ");
    }


    /**
     * Turns a short condition code into its Turkish display text, returning "--" for any unknown
     * code. Only "A" is matched ignoring case, and every other code must match exactly, so "a"
     * gives "AÇIK" while "ab" gives "--". A null argument throws NullPointerException at the first
     * comparison.
     */
    public static String HadiseAdi(String hadise) {
        String Result = "--";
        if (hadise.equalsIgnoreCase("A"))
            Result = "AÇIK";
        else if (hadise.equals("AB"))
            Result = "AZ BULUTLU";
        else if (hadise.equals("PB"))
            Result = "PARÇALI BULUTLU";
        else if (hadise.equals("CB"))
            Result = "ÇOK BULUTLU";
        else if (hadise.equals("HY"))
            Result = "HAFİF YAĞMURLU";
        else if (hadise.equals("Y"))
            Result = "YAĞMURLU";
        else if (hadise.equals("KY"))
            Result = "KUVVETLİ YAĞMURLU";
        else if (hadise.equals("KKY"))
            Result = "KARLA KARIŞIK YAĞMURLU";
        else if (hadise.equals("HKY"))
            Result = "HAFİF KAR YAĞIŞLI";
        else if (hadise.equals("K"))
            Result = "KAR YAĞIŞLI";
        else if (hadise.equals("YKY"))
            Result = "YOĞUN KAR YAĞIŞLI";
        else if (hadise.equals("HSY"))
            Result = "HAFİF SAĞANAK YAĞIŞLI";
        else if (hadise.equals("SY"))
            Result = "SAĞANAK YAĞIŞLI";
        else if (hadise.equals("KSY"))
            Result = "KUVVETLİ SAĞANAK YAĞIŞLI";
        else if (hadise.equals("MSY"))
            Result = "YER YER SAĞANAK YAĞIŞLI";
        else if (hadise.equals("DY"))
            Result = "DOLU";
        else if (hadise.equals("GSY"))
            Result = "GÖKGÜRÜLTÜLÜ SAĞANAK YAĞIŞLI";
        else if (hadise.equals("SIS"))
            Result = "SİSLİ";
        else if (hadise.equals("DMN"))
            Result = "DUMAN";
        else if (hadise.equals("KF"))
            Result = "TOZ VEYA KUM FIRTINASI";
        else if (hadise.equals("R"))
            Result = "RÜZGARLI";
        else if (hadise.equals("R"))
            Result = "KUVVETLİ RÜZGAR";
        else if (hadise.equals("SGK"))
            Result = "SOĞUK";
        else if (hadise.equals("Sgk"))
            Result = "SOĞUK";
        else if (hadise.equals("SCK"))
            Result = "SICAK";
        else if (hadise.equals("Sck"))
            Result = "SICAK";

        // Example: "HSY" returns "HAFİF SAĞANAK YAĞIŞLI", and both "SGK" and "Sgk" return "SOĞUK".
        // "PUS", which Durum2Code can produce, has no branch here and returns "--".
        return Result;
    }

    /**
     * Reverse lookup from Turkish condition text to a code, using exact, case-sensitive matching.
     * Several phrasings collapse to one code: "HAVA AÇIK" and "AÇIK" both give "A", and "KURU
     * DUMAN" and "DUMAN" both give "DMN". Unmatched text returns "empty", which HadiseNo maps to
     * R.drawable.empty.
     */
    public static String Durum2Code(String hadise) {
        String Result;
        // The first match wins. Where the same text is tested twice further down, the earlier
        // branch decides, so "SOĞUK" yields "SGK" and "SICAK" yields "SCK".
        if (hadise.equals("AÇIK"))
            Result = "A";
        else if (hadise .equals("HAVA AÇIK"))
            Result = "A";
        else if (hadise.equals("AZ BULUTLU"))
            Result = "AB";
        else if (hadise.equals("PARÇALI BULUTLU"))
            Result = "PB";
        else if (hadise.equals("ÇOK BULUTLU"))
            Result = "CB";
        else if (hadise.equals("HAFİF YAĞMURLU"))
            Result = "HY";
        else if (hadise.equals("YAĞMURLU"))
            Result = "Y";
        else if (hadise.equals("KUVVETLİ YAĞMURLU"))
            Result = "KY";
        else if (hadise.equals("KARLA KARIŞIK YAĞMURLU"))
            Result = "KKY";
        else if (hadise.equals("HAFİF KAR YAĞIŞLI"))
            Result = "HKY";
        else if (hadise.equals("KAR YAĞIŞLI"))
            Result = "K";
        else if (hadise.equals("YOĞUN KAR YAĞIŞLI"))
            Result = "YKY";
        else if (hadise.equals("HAFİF SAĞANAK YAĞIŞLI"))
            Result = "HSY";
        else if (hadise.equals("SAĞANAK YAĞIŞLI"))
            Result = "SY";
        else if (hadise.equals("SAĞANAK YAĞMURLU"))
            Result = "SY";
        else if (hadise.equals("KUVVETLİ SAĞANAK YAĞIŞLI"))
            Result = "KSY";
        else if (hadise.equals("YER YER SAĞANAK YAĞIŞLI"))
            Result = "MSY";
        else if (hadise.equals("DOLU"))
            Result = "DY";
        else if (hadise.equals("GÖKGÜRÜLTÜLÜ SAĞANAK YAĞIŞLI"))
            Result = "GSY";
        else if (hadise.equals("SİSLİ"))
            Result = "SIS";
        else if (hadise.equals("DUMAN"))
            Result = "DMN";
        else if (hadise.equals("KURU DUMAN"))
            Result = "DMN";
        else if (hadise.equals("TOZ VEYA KUM FIRTINASI"))
            Result = "KF";
        else if (hadise.equals("RÜZGARLI"))
            Result = "R";
        else if (hadise.equals("KUVVETLİ RÜZGAR"))
            Result = "R";
        else if (hadise.equals("PUSLU"))
            Result = "PUS";
        else if (hadise.equals("DUMAN"))
            Result = "DMN";
        else if (hadise.equals("SOĞUK"))
            Result = "SGK";
        else if (hadise.equals("SOĞUK"))
            Result = "Sgk";
        else if (hadise.equals("SICAK"))
            Result = "SCK";
        else if (hadise.equals("SICAK"))
            Result = "Sck";
        else
            Result = "empty";
        // Example: "GÖKGÜRÜLTÜLÜ SAĞANAK YAĞIŞLI" returns "GSY", while the same text with a
        // trailing space or lower-case letters falls through to "empty".
        return Result;
    }

    /**
     * Maps a condition code to a drawable resource id, using compareToIgnoreCase so that "sgk",
     * "Sgk" and "SGK" all give R.drawable.minus45. Both "PUS" and "empty", which Durum2Code can
     * return, have their own branches here.
     */
    public static int HadiseNo(String hadise) {
        // Every branch, including the final else, assigns i, so this first value never decides the
        // result. Any unmatched code, such as "XYZ", ends at R.drawable.empty.
        int i = R.drawable.minus45;
        if (hadise.compareToIgnoreCase("A") == 0)
            i = R.drawable.minus29;
        else if (hadise.compareToIgnoreCase("AB") == 0)
            i = R.drawable.minus28;
        else if (hadise.compareToIgnoreCase("PB") == 0)
            i = R.drawable.minus25;
        else if (hadise.compareToIgnoreCase("CB") == 0)
            i = R.drawable.minus23;
        else if (hadise.compareToIgnoreCase("HY") == 0)
            i = R.drawable.plus61;
        else if (hadise.compareToIgnoreCase("Y") == 0)
            i = R.drawable.plus63;
        else if (hadise.compareToIgnoreCase("KY") == 0)
            i = R.drawable.plus65;
        else if (hadise.compareToIgnoreCase("KKY") == 0)
            i = R.drawable.plus68;
        else if (hadise.compareToIgnoreCase("HKY") == 0)
            i = R.drawable.plus71;
        else if (hadise.compareToIgnoreCase("K") == 0)
            i = R.drawable.plus73;
        else if (hadise.compareToIgnoreCase("YKY") == 0)
            i = R.drawable.plus75;
        else if (hadise.compareToIgnoreCase("HSY") == 0)
            i = R.drawable.plus80;
        else if (hadise.compareToIgnoreCase("SY") == 0)
            i = R.drawable.plus81;
        else if (hadise.compareToIgnoreCase("KSY") == 0)
            i = R.drawable.plus82;
        else if (hadise.compareToIgnoreCase("MSY") == 0)
            i = R.drawable.minus46;
        else if (hadise.compareToIgnoreCase("DY") == 0)
            i = R.drawable.plus90;
        else if (hadise.compareToIgnoreCase("GSY") == 0)
            i = R.drawable.plus95;
        else if (hadise.compareToIgnoreCase("SIS") == 0)
            i = R.drawable.plus40;
        else if (hadise.compareToIgnoreCase("DMN") == 0)
            i = R.drawable.minus41;
        else if (hadise.compareToIgnoreCase("KF") == 0)
            i = R.drawable.minus43;
        else if (hadise.compareToIgnoreCase("R") == 0)
            i = R.drawable.minus42;
        else if (hadise.compareToIgnoreCase("PUS") == 0)
            i = R.drawable.plus10;
        else if (hadise.compareToIgnoreCase("Sgk") == 0)
            i = R.drawable.minus45;
        else if (hadise.compareToIgnoreCase("SGK") == 0)
            i = R.drawable.minus45;
        else if (hadise.compareToIgnoreCase("Sck") == 0) {
            // "Sck", "sck" and "SCK" all stop at this branch, because compareToIgnoreCase treats
            // them as equal.
            i = R.drawable.minus44;
        } else if (hadise.compareToIgnoreCase("SCK") == 0) {
            i = R.drawable.minus44;
        } else if (hadise.compareToIgnoreCase("empty") == 0)
            i = R.drawable.empty;
        else i = R.drawable.empty;
        // Example chain: Durum2Code("KURU DUMAN") gives "DMN", and HadiseNo("DMN") then returns
        // R.drawable.minus41.
        return i;
    }
}
