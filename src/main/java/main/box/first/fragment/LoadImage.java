/*
 * Does the bitmap work for one visible range off the UI thread. The constructor used decides
 * whether it serves an album fragment or a rank fragment, and run dispatches on whichever
 * reference is set.
 */
package main.box.first.fragment;

import main.box.data.AppState;

/**
 * For BFirstAlbum: loads images for albnums indexes start..end-1, skipping failures, then asks
 * the fragment's handler to refresh the list once. For BFirstRank: see runRank.
 */
public class LoadImage implements Runnable {

	final BFirstAlbum fragment;
	final BFirstRank rankFragment;
	int start;
	int end;
	public LoadImage(BFirstAlbum album, int start,int end) {
		this.fragment = album;
		this.rankFragment = null;
		this.start = start;
		this.end  = end;
	}

    public LoadImage(BFirstRank rank, int start, int end) {
        super();
        fragment = null;
        rankFragment = rank;
        this.start = start;
        this.end = end;
    }

	@Override
	public void run() {
		// Exactly one of the two references is non-null, depending on the constructor used.
		if (rankFragment != null) {
			runRank();
			return;
		}
		int len = start;
		while(len < end){
			try {
				// An index past the list throws, and the exception is logged and skipped, so a
				// range wider than albnums still finishes.
				fragment.albnums.get(len).LoadBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}
			len++;
		}
		fragment.updateImage.sendMessage(fragment.updateImage.obtainMessage());
	}

    private void runRank() {
        // Frees the images outside the range and refreshes the list before loading covers, then
        // refreshes again once the covers are loaded.
        rankFragment.releseImage(start, end);
        rankFragment.updateImage.sendMessage(rankFragment.updateImage.obtainMessage());
        for (int i = start; i < end; i++) {
            try {
                AppState.rankItems.get(i).loadCover();
            } catch (Exception e) {
            	e.printStackTrace(); 
            }
            
        }
        rankFragment.updateImage.sendMessage(rankFragment.updateImage.obtainMessage());
    }

}
