package main.noviceGuide;

import android.view.View;

/**
 * The header's refresh button, shown after a list could not load: loads the page again under the
 * loading dialog.
 */
class RefreshClickListener implements View.OnClickListener {
    private final NoviceRecommended owner;

    RefreshClickListener(NoviceRecommended owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showLoad("加载中...");
        owner.loadData();
    }
}
