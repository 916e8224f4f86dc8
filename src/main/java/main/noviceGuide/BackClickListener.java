package main.noviceGuide;

import android.view.View;

/**
 * The tab layout's back button: closes the page's activity.
 */
class BackClickListener implements View.OnClickListener {
    private final NoviceRecommended owner;

    BackClickListener(NoviceRecommended owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
