package main.alone;

/**
 * Once the user page's title bar is laid out, keeps its height.
 */
class TitleHeightTask implements Runnable {

	private final AFriendly page;

	TitleHeightTask(AFriendly page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.titleBarHeight = page.titleBar.getMeasuredHeight();
	}
}
