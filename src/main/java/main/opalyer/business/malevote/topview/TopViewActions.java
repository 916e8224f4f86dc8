/*
 * Interface of ten callbacks with no behaviour of its own; implementations decide what each one
 * does, so callers depend only on these signatures.
 */
package main.opalyer.business.malevote.topview;

public interface TopViewActions {
    void changeCountdown();

    void loadMore();

    void changeRankData(int searchId, int pageNum);

    void getCardIntroduction();

    void sendGift(String gameId, String charId, int num, String Img, String diamond, String flower);

    void setRankType(int type);

    void playVoice(String voice);

    void stopVoice();

    void headScrollStateChanged(int state);

    void toBestRank(String sign);
}
