/*
 * Runs the channel page in two chained background stages, plus a separate notice fetch.
 * loadChannel downloads the channel XML on an IO thread, or copies a fixed local file when
 * useLocalConfig is set, and reads its layout names. On the main thread it hands those names to
 * bindChannelItems, which builds each name's views on a new thread, delivers one list of holders
 * per name to showItems, then calls onLoadComplete. loadNotice fetches the notice off the main
 * thread and passes it to showNotice. Every view callback first checks isOnDestroy and the
 * attached view, and each LayoutXmlParser is kept so detachView can release its controls.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.mvp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.channeltype.fragments.cmschannel.CmsChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsChannelMainAdapter;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelNoticeResponse;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.cmscontrol.cms.LayoutXmlParser;
import main.opalyer.cmscontrol.cms.ViewNode;
import main.opalyer.util.FileUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ChannelPresenter extends BasePresenter {
    public boolean useLocalConfig = false;
    public ChannelDataLoader dataLoader = new ChannelDataLoader();
    /**
     * Parsers are added from the worker thread in createItemViews and walked in
     * releaseItemControls, which is why the list is synchronized and locked there.
     */
    private List<LayoutXmlParser> cmsItemControls = Collections.synchronizedList(new ArrayList<LayoutXmlParser>());
    public boolean isLoading = false;




    @Override
    public void attachView(BaseView baseView) {
        attachChannelView((ChannelView) baseView);
    }

    @Override
    public BaseView getMvpView() {
        return getChannelView();
    }

    public void loadChannel(final String channelId, final String pageType, String masterUrl) {
        // A call is ignored while a load is in flight. The flag is set here and cleared
        // when the result reaches the main thread.
        if (isLoading) return;
        isLoading = true;
        // One-element arrays let the IO-thread anonymous class record file paths that the
        // main-thread callback reads later, since captured locals must be final.
        final String[] localFile = new String[1];
        final String[] cmsDir = new String[1];
        final String[] channelFile = new String[1];
        Observable.just(masterUrl)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return loadFromUrl((String) o);
                    }

                    public List<String> loadFromUrl(String masterUrl) {
                        // A null result reaches bindChannelItems, which then shows no items.
                        if (dataLoader == null) return null;

                        if (useLocalConfig) {
                            // 使用本地配置
                            String cmsFile = OrgConfigPath.PathBase + "cmsFiles/" + "13123" + ".xml";
                            localFile[0] = FileUtils.resolvePath("/cmsFiles/" + "13123" + ".xml");
                            if (FileUtils.exists(localFile[0])) {
                                // Any earlier copy is deleted first, so the copy starts from the
                                // source file.
                                FileUtils.deleteFile(localFile[0]);
                            }
                            FileUtils.copyFile(cmsFile, localFile[0]);
                            return new LayoutXmlParser().listLayoutNames(localFile[0]);
                        }

                        // 下载频道 XML 并读取布局名列表
                        cmsDir[0] = String.format(FileUtils.resolvePath("%s"), "/cmsFiles/");
                        // For channel id 42 this gives channel_42.xml inside the cms directory, so
                        // each channel keeps its own file.
                        channelFile[0] = String.format("%schannel_%s.xml", cmsDir[0], channelId);
                        boolean ok = dataLoader.downloadWithRetry(channelFile[0], masterUrl);
                        // A failed download or a file that is not valid XML ends the load the same
                        // way an empty layout list does.
                        if (!ok) return null;
                        if (!LayoutXmlParser.isValidXml(channelFile[0])) return null;
                        return new LayoutXmlParser().listLayoutNames(channelFile[0]);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onModulesLoaded((List<String>) o);
                    }

                    public void onModulesLoaded(List<String> layoutNames) {
                        isLoading = false;
                        // The page key is set to the channel id before any item views are built
                        // for it.
                        CmsViewUtils.setPageKey(channelId);

                        if (useLocalConfig) {
                            bindChannelItems(localFile[0], layoutNames, channelId, pageType);
                        } else {
                            bindChannelItems(channelFile[0], layoutNames, channelId, pageType);
                        }
                    }
                });
    }

    public void bindChannelItems(final String cmsFile, List<String> layoutNames, final String channelId, final String pageType) {
        // Only showItems(null) is sent in this case, and onLoadComplete is not called.
        if (layoutNames == null || layoutNames.isEmpty()) {
            if (!isOnDestroy && getChannelView() != null) {
                getChannelView().showItems(null);
            }
            return;
        }

        // Each layout name is mapped and emitted separately, in order, so names a, b and c produce
        // three showItems calls followed by one onLoadComplete. An error stops the stream but
        // still calls onLoadComplete.
        Observable.from(layoutNames)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {

                        return  createViews((String) o);
                    }



                    public List<CmsChannelMainAdapter.ChannelItemViewHolder> createViews(String layoutName) {
                        List<View> views = createItemViews(cmsFile, layoutName, channelId, pageType);
                        return wrapViewHolders(views);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        renderItems((List<CmsChannelMainAdapter.ChannelItemViewHolder>) o);
                    }

                    public void renderItems(List<CmsChannelMainAdapter.ChannelItemViewHolder> items) {
                        if (isOnDestroy || getChannelView() == null) return;
                        getChannelView().showItems(items);
                    }

                    @Override
                    public void onCompleted() {
                        if (isOnDestroy || getChannelView() == null) return;
                        getChannelView().onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isOnDestroy || getChannelView() == null) return;
                        getChannelView().onLoadComplete();
                    }
                });
    }

    /**
     * Every name starts from a freshly inflated base item view. An empty name, or a parser that
     * builds nothing, returns that base view alone. Otherwise the parser's built view is returned,
     * or split into several rows when the parser reports a title. Once the page is destroyed or
     * detached this returns null, which wrapViewHolders turns into a null list.
     */
    private List<View> createItemViews(String cmsFile, String layoutName, String channelId, String pageType) {
        if (isOnDestroy || getChannelView() == null) return null;
        List<View> views = new ArrayList<>();
        View view = LayoutInflater.from(((CmsChannel) getChannelView()).getContext()).inflate(R.layout.test1_item, null);
        if (!TextUtils.isEmpty(layoutName)) {
            LayoutXmlParser layoutXmlParser = new LayoutXmlParser();
            // The parser is registered before building, so its controls are released on detach
            // even when the build returns null.
            cmsItemControls.add(layoutXmlParser);
            View customView = layoutXmlParser.buildViewsFrom(view, cmsFile, layoutName, channelId, pageType);
            if (customView == null) {
                views.add(view);
                return views;
            }
            // 处理 title 属性，拆分多个 id 为多个独立 view
            String title = layoutXmlParser.title;
            if (TextUtils.isEmpty(title)) {
                views.add(customView);
                return views;
            }
            // The title lists view ids separated by commas, and each id becomes its own row, so
            // "a,b" yields two views taken out of the built layout in that order.
            String[] titleIds = title.split(",");
            for (String titleId : titleIds) {
                int id = CmsViewUtils.getId(titleId);
                View titleView = customView.findViewById(id);
                ((ViewGroup) customView).removeView(titleView);
                views.add(titleView);
            }
        } else {
            views.add(view);
        }
        return views;
    }

    /**
     * Positions count from 0 within one layout name's views, so two views get 0 and 1 regardless
     * of earlier names.
     */
    private List<CmsChannelMainAdapter.ChannelItemViewHolder> wrapViewHolders(List<View> views) {
        if (views == null || views.isEmpty()) return null;
        List<CmsChannelMainAdapter.ChannelItemViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            holders.add(new CmsChannelMainAdapter.ChannelItemViewHolder(views.get(i)).setPosition(i));
        }
        return holders;
    }

    @Override
    public boolean isOnDestroy() {
        return super.isOnDestroy();
    }

    public void attachChannelView(ChannelView channelView) {
        super.attachView(channelView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Controls are released after the view is detached, and the parser list itself is left as
        // it is.
        releaseItemControls();
    }


    /**
     * Releases every non-null control on every node of every parser created so far, holding the
     * list's lock so no parser can be added midway. Any exception is printed and the rest of the
     * list is skipped.
     */
    public void releaseItemControls() {
        try {
            synchronized (cmsItemControls) {
                for (LayoutXmlParser layoutXmlParser : cmsItemControls) {
                    for (ViewNode viewNode : layoutXmlParser.nodes) {
                        if (viewNode.control != null)
                            viewNode.control.release();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ChannelView getChannelView() {
        return (ChannelView) super.getMvpView();
    }

    public void loadNotice(final String tid) {
        // The empty string only starts the chain, and the notice is looked up by the captured tid.
        // Unlike loadChannel there is no in-flight guard, so overlapping calls each deliver a
        // response.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return queryNotice((String) o);
                    }

                    public ChannelNoticeResponse queryNotice(String s) {
                        if (dataLoader != null) {
                            return dataLoader.fetchNotice(tid);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showNotice((ChannelNoticeResponse) o);
                    }

                    public void showNotice(ChannelNoticeResponse resp) {
                        try {
                            // A null response, from a failed fetch or a missing loader, is still
                            // passed to the view.
                            if (isOnDestroy || getChannelView() == null) return;
                            getChannelView().showNotice(resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
