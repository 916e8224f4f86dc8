/*
 * Shows albums grouped by tag. The views are built once, through lazyLoad and initLayout.
 * LoadTagsData then fetches the tag tree, and LoadAlbnum fetches one child tag's albums a page at
 * a time, appending them to albnums. Tapping a group either loads its only child at once or slides
 * in a side menu of its children; tapping a child resets paging and the list before loading. When
 * scrolling stops, the visible range goes to a one-thread executor running LoadImage, whose
 * updateImage message refreshes the list.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.alone.MainAlone;
import main.box.data.DAlbnums;
import main.box.data.DTagsAlbnums;
import main.box.control.BaseFragment;
import main.box.control.XYListView.XYListView;
import main.box.control.XYListView.XYListViewListener;
import main.box.firstpagefragment.adapter.AlbnumTagsAdapter;
import main.box.firstpagefragment.adapter.AlbnumsAdapter;
import main.box.firstpagefragment.adapter.AlbunmsMenuAdapter;
import main.web.WebACFOne;

/**
 * DAlbnums page: a tag tree, a sliding submenu (layout) with the children of the tapped group, and a
 * paged album list. The views are built once, by lazyLoad. albnums is filled by LoadAlbnum, read
 * by LoadImage and released here.
 */
public class BFirstAlbum extends BaseFragment implements AbsListView.OnScrollListener, XYListViewListener {

