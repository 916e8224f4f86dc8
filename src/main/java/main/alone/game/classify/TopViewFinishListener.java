package main.alone.game.classify;

/**
 * The category page's recommendation bar is loaded: the pull-to-refresh spinner stops.
 */
class TopViewFinishListener implements TopGameView.OnFinish {

	private final AloneGameClassify page;

	TopViewFinishListener(AloneGameClassify page) {
		this.page = page;
	}

	@Override
	public void onFinish() {
		page.refreshLayout.setRefreshing(false);
	}
}
