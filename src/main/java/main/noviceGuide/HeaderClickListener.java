package main.noviceGuide;

/**
 * The header's back button: closes the page's activity, as the tab layout's back button does.
 */
class HeaderClickListener extends BackClickListener {

    HeaderClickListener(NoviceRecommended owner) {
        super(owner);
    }
}
