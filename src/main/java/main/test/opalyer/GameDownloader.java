package main.test.opalyer;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import main.opalyer.Data.OrgConfigPath;
import main.rbrs.OWeb;

/**
 * A game package download run on its own thread: the file at url is fetched and written into the
 * game's folder (PathBase + gindex + "/") under the url's file name. A failed fetch writes nothing;
 * the game type and the last flag, which the callers pass, do not change the download.
 */
public class GameDownloader extends Thread {
	private String url;
	private int gindex;

	public GameDownloader(String url, int gindex, int gType, boolean isUpdate) {
		this.url = url;
		this.gindex = gindex;
	}

	@Override
	public void run() {
		byte[] data = OWeb.DownFile(url);
		if (data == null) {
			return;
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		File folder = new File(OrgConfigPath.PathBase + gindex + "/");
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.e("GameDownloader", e.toString());
		}
	}
}
