package main.box.control.adapter;

import android.content.Context;
import android.widget.ListView;

import main.box.mainfragment.BMyGameFragment;

/**
 * The my-games page's list of downloaded and downloading games: the game item list under the name
 * the download tab uses; the tab's page is not needed by the list.
 */
public class DownloadListAdapter extends BCMyGameItem {

	public DownloadListAdapter(Context context, ListView listView, BMyGameFragment gameFragment) {
		super(context, listView);
	}
}
