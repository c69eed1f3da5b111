/*
 * Two static methods each fetch one URL named by a string resource and read the whole body into
 * memory. Each stores the body as a String through the given preferences editor, under a file-name
 * resource key. It then stores the current time under that key plus "_Time" and under
 * "LatestDownloadTime". Finally it calls kotaKaydet to append a quota record holding the number of
 * bytes read. Any exception is swallowed, so after a failed fetch the earlier stored text and
 * times stay as they were.
 */
package com.welrenix.havadurumu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;

public class download extends Activity{
	
	public static void sondurumlar(Context Con , Date DownloadTime, SharedPreferences sharedPreferences, SharedPreferences.Editor shEditor, int Baglanti) {
		try {
			URL url = new URL(Con.getString(R.string.SonDurumURL));
			URLConnection conexion = url.openConnection();
			conexion.connect();
			// Used only for the log line. It is -1 when the server sends no length, and the stored
			// size comes from the bytes actually read.
			int lenghtOfFile = conexion.getContentLength();
			Log.i("TAG","METEOR | SON DURUMLAR dosyası "+lenghtOfFile);
			// openStream opens its own connection; nothing is read from conexion above.
			InputStream input = new BufferedInputStream(url.openStream());
			BufferedInputStream bis = new BufferedInputStream(input);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			// The bytes are decoded with the platform default charset.
			shEditor.putString(Con.getString(R.string.SonDurumFileName), new String(baf.toByteArray()));
			shEditor.commit();
			shEditor.putLong(Con.getString(R.string.SonDurumFileName)+"_Time", new Date().getTime());
			shEditor.commit();
			shEditor.putLong("LatestDownloadTime",new Date().getTime()).commit();
			// The caller's DownloadTime goes into the quota record, not the times stored just
			// above.
			kotaKaydet(Con, R.string.SonDurumFileName, DownloadTime, sharedPreferences, shEditor, Baglanti, baf.length());
			// Close connection
			input.close();
		} catch (Exception err){}
	}
	

	public static void ihbarlar(Context Con, Date DownloadTime, SharedPreferences sharedPreferences, SharedPreferences.Editor shEditor, int Baglanti) {
		try {
			URL url = new URL(Con.getString(R.string.IhbarURL));
			URLConnection conexion = url.openConnection();
			conexion.connect();
			int lenghtOfFile = conexion.getContentLength();
			Log.i("TAG","METEOR | IHBARLAR dosyası "+lenghtOfFile);
			// As above, the body is read through a second connection opened by openStream, and the
			// earlier connection only supplies the logged length.
			InputStream input = new BufferedInputStream(url.openStream());
			BufferedInputStream bis = new BufferedInputStream(input);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			shEditor.putString(Con.getString(R.string.IhbarFileName), new String(baf.toByteArray()));
			shEditor.commit();
			shEditor.putLong(Con.getString(R.string.IhbarFileName)+"_Time", new Date().getTime());
			shEditor.commit();
			shEditor.putLong("LatestDownloadTime",new Date().getTime()).commit();
			kotaKaydet(Con, R.string.IhbarFileName, DownloadTime, sharedPreferences, shEditor, Baglanti, baf.length());
			// Close connection
			input.close();
		} catch (Exception err){}
	}

	// Appends the record "name|Baglanti|bytes|dd.MM.yyyy HH:mm" to the QUOTA list that quota shows.
	static void kotaKaydet(Context Con, int DosyaAdi, Date DownloadTime, SharedPreferences sharedPreferences, SharedPreferences.Editor shEditor, int Baglanti, int Boyut) {
		String kayit = Con.getString(DosyaAdi)+"|"+Baglanti+"|"+Boyut+"|"+new SimpleDateFormat("dd.MM.yyyy HH:mm").format(DownloadTime);
		// "bos" marks an empty list; each later record is appended after a "$" separator.
		String eski = sharedPreferences.getString("QUOTA", "bos");
		shEditor.putString("QUOTA", eski.equals("bos") ? kayit : eski+"$"+kayit).commit();
	}
}
