/*
 * Holds helpers shared by all tests. baglan fixes the network the app sees. feedler and sunucu
 * serve edited copies of the bundled feeds on the port that the app's URL names. bekle idles the
 * main looper while the app's own threads run, and ac combines these into a fully loaded main
 * screen.
 */
package com.welrenix.havadurumu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.FeedServer;

/**
 * The host's part in the tests: the device's network, the feed server's stand-in on the port
 * that the app's URL names, and idling the main looper while the app's threads work.
 */
class Ortam {

	static Application con() {
		return RuntimeEnvironment.getApplication();
	}

	/** Connects the device through the given ConnectivityManager.TYPE_*, or disconnects it with -1. */
	static void baglan(int tur) {
		ConnectivityManager cm = (ConnectivityManager) con().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types get an info object, connected only when it matches tur, so -1 leaves both
		// disconnected.
		for (int t : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			NetworkInfo.State durum = t == tur ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
			shadowOf(cm).setNetworkInfo(t, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.valueOf(durum.name()), t, 0, true, durum));
		}
		// Offline, the active network is the disconnected Wi-Fi info rather than none.
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(tur < 0 ? ConnectivityManager.TYPE_WIFI : tur));
	}

	/** A folder holding the res/raw feeds, with each {from, to} pair replaced in both. */
	static File feedler(String... degisim) throws Exception {
		File klasor = Files.createTempDirectory("feed").toFile();
		for (String ad : new String[] { "sondurumtahmin.xml", "yihbarson.xml" }) {
			// The path is relative, so tests must run from the module directory.
			String feed = new String(Files.readAllBytes(new File("src/main/res/raw", ad).toPath()), "UTF-8");
			// Pairs are applied in order and each replaces every match; an odd count throws when
			// degisim[i + 1] is read.
			for (int i = 0; i < degisim.length; i += 2) {
				feed = feed.replace(degisim[i], degisim[i + 1]);
			}
			Files.write(new File(klasor, ad).toPath(), feed.getBytes("UTF-8"));
		}
		return klasor;
	}

	static HttpServer sunucu(File klasor) throws Exception {
		// Only the port of SonDurumURL is taken; the server listens there on that folder.
		return FeedServer.baslat(new URL(con().getString(R.string.SonDurumURL)).getPort(), klasor);
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	static void bekle(Callable<Boolean> kosul) throws Exception {
		long son = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling each round runs the work that the app's threads post to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (kosul.call()) return;
			if (System.currentTimeMillis() > son) throw new AssertionError("zaman aşımı");
			Thread.sleep(20);
		}
	}

	/** Opens sehirler, builds the DownloadService that it started and idles until its pages are shown. */
	static sehirler ac() throws Exception {
		sehirler s = Robolectric.buildActivity(sehirler.class).setup().get();
		// Robolectric only records startService, so the service that the activity asked for is
		// created here from that intent.
		Robolectric.buildService(DownloadService.class, shadowOf(s).getNextStartedService()).create();
		final ViewFlipper sayfalar = (ViewFlipper) s.findViewById(R.id.details);
		bekle(() -> sayfalar.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		return s;
	}

	static String yazi(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
