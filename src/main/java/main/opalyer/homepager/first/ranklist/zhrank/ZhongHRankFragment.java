/*
 * Shows a ranked list of games in pages, with four filter headers above it, and drives a
 * RankListPresenter as its RankListView. lazyLoad wires the swipe refresh and headers, builds the
 * adapter and list, then asks the presenter for rank tags and the first page. Results come back
 * through showRankList, showRankTags and onFavoriteResult. rankParams holds the current filter
 * choices and is shared by the filter popups, refreshList and loadMoreList. pageIndex goes back to
 * 1 on a refresh and moves forward each time a page arrives.
 */
package main.opalyer.homepager.first.ranklist.zhrank;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.celdialog.copymove.CopyMovePresenter;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.TotalStationPager;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.RankSortStyle;
import main.opalyer.business.channeltype.fragments.channelranknormol.adapter.ChannelRankNormolAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.GameRankItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RoleRankInfo;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.filter.RankConditionPopup;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.presenter.RankListPresenter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.presenter.RankListView;

import org.json.JSONObject;

public class ZhongHRankFragment extends BaseV4Fragment implements View.OnClickListener, RankListView {

    private RankListPresenter presenter;

    @BindView(R.id.rank_list_rv)
    RecyclerView rankListRv;
    @BindView(R.id.rank_refresh_sl)
    SwipeRefreshLayout rankRefreshSl;

    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_sub_tv)
    TextView emptySubTv;
    @BindView(R.id.iv_fault_tolerant)
    ImageView mIvFaultTolerant;

    @BindView(R.id.total_back_view)
    View viewBackMain;

    @BindView(R.id.screen_one_tv)
    TextView txtOne;
    @BindView(R.id.screen_two_tv)
    TextView txtTwo;
    @BindView(R.id.screen_three_tv)
    TextView txtThree;
    @BindView(R.id.screen_four_tv)
    TextView txtFour;

    /**
     * Number of the next page to request. refreshList resets it to 1 and showRankList adds one for
     * each non-null page it receives.
     */
    private int pageIndex = 1;
    /**
     * Tags from showRankTags. Entry i matches option i + 1 in the second filter popup, because
     * option 0 is a fixed first label.
     */
    private List<RankListResponse.RankItem> rankItems = new ArrayList<>();
    private ChannelRankNormolAdapter gamesAdapter;
    /**
     * Set by item and sign clicks. onResume redraws the list once it is non-empty.
     */
    private String selectedGameId;
    private int favState = 0;

    private ProgressDialogHelper loadingDialog;

    /**
     * User id taken at construction. onResume compares it with the current login to spot an
     * account switch.
     */
    private String userId;

    /**
     * Filter state: sort key and value, filter, tag and channel ids, plus the selected index of
     * each popup.
     */
    private RankScreenConfig rankParams;

    /**
     * Exceptions are only printed, so presenter or userId can stay null; this is why later code
     * checks the presenter for null. rankParams is built outside the try, so it is set even when
     * that block fails.
     */
    public ZhongHRankFragment() {
        try {
            presenter = new RankListPresenter("");
            userId = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        rankParams = new RankScreenConfig(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter is null if the constructor threw.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_rank_list_zhongh, null);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad runs in this order: loading dialog, then headers and refresh, then adapter and
        // list, then the network loads. Requests are sent only after the adapter exists, so their
        // results have somewhere to go.
        initLoadingDialog();

        // With change animations off, the frequent notifyDataSetChanged calls redraw rows in place
        // without a cross-fade. The cast relies on the list's item animator being a
        // SimpleItemAnimator.
        if (rankListRv != null) {
            ((SimpleItemAnimator) rankListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        initRefreshAndFilters();

        initRecyclerView();

        initPresenter();

        refreshList(false);

    }

    private void initPresenter() {
        if (presenter != null) {
            presenter.loadRankTags();
        }
    }

    private void initRefreshAndFilters() {
        if (rankRefreshSl != null && rankParams != null) {
            rankRefreshSl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshList(false);
                }
            });
            rankRefreshSl.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);

            // Each header starts with entry 0 of its option list. The third header uses the same
            // fixed label that the popup applies when option 0 is picked.
            RankSortStyle.setSortArrow(txtOne, rankParams.playStrings[0], true, null);
            RankSortStyle.setSortArrow(txtTwo, rankParams.signStrings[0], true, null);
            RankSortStyle.setSortArrow(txtThree, ResourceUtil.getString2(R.string.rank_type_jq), true, null);
            RankSortStyle.setSortArrow(txtFour, rankParams.screenStrings[0], true, null);
        }
    }

    private void initRecyclerView() {
        // Only txtOne is checked; the other headers are required bindings made in the same bind
        // pass.
        if (txtOne != null && rankParams != null) {
            txtOne.setOnClickListener(this);
            txtTwo.setOnClickListener(this);
            txtThree.setOnClickListener(this);
            txtFour.setOnClickListener(this);

            gamesAdapter = new ChannelRankNormolAdapter(rankParams.mode, "", false);
            gamesAdapter.setListener(new ChannelRankNormolAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String name, String id) {
                    selectedGameId = id;
                    ActivityNavigator.openGameDetail(getContext(), name, id, "");
                }

                @Override
                public void onSignClick(String name, String id) {

                    // Without a network the sign action stops after a toast, before selectedGameId
                    // changes.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        showMsg(ResourceUtil.getString2(R.string.no_net));
                        return;
                    }

                    selectedGameId = id;
                    // With no user data it returns silently, after selectedGameId has already been
                    // recorded.
                    if (MyApplication.userData == null || MyApplication.userData.login == null) {
                        return;
                    }

                    if (MyApplication.userData.login.isLogin) {
                        // A non-numeric id does nothing. A numeric id starts a CopyMovePresenter,
                        // passing whether the id is already in the user's favourite list.
                        if (GameDetailHelper.isNumeric(id)) {
                            int gid = Integer.parseInt(id);
                            CopyMovePresenter copyMovePresenter = new CopyMovePresenter(getContext(),
                                    3, 0, gid, "", true,
                                    MyApplication.userData.login.isFavListCotains(id));
                            copyMovePresenter.setView(new CopyMovePresenter.CopyMoveView() {
                                @Override
                                public void onData(CopyMoveResponse data) {
                                }

                                @Override
                                public void onResult(DResult dResult) {
                                }

                                @Override
                                public void onResultWithList(DResult result, List<CopyMoveResponse.CopyMoveItem> copyMoveItems) {
                                    // Only the list-result callback acts: it redraws rows so their
                                    // favourite marks follow the new state.
                                    if (result != null && gamesAdapter != null) {
                                        gamesAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            copyMovePresenter.loadNextPage();
                        }
                    } else {
                        // A user who is not logged in gets a login prompt instead of the action.
                        LoginPromptDialog promptDialog = new LoginPromptDialog(getContext(), 0, 0);
                        promptDialog.show2();
                    }
                }

                @Override
                public void onLoadMore() {
                    loadMoreList();
                }
            });

            if (rankListRv != null && getContext() != null) {
                rankListRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
                GridDividerDecoration divider = new GridDividerDecoration(1);
                divider.setDividerColor(ResourceUtil.getColor3(getContext(), R.color.color_line_grey1_EBEBEB));
                divider.setDividerWidth(CommonUtils.dpToPx(getContext(), 0.5f));
                divider.setIncludeLastDivider(false);
                rankListRv.addItemDecoration(divider);
                rankListRv.setAdapter(gamesAdapter);
                rankListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // When the last item is visible, nothing more can load and scrolling has
                        // stopped, the list is nudged back 60 dp after 120 ms.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        assert layoutManager != null;
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                            if (gamesAdapter != null && gamesAdapter.isNoMore()) {
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // Once everything is loaded, scroll back up a little from the list end
                                    try {
                                        // Turns the adapter position into a child index of the
                                        // list. For example, first visible 10 and last visible 17
                                        // give child 7.
                                        int childVisibleItemPosition = lastVisibleItemPosition - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                        if (childVisibleItemPosition >= 0) {
                                            View lastView = recyclerView.getChildAt(childVisibleItemPosition);
                                            if (lastView == null) {
                                                return;
                                            }
                                            recyclerView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The delayed task checks rankListRv again, because
                                                    // unbind may have cleared the field before the task
                                                    // runs.
                                                    if (rankListRv == null) {
                                                        return;
                                                    }

                                                    rankListRv.smoothScrollBy(0,
                                                            -ResourceUtil.dpToPx(60.0f, recyclerView.getContext()), new DecelerateInterpolator(1.25f));
                                                }
                                            }, 120);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        }
    }

    /**
     * Starts over from page 1: clears the adapter's no-more flag, scrolls to the top, sets the
     * channel from defaultA and asks for page "1" with the refresh flag true. showloading is
     * passed through to the presenter.
     */
    public void refreshList(boolean showloading) {
        pageIndex = 1;
        if (gamesAdapter != null) {
            gamesAdapter.setNoMore(false);
        }
        if (rankListRv != null) {
            rankListRv.scrollToPosition(0);
        }

        if (presenter != null) {
            presenter.setChannel(rankParams.defaultA);
            // A refresh request always sends page "1" as a string.
            presenter.loadRankList("1", rankParams.sortKey, rankParams.sortValue,
                    rankParams.filter, "" + pageIndex, true, showloading,
                    rankParams.defaultB);
        }
    }

    /**
     * Requests the current pageIndex with the refresh flag false. pageIndex has already moved
     * forward in showRankList, so after the first page arrives (pageIndex 2) this asks for page
     * "2". It returns early once the adapter reports no more.
     */
    public void loadMoreList() {
        if (gamesAdapter != null) {
            if (gamesAdapter.isNoMore()) {
                return;
            }
        }

        if (presenter != null) {
            presenter.loadRankList("1", rankParams.sortKey, rankParams.sortValue,
                    rankParams.filter, "" + pageIndex, false, false,
                    rankParams.defaultB);
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(),
                R.style.App_Progress_dialog_Theme);
        // The user can dismiss the dialog with back or a touch outside it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // After any item or sign click, the list is redrawn 100 ms after resume so rows read
            // state again. The catch also covers null user data or a null list.
            if (gamesAdapter != null && !TextUtils.isEmpty(selectedGameId)) {
                rankListRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gamesAdapter.notifyDataSetChanged();
                    }
                }, 100);

            }

            // Reloads only if a user id was captured at construction and the logged-in uid now
            // differs. It also stores the new uid so the next resume compares against it.
            if (!TextUtils.isEmpty(userId) && !MyApplication.userData.login.uid.equals(userId)) {
                userId = MyApplication.userData.login.uid;
                if (gamesAdapter != null) {
                    refreshList(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        // A new view has no list yet, so it loads again.
        dataLoaded = false;
    }

    @Override
    public JSONObject getTrackProperties() {
        // trackProperties is created on first use so the put below always has an object.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", String.format("", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        // Called first so trackProperties is not null before the screen name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackScreen();
    }

    @Override
    public void showRankList(List<GameRankItem> data, List<RoleRankInfo> peakList, boolean loadMore, boolean isRefresh, boolean isNoMore) {
        if (loadMore && gamesAdapter != null) {
            if (isRefresh) {
                gamesAdapter.setItems(data);
            } else {
                gamesAdapter.addItems(data);
            }
            if (data != null) {
                pageIndex++;
                gamesAdapter.setNoMore(isNoMore);
            }
            try {
                // The click value joins the four header texts, each followed by "1|". Headers "A",
                // "B", "C", "D" give "A1|B1|C1|D1|".
                gamesAdapter.setClickValue(MessageFormat.format("{0}{1}{2}{3}", txtOne.getText() + "1|", txtTwo.getText() + "1|",
                        txtThree.getText() + "1|", txtFour.getText() + "1|"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            gamesAdapter.notifyDataSetChanged();
        }

        // On a refresh, an adapter count of 1 or less counts as empty. Null data shows the
        // network-error text, and a non-null but empty result shows the no-data text. Both cases
        // set no-more so scroll loading stops, then swap the list for the empty layout.
        if (isRefresh) {
            assert (gamesAdapter != null);
            if (gamesAdapter.getItemCount() <= 1) {
                if (data == null) {
                    mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                    emptyTv.setText(ResourceUtil.getString2(R.string.network_abnormal));
                    emptySubTv.setText("");
                    gamesAdapter.setNoMore(true);
                } else {
                    mIvFaultTolerant.setImageResource(R.mipmap.no_data_1);
                    emptyTv.setText(ResourceUtil.getString2(R.string.rank_no_data));
                    emptySubTv.setText(ResourceUtil.getString2(R.string.rank_sub_no_data));
                    gamesAdapter.setNoMore(true);
                }
                emptyLl.setVisibility(View.VISIBLE);
                rankListRv.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rankListRv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showPeakRank(DTopRankCircleData data) {

    }

    @Override
    public void showLoadingDialog() {
        // Loading is shown with the swipe spinner, not the dialog.
        if (rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(true);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Stops both the swipe spinner and the dialog, if either is active.
        if (rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(false);
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        if (getContext() == null) {
            return;
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showLoadingMessage(String msg) {
        // If no dialog exists it is only created. Otherwise the message is replaced and the dialog
        // is shown.
        if (loadingDialog == null) {
            initLoadingDialog();
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    @Override
    public void onFavoriteResult(int type, int gametId) {
        if (gamesAdapter != null) {
            gamesAdapter.notifyDataSetChanged();
        }

        if (type == 1) {
            if (favState == 1) {
                MyApplication.userData.login.FavGame.add(gametId);
                showMsg(ResourceUtil.getString2(R.string.collect_success));
            } else {
                // The loop goes backwards so removing an entry does not shift entries that are
                // still to be checked.
                for (int i = MyApplication.userData.login.FavGame.size() - 1; i >= 0; i--) {
                    if (gametId == MyApplication.userData.login.FavGame.get(i)) {
                        MyApplication.userData.login.FavGame.remove(i);
                    }
                }
                showMsg(ResourceUtil.getString2(R.string.cancel_collect_success));
            }
            MyApplication.userData.login.writeCache();
        } else if (type == 6) {
            if (favState == 1) {
                MyApplication.userData.login.FavGame.add(gametId);
                showMsg(ResourceUtil.getString2(R.string.collect_success));
            }
        } else {
            if (favState == 1) {
                showMsg(ResourceUtil.getString2(R.string.collect_fail));
            } else {
                showMsg(ResourceUtil.getString2(R.string.cancel_collect_fail));
            }
        }
    }

    @Override
    public void showRankTags(RankListResponse response) {
        if (response != null) {
            if (response.getTotal() != null && response.getTotal().size() > 0) {
                rankParams.signStrings = new String[response.getTotal().size() + 1];
                rankItems = response.getTotal();
                rankParams.signStrings[0] = ResourceUtil.getString2(R.string.rank_screen_sign);
                for (int i = 0; i < response.getTotal().size(); i++) {
                    rankParams.signStrings[i + 1] = response.getTotal().get(i).getName();
                }
            }
        }
    }

    public void trackElementClick(View view) {
        // Stays -1 for a view that is not one of the four headers. The headers map to positions 1
        // to 4.
        int pos = -1;
        try {
            if (view.getId() == txtOne.getId()) {
                pos = 1;
            } else if (view.getId() == txtTwo.getId()) {
                pos = 2;
            } else if (view.getId() == txtThree.getId()) {
                pos = 3;
            } else if (view.getId() == txtFour.getId()) {
                pos = 4;
            }
            HashMap<String, String> props = SensorsTracker.getClickProperties();
            props.put("$element_position", String.valueOf(pos));
            props.put("profile_name", "");
            SensorsTracker.setViewPropsMap(view, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parent's back view is hidden or shown together with this fragment's own, but only when
     * the parent is a TotalStationPager.
     */
    public void setFilterVisibility(int visibility) {
        if (viewBackMain != null) {
            viewBackMain.setVisibility(visibility);
        }

        if (getParentFragment() != null) {
            if (getParentFragment() instanceof TotalStationPager) {
                ((TotalStationPager) getParentFragment()).setBackViewVisibility(visibility);
            }
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The analytics position is attached before the popup opens. The SDK click event is
        // recorded after the popup is handled.
        trackElementClick(view);
        if (view.getId() == R.id.screen_one_tv) {
            showFilterPopup(0, (TextView) view);
        } else if (view.getId() == R.id.screen_two_tv) {
            showFilterPopup(1, (TextView) view);
        } else if (view.getId() == R.id.screen_three_tv) {
            showFilterPopup(2, (TextView) view);
        } else if (view.getId() == R.id.screen_four_tv) {
            showFilterPopup(3, (TextView) view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showFilterPopup(final int type, final TextView textView) {
        if (textView == null) {
            return;
        }
        // A one-element array lets the listener below clear the popup reference from inside the
        // anonymous class.
        final RankConditionPopup[] popup = {new RankConditionPopup(getContext(), textView)};
        popup[0].setListener(new RankConditionPopup.ConditionListener() {
            @Override
            public void onSelected(int position, String item, int pos) {
                // Header 0: positions 0, 1 and 2 map to sort keys "0", "1" and "2", and every
                // other position maps to "3". The chosen position is stored in
                // rankParams.pageIndex and used again as this popup's selection.
                if (type == 0) {
                    rankParams.pageIndex = pos;
                    if (pos == 0) {
                        rankParams.sortKey = "0";
                    } else if (pos == 1) {
                        rankParams.sortKey = "1";
                    } else if (pos == 2) {
                        rankParams.sortKey = "2";
                    } else {
                        rankParams.sortKey = "3";
                    }
                } else if (type == 1) {
                    rankParams.selectedM = pos;
                    if (pos == 0) {
                        rankParams.defaultB = "0";
                    } else {
                        // Option 0 clears the tag with "0". Other options use the tag at pos - 1,
                        // and a position outside rankItems leaves defaultB as it was.
                        pos = pos - 1;
                        if (pos >= 0 && pos < rankItems.size()) {
                            rankParams.defaultB = rankItems.get(pos).getTid() + "";
                        }
                    }
                } else if (type == 2) {
                    rankParams.selectedN = pos;
                    if (pos == 0) {
                        // Option 0 also replaces the shown label with the fixed label used at
                        // startup. Positions above 2 leave defaultA as it was.
                        item = ResourceUtil.getString2(R.string.rank_type_jq);
                        rankParams.defaultA = "0";
                    } else if (pos == 1) {
                        rankParams.defaultA = "12398";
                    } else if (pos == 2) {
                        rankParams.defaultA = "10400";
                    }
                } else if (type == 3) {
                    // Positions 0 to 2 use sort value "12" and positions 3 and up use "2". Within
                    // each group, filter goes 1, 2, 3 in order, so position 4 gives sort value "2"
                    // and filter "2". A negative position changes neither, but is still stored as
                    // the selection.
                    if (pos < 3 && pos >= 0) {
                        if (gamesAdapter != null) {
                            gamesAdapter.setSortAndCondition(12, "");
                        }
                        rankParams.sortValue = "12";
                        if (pos == 0) {
                            rankParams.filter = "1";
                        } else if (pos == 1) {
                            rankParams.filter = "2";
                        } else {
                            rankParams.filter = "3";
                        }
                    } else if (pos >= 3) {
                        if (gamesAdapter != null) {
                            gamesAdapter.setSortAndCondition(2, "");
                        }
                        rankParams.sortValue = "2";
                        if (pos == 3) {
                            rankParams.filter = "1";
                        } else if (pos == 4) {
                            rankParams.filter = "2";
                        } else {
                            rankParams.filter = "3";
                        }
                    }
                    rankParams.selectedO = pos;
                }
                RankSortStyle.setSortArrow(textView, item, true, null);

                // A new choice reloads from page 1 with the spinner shown, then hides the back
                // view.
                refreshList(true);

                setFilterVisibility(View.GONE);
                popup[0] = null;
            }

            @Override
            public void onCancel() {
                setFilterVisibility(View.GONE);

                RankSortStyle.setSortArrow(textView, "", true, null);
            }

            @Override
            public void onDismissed() {
                setFilterVisibility(View.GONE);
            }
        });

        // Picks this header's option list and its saved selection. cs must be a valid index into
        // ts, since its entry is passed as the current choice.
        String ts[];
        int cs;
        if (type == 0) {
            ts = rankParams.playStrings;
            cs = rankParams.pageIndex;
        } else if (type == 1) {
            ts = rankParams.signStrings;
            cs = rankParams.selectedM;
        } else if (type == 2) {
            ts = rankParams.newTags;
            cs = rankParams.selectedN;
        } else {
            ts = rankParams.screenStrings;
            cs = rankParams.selectedO;
        }
        popup[0].show(textView, ts, ts[cs]);
    }
}
