/*
 * Builds the featured tab of a channel and starts its six loads at once for the host activity's
 * tid. Each reply comes back through its own view callback and fills one part: the carousel and
 * monthly area in the top view, the member info, or one of three stacked game blocks. A handler on
 * the main looper turns the carousel page by page while onActive is in force, until onInactive or
 * destroy. A member purchase goes from the pay dialog to the presenter, and the result dialog
 * follows the failure callbacks or the refresh of the user info.
 */
package main.opalyer.business.channeltype.fragments.channelfine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;
import main.opalyer.business.channeltype.fragments.channelfine.data.GameBean;
import main.opalyer.business.channeltype.fragments.channelfine.memberdialog.MemberPayDialog;
import main.opalyer.business.channeltype.fragments.channelfine.memberdialog.MemberResultDialog;
import main.opalyer.business.channeltype.fragments.channelfine.mvp.ChannelFinePresenter;
import main.opalyer.business.channeltype.fragments.channelfine.mvp.ChannelFineView;
import main.opalyer.business.channeltype.fragments.channelfine.topview.ChannelFineTopView;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.homepager.self.gameshop.RainbowShopUtils;

/**
 * Featured tab of a channel: the recommended carousel, the monthly navigation, the member card and
 * the fancy, newly and article blocks of games, each loaded through ChannelFinePresenter for the
 * host page's tid. While the tab is active the carousel turns to its next page every few seconds.
 */
