package main.alone.chanelfragment;

import main.alone.chanelfragment.fine.ChannelHeaderLoader;

/**
 * The fine channel page's header is in: the rows load next, and the spinner stops when they are.
 */
class FinishListener implements ChannelHeaderLoader.OnFinish {

	private final AloneChanelFine page;

	FinishListener(AloneChanelFine page) {
		this.page = page;
	}

	@Override
	public void onFinish() {
		page.sortController.setOnFinish(new FinishListenerOfFine(page));
		page.sortController.refresh();
	}
}
