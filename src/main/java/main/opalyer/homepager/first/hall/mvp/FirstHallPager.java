/*
 * Shows the home hall list as a lazily loaded fragment that serves as the view of a
 * FirstHallPresenter. It attaches to the presenter in onAttach, builds the list, its header, the
 * floating channel header and the adapter in lazyLoad, and then asks for hall data. The presenter
 * answers through the show and update methods, which store the lists and push them into the top
 * header holder or the adapter. A scroll listener places the floating channel header over the
 * list, and clicks from all three widgets go to open methods that start other screens. Channel
 * editing comes back through onActivityResult and reloads the channels.
 */
package main.opalyer.homepager.first.hall.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.ChannelCust.mvp.ChannelCustAvtivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.classicalgame.ClassicalGameActivity;
import main.opalyer.business.editorrecgame.EditorRecGameActivity;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.business.morefreshnews.FreshNewsActivity;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.first.hall.adapter.RecyclerViewAdapter;
import main.opalyer.homepager.first.hall.data.ActionsData;
import main.opalyer.homepager.first.hall.data.ActionsDataList;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.hall.data.EditorFavData;
import main.opalyer.homepager.first.hall.data.EditorFavList;
import main.opalyer.homepager.first.hall.data.HallGamesItemData;
import main.opalyer.homepager.first.hall.data.HeadTitleData;
import main.opalyer.homepager.first.hall.data.TagData;
import main.opalyer.homepager.first.hall.topview.mvp.TopViewHolder;

public class FirstHallPager extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        FirstHallView {

