package main.alone.chanelfragment;

import main.box.data.DGameDataFine;

/**
 * Fetches, off the main thread, the covers of the fine games in rows start to end - 1 (from the
 * cache, the placeholder until then), then asks the page's handler to redraw.
 */
class LoadImagesTask implements Runnable {

	private final AloneChanelAllOfFine page;
	private final int start;
	private final int end;

	LoadImagesTask(AloneChanelAllOfFine page, int start, int end) {
		this.page = page;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		boolean changed = false;
		for (int i = Math.max(start, 0); i < end && i < page.items.size(); i++) {
			DGameDataFine item = page.items.get(i);
			item.LoadBitmap();
			changed = true;
		}
		if (changed) {
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					page.adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
