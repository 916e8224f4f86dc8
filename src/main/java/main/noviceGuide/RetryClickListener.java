package main.noviceGuide;

import android.view.View;

/**
 * The loading hint's retry button: loads the page again.
 */
class RetryClickListener implements View.OnClickListener {
    private final NoviceRecommended owner;

    RetryClickListener(NoviceRecommended owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadData();
    }
}
