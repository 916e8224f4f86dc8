/*
 * Loads the channel summary off the main thread and hands it to the view. loadChannelSummary emits
 * a fixed key, maps it on an io thread to the model's summary after a three-second pause, then
 * delivers the result on the main thread through showChannelSummary. On error the view gets null
 * instead. Both paths skip delivery once the presenter is destroyed or no view is attached.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.mvp;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryData;

import rx.functions.Func1;
import rx.Observable;

public class ChannelRankPresenter extends BasePresenter<ChannelRankView> {

    private ChannelRankModel model = new ChannelRankModel();

    public void loadChannelSummary() {

        // The key is passed along but loadSummary does not use it.
        Observable.just("get_channel_summary").map(new Func1() {
            @Override
            public Object call(Object o) {
                return loadSummary((String) o);
            }

            public ChannelSummaryData loadSummary(String key) {

                // Waits three seconds before reading the summary
                try {
                    // Runs on the io scheduler chosen by subscribeOn, so the pause does not block
                    // the UI; if interrupted, the trace is printed and loading goes on.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (model != null) {
                    ChannelSummaryData summary = model.getSummary();
                    if (summary != null) {
                        // check is only called on a non-null summary; a null one still reaches the
                        // view.
                        summary.check();
                    }
                    return summary;
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                showSummary((ChannelSummaryData) o);
            }

            public void showSummary(ChannelSummaryData summary) {
                if (!isOnDestroy()) {
                    if (getMvpView() != null)
                        getMvpView().showChannelSummary(summary);
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Sending null makes a failure look the same to the view as an empty result.
                throwable.printStackTrace();
                if (!isOnDestroy()) {
                    if (getMvpView() != null)
                        getMvpView().showChannelSummary(null);
                }
            }
        });

    }

    @Override
    public boolean isOnDestroy() {
        return super.isOnDestroy();
    }
}