    /**
     * Public so the generated binder can assign it and null it; it is null before binding and
     * after unbind.
     */
    @BindView(R.id.hall_list)
    public XRecyclerView recyclerView;
    @BindView(R.id.pull_refresh)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.hall_games_title_rl)
    public RelativeLayout hallGamesTitleRl;
    private View headerView;
    private ProgressDialog progressDialog;
    /**
     * Header image that openTag sends along with tag web pages.
     */
    private String logoUrl = "https://images.example/common/index/logo.png";
    private String logTag = "FirstHallPager";
    private RecyclerViewAdapter adapter;
    private FirstHallPresenter presenter = new FirstHallPresenter();
    private TopViewHolder topView;
    /**
     * Parallel to headTitles by index: channel i has header state headTitles[i] and sits at
     * adapter row i + 3.
     */
    private List<CustomData> customDataList = new ArrayList<>();
    private ActionsDataList actionsDataList = new ActionsDataList();
    private EditorFavList editorFavList = new EditorFavList();
    private FirstHallStickyHead stickyHead;
    /**
     * Null until the first showGames call, which sizes it to customDataList and hands it to the
     * sticky head through setTitles.
     */
    private HeadTitleData[] headTitles;
    /**
     * True until games are first shown after a load, refresh or channel edit; showGames uses it to
     * hide the floating header once per load.
     */
    private boolean firstLoad = true;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to the main looper, so anything posted to it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void lazyLoad() {
        ChannelHelper.onEvent(getContext(), "切换大厅");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        // headTitles is usually still null here, because showGames only runs after the presenter
        // answers the loadHallData call at the end of this method.
        stickyHead = new FirstHallStickyHead(getContext(), contentView, headTitles);
        stickyHead.setListener(new FirstHallStickyHead.OnStickyHeadListener() {
            @Override
            public void onMoreClicked(int position) {
                // Drops a position that no longer fits customDataList, for example after showGames
                // has replaced it with a shorter list.
                if (position < 0 || position >= customDataList.size()) {
                    return;
                }
                openChannelByName(customDataList.get(position).tid, customDataList.get(position).tname);
            }

            @Override
            public void onTitleClicked(int position) {
                openChannelEdit();
            }

            @Override
            public void onFilterChanged(int position) {
                if (position < 0 || position >= customDataList.size()) {
                    return;
                }
                // Redraws the channel's row first, then asks for games in that channel's current
                // gameType; loadGamesByType ignores any type other than 0, 1 or 3.
                refreshGameItem(position);
                loadGamesByType(headTitles[position].gameType, customDataList.get(position).tid, position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerViewAdapter(getContext());
        adapter.setListener(new RecyclerViewAdapter.OnItemActionListener() {
            @Override
            public void onCustomClick(String tid, String tname) {
                openChannelByName(tid, tname);
            }

            @Override
            public void onCustomOpenClick() {
                openChannelEdit();
            }

            @Override
            public void onNewsItemClick(String name, String url, String pic) {
                openBannerWeb(name, url, getContext(), pic);
            }

            @Override
            public void onMoreNewsClick() {
                openFreshNews();
            }

            @Override
            public void onGameItemClick(int gid, String gname, int index) {
                openGameDetail(gid, gname);
            }
        });
        adapter.setGameTypeListener(new RecyclerViewAdapter.OnGameTypeChangeListener() {
            @Override
            public void onGameTypeChanged(int headIndex) {
                // headIndex indexes both headTitles and customDataList directly, so the adapter
                // must report an index in range for both.
                loadGamesByType(headTitles[headIndex].gameType,
                        customDataList.get(headIndex).tid, headIndex);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View topView = recyclerView.findChildViewUnder(hallGamesTitleRl.getMeasuredWidth() / 2, 5);

                if (topView != null) {
                    if (topView.getContentDescription() != null) {

                    }
                }

                // Samples the row just below the floating header's bottom edge, at its horizontal
                // middle; that row decides whether the header shows and where it sits.
                View bottomView = recyclerView.findChildViewUnder((float) (hallGamesTitleRl.getMeasuredWidth() / 2),
                        (float) (hallGamesTitleRl.getMeasuredHeight() + 1));
                if (bottomView == null) {
                    return;
                }
                if (bottomView.getTag() == null) {
                    return;
                }
                // Rows carry an int tag, and a row tagged 1 hides the floating header.
                int tag = (int) bottomView.getTag();
                if (tag == 1) {
                    hallGamesTitleRl.setVisibility(View.GONE);
                    return;
                }

                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // While an item at position 0 to 2 is first visible, no channel is in view; from
                // position 3 the channel index is position - 3, so position 5 maps to channel 2.
                if (position <= 2) {
                    hallGamesTitleRl.setVisibility(View.GONE);
                    return;
                }

                // Channel sections start after the first three list items
                if (position - 3 >= 0 && position - 3 < customDataList.size()) {
                    // The default color is kept unless the channel's ttheme holds text, which gets
                    // a '#' prefix for Color.parseColor, so "ff8800" becomes "#ff8800"; a
                    // malformed value makes parseColor throw IllegalArgumentException.
                    int color = ResourceUtil.getColor3(getContext(), R.color.orange_2);
                    if (customDataList.get(position - 3).ttheme != null &&
                            !TextUtils.isEmpty(customDataList.get(position - 3).ttheme)) {
                        color = Color.parseColor("#" + customDataList.get(position - 3).ttheme);
                    }
                    // position - 3 also indexes headTitles, which stays in range because showGames
                    // sizes headTitles to customDataList.
                    stickyHead.bindHeader(color, customDataList.get(position - 3).tname,
                            headTitles[position - 3].gameType,
                            position - 3, headTitles[position - 3].X);
                }

                hallGamesTitleRl.setVisibility(View.VISIBLE);
                // The sampled row's top is at most the header height + 1, so the header slides up
                // as the next section arrives: with a 40 px header and a row top at 30,
                // translationY is -10; once the top reaches 0 or above, the header rests at 0.
                int top = bottomView.getTop() - hallGamesTitleRl.getMeasuredHeight();
                if (bottomView.getTop() > 0) {
                    hallGamesTitleRl.setTranslationY(top);
                } else {
                    hallGamesTitleRl.setTranslationY(0);
                }
            }
        });

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.hall_first_header, null);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.xrecyclerviwe_empty_footer, null);
        recyclerView.n(headerView);
        recyclerView.o(footerView);
        // The list's own refresh and load-more are turned off; pull-to-refresh goes through the
        // surrounding SwipeRefreshLayout, whose listener is onRefresh.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        // Built before loadHallData so that showEditorFavs and showTags find it non-null; its
        // overrides route header clicks to this fragment's open methods.
        topView = new TopViewHolder(headerView, getContext(), presenter) {

            @Override
            public void onTagClick(String poid, String gindex, String gname) {
                onTagClicked(poid, gindex, FirstHallPager.this.getContext(), gname);
            }

            @Override
            public void onEditorMoreClick() {
                openEditorRecGames();
            }

            @Override
            public void onClassicalMoreClick() {
                openClassicalGames();
            }

            @Override
            public void onGameClick(int gid, String gname) {
                openGameDetail(gid, gname);
            }
        };
        presenter.loadHallData();
    }

    @Override
    public BaseV4Fragment setPageInfo(int page, String title) {
        return super.setPageInfo(page, title);
    }

    @Override
    public void onRefresh() {
        // Resetting firstLoad makes the next showGames hide the floating header again.
        firstLoad = true;
        presenter.loadHallData();
    }

    /**
     * Until lazyLoad has created topView, the list is dropped rather than stored.
     */
    public void showEditorFavs(List<EditorFavData> list) {
        if (topView != null) {
            editorFavList.editorFavDatas = list;
            topView.setEditorFavs(list);
        }
    }

    public void showTags(List<TagData> list) {
        if (topView != null) {
            topView.setTags(list);
        }
    }

    public void showActions(List<ActionsData> list) {
        // Stored even before the adapter exists, so openFreshNews always passes the latest list.
        actionsDataList.mList = list;
        if (adapter != null) {
            adapter.setActions(list);
        }
    }

    /**
     * Before lazyLoad the adapter is null and the whole result is dropped, channels included;
     * otherwise each call makes fresh default HeadTitleData, one per channel, so filters picked
     * earlier go back to the default.
     */
    public void showGames(List<HallGamesItemData> games, List<CustomData> channels) {
        if (adapter != null) {
            this.customDataList = channels;
            headTitles = new HeadTitleData[customDataList.size()];
            for (int i = 0; i < headTitles.length; i++) {
                headTitles[i] = new HeadTitleData();
            }
            if (firstLoad) {
                firstLoad = false;
                hallGamesTitleRl.setVisibility(View.GONE);
            }
            stickyHead.setTitles(headTitles);
            adapter.setData(games, channels, headTitles);
        }
    }

    public void updateEditorFavs(List<EditorFavData> editorFavs, int type) {
        if (topView != null) {
            // Only type 1 stores the list for openEditorRecGames; other types only update the
            // header display.
            if (type == 1) {
                editorFavList.editorFavDatas = editorFavs;
            }
            topView.updateEditorFavs(editorFavs);
        }
    }

    public void refreshGameItem(int index) {
        if (adapter != null) {
            // Channel index 0 is adapter row 3, the same offset the scroll listener uses.
            adapter.notifyItemChanged(index + 3);
        }
    }

    /**
     * Maps type to a query: 0 to "flower", 1 to "update", 3 to "shuffle"; any other type, such as
     * 2, leaves the argument empty and sends no request.
     */
    public void loadGamesByType(int type, String tid, int index) {
        String arg = "";
        if (type == 0) {
            arg = "flower";
        } else if (type == 1) {
            arg = "update";
        } else if (type == 3) {
            arg = "shuffle";
        }
        if (StringUtils.isEmpty((CharSequence) arg) || presenter == null) {
            return;
        }
        presenter.loadChannelGames(arg, tid, index);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // contentView is also the root that lazyLoad hands to FirstHallStickyHead.
        contentView = inflater.inflate(R.layout.home_first_hall, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with detachView in onDestroy, and done before lazyLoad's first loadHallData.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (topView != null) {
            topView.release();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void openClassicalGames() {
        Logger.info(logTag, "打开全部经典游戏");
        ChannelHelper.onEvent(getContext(), "选择经典轮播图");
        Intent intent = new Intent(getActivity(), ClassicalGameActivity.class);
        startActivity(intent);
    }

    public void openEditorRecGames() {
        if (editorFavList != null) {
            Logger.info(logTag, "打开全部编推游戏");
            ChannelHelper.onEvent(getContext(), "选择编推轮播图");
            Intent intent = new Intent(getActivity(), EditorRecGameActivity.class);
            // Passes the stored EditorFavList, which is whatever showEditorFavs or
            // updateEditorFavs with type 1 last stored.
            intent.putExtra("editorFavs", editorFavList);
            startActivity(intent);
        }
    }

    public void onTagClicked(String poid, String classID, Context context, String tagTitie) {
        openTag(poid, classID, tagTitie);
    }

    /**
     * The target depends on which strings are empty: a non-empty poid opens the channel list with
     * classID as its name; otherwise an empty title switches the main screen to page 1, and a
     * non-empty title opens a web page.
     */
    private void openTag(String poid, String classID, String tagTitie) {
        ChannelHelper.onEventLabel(getContext(), "点击标签", poid + classID);
        if (poid == null || "".equals(poid)) {
            // The cast needs the host activity to be MainActive, or a ClassCastException is
            // thrown.
            if (tagTitie == null || "".equals(tagTitie)) {
                ((MainActive) getActivity()).pageController.selectPage(1);
            } else {
                Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                Bundle bundle = new Bundle();
                TranBundleData data = new TranBundleData(2, tagTitie, classID);
                bundle.putSerializable("extra_bundle", data);
                bundle.putString("image_url", logoUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), ChannelTypeActivity.class);
            intent.putExtra("tid", poid);
            intent.putExtra("tName", classID);
            startActivity(intent);

        }
    }

    public void openBannerWeb(String title, String url, Context context, String picIcon) {
        TranBundleData data = new TranBundleData(2, url, title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", data);
        // The header image here is the item's own picture, while openTag uses logoUrl.
        bundle.putString("image_url", picIcon);
        ActivityNavigator.startActivity(context, BaseWebActivity.class, bundle);
    }

    public void openFreshNews() {
        Logger.info(logTag, "打开全部新鲜事");
        Intent intent = new Intent(getActivity(), FreshNewsActivity.class);
        intent.putExtra("fresh_news", actionsDataList);
        startActivity(intent);
    }

    public void openGameDetail(int gid, String gname) {
        Logger.info(logTag, "打开:" + gname);
        ChannelHelper.onEventLabel(getContext(), "点击首页轮播图", gname);
        // The event is logged and recorded before this check, so clicks with gid 0 or a null name
        // are counted but open nothing.
        if (gid == 0 || gname == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), GameDetailActivity.class);
        intent.putExtra("gindex", "" + gid);
        intent.putExtra("gName", gname);
        startActivity(intent);
    }

    public void openChannelByName(String tid, String tname) {
        Logger.info(logTag, "打开全部" + tname);
        // Passes tname as classID and an empty title, so a non-empty tid opens the channel list,
        // while an empty tid switches the main screen to page 1.
        openTag(tid, tname, "");
    }

    public void openChannelEdit() {
        Logger.info(logTag, "打开频道编辑");
        // Request code 10001 must match the check in onActivityResult.
        ActivityNavigator.startActivityForResult(this, ChannelCustAvtivity.class, null, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads channels, and firstLoad is reset so the next showGames hides
        // the floating header.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.reloadChannels();
                firstLoad = true;
            }
        }
    }
}
