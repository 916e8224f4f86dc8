/*
 * Runs TriggerApi calls off the calling thread. queryLastTrigger checks eligibility on the io
 * scheduler and calls the TriggerCallback on the main thread when the check is true. reportTrigger
 * sends a choice through TaskExecutor without waiting for a result.
 */
package main.opalyer.homepager.self.gameshop.appmarket.trigger;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

import main.opalyer.Root.task.TaskExecutor;

public class TriggerPresenter {
    /**
     * Optional; it must be set through setCallback before queryLastTrigger's result arrives,
     * otherwise a true result is dropped.
     */
    private TriggerCallback callback;
    private TriggerApi api;

    public TriggerPresenter() {
        api = new TriggerApi();
    }

    /**
     * 查询用户状态，满足条件时回调
     * @param pos    触发前往评分的标识
     */
    public void queryLastTrigger(final int pos){
        // just("") only serves as a trigger, so that the blocking check runs inside map on the io
        // scheduler.
        Observable.just("").map(new Func1() {
            @Override
            public Boolean call(Object o) {
                if (api != null) {
                    return api.checkLastTrigger(pos);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                boolean isValid = (Boolean) o;
                if (isValid && callback != null) {
                    callback.onValid();
                }
            }

        });

    }

    /**
     * 上传好差评及关闭弹框的数据
     * @param type 1.好评  2.差评 3.关闭 4.隐藏
     * @param pos 触发前往评分的标识
     */
    public void reportTrigger(final int type, final int pos){
        // Fire-and-forget: no result or error reaches the caller.
        TaskExecutor.getInstance()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        if (api != null) {
                            api.updateTriggerNum(type, pos);
                        }
                    }
                });
    }

    public void setCallback(TriggerCallback callback) {
        this.callback = callback;
    }

    public interface TriggerCallback{
        void onValid();
    }
}
