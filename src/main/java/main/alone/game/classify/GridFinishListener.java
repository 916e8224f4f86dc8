package main.alone.game.classify;

/**
 * The category page's banner is loaded: the pull-to-refresh spinner stops.
 */
class GridFinishListener implements GameGridAdapter.OnFinish {

	private final AloneGameClassify page;

	GridFinishListener(AloneGameClassify page) {
		this.page = page;
	}

	@Override
	public void onFinish() {
		page.refreshLayout.setRefreshing(false);
	}
}
