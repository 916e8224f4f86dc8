/*
 * Shows a ranking screen with a column of tags and a paged list of games for the selected tag,
 * each in a RecyclerView. After lazyLoad attaches a FreeChannelPresenter, loadTags selects the
 * first tag and asks for page 1, using loadFreeRank when the tag's isOld is false and
 * loadChannelRank otherwise. The presenter answers through the FreeChannelView callbacks
 * (showTags, showRankList, showRankError and the dialog methods). Tag taps, the two title toggles,
 * the two filter buttons and load-more taps re-request data from shared state: pageIndex,
 * orderType, typeValue and selectedIndex. The loadingInProgress flag blocks new tag, title, filter
 * and load-more requests while one is pending, and noMoreData and needsRefresh decide how each
 * response is merged into the list adapter.
 */
package main.opalyer.business.channeltype.fragments.freechannel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.business.channeltype.fragments.freechannel.adapter.FreeChannelDataAdapter;
import main.opalyer.business.channeltype.fragments.freechannel.adapter.FreeTagAdapter;
import main.opalyer.business.channeltype.fragments.freechannel.mvp.FreeChannelPresenter;
import main.opalyer.business.channeltype.fragments.freechannel.mvp.FreeChannelView;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.common.util.DeviceUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

/**
 * Serves as the presenter's view, the click listener for its own buttons, and the listener for
 * both adapters, so all requests and responses pass through the fields of this one instance.
 */
public class FreeChannelRank extends BaseV4Fragment implements View.OnClickListener, FreeChannelView, FreeChannelDataAdapter.OnAdapterActionListener ,FreeTagAdapter.OnTagSelectListener{


    /**
     * Passed to the presenter on every request: as the fourth argument of loadFreeRank, the last
     * of loadChannelRank, and the only argument of loadTags on retry.
     */
    private String rankParam1;
    private String rankParam2;
    public RecyclerView tagRecyclerView;
    public RecyclerView dataRecyclerView;
    public ImageView noWebImage;
    public View loadingView;
    public LinearLayout emptyLayout;
    public TextView titleInfo;
    public LinearLayout rankCbLayout;
    public TextView title1;
    public TextView title2;
    public ImageView title1DownImg;
    public ImageView title2DownImg;
    public TextView noPlayerCb;
    public TextView finishCb;

    /**
     * Created in lazyLoad rather than in initView, so it is null until the fragment first loads;
     * loadTags checks for that before issuing a request.
     */
    private FreeChannelPresenter presenter;
    FreeTagAdapter tagAdapter;
    FreeChannelDataAdapter dataAdapter;

    /**
     * Set from the saved Bundle in onCreate; onSaveInstanceState always writes 1, so any restored
     * instance reads 1 and a fresh one keeps 0.
     */
    private int savedBack = 0; //fragment重建标志 0为正常生成，1为恢复状态后的自动生成

    /**
     * Returns this so a caller can chain it with setTags when building the fragment.
     */
    public FreeChannelRank setRankParams(String s1, String s2) {
        rankParam1 = s1;
        rankParam2 = s2;

        return this;
    }

    /**
     * Holds the list handed in through setTags; loadTags copies this reference into tags, which is
     * the list every other method reads.
     */
    private List<TagBean> tagList;
    /**
     * Index into tags of the chosen tag; methods that read it check it against tags.size() first,
     * except the title and filter click branches, which call tags.get directly.
     */
    private int selectedIndex = 0;
    List<TagBean> tags;

