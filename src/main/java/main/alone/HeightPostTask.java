package main.alone;

/**
 * Once the user page's header is laid out, keeps its height: the title bar shows after that much
 * scrolling.
 */
class HeightPostTask implements Runnable {

	private final AFriendly page;

	HeightPostTask(AFriendly page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.titleHeight = page.headerView.getMeasuredHeight();
	}
}
