/*
 * Drives the channel screen: it loads the filter configuration and pages of works on an io thread,
 * then delivers them to the bound ChannelView on the main thread. One loading flag is shared by
 * both loads, so while either is in flight, a call to the other returns at once. The page counter
 * is sent with every page request and advances only after a successful page is shown. resetPage
 * starts over from page 1 and marks in-flight page results as stale through a generation counter.
 */
package main.opalyer.business.channeltype.fragments.channelall207.c;

import java.util.HashMap;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.channeltype.fragments.channelall207.NewChannelAllFragment;
import main.opalyer.business.channeltype.fragments.channelall207.b.ChannelFilter;
import main.opalyer.business.channeltype.fragments.channelall207.b.WorkPage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChannelPresenter extends BasePresenter {
    private NetChannelRemote remote;
    /**
     * Set when a load starts; cleared when its result is handled, or by resetPage.
     */
    public boolean loading;
    /**
     * One-based number of the next page to request; it is read on the io thread in fetchPage and
     * incremented on the main thread in handlePage.
     */
    private int page = 1;
    /**
     * Bumped by resetPage, so a page request started before a reset can tell its result is stale.
     */
    private int pageGeneration = 0;
    private String categoryId;

    @Override
    public void attachView(BaseView channelView) {
        bindView((ChannelView) channelView);
    }

    @Override
    public BaseView getMvpView() {
        return getChannelView();
    }

    public ChannelPresenter(final String categoryId) {
        this.categoryId = categoryId;
        this.remote = new NetChannelRemote();
        this.loading = false;
    }

    public void loadScreen() {
        // Shares the flag with loadPage, so this call is dropped while a page load is running.
        if (loading) return;
        loading = true;
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchScreen((String) o);
                    }

                    private ChannelFilter fetchScreen(final String arg) {
                        try {
                            if (remote != null) {
                                final ChannelFilter result = remote.fetchScreen();
                                if (result != null) return result;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object screen) {
                        handleScreen((ChannelFilter) screen);
                    }

                    // loading is cleared even when the view is destroyed or the result is null; a
                    // null screen is never passed to the view.
                    private void handleScreen(final ChannelFilter screen) {
                        loading = false;
                        if (screen != null && !isOnDestroy) {
                            getChannelView().showScreen(screen);
                        }
                    }
                });
    }

    /**
     * Clearing loading here lets a new load start while an older request is still running. The
     * older result is then ignored when it arrives and does not advance page.
     */
    public void resetPage() {
        this.page = 1;
        this.pageGeneration++;
        this.loading = false;
    }

    public void loadPage(final HashMap<String, String> args,
                         final boolean isRefresh) {
        if (loading) return;
        loading = true;
        // Captured before the request so that handlePage can compare it with the value current
        // when the result arrives.
        final int requestGeneration = pageGeneration;
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchPage((String) o);
                    }

                    private WorkPage fetchPage(final String arg) {
                        try {
                            if (remote != null) {
                                // These entries are written into the caller's map, so the same map
                                // carries page and category into any later request that reuses it.
                                args.put("works_page", String.valueOf(page));
                                args.put("tid", categoryId);

                                final WorkPage page = remote.fetchPage(args);
                                if (page != null) {
                                    // The refresh helper is reset on the io thread as soon as data
                                    // arrives, before showPage runs on the main thread; a failed
                                    // fetch leaves the old data in place. The cast expects the
                                    // bound view to be NewChannelAllFragment, and any failure
                                    // there is caught while the page is still returned.
                                    if (isRefresh) {
                                        try {
                                            ((NewChannelAllFragment) getChannelView())
                                                    .refreshHelper.resetData();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return page;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object page) {
                        handlePage((WorkPage) page);
                    }

                    private void handlePage(final WorkPage page) {
                        // Example: a request starts with generation 0, resetPage raises it to 1,
                        // and a new request captures 1. When the old result arrives, 0 differs
                        // from 1, so it returns without touching loading or page, which now belong
                        // to the new request.
                        if (requestGeneration != pageGeneration) return;
                        loading = false;
                        // A null page means the fetch failed; it is passed on as showPage(null)
                        // and leaves the page counter unchanged.
                        if (page != null) {
                            if (!isOnDestroy) {
                                getChannelView().showPage(page);
                                // Incremented only while the view is alive, so a page fetched
                                // after destroy is requested again next time.
                                ChannelPresenter.this.page++;
                            }
                        } else {
                            if (!isOnDestroy) {
                                getChannelView().showPage(null);
                            }
                        }
                    }
                });
    }

    public void bindView(final ChannelView channelView) {
        super.attachView(channelView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public ChannelView getChannelView() {
        return (ChannelView) super.getMvpView();
    }
}