public class ChannelFineFragment extends BaseV4Fragment implements ChannelFineView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The time between carousel turns, in milliseconds, which is four seconds.
     */
    private static final long CAROUSEL_DELAY = 4000;

    private ChannelFinePresenter presenter;
    private ChannelFineTopView topView;
    private SwipeRefreshLayout refreshLayout;
    private ViewPager carousel;
    private LinearLayout blocksLayout;
    private LinearLayout fancyBlock;
    private LinearLayout newlyBlock;
    private LinearLayout articleBlock;
    private MemberPayDialog payDialog;
    /**
     * Stays empty when the host is not a ChannelTypeActivity, and every load is then sent with
     * that empty id.
     */
    private String tid = "";
    private boolean active = false;
    /**
     * Bound to the main looper so each turn changes the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable carouselTurn = new Runnable() {
        @Override
        public void run() {
            // A turn that was already posted when the tab went inactive ends here without posting
            // again.
            if (!active || carousel == null) {
                return;
            }
            PagerAdapter adapter = carousel.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps back to the start. For example, with 3 pages, page 2 moves to (2+1)%3 = 0.
                // A single page is not moved, but the loop keeps running.
                carousel.setCurrentItem((carousel.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Each turn posts the next one, so the loop lasts until onInactive removes it.
            handler.postDelayed(this, CAROUSEL_DELAY);
        }
    };

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_channel_fine, null);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.channel_fine_refresh);
        refreshLayout.setOnRefreshListener(this);
        carousel = (ViewPager) contentView.findViewById(R.id.channel_fine_vp);
        blocksLayout = (LinearLayout) contentView.findViewById(R.id.channel_fine_blocks_ll);
        // The order of these calls fixes the order of the blocks on screen: fancy, then newly,
        // then article. Each stays hidden until it has games.
        fancyBlock = addBlock();
        newlyBlock = addBlock();
        articleBlock = addBlock();
        if (getActivity() instanceof ChannelTypeActivity) {
            tid = ((ChannelTypeActivity) getActivity()).tid;
        }
        // The top view's click, web, member and login requests are sent to navigation, to the pay
        // dialog or to the login prompt.
        topView = new ChannelFineTopView(contentView, getContext()) {
            @Override
            public void onRecClick(int gindex, String name) {
                ActivityNavigator.openGameDetail(getContext(), name, String.valueOf(gindex), "");
            }

            @Override
            public void openUrl(String url, boolean isNeedLoading) {
                ActivityNavigator.openWebPage(getContext(), "", "", url, "");
            }

            @Override
            public void openUrlWithTitle(String url, boolean isNeedLoading, String title) {
                ActivityNavigator.openWebPage(getContext(), title, "", url, "");
            }

            @Override
            public void onMemberOpen() {
                openMemberPay();
            }

            @Override
            public void onLoginRequest() {
                new LoginPromptDialog(getContext(), LoginPromptDialog.TYPE_LOGIN, 0).show2();
            }
        };
        presenter = new ChannelFinePresenter();
        presenter.attachView(this);
    }

    private LinearLayout addBlock() {
        LinearLayout block = new LinearLayout(getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setVisibility(View.GONE);
        blocksLayout.addView(block, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return block;
    }

    @Override
    protected void lazyLoad() {
        loadAll();
    }

    private void loadAll() {
        if (presenter == null) {
            return;
        }
        // All six requests go out together, and each one answers through its own callback.
        presenter.loadChannelMonthlyOne(tid);
        presenter.loadAutoMonthlyIndex(tid);
        presenter.loadChannelDescInfo(tid);
        presenter.loadChannelFancyTwo(tid);
        presenter.loadChannelNewlyThree(tid);
        presenter.loadChannelArticleFour(tid);
    }

    @Override
    public void onRefresh() {
        loadAll();
    }

    /** Starts turning the carousel; the host calls this when the featured tab is shown. */
    public void onActive() {
        // The guard keeps a second onActive from posting a second loop, which would turn the
        // carousel twice in each period.
        if (!active) {
            active = true;
            handler.postDelayed(carouselTurn, CAROUSEL_DELAY);
        }
    }

    /** Stops turning the carousel; the host calls this when the featured tab is left. */
    public void onInactive() {
        active = false;
        handler.removeCallbacks(carouselTurn);
    }

    private void openMemberPay() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A paid purchase does not show the result here. checkLogin is called, and the success
        // dialog appears from onUserInfoRefreshed because payDialog is then set.
        payDialog = new MemberPayDialog(activity, new MemberPayDialog.MemberPayCallback() {
            @Override
            public void onPaySuccess() {
                if (presenter != null) {
                    presenter.checkLogin();
                }
            }

            @Override
            public void onPayFail() {
                showPayResult(false);
            }

            @Override
            public void onCreateOrder(String goodsId) {
                if (presenter != null) {
                    // The action type is taken from the goods id. A failure comes back through
                    // onBuyVoucherFail.
                    presenter.buyWithVoucher(goodsId, RainbowShopUtils.getActionType(goodsId), 0);
                }
            }
        });
        payDialog.showDialog();
    }

    private void showPayResult(boolean success) {
        // The pay dialog and its loading state close before the result dialog opens.
        if (payDialog != null) {
            payDialog.dismissLoading();
            payDialog.dismissDialog();
        }
        if (getActivity() != null) {
            new MemberResultDialog(success, getActivity()).showDialog();
        }
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /** Fills one block with its title and a row per game; an empty block stays hidden. */
    private void showBlock(LinearLayout block, String title, List<GameBean> games) {
        // Old rows are removed first, so a refresh replaces the block instead of adding to it.
        block.removeAllViews();
        if (games == null || games.isEmpty()) {
            block.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(16);
            int padding = ResourceUtil.dpToPx(12, getContext());
            titleView.setPadding(padding, padding, padding, 0);
            titleView.getPaint().setFakeBoldText(true);
            block.addView(titleView);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final GameBean game : games) {
            // Null entries in the list are skipped and the rest of the block is still built.
            if (game == null) {
                continue;
            }
            View row = inflater.inflate(R.layout.channel_all_item, block, false);
            ImageView cover = (ImageView) row.findViewById(R.id.channel_all_item_iv);
            ((TextView) row.findViewById(R.id.channel_all_item_gname_tv)).setText(game.getGname());
            ((TextView) row.findViewById(R.id.channel_all_item_author_tv)).setText(game.getAuthorUname());
            ((TextView) row.findViewById(R.id.channel_all_item_flower_tv)).setText(ResourceUtil.formatCount(game.getFlower()));
            ((TextView) row.findViewById(R.id.channel_all_item_word_num_tv)).setText(ResourceUtil.formatCount(game.getReleaseWordSum()));
            // The sign view is always hidden in these blocks.
            row.findViewById(R.id.channel_all_item_sign).setVisibility(View.GONE);
            // Each row is newly inflated, so a game with no thumbnail needs no clearing of its
            // cover.
            if (!TextUtils.isEmpty(game.getRealThumb())) {
                ImageLoad.getInstance().loadImage(getContext(), ImageLoad.GAME_COVER, game.getRealThumb(), cover, true);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openGameDetail(v.getContext(), game.getGname(), game.getGindex(), "");
                }
            });
            block.addView(row);
        }
        block.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetChannelMonthlyOne(DChannelMonthlyOne data) {
        // Only the monthly, fancy and article replies, a desc info failure and cancelLoadingDialog
        // end the refresh spinner. The other replies leave it running.
        stopRefreshing();
        // Each link of the chain may be missing, and in that case the carousel keeps its old
        // content.
        if (data != null && data.getList() != null && data.getList().getRec() != null && topView != null) {
            topView.showRecList(data.getList().getRec());
        }
    }

    @Override
    public void onGetAutoMonthlyIndex(DAutoMonthlyIndex data) {
        if (data != null && topView != null) {
            topView.showMonthly(data.getList(), "");
        }
    }

    @Override
    public void onGetChannelFancyTwo(DChannelFancyTwo data) {
        stopRefreshing();
        if (data != null) {
            showBlock(fancyBlock, data.getTitle(), data.getList());
        }
    }

    @Override
    public void onGetChannelNewlyThree(DChannelNewlyThree data) {
        if (data != null) {
            showBlock(newlyBlock, data.getTitle(), data.getList());
        }
    }

    @Override
    public void onGetChannelArticleFour(DChannelArticleFour data) {
        stopRefreshing();
        if (data != null) {
            showBlock(articleBlock, data.getTitle(), data.getList());
        }
    }

    @Override
    public void onBuyVoucherFail(String msg) {
        showMsg(msg);
        // A failed voucher purchase shows the server message and also the failure dialog.
        showPayResult(false);
    }

    @Override
    public void onGetChannelDescInfo(ChannelDescInfo data) {
        if (data != null && topView != null) {
            topView.bindUserInfo(data);
        }
    }

    @Override
    public void onChannelDescInfoFail() {
        stopRefreshing();
    }

    @Override
    public void onUserInfoRefreshed() {
        // The success dialog shows only if a pay dialog was opened at some point in this fragment.
        if (payDialog != null) {
            showPayResult(true);
        }
        if (presenter != null) {
            // Loads the member info again so the top view shows the updated user state.
            presenter.loadChannelDescInfo(tid);
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
        stopRefreshing();
    }

    @Override
    public void showMsg(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getContext(), msg);
        }
    }

    @Override
    public void onDestroy() {
        // The carousel loop is stopped first so no posted turn runs after destroy.
        onInactive();
        if (presenter != null) {
            // The flag is set before detach so the presenter drops replies that are still on their
            // way.
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        super.onDestroy();
    }
}
