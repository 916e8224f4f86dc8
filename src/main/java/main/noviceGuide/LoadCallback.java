package main.noviceGuide;

/**
 * Told when one of the recommended page's three lists has answered: the loading dialog closes, and
 * a list that could not load leaves only the header with its refresh button.
 */
class LoadCallback {
    private final NoviceRecommended owner;

    LoadCallback(NoviceRecommended owner) {
        this.owner = owner;
    }

    void onLoaded(boolean success) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (!success) {
            owner.showNewbieHeader();
        }
    }
}
