/*
 * Runs GameInfoLoader's fetch on an RxJava io thread and hands the result to the attached
 * GameInfoView on the Android main thread. A non-null result goes to onGetGameDetailSuccess and
 * null goes to onGetGameDetailFail. Nothing is delivered once isOnDestroy is set or getMvpView()
 * returns null.
 */
package engine.game.popLayout.moreintroduction.gameinfo;

import engine.font.GameInfo;

import main.opalyer.business.base.presenter.BasePresenter;

import rx.functions.Func1;
import rx.Observable;

public class GameInfoPresenter  extends BasePresenter  {

    private GameInfoSource source;

    public GameInfoPresenter() {
        source = new GameInfoLoader();
    }

    public void loadGameInfo(final String gindex) {

        // The empty string only triggers map; the blocking fetch inside it runs on the io
        // scheduler chosen below.
        Observable.just("").map(new Func1<String, GameInfo>() {
            @Override
            public GameInfo call(String s) {
                if (source != null) {
                    return source.getGameInfo(gindex);
                }

                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<GameInfo>() {
            @Override
            public void call(GameInfo gameInfo) {
                onGameInfo(gameInfo);
            }

            public void onGameInfo(GameInfo gameInfo) {
                if (!isOnDestroy && getMvpView() != null) {
                    if (gameInfo != null) {
                        ((GameInfoView) getMvpView()).onGetGameDetailSuccess(gameInfo);
                    } else {
                        ((GameInfoView) getMvpView()).onGetGameDetailFail();
                    }
                }
            }
        });
    }
}
