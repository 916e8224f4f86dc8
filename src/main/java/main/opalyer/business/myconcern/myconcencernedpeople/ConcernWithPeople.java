/*
 * Shows one of two paged user lists in a fragment: the users being followed when index is 1, or
 * the fans when index is 2. Each list has pull-to-refresh, load-more, and follow or unfollow
 * actions. lazyLoad creates the presenter and asks for page 1. The presenter answers through the
 * show* callbacks, which add rows to peopleItems or focusItems, store the server's total in
 * totalCount, set the adapter's load state and move pageIndex forward. When the user comes back
 * from a profile screen, the follow status of the row recorded in pendingPosition is fetched
 * again, and that result is fed into the same success handlers that the follow and unfollow
 * buttons use.
 */
package main.opalyer.business.myconcern.myconcencernedpeople;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowConstants;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowListResponse;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowStatus;
import main.opalyer.business.myconcern.myconcencernedpeople.mvp.ConcernPeoplePresenter;
import main.opalyer.business.myconcern.myconcencernedpeople.mvp.ConcernPeopleView;
import main.opalyer.util.CommonUtils;

/**
 * Description : 关注的人
 */

public class ConcernWithPeople extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, FocusOnAdapter.ItemActionListener,
        ConcernPeopleView {
    /**
     * Field
     */
    private ConcernChangeListener listener;

    /**
     * Set up in initRefreshAndList. Callbacks check it for null because the presenter can call
     * back before the view has been built.
     */
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    private View loadingView;
    private LayoutInflater inflater;
    private ConcernPeoplePresenter presenter;
    private FocusOnAdapter adapter;

    /**
     * Holds the fans page for index 2, while peopleData holds the followed-users page for index 1.
     * The rows themselves live in focusItems and peopleItems, which are passed to the adapter.
     */
    public FanList focusData = new FanList();
    private List<FanList.UserInfo> focusItems = new ArrayList<>();
    public FollowListResponse peopleData = new FollowListResponse();
    private List<FollowListResponse.FollowUser> peopleItems = new ArrayList<>();
    /**
     * The next page to ask for. Each successful list callback increments it, and a refresh or
     * reload sets it back to 1.
     */
    private int pageIndex = 1;

    /**
     * The server's total count for the current list. load-more compares the loaded row count
     * against it.
     */
    private int totalCount = 0;

    /**
     * The row whose profile was opened, or -1 when there is none. onActivityResult reads it and
     * then resets it.
     */
    public int pendingPosition = -1;
    public ProgressDialog progressDialog;
    /**
     * Counts the rows removed by unfollowing in the followed-users list, and goes up only while
     * totalCount is still positive.
     */
    public int removedCount = 0;
    public boolean isRefreshing = false;

    /**
     * Func
     */
    public interface ConcernChangeListener {
        //当关注状态改变
        void onChanged();
    }

    @Override
    public BaseV4Fragment setPageInfo(int index, String htmlUrl) {
        // Stores the tab index here before the base class stores its page info. The rest of this
        // fragment branches on it: 1 means followed users, 2 means fans.
        this.index = index;
        return super.setPageInfo(index, htmlUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index so that onCreate can restore it after the fragment is recreated.
        // Without it, a recreated fragment would not know which list to load.
        outState.putInt("index", index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to implement ConcernChangeListener; otherwise
        // attaching throws ClassCastException.
        listener = (ConcernChangeListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // The order of these calls matters. initRefreshAndList sets loadingView and recyclerView,
        // initLoadingBar reads loadingView, and initAdapter attaches the adapter to recyclerView.
        contentView = inflater.inflate(R.layout.fragment_focuslist_main, null);
        initLoadingIndicator();
        initRefreshAndList();
        initLoadingBar();
        initAdapter();
        initProgressDialog();
    }

    private void initLoadingIndicator() {
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.org_girl_loading));
    }


    private void initAdapter() {
        // The adapter gets the current presenter, page and total, plus this fragment as its action
        // listener. It is then bound to whichever list matches the tab index.
        adapter = new FocusOnAdapter(getContext(), presenter, pageIndex, totalCount, this, index);
        if (index == 1) {
            adapter.setFollowUsers(peopleItems);
        } else if (index == 2) {
            adapter.setFans(focusItems);
        }
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshAndList() {
        loadingView = contentView.findViewById(R.id.my_follow_loading);
        // The full-screen loading view stays visible until the first load succeeds or fails.
        loadingView.setVisibility(View.VISIBLE);
        swipeRefresh = (SwipeRefreshLayout) contentView.findViewById(R.id.focusfragment_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.focusfragment_list);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //横依次向recycler的item设置分隔线
        GridDividerDecoration gridDividerDecoration = new GridDividerDecoration(LinearLayoutManager
                .VERTICAL);
        gridDividerDecoration.setDividerColor(getActivity().getResources().getColor(R.color
                .color_ebecee));
        gridDividerDecoration.setDividerWidth(CommonUtils.dpToPx(getActivity(), 1.0F));
        recyclerView.addItemDecoration(gridDividerDecoration);
    }

    private void initLoadingBar() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    private void initPresenter() {
        // The presenter is created lazily here instead of in initView. It loads page 1 with both
        // flags true, and those flags arrive back as isFirst so the callbacks know to hide the
        // loading view.
        presenter = new ConcernPeoplePresenter();
        presenter.attachPeopleView(this);
        if (index == 1) {
            presenter.loadFollowList(pageIndex, true, true);
        } else if (index == 2) {
            presenter.loadFanList(pageIndex, true, true);
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void lazyLoad() {
        initPresenter();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so that the list callback clears the old rows before adding the new
        // ones. Calls made while isRefreshing is set are ignored.
        if (presenter != null && !isRefreshing) {
            pageIndex = 1;
            isRefreshing = true;
            if (index == 1) {
                presenter.loadFollowList(pageIndex, false, false);
            } else if (index == 2) {
                presenter.loadFanList(pageIndex, false, false);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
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
        // Closes any progress dialog before showing the toast, so the message is not hidden behind
        // the modal spinner.
        cancelLoadingDialog();
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void hideLoadingDialog() {
        // Despite its name, this does not hide a dialog: it reloads page 1 of the current list
        // with the first-load flags. onActivityResult uses it when it cannot tell which row needs
        // checking.
        pageIndex = 1;
        if (presenter != null) {
            if (index == 1) {
                presenter.loadFollowList(pageIndex, true, true);
            } else if (index == 2) {
                presenter.loadFanList(pageIndex, true, true);
            }
        }
    }

    @Override
    public void showFanListError(boolean isFirst) {
        cancelLoadingDialog();
        // A failed first load only removes the loading view, while a failed later page or refresh
        // shows a network-error toast. In both cases the swipe layout is re-enabled and stops
        // spinning.
        if (isFirst) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            showMsg(ResourceUtil.getString2(R.string.net_error));
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showFanList(FanList data, boolean isFirst) {
        cancelLoadingDialog();
        // Page 1 replaces the list and later pages append to it. For example, with a total of 45
        // and pages of 20, the first two loads leave 40 rows and load state 0. The third load
        // brings 5 more rows, and since 45 >= 45 the load state becomes 2, after which loadMore
        // asks for nothing more.
        if (pageIndex == 1) {
            focusItems.clear();
        }
        if (data.getFans() != null) {
            focusItems.addAll(data.getFans());  //添加到数据
        }
        totalCount = data.getCount();   //总关注数

        if (isFirst) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (adapter != null) {
            adapter.setTotalCount(totalCount);
            if (focusItems.size() >= totalCount) {
                adapter.setLoadState(2);
            } else {
                adapter.setLoadState(0);
            }
            adapter.setFans(focusItems);
            adapter.notifyDataSetChanged();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
        // Incremented only after a successful page, so a failed page is asked for again with the
        // same number.
        pageIndex++;
    }

    @Override
    public void showFollowListError(boolean isFirst) {
        cancelLoadingDialog();
        if (isFirst) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            showMsg(ResourceUtil.getString2(R.string.net_error));
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showFollowList(FollowListResponse data, boolean isFirst) {
        cancelLoadingDialog();
        // Follows the same paging rules as showFanList, but uses peopleItems and the users
        // returned in the response.
        if (pageIndex == 1) {
            peopleItems.clear();
        }
        if (data.getUsers() != null) {
            peopleItems.addAll(data.getUsers());    //添加到数据
        }
        totalCount = data.getCount();   //总的关注数
        if (adapter != null) {
            adapter.setTotalCount(totalCount);
            if (peopleItems.size() >= totalCount) {
                adapter.setLoadState(2);
            } else {
                adapter.setLoadState(0);
            }
            adapter.setFollowUsers(peopleItems);
            adapter.notifyDataSetChanged();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
        pageIndex++;
        if (isFirst) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDeleteFollowSuccess(int data) {
        // The int is the row position that was passed to the presenter's delete call. It is
        // checked against the list size because the list may have changed while the request was in
        // flight.
        if (index == 1) {
            cancelLoadingDialog();
            if (peopleItems.size() > data) {
                // A row whose relation is 4, the value showFollowStatus treats as followed,
                // changes the host's follow state, so the listener is told before the row is
                // removed.
                if (peopleItems.get(data).getRelation() == 4) {
                    listener.onChanged();
                }
                peopleItems.remove(data);
                // The total only goes down while it is positive, so it never becomes negative.
                // Lowering it keeps the rows-versus-total check in loadMore consistent after a
                // removal.
                if (totalCount > 0) {
                    removedCount++;
                    totalCount--;
                }
                if (adapter != null) {
                    adapter.setTotalCount(totalCount);
                    adapter.setFollowUsers(peopleItems);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (index == 2) {
            // A fan stays in the list after being unfollowed. The row is only relabelled with
            // relation 101 instead of 4, and the host is notified.
            cancelLoadingDialog();
            if (focusItems.size() > data) {
                focusItems.get(data).setRelation(101);
                listener.onChanged();
                if (adapter != null) {
                    adapter.setFans(focusItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showDeleteFollowFailed() {
        cancelLoadingDialog();
        showMsg(ResourceUtil.getString2(R.string.net_error));
    }

    @Override
    public void showFollowStatus(FollowStatus followStatus, int position) {
        // Reconciles a row with the status fetched after its profile screen closes. In the
        // followed list, a user who is no longer followed is removed through the same path as an
        // unfollow.
        if (index == 1) {
            if (peopleItems.size() > position) {
                if (!FollowConstants.isFollowing(followStatus)) {
                    //没有关注
                    showDeleteFollowSuccess(position);
                }
            }
        } else if (index == 2) {
            if (focusItems.size() > position) {
                // In the fans list, a change in either direction is applied. For example, a row
                // with relation 4 whose fetched status is not following goes through
                // showDeleteFollowSuccess and becomes 101, and a row without relation 4 that is
                // now followed goes through showCreateFollowSuccess and becomes 4.
                if (focusItems.get(position).getRelation() == 4 && !FollowConstants.isFollowing
                        (followStatus)) {//之前是已关注，现在通过query发现是未关注
                    showDeleteFollowSuccess(position);
                } else if (focusItems.get(position).getRelation() != 4 &&
                        FollowConstants.isFollowing(followStatus)) {//之前是未关注 现在是已关注
                    showCreateFollowSuccess(position);
                }
            }
        }
    }

    @Override
    public void showCreateFollowSuccess(int data) {
        cancelLoadingDialog();
        // Marks the fan at this position as followed with relation 4. This touches only
        // focusItems, whatever the tab index is.
        if (focusItems.size() > data) {
            focusItems.get(data).setRelation(4);
            listener.onChanged();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCreateFollowFailed() {
        cancelLoadingDialog();
        showMsg(ResourceUtil.getString2(R.string.net_error));
    }

    @Override
    public void loadMore() {
        // Called by the adapter when more rows are wanted. It asks for pageIndex only while the
        // loaded rows are fewer than totalCount and no refresh is flagged.
        if (index == 1) {
            if (!isRefreshing && peopleItems.size() < totalCount) {
                presenter.loadFollowList(pageIndex, false, false);
            }
        } else if (index == 2) {
            if (!isRefreshing && focusItems.size() < totalCount) {
                presenter.loadFanList(pageIndex, false, false);
            }
        }
    }

    @Override
    public void onAvatarClick(int location, int upColor) {
        // Opens a badge popup for the tapped row of the current list, passing along the colour the
        // adapter supplied.
        if (index == 1) {
            new BadgePopup(getContext(), peopleItems.get(location), upColor, index).show();
        } else if (index == 2) {
            new BadgePopup(getContext(), focusItems.get(location), upColor, index).show();
        }
    }

    @Override
    public void openUserProfile(int position) {
        if (index == 1) {
            if (peopleItems.size() > position) {
                // Records the row before opening the profile screen, so that onActivityResult can
                // re-check that user's follow status. Request code 10 marks the followed list and
                // 11 marks the fans list.
                pendingPosition = position;
                Intent intent = new Intent(getActivity(), FriendlyActivity.class);
                intent.putExtra("uid", peopleItems.get(position).getUserId());
                intent.putExtra("userName", peopleItems.get(position).getUserName());
                startActivityForResult(intent, 10);
            }
        } else if (index == 2) {
            if (focusItems.size() > position) {
                pendingPosition = position;
                Intent intent = new Intent(getActivity(), FriendlyActivity.class);
                intent.putExtra("uid", focusItems.get(position).getUid());
                intent.putExtra("userName", focusItems.get(position).getUname());
                startActivityForResult(intent, 11);
            }
        }
    }

    @Override
    public void showUnfollowDialog(final int data) {
        if (index == 1) {
            // Asks for confirmation before unfollowing. The captured position goes to the
            // presenter together with the user id and comes back in showDeleteFollowSuccess.
            if (peopleItems.size() > data && presenter != null) {
                new MaterialDialog.Builder(getContext())
                        .title(ResourceUtil.getString2(R.string.home_self_title))
                        .content(ResourceUtil.getString3(getContext(), R.string.yes_or_no_cancel_attention))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.deleteFollow(data, peopleItems.get(data).getUserId());
                            }
                        }).show();
            }
        } else if (index == 2) {
            if (focusItems.size() > data && presenter != null) {
                new MaterialDialog.Builder(getContext())
                        .title(ResourceUtil.getString2(R.string.home_self_title))
                        .content(ResourceUtil.getString3(getContext(), R.string.yes_or_no_cancel_attention))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.deleteFollow(data, focusItems.get(data).getUid());
                            }
                        }).show();
            }
        }
    }


    @Override
    public void onUnfollowClick(int data) {
        // Used in the fans list: it asks the presenter to follow the fan at this position, and the
        // position comes back in showCreateFollowSuccess.
        if (focusItems.size() > data && presenter != null) {
            presenter.createFollow(data, focusItems.get(data).getUid());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and returned intent are ignored; only the request code chooses the list.
        // When the stored position is -1 or past the end of the list, the whole list is reloaded
        // from page 1 and the host is told that something may have changed.
        if (requestCode == 10) {
            if (pendingPosition == -1 || peopleItems.size() <= pendingPosition) {
                hideLoadingDialog();
                if (listener != null) {
                    listener.onChanged();
                }
            } else {
                // Otherwise only the follow status of that one user is fetched, with the result
                // arriving in showFollowStatus. pendingPosition is cleared so that a later result
                // cannot reuse the old row.
                presenter.loadFollowStatus(peopleItems.get(pendingPosition).getUserId(), pendingPosition);
                pendingPosition = -1;
            }
        } else if (requestCode == 11) {
            if (pendingPosition == -1 || focusItems.size() <= pendingPosition) {
                hideLoadingDialog();
                if (listener != null) {
                    listener.onChanged();
                }
            } else {
                presenter.loadFollowStatus(focusItems.get(pendingPosition).getUid(), pendingPosition);
                pendingPosition = -1;
            }
        }
    }
}
