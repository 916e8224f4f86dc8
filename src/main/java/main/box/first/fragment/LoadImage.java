package main.box.first.fragment;

/**
 * Loads images for albnums indexes start..end-1, skipping failures, then asks the fragment's
 * handler to refresh the list once.
 */
public class LoadImage implements Runnable {

	final BFirstAlbum fragment;
	int start;
	int end;
	public LoadImage(BFirstAlbum album, int start,int end) {
		this.fragment = album;
		this.start = start;
		this.end  = end;
	}

	@Override
	public void run() {
		int len = start;
		while(len < end){
			try {
				fragment.albnums.get(len).loadImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			len++;
		}
		fragment.updateImage.sendMessage(fragment.updateImage.obtainMessage());
	}

}
