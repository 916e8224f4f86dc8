package main.box.mygamefragment;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows the advert picture at url in the downloads list's header (run on the UI thread). */
class AdvPictureRunnable implements Runnable {
	final ADownloadFragment fragment;
	final String url;

	AdvPictureRunnable(ADownloadFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void run() {
		if (fragment.headerImage != null) {
			ImageLoader.getInstance().displayImage(url, fragment.headerImage);
			fragment.headerImage.setVisibility(View.VISIBLE);
		}
	}
}