    Context mContext;
    private View mMainView;
    private LayoutInflater inflater;
    XYListView albnumListview;
    ExpandableListView tagListview;
    private ListView menuList;
    List<DTagsAlbnums> tagLists;
    /**
     * Albums of the selected child tag across every page fetched so far. LoadAlbnum appends to it
     * from its background thread, and a new selection frees each bitmap and then clears it.
     */
    List<DAlbnums> albnums;
    AlbnumTagsAdapter albnumTagsAdapter;
    AlbnumsAdapter albnumsAdapter;
    AlbunmsMenuAdapter menuadapter;
    TextView txtTitle, txtmenuTitle, txtMid;
    RelativeLayout layout;
    /**
     * Single-thread pool, so image loads run one at a time in submission order. It is created in
     * onCreate and shut down in onDestroy; after shutdown, StartLoadImage does nothing.
     */
    public ExecutorService loafImage;
    /**
     * Visible range reported by onScroll, with start inclusive and end exclusive, and passed to
     * LoadImage when scrolling goes idle. Before any scroll event it is 0 to 10.
     */
    private int startPos = 0;
    private int endPos = 10;
    /**
     * Next page to request. It is reset to 1 on every new selection, and LoadAlbnum increases it
     * after a successful page for the current tag.
     */
    int page = 1;
    boolean isLoading;
    /**
     * Tag id of the child whose albums should be shown. LoadAlbnum skips its list update when its
     * own pid differs, so a slow reply for an earlier choice does not change the list.
     */
    String currnetTid;
    /**
     * Children of the group last tapped, shown in the side menu and rebuilt on each group tap.
     */
    public List<DTagsAlbnums> menutags = new ArrayList<DTagsAlbnums>();
    /**
     * Group whose albums are on screen; it is set only when a child is actually loaded.
     */
    int chooseId = 0;
    /**
     * Group last tapped in the tag list, whose children fill menutags. The tap handler compares
     * the new tap against it before overwriting it.
     */
    public int leftid;
    /**
     * Passed to the menu adapter together with leftid. It is set to the tapped group when that
     * group has one child and loads at once, otherwise to the previous leftid.
     */
    public int aloneId;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment. The refresh therefore runs there, not on the pool thread that sends the
     * message from LoadImage.
     */
    Handler updateImage = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The adapter is null until initLayout runs, so an earlier message is ignored.
            if (albnumsAdapter != null) {
                albnumsAdapter.notifyDataSetChanged();
            }
        }


    };


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(this.getClass().getName(), this.getClass().getName());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
        inflater = getActivity().getLayoutInflater();
        loafImage = Executors.newFixedThreadPool(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loafImage != null) {
            // shutdownNow interrupts a running LoadImage and drops queued ones, and the flag it
            // sets makes later StartLoadImage calls return early.
            loafImage.shutdownNow();
        }
    }

    /**
     * Binds the views and wires the tag, menu and album listeners. The tag download starts last,
     * so tagLists, albnums and every adapter exist before LoadTagsData touches them.
     */
    private void initLayout() {
        TCAgent.onEvent(getActivity(), "主界面-首页-专辑");
        // Set first so that lazyLoad never runs this method a second time.
        mHasLoadedOnce = true;
        layout = (RelativeLayout) mMainView.findViewById(R.id.left_container);
        // The side menu starts hidden; AnimMenu decides whether to open or close it from its
        // current visibility.
        layout.setVisibility(View.GONE);

        albnumListview = (XYListView) mMainView.findViewById(R.id.albnum_listview);

        txtTitle = (TextView) mMainView.findViewById(R.id.albnums_txt);
        txtmenuTitle = (TextView) mMainView.findViewById(R.id.albnums_menu_parent);
        txtMid = (TextView) mMainView.findViewById(R.id.txt_mid);
        txtMid.setVisibility(View.GONE);
        menuList = (ListView) mMainView.findViewById(R.id.album_menu_listview);
        menuadapter = new AlbunmsMenuAdapter(inflater, menutags, leftid, aloneId);
        menuList.setAdapter(menuadapter);

        tagLists = new ArrayList<>();
        albnums = new ArrayList<>();
        albnumTagsAdapter = new AlbnumTagsAdapter(tagLists, inflater);

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimMenu();

            }
        });
        albnumsAdapter = new AlbnumsAdapter(albnums, inflater);
        // Group tap. Example: with the menu hidden, tapping group 2, which has three children,
        // opens the menu, gives aloneId the old leftid and makes leftid 2. Tapping group 4, which
        // has one child, instead loads child 0 right away and leaves the menu closed.
        albnumTagsAdapter.SetOnChangeEvent(new AlbnumTagsAdapter.OnChangeEvent() {

            @Override
            public void OnDo(int tag, int son) {
                menutags.clear();
                menuadapter.clearAll();
                tagLists.get(tag).setpId(tag);
                menutags.addAll(tagLists.get(tag).childrenTags);
                // Opens the menu when it is hidden, or closes it when the same group is tapped
                // again. leftid still holds the previous group here because it is updated only
                // further down.
                if (layout.getVisibility() != View.VISIBLE || tag == leftid) {
                    if (menutags.size() != 1) {
                        AnimMenu();
                    }

                }
                // A one-child group skips the menu. Paging is reset, bitmaps are freed and the
                // list is emptied before loadAlbnum, so page 1 of the new tag is not appended to
                // the old albums.
                if (menutags.size() == 1) {
                    aloneId = tag;
                    isLoading = false;
                    txtTitle.setText(tagLists.get(tag).getTagName());
                    txtmenuTitle.setText(menutags.get(0).getTagName());
                    txtMid.setVisibility(View.VISIBLE);
                    page = 1;
                    chooseId = tag;
                    try {
                        // An exception from any ClearBitmap ends this loop, but the list is still
                        // cleared below.
                        for (DAlbnums al : albnums) {
                            al.ClearBitmap();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    albnums.clear();
                    albnumsAdapter.clearAll();
                    albnumsAdapter.notifyDataSetChanged();

                    loadAlbnum(tag, 0);
                    // Closes the menu if it was left open from an earlier group.
                    if (layout.getVisibility() == View.VISIBLE) {
                        AnimMenu();
                    }

                } else {
                    aloneId = leftid;
                }
                leftid = tag;

                menuadapter.setparentId(leftid, aloneId);
                menuadapter.notifyDataSetChanged();
            }
        });
        tagListview = (ExpandableListView) mMainView.findViewById(R.id.tags_listview);
        tagListview.setGroupIndicator(null);
        tagListview.setAdapter(albnumTagsAdapter);
        // Child tap in the side menu: loads child id of group leftid, makes leftid the shown group
        // (chooseId), then closes the menu.
        menuadapter.SetOnChangeEvent(new AlbunmsMenuAdapter.OnChangeMenuEvent() {

            @Override
            public void OnDo(int id, int son) {
                isLoading = false;
                txtTitle.setText(tagLists.get(leftid).getTagName());
                txtmenuTitle.setText(menutags.get(id).getTagName());
                txtMid.setVisibility(View.VISIBLE);
                page = 1;
                chooseId = leftid;
                try {
                    for (DAlbnums al : albnums) {
                        al.ClearBitmap();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                albnums.clear();
                albnumsAdapter.clearAll();
                albnumsAdapter.notifyDataSetChanged();
                // loadAlbnum sets currnetTid before its task starts, so a reply still pending for
                // the previous child is dropped when it arrives.
                loadAlbnum(leftid, id);
                AnimMenu();
            }
        });
        albnumListview.setAdapter(albnumsAdapter);
        // 禁用下拉刷新功能
        albnumListview.setPullRefreshEnable(false);
        // 启用上拉加载功能
        albnumListview.setPullLoadEnable(true);
        // 设置监听器
        albnumListview.setXListViewListener(this);
        // The scroll listener keeps startPos and endPos current and starts image loading once
        // scrolling stops.
        albnumListview.setOnScrollListener(this);

        albnumListview.footerView.setState(2);
        // List positions are one higher than albnums indexes, as the pos - 1 below shows. Position
        // 1, when the first album is tagged "赛事" (the fixed entry LoadAlbnum prepends), opens
        // MainAlone instead of the web page.
        albnumListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {

                try {
                    if(pos == 1 && albnums.get(0).getTagName().equals("赛事")){
                        Intent intent=new Intent();
                        intent.setClass(mContext, MainAlone.class);
                        intent.putExtra("type", 38);
                        mContext.startActivity(intent);
                    }else{
                        pos = pos - 1;
                        // Ignores positions with no album behind them, such as position 0.
                        if (pos >= 0 && pos < albnums.size()) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, WebACFOne.class);
                            Bundle myBundle = new Bundle();
                            myBundle.putString("url", albnums.get(pos).getImageUrl());
                            myBundle.putString("name", albnums.get(pos).getTagName());
                            myBundle.putString("image_url", albnums.get(pos).imageUrl);
                            myBundle.putString("des", albnums.get(pos).des);
                            intent.putExtras(myBundle);
                            startActivity(intent);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loadTagsData();
    }

    private void loadTagsData() {
        new LoadTagsData(BFirstAlbum.this).execute(1);
    }

    /**
     * Does nothing if tags are not loaded yet, if pSelection is past the end, or if cSelection is
     * past the group's children; a one-child group always uses child 0. Example: for group 1 with
     * children [a, b], cSelection 5 loads nothing, while cSelection 1 sets currnetTid to b's tagId
     * and starts a LoadAlbnum task.
     */
    final void loadAlbnum(int pSelection, int cSelection) {
        if (tagLists.size() == 0 || tagLists.size() <= pSelection) {
            return;
        }
        if (tagLists.get(pSelection).childrenTags.size() == 1) {
            cSelection = 0;
        }
        if (tagLists.get(pSelection).childrenTags.size() > cSelection) {

            currnetTid = tagLists.get(pSelection).childrenTags.get(cSelection).tagId;
            new LoadAlbnum(BFirstAlbum.this, pSelection, cSelection).execute(0);

        }
    }

    /**
     * Queues a LoadImage for albnums indexes start to end - 1, unless the pool has been shut down.
     */
    public void StartLoadImage(int start, int end) {
        if (loafImage.isShutdown()) return;
        loafImage.submit(new LoadImage(BFirstAlbum.this, start, end));
    }


    /**
     * Frees the bitmaps outside a window: indexes from start down to 0, then from end up to the
     * last album, with a GC request after each pass. Exceptions are caught per index, so a start
     * past the list only logs. Example: with size 30, start 5 and end 15, it frees 5 down to 0 and
     * 15 to 29.
     */
    public void releseImage(int start, int end) {
        int count = start;

        while (count >= 0) {
            try {
                albnums.get(count).ClearBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }

            count--;
        }
        System.gc();
        count = end;
        int size = albnums.size();
        while (count < size) {
            try {
                albnums.get(count).ClearBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            count++;
        }
        System.gc();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = (LinearLayout) inflater.inflate(R.layout.activity_home_firstpage_albnum,
                null);
        if (mMainView != null) {
            ViewGroup parent = (ViewGroup) mMainView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            // isPrepared is set before lazyLoad, so a call made while the page is visible can
            // build the views.
            isPrepared = true;
            lazyLoad();
        }
        return mMainView;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Loads the next page for the group and child that the two adapters report as selected; page
     * already points to that next page.
     */
    @Override
    public void onLoadMore() {
        if (!isLoading){
            loadAlbnum(albnumTagsAdapter.parentSelectionPositon, menuadapter.rightMenuid);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // endPos is exclusive: first item 3 with 5 visible gives 3 to 8.
        startPos = firstVisibleItem;
        endPos = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (albnumListview != null) {
                    // Loads happen only on idle, so scrolling or flinging past rows does not queue
                    // a load per row.
                    StartLoadImage(startPos, endPos);
                }
                break;
            // 滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
            // 用户手指离开屏幕惯性滑动时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                break;
        }

    }

    @Override
    protected void lazyLoad() {
        // Builds the views only once, and only after the view exists and the page is visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            Log.d("WEB", "a_not_LOAD");
            return;
        }


        Log.d("WEB", "a_not_LOAD");
        initLayout();


    }

    /**
     * Toggles the side menu with a 300 ms slide across the layout's width. Visibility is set just
     * after the animation starts, so the next call sees the new state at once. On close, if a
     * different group was opened without picking a child, the tag selection moves back to
     * chooseId. Example: with group 1 shown, tapping group 3 and then closing returns the
     * selection to 1. A layout that is INVISIBLE is left alone.
     */
    public void AnimMenu() {
        if (layout.getVisibility() == View.VISIBLE) {
            layout.clearAnimation();
            TranslateAnimation mHiddenAction = new TranslateAnimation(0, -layout.getWidth(), 0, 0);
            mHiddenAction.setDuration(300);
            layout.startAnimation(mHiddenAction);
            layout.setVisibility(View.GONE);
            if (albnumTagsAdapter != null && chooseId != leftid) {
                albnumTagsAdapter.setParentSelectionPositon(chooseId);
                albnumTagsAdapter.notifyDataSetChanged();
            }
        } else if (layout.getVisibility() == View.GONE) {

            layout.clearAnimation();
            TranslateAnimation mHiddenAction = new TranslateAnimation(-layout.getWidth(), 0, 0, 0);
            mHiddenAction.setDuration(300);
            layout.startAnimation(mHiddenAction);


            menuList.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
        }
    }

}
