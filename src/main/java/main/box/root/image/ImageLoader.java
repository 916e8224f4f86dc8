package main.box.root.image;

import android.widget.ImageView;

import main.opalyer.ResLoad.ImageLoad;

/**
 * The old pages' picture loader: shows a picture from an address in a view, handed to the
 * current version's ImageLoad (Glide).
 */
public class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void display(String url, ImageView view) {
		ImageLoad.getInstance().loadImage(view.getContext(), ImageLoad.GAME_COVER, url, view, false);
	}

	public void displayImage(String url, ImageView view) {
		display(url, view);
	}
}
