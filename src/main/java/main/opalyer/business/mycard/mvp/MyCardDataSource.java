package main.opalyer.business.mycard.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.mycard.data.MyCardData;

/**
 * Data calls of the card page: one page of cards, and wearing or taking off a card.
 */
public interface MyCardDataSource {

    MyCardData fetchCards(int page, int cardLevel);

    DResult operateCard(int id, int wear);
}
