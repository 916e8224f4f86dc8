/*
 * Declares the view callbacks for the card screen, matching the fragment methods the presenter
 * calls: show card data, apply a wear change at a list position, show an error, show the empty
 * state and refresh the list.
 */
package main.opalyer.business.mycard.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.mycard.data.MyCardData;

public interface MyCardView extends BaseView {

    void showCards(MyCardData data);

    void onWearChanged(int position, int wear);

    void showError(String msg);

    void showEmpty();

    void refreshList();


}
