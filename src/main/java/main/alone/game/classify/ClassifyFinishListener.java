package main.alone.game.classify;

/**
 * The category page's list is loaded: the pull-to-refresh spinner stops.
 */
class ClassifyFinishListener implements ClassifyAdapter.OnFinish {

	private final AloneGameClassify page;

	ClassifyFinishListener(AloneGameClassify page) {
		this.page = page;
	}

	@Override
	public void onFinish() {
		page.refreshLayout.setRefreshing(false);
	}
}
