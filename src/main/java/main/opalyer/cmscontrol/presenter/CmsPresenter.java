/*
 * Fetches CMS layout content for a module key and a key on a new thread, then passes the result to
 * the attached view on the main thread. attachView casts its argument to RadioButtonControl, so
 * any other BaseView makes it throw ClassCastException. loadContent needs an attached view only at
 * delivery time, when deliver checks isOnDestroy and getMvpView.
 */
package main.opalyer.cmscontrol.presenter;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.cmscontrol.control.RadioButtonControl;
import main.opalyer.cmscontrol.request.CmsDataSource;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * CmsPresenter
 * PackageName : main.opalyer.cmscontrol.presenter
 */
public class CmsPresenter extends BasePresenter {
	private CmsDataSource repository = new CmsDataSource();
	//////////////////////////////////////////////////////////////////////////////////////////////
	//Attaching / Detaching
	//////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void attachView(BaseView view) {
		attachCmsView((RadioButtonControl) view);
	}

	public void attachCmsView(RadioButtonControl mvpView) {
		super.attachView(mvpView);
	}

	@Override
	public void detachView() {
		super.detachView();
	}

	/**
	 * 加载cms布局
	 *
	 * @param key       布局文件的健
	 * @param delay     是否延时加载
	 */
	public void loadContent(final String moduleKey, final String key, final boolean delay) {
		  // The subscription returned here is not kept, so the checks in deliver are what keep a
		  // detached or destroyed view from receiving content.
		  Observable.just(key)
				.map(new Func1() {
					@Override
					public Object call(Object input) {
						return fetch((String) input);
					}

					public String fetch(String input) {
						// The 200 ms sleep runs on the worker thread, not the main thread; an
						// interruption is only logged, and the fetch goes ahead.
						if (delay) {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The captured key is passed rather than the mapped input, but both hold
						// the same value.
						return repository != null ? repository.fetchContent(moduleKey,key) : null;
					}
				})
				//在子线程中执行
				.subscribeOn(Schedulers.newThread())
				//回调放在主线程
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1() {
					@Override
					public void call(Object content) {
						// A null result, which comes back when repository is null, is still handed
						// to showContent.
						deliver((String) content);
					}

					public void deliver(String content) {
						if (!isOnDestroy && getMvpView() != null) {
							((RadioButtonControl) getMvpView()).showContent(content);
						}
					}
				});
	}
}
