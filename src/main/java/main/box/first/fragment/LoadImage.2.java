package main.box.first.fragment;

import main.box.data.AppState;

public class LoadImage implements Runnable {
    final BFirstRank fragment;

    int start;

    int end;

    public LoadImage(BFirstRank rank, int start, int end) {
        super();
        fragment = rank;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        // Releases covers outside [start, end) and refreshes so those rows drop their bitmaps.
        // Then it loads the covers in range and refreshes again; an index past the list end throws
        // and is skipped.
        fragment.releseImage(start, end);
        fragment.updateImage.sendMessage(fragment.updateImage.obtainMessage());
        for (int i = start; i < end; i++) {
            try {
                AppState.rankItems.get(i).loadCover();
            } catch (Exception e) {
            	e.printStackTrace(); 
            }
            
        }
        fragment.updateImage.sendMessage(fragment.updateImage.obtainMessage());
    }
}
