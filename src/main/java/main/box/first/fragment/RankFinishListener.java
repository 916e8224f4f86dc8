/*
 * When the filter panel finishes, reloads from page 1 under the new filters, sets footer state 2
 * and opens a loading dialog that LoadData.onPostExecute cancels.
 */
package main.box.first.fragment;

import main.poplayout.ScreenFinishListener;

class RankFinishListener implements ScreenFinishListener {
    final BFirstRank fragment;

	RankFinishListener(BFirstRank rank) {
        super();
        fragment = rank;
    }

	@Override
	public void OnFinishDo() {
		fragment.page = 1;
		fragment.changeScreen();
		fragment.loadData(0);

		fragment.bFListView.footerView.setState( 2);
		fragment.showLoad("加载中...");

	}
}
