/*
 * Checks whether the server's version string in DWebConfig.appInfo[0] is newer than the installed
 * versionName. When it is, a dialog offers to open the APK URL in DWebConfig.appInfo[1] in a
 * browser or to download it with ApkDownloader. The version methods split both strings on dots and
 * compare the numeric parts left to right. The first part that differs decides the result.
 */
package main.box.root;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.business.update.ApkDownloader;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;

public class AutoUpdate {
	/**
	 * Blocks on the download and writes the bytes to PathBase + "update.apk", so it has to run on
	 * a background thread.
	 */
	static Runnable run = new Runnable() {

		@Override
		public void run() {
			byte[] appBytes = OWeb.DownFile(DWebConfig.appInfo[1]);
			OWRFile.writeFile(DRemberValue.PathBase + "update.apk", appBytes);
		}
	};
	public static ApkDownloader downloadApp;
	public static Context context;
	/**
	 * Records the outcome of the last Update call: false once a newer version was found.
	 */
	public static boolean isNew = true;

	public AutoUpdate(Context context) {
		AutoUpdate.context = context;
	}

	public static void ShowUpdateNotification() {
	}

	public static String GetNowVer() {
		String ver = "";
		try {
			ver = DRemberValue.BoxContext.getPackageManager().getPackageInfo(
					DRemberValue.BoxContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// The fallback keeps comparisons numeric when the package lookup fails.
			ver = "1.0.0.0";
		}
		return ver;
	}

	public static int GetNowVerI() {
		int ver = 0;
		try {
			ver = DRemberValue.BoxContext.getPackageManager().getPackageInfo(
					DRemberValue.BoxContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {

		}
		// Returns 0 if the package lookup throws.
		return ver;
	}

	/**
	 * isOnlyNew true suppresses the "already latest" toast, so it suits silent checks. Because it
	 * shows a dialog and a toast, it has to run on the UI thread.
	 */
	public static void Update(boolean isOnlyNew) {
		if (IsNeedUpdate()) {
			isNew = false;
			new AlertDialog.Builder(DRemberValue.BoxContext)
					.setTitle("星河游戏中心发现了新的版本，是否下载新版？")
					.setMessage(
							"如果无法更新新版本，请用第三方浏览器访问   "
									+ DWebConfig.appInfo[1] + "  进行更新。")
					.setPositiveButton("浏览器更新",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Uri uri = Uri
											.parse(DWebConfig.appInfo[1]);
									Intent it = new Intent(
											Intent.ACTION_VIEW, uri);
									DRemberValue.BoxContext.startActivity(it);
								}
							})
					.setNegativeButton("取消", null)
					.setNeutralButton("默认更新",

							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									downloadApp = new ApkDownloader(
											DRemberValue.BoxContext);
									downloadApp.download(DWebConfig.appInfo[1]);

								}
							}).show();
			return;

		} else {
			isNew = true;
			if (!isOnlyNew) {
				Toast.makeText(DRemberValue.BoxContext,
						"您使用的是星河最新版本。0.0", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	public static boolean IsNeedUpdate() {
		boolean isNeed = false;
		int sdk = Build.VERSION.SDK_INT;
		try {
			if (DRemberValue.HaveWeb && sdk >= 14) {
				String[] newInfo = DWebConfig.appInfo[0].split("\\.");
				String nowVer = GetNowVer();
				String[] nowInfo = nowVer.split("\\.");

				for (int i = 0; i < newInfo.length; i++) {
					int nowPart = i < nowInfo.length ? Integer.valueOf(nowInfo[i]) : 0;
					if (Integer.valueOf(newInfo[i]) > nowPart) {
						isNeed = true;
						break;
					} else if (Integer.valueOf(newInfo[i]) < nowPart) {
						isNeed = false;

						break;
					} else {
						isNeed = false;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isNeed;
	}

	/**
	 * Same comparison against a caller-supplied version, without the HaveWeb check.
	 */
	public static boolean IsNeedUpdate(String ver) {
		boolean isNeed = false;
		int sdk = Build.VERSION.SDK_INT;
		try {
			if (sdk >= 14) {
				String[] newInfo = ver.split("\\.");
				String[] nowInfo = GetNowVer().split("\\.");
				for (int i = 0; i < newInfo.length; i++) {
					int nowPart = i < nowInfo.length ? Integer.valueOf(nowInfo[i]) : 0;
					if (Integer.valueOf(newInfo[i]) > nowPart) {
						isNeed = true;
						break;
					} else if (Integer.valueOf(newInfo[i]) < nowPart) {
						isNeed = false;
						break;
					} else {
						isNeed = false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isNeed;
	}

	/**
	 * Returns true when newVer is lower than the installed version at the first part that differs,
	 * for example "1.2" against "1.3". The loop runs over the installed parts, so a shorter newVer
	 * throws out of bounds, is caught and gives false.
	 */
	public static boolean VerBettleNow(String newVer) {
		boolean isNeedUpdate = false;
		try {
			String[] newInfo = newVer.split("\\.");
			String nowVer = GetNowVer();
			String[] nowInfo = nowVer.split("\\.");
			for (int i = 0; i < nowInfo.length; i++) {
				if (Integer.valueOf(newInfo[i]) < Integer
						.valueOf(nowInfo[i])) {
					isNeedUpdate = true;
					break;
				} else if (Integer.valueOf(newInfo[i]) > Integer
						.valueOf(nowInfo[i])) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isNeedUpdate;
	}

}
