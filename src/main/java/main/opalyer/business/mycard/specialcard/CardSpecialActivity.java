package main.opalyer.business.mycard.specialcard;

import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.mycard.specialcard.data.ICardSpecialView;

/**
 * Shortest form: CardSpecialPresenter names this screen as its view type, so it must exist to
 * compile. Nothing starts it yet; the screen itself is still to be written under its own issue.
 */
public abstract class CardSpecialActivity extends BaseBusinessActivity implements ICardSpecialView {
}