    /**
     * Only stores the list; nothing is shown until loadTags runs, which happens from lazyLoad or
     * from showTags.
     */
    public FreeChannelRank setTags(List<TagBean> tags) {
        this.tagList = tags;
        return this;
    }


    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; changing one side without the other
     * loses the restored values.
     */
    public final String backKey = "is_back";
    public final String selectKey = "is_select";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedBack = savedInstanceState.getInt(backKey, 0);
            selectedIndex = savedInstanceState.getInt(selectKey, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(backKey, 1);
        outState.putInt(selectKey, selectedIndex);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_freechannel, null);
        initViews();
        initLoadingView();
        initProgressDialog();
    }


    @Override
    protected void lazyLoad() {
        presenter = new FreeChannelPresenter();
        presenter.attachView(this);
        loadTags();
    }


    /**
     * Finds all child views, gives both RecyclerViews a MyLinearLayoutManager, routes five
     * clickable views to onClick, and installs the bottom-of-list scroll handler.
     */
    private void initViews() {
        tagRecyclerView = (RecyclerView) contentView.findViewById(R.id.freechannel_tag_rv);
        dataRecyclerView = (RecyclerView) contentView.findViewById(R.id.freechannel_data_rv);
        noWebImage = (ImageView) contentView.findViewById(R.id.freechannel_no_web);
        loadingView = contentView.findViewById(R.id.org_girl_loading);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.freechannel_empty_ll);
        titleInfo = (TextView) contentView.findViewById(R.id.freechannel_title_info);
        rankCbLayout = (LinearLayout) contentView.findViewById(R.id.rank_cb_ll_newrank);
        title1 = (TextView) contentView.findViewById(R.id.freechannel_title1);
        title2 = (TextView) contentView.findViewById(R.id.freechannel_title2);
        title1DownImg = (ImageView) contentView.findViewById(R.id.freechannel_title1_down_img);
        title2DownImg = (ImageView) contentView.findViewById(R.id.freechannel_title2_down_img);
        noPlayerCb = (TextView) contentView.findViewById(R.id.no_player_cb);
        finishCb = (TextView) contentView.findViewById(R.id.finish_cb);

        tagRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        dataRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        noWebImage.setOnClickListener(this);
        title1.setOnClickListener(this);
        title2.setOnClickListener(this);
        noPlayerCb.setOnClickListener(this);
        finishCb.setOnClickListener(this);

        // When the user stops scrolling at the very last item and the server has reported no more
        // data, the list is pulled back up by 60dp after 120 ms.
        dataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // All four conditions must hold: the last item is visible, the adapter exists,
                // noMoreData is set and scrolling has settled to idle.
                if (lastVisibleItemPosition >= layoutManager.getItemCount() - 1 &&
                        dataAdapter != null &&
                        noMoreData &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // getChildAt indexes only the attached children, so the adapter position
                        // is turned into a child index; for example last visible 12 and first
                        // visible 8 give child 4.
                        int position = lastVisibleItemPosition - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        if (position >= 0) {
                            View bottomView = recyclerView.getChildAt(position);
                            // If the child cannot be found, no bounce is scheduled.
                            if (bottomView == null) {
                                return;
                            }
                            int[] location = new int[2];
                            bottomView.getLocationInWindow(location);
                            int bottomViewOffset = location[1];
                            int barHeight = 0;
                            if (!DeviceUtil.isFullScreenGesture() && !DeviceUtil.isNavigationBarHidden()) {
                                barHeight = ScreenUtil.getNavigationBarHeight(recyclerView.getContext());
                            }
                            int statusBarHeight = barHeight + ScreenUtil.getScreenHeight(recyclerView.getContext());
                            scrollOffset = statusBarHeight - ResourceUtil.dpToPx(50.0F, recyclerView.getContext());
                            // Posting with a delay lets the idle state settle before the upward
                            // scroll starts; the null check inside covers a view released before
                            // the runnable fires.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataRecyclerView == null) {
                                        return;
                                    }
                                    // A negative dy scrolls toward the top; the
                                    // DecelerateInterpolator with factor 1.25 slows the motion
                                    // near its end.
                                    dataRecyclerView.smoothScrollBy(0, -ResourceUtil.dpToPx(60.0F, recyclerView.getContext()), new DecelerateInterpolator(1.25f));
                                }
                            }, 120);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            int scrollOffset;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    private void initLoadingView() {
        // Swaps the progress bar's indeterminate drawable for the org_girl_loading drawable.
        ProgressBar loadingImg = (ProgressBar) loadingView.findViewById(R.id.org_gril_loading_progressbar);
        Drawable drawable = getResources().getDrawable(R.drawable.org_girl_loading);
        loadingImg.setIndeterminateDrawable(drawable);
    }

    /**
     * Resets to the first tag with orderType "0" and typeValue "1", builds the tag adapter and
     * requests page 1 for that tag; an empty or null list shows the no-network image instead.
     */
    private void loadTags() {
        if (tagList != null && tagList.size() > 0) {
            tags = tagList;
            orderType = "0";
            typeValue = "1";
            // Marks the first tag as selected so the tag adapter can highlight it; selectedIndex
            // is reset to 0 as well, overriding any value restored in onCreate.
            tags.get(0).isSelect = true;
            this.selectedIndex = 0;
            updateTagInfo(0);
            tagAdapter = new FreeTagAdapter(tags);
            tagAdapter.setOnTagSelectListener(this);
            tagRecyclerView.setAdapter(tagAdapter);
            if (presenter != null) {
                // Set before the request so tag, title, filter and load-more taps are ignored
                // until showRankList or showRankError clears it.
                loadingInProgress = true;
                // Tags whose isOld is false use loadFreeRank, which takes no typeValue; old tags
                // use loadChannelRank, which does.
                if (!tags.get(0).isOld) {
                    presenter.loadFreeRank(tags.get(0).type, orderType, rankParam1, pageIndex);
                } else {
                    presenter.loadChannelRank(tags.get(0).type, orderType, typeValue, pageIndex, rankParam1);
                }

            }

        } else {
            // Both views are null-checked because this branch can run from showTags, which the
            // presenter calls.
            if (loadingView != null && noWebImage != null) {
                loadingView.setVisibility(View.GONE);
                noWebImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public ProgressDialog progressDialog;

    /**
     * Builds a spinner dialog that neither the back key nor an outside touch can dismiss, so it
     * stays until cancelLoadingDialog is called after a response.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.web_loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoadingDialog() {
        // Null-checked because the dialog exists only after initView has run.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }


    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showTags(List<TagBean> tagList) {
        this.setTags(tagList);
        loadTags();
    }

    @Override
    public void showTagError() {
        if (loadingView != null && noWebImage != null) {
            loadingView.setVisibility(View.GONE);
            noWebImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRankList(RankListResponse list) {
        if (loadingView != null && noWebImage != null && emptyLayout != null) {
            loadingView.setVisibility(View.GONE);
            noWebImage.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
        boolean isOld = false;
        boolean hasFinished = false;
        if (tags != null) {
            // The tag flags are read again here because the adapter needs them; type 4 on a tag
            // whose isOld is false is passed to the adapter as hasFinished.
            if (selectedIndex >= 0 && tags.size() > selectedIndex) {
                isOld = tags.get(selectedIndex).isOld;
                hasFinished = tags.get(selectedIndex).type == 4 && !isOld;
            }
        }

        if (list.gameList != null && list.gameList.size() > 0) {

            // The first non-empty response creates the adapter; later ones hand data to
            // updateData, which receives pageIndex and needsRefresh so it can tell replacing from
            // appending.
            if (dataAdapter == null) {
                dataAdapter = new FreeChannelDataAdapter(list.gameList, isOld, hasFinished, typeValue);
                dataAdapter.setListener(this);
                dataRecyclerView.setAdapter(dataAdapter);
            } else {
                // 如果是刷新 定位到顶部
                if (pageIndex == 1 || needsRefresh) {
                    dataRecyclerView.scrollToPosition(0);
                }
                dataAdapter.updateData(list.gameList, pageIndex, isOld, hasFinished, needsRefresh, typeValue);
            }

            // pageIndex always names the next page to request, so it advances only after a page
            // has been accepted; for example after page 1 arrives it becomes 2 and onLoadMore asks
            // for page 2.
            pageIndex++;
            loadingInProgress = false;
            needsRefresh = false;
            cancelLoadingDialog();

        } else {
            // The server reported the end of the data, so paging stops and the list is reset if
            // this was a refresh.
            if (list.noMoreData) {
                noMoreData = true;
                loadingInProgress = false;
                // 当刷新数据时，调用清空数据的方法
                if (pageIndex == 1 || needsRefresh) {
                    // 如果是刷新 定位到顶部
                    dataRecyclerView.scrollToPosition(0);

                    if (dataAdapter != null) {
                        // On a refresh with no data, passing an empty list with the refresh flags
                        // lets the adapter drop the previous tag's rows.
                        dataAdapter.updateData(new ArrayList(), pageIndex, isOld, hasFinished, needsRefresh, typeValue);
                    }
                }
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
                cancelLoadingDialog();
            } else {
                // An empty first page that is not the last page marks the next page as a refresh,
                // so its rows replace rather than append to the old ones.
                if (pageIndex == 1) {
                    needsRefresh = true;
                }
                // The next page is requested right away, and loadingInProgress stays true so user
                // taps are still blocked while it loads; the dialog also stays on screen.
                pageIndex++;
                if (presenter != null && tags != null) {
                    if (selectedIndex >= 0 && tags.size() > selectedIndex) {
                        if (!isOld) {
                            presenter.loadFreeRank(tags.get(selectedIndex).type, orderType, rankParam1, pageIndex);
                        } else {
                            presenter.loadChannelRank(tags.get(selectedIndex).type, orderType, typeValue, pageIndex, rankParam1);
                        }
                    }
                }
            }
        }
        // Copied from every response, so a non-empty page that is also the last one sets
        // noMoreData even though it took the first branch.
        noMoreData = list.noMoreData;
    }

    @Override
    public void showRankError() {
        if (loadingView != null && noWebImage != null) {
            loadingView.setVisibility(View.GONE);
            noWebImage.setVisibility(View.GONE);
        }
        if (pageIndex == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        loadingInProgress = false;
        cancelLoadingDialog();
    }


    @Override
    public boolean onTagSelected(int selectedIndex) {
        if (tags != null && selectedIndex < tags.size() && selectedIndex >= 0) {
            if(loadingInProgress)
            {
                return false;
            }
            showLoadingDialog();
            this.selectedIndex = selectedIndex;
            loadingInProgress = true;
            //刷新状态初始值
            pageIndex = 1;
            noMoreData = false;
            //标签说明
            updateTagInfo(selectedIndex);
            // A new tag always starts on the first title with no filters, matching the orderType
            // reset to "0" below.
            highlightTitle(1);
            updateFilterButtons(0);
            orderType = "0";
            TagBean tag = tags.get(this.selectedIndex);
            if (!tag.isOld) {
                typeValue = "1";
                presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
            } else {
                // For old tags the first title's typeValue and both title labels depend on
                // tag.type: 1 gives "1", 7 gives "2", 8 and 9 give "8"; any other type keeps the
                // previous typeValue and labels.
                if (tag.type == 1) {
                    typeValue = "1";
                    title1.setText(ResourceUtil.getString2(R.string.week_flower));
                    title2.setText(ResourceUtil.getString2(R.string.week_share));
                } else if (tag.type == 7) {
                    typeValue = "2";
                    title1.setText(ResourceUtil.getString2(R.string.popular_s));
                    title2.setText(ResourceUtil.getString2(R.string.week_comment_heat));
                } else if (tag.type == 8 || tag.type == 9) {
                    typeValue = "8";
                    title1.setText(ResourceUtil.getString2(R.string.week_like));
                    title2.setText(ResourceUtil.getString2(R.string.week_comment_heat));
                }
                presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
            }

            return true;
        }
        return false;
    }

    //加载更多的点击事件
    @Override
    public void onLoadMore(ProgressBar progressBar, TextView moreText) {
        if (!loadingInProgress) {
            if (noMoreData) {
                if (dataAdapter != null && dataAdapter.getItemCount() == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                moreText.setText(ResourceUtil.getString3(activity, R.string.gamedetail_game_detail_btm));
            } else {
                // The flag is set before the tags checks, so if either check returns early it
                // stays true until another response or error clears it.
                loadingInProgress = true;
                if (tags == null) {
                    return;
                }
                if (selectedIndex >= tags.size() || selectedIndex < 0) {
                    return;
                }

                TagBean tag = tags.get(this.selectedIndex);
                if (!tag.isOld) {
                    presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                } else {
                    presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                }
                progressBar.setVisibility(View.VISIBLE);
                moreText.setText(R.string.loading_text);
            }
        }
    }

    @Override
    public void onItemClick(String id, String name) {
        Intent intent = new Intent(getContext(), DetailRevisionNewPager.class);
        Bundle bundle = new Bundle();
        bundle.putString("gindex", id);
        bundle.putString("gName", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Page to request next; reset to 1 by every tag, title or filter change and advanced in
     * showRankList.
     */
    int pageIndex = 1;
    /**
     * 是否加载状态
     */
    boolean loadingInProgress = false;

    /***
     * 是否已无更多数据
     */
    boolean noMoreData = false;
    private String orderType = "0";
    /**
     * Sent only with loadChannelRank; its value is chosen from the tag type and which title is
     * active (see onTagSelected and the title branches of onClick).
     */
    private String typeValue = "1";
    /**
     * 第一页无数据且未结束时置为true，下一页数据按刷新处理
     */
    boolean needsRefresh = false;


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Retrying reloads the tag list rather than the rank list; the result comes back through
        // showTags or showTagError.
        if (v.getId() == R.id.freechannel_no_web) {
            if (loadingView != null && noWebImage != null) {
                loadingView.setVisibility(View.VISIBLE);
                noWebImage.setVisibility(View.GONE);
            }
            if (presenter != null) {
                presenter.loadTags(rankParam1);
            }
        } else if (v.getId() == R.id.freechannel_title1) {
            // Selects the first title and reloads page 1 from the current tag, keeping orderType;
            // old tags map type 1 to "1", 7 to "2", and 8 or 9 to "8".
            if (!loadingInProgress) {
                highlightTitle(1);
                showLoadingDialog();
                loadingInProgress = true;
                //刷新状态初始值
                pageIndex = 1;

                TagBean tag = tags.get(this.selectedIndex);
                if (!tag.isOld) {
                    typeValue = "1";
                    presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                } else {
                    if (tag.type == 1) {
                        typeValue = "1";
                    } else if (tag.type == 7) {
                        typeValue = "2";
                    } else if (tag.type == 8 || tag.type == 9) {
                        typeValue = "8";
                    }
                    presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                }
            }
        } else if (v.getId() == R.id.freechannel_title2) {
            // Selects the second title; for old tags type 1 maps to "6" and types 7, 8 and 9 to
            // "7", while other tags always use "1".
            if (!loadingInProgress) {
                highlightTitle(2);
                showLoadingDialog();
                loadingInProgress = true;
                //刷新状态初始值
                pageIndex = 1;
                TagBean tag = tags.get(this.selectedIndex);
                if (!tag.isOld) {
                    typeValue = "1";
                    presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                } else {
                    if (tag.type == 1) {
                        typeValue = "6";
                    } else if (tag.type == 7) {
                        typeValue = "7";
                    } else if (tag.type == 8 || tag.type == 9) {
                        typeValue = "7";
                    }
                    presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                }
            }
        } else if (v.getId() == R.id.finish_cb) {
            // orderType acts as two switches packed into 0 to 3: this button toggles the value-2
            // switch (0 and 2 swap, 1 and 3 swap), so from "1" a tap gives "3", meaning both
            // filters are on.
            if (!loadingInProgress) {
                showLoadingDialog();
                loadingInProgress = true;
                //刷新状态初始值
                pageIndex = 1;
                if (orderType.equals("2")) {
                    orderType = "0";
                    updateFilterButtons(0);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                } else if (orderType.equals("3")) {
                    orderType = "1";
                    updateFilterButtons(1);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                } else if (orderType.equals("1")) {
                    orderType = "3";
                    updateFilterButtons(3);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                } else {
                    orderType = "2";
                    updateFilterButtons(2);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                }
            }
        } else if (v.getId() == R.id.no_player_cb) {
            // This button toggles the value-1 switch of orderType (0 and 1 swap, 2 and 3 swap);
            // for example "2" becomes "3", and updateFilterButtons(3) then lights both buttons.
            if (!loadingInProgress) {
                showLoadingDialog();
                loadingInProgress = true;
                //刷新状态初始值
                pageIndex = 1;
                if (orderType.equals("2")) {
                    orderType = "3";
                    updateFilterButtons(3);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                } else if (orderType.equals("3")) {
                    orderType = "2";
                    updateFilterButtons(2);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                } else if (orderType.equals("1")) {
                    orderType = "0";
                    updateFilterButtons(0);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                } else {
                    orderType = "1";
                    updateFilterButtons(1);
                    TagBean tag = tags.get(this.selectedIndex);
                    if (!tag.isOld) {
                        presenter.loadFreeRank(tag.type, orderType, rankParam1, pageIndex);
                    } else {
                        presenter.loadChannelRank(tag.type, orderType, typeValue, pageIndex, rankParam1);
                    }
                }
            }
        }
        // Reports the click to the SensorsData auto-track helper, which pairs with the
        // @SensorsDataInstrumented annotation on this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateTagInfo(int position) {
        // Positions outside the tag list leave both views unchanged.
        if (tags != null && position < tags.size() && position >= 0) {
            if (tags.get(position).isOld) {
                rankCbLayout.setVisibility(View.VISIBLE);
                titleInfo.setVisibility(View.GONE);
            } else {
                rankCbLayout.setVisibility(View.GONE);
                // An empty or null orderDesc hides the info line instead of showing blank text.
                if (!TextUtils.isEmpty(tags.get(position).orderDesc)) {
                    titleInfo.setVisibility(View.VISIBLE);
                    titleInfo.setText(tags.get(position).orderDesc);
                } else {
                    titleInfo.setVisibility(View.GONE);
                }
            }
        }
    }

    private void highlightTitle(int position) {
        // Both titles are first reset to grey, so only the chosen one ends up orange; 1 selects
        // the first title and any other value the second.
        title1.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
        title2.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9));
        if (position == 1) {
            title1.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            title1DownImg.setVisibility(View.VISIBLE);
            title2DownImg.setVisibility(View.INVISIBLE);
        } else {
            title2.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            title1DownImg.setVisibility(View.INVISIBLE);
            title2DownImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument uses the same encoding as orderType: 0 lights neither button, 1 the no-player
     * button, 2 the finish button, and 3 both.
     */
    private void updateFilterButtons(int position) {
        // Both buttons are reset to the grey style first, so values outside 1 to 3 leave them
        // unhighlighted.
        noPlayerCb.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
        noPlayerCb.setBackgroundResource(R.drawable.xml_e6e6e6_circle_5dp);
        finishCb.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
        finishCb.setBackgroundResource(R.drawable.xml_e6e6e6_circle_5dp);
        if (position == 1) {
            noPlayerCb.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            noPlayerCb.setBackgroundResource(R.drawable.xml_f66f0c_circle_5dp);
        } else if (position == 2) {
            finishCb.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            finishCb.setBackgroundResource(R.drawable.xml_f66f0c_circle_5dp);
        } else if (position == 3) {
            noPlayerCb.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            noPlayerCb.setBackgroundResource(R.drawable.xml_f66f0c_circle_5dp);
            finishCb.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            finishCb.setBackgroundResource(R.drawable.xml_f66f0c_circle_5dp);
        }
    }
}
