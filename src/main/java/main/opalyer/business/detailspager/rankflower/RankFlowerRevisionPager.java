/*
 * Fragment page that shows a game's flower rankings and recent visitors in one RecyclerView,
 * switching adapters with a radio group. rankType selects the board (0 total, 1 week, 2 visitors,
 * 3 weekly help) and drives both the presenter request that loadRankData issues and the empty tip
 * that is shown. initView inflates the layout, attaches the presenter and reads gindex. lazyLoad
 * then builds the adapters and fires the first load, and the presenter calls back into the show
 * methods to fill them. The page also fills analytics properties with its title and the game
 * index.
 */
package main.opalyer.business.detailspager.rankflower;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.detailspager.rankflower.adapter.RankFlowerAdapter;
import main.opalyer.business.detailspager.rankflower.adapter.VisitorAdapter;
import main.opalyer.business.detailspager.rankflower.api.FlowerRankPresenter;
import main.opalyer.business.detailspager.rankflower.api.FlowerRankView;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.OwnRank;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import org.json.JSONObject;

public class RankFlowerRevisionPager extends HeaderViewPagerFragment implements RadioGroup.OnCheckedChangeListener, FlowerRankView {
    private RadioGroup rankRadioGroup;
    private RadioButton totalRadio, weekRadio;
    private RecyclerView rankRecycler;

    //adapters
    private RankFlowerAdapter totalAdapter;
    private RankFlowerAdapter weekAdapter;
    private RankFlowerAdapter helpAdapter;
    private VisitorAdapter visitorAdapter;

    private FlowerRankPresenter presenter;
    /**
     * 0 is the total board, 1 the weekly board, 2 visitors and 3 the weekly help board. The help
     * board replaces the weekly one on the second tab when allRankEnabled is set.
     */
    private int rankType = 0;
    /**
     * Filter passed to the total and weekly board requests; it is null until setQueryKey is
     * called.
     */
    private String queryKey;
    private int gameIndex;
    private LinearLayout emptyLayout;//空,失败布局
    private TextView emptyTipsOne, emptyTipsTwo;//btn提示,Text提示
    private ImageView emptyImage;
    /**
     * 是否为全局排行
     */
    private boolean allRankEnabled;
    /**
     * Flower count read from the local cache in showFlowerRank and used when building the user's
     * own row.
     */
    private int freshFlowerNum;
    private View checkedView;

    /**
     * Relabels the first two tabs, so it must run after initView has found the radio buttons. The
     * flag also turns the second tab into the help board in onCheckedChanged.
     */
    public void setAllRank(boolean b) {
        allRankEnabled = b;
        if (allRankEnabled) {
            totalRadio.setText(ResourceUtil.getString2(R.string.introduce_game_flower_all_rank));
            weekRadio.setText(ResourceUtil.getString2(R.string.introduce_game_help_all_rank));
        }
    }


    public RankFlowerRevisionPager() {
        presenter = new FlowerRankPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.rank_flower_layout, null);

        rankRadioGroup = contentView.findViewById(R.id.rank_flower_rg);
        totalRadio = contentView.findViewById(R.id.total_rb);
        weekRadio = contentView.findViewById(R.id.week_rb);
        rankRecycler = contentView.findViewById(R.id.rank_flower_rv);

        emptyLayout = contentView.findViewById(R.id.empty_linearlayout);
        emptyTipsOne = contentView.findViewById(R.id.iv_empty_tips);
        emptyTipsTwo = contentView.findViewById(R.id.tv_empty_tips_two);
        emptyImage = contentView.findViewById(R.id.iv_empty_data);

        presenter.attachPager(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or a gindex key, gameIndex stays 0.
            gameIndex = bundle.getInt("gindex", 0);
        }
    }

    @Override
    protected void lazyLoad() {
        // The adapters must exist before the listener and the first load, because the show
        // callbacks and tab switches use them.
        initAdapters();
        rankRadioGroup.setOnCheckedChangeListener(this);
        loadRankData(rankType);
    }

    private void initAdapters() {
        totalAdapter = new RankFlowerAdapter(0, "总榜");
        weekAdapter = new RankFlowerAdapter(1, "周榜");
        helpAdapter = new RankFlowerAdapter(3, "助力周榜");
        visitorAdapter = new VisitorAdapter(getContext());
        rankRecycler.setLayoutManager(new MyLinearLayoutManager(getContext()));

        totalAdapter.setShowBottom(true);
        weekAdapter.setShowBottom(true);
        helpAdapter.setShowBottom(true);
        // The total board is shown first, matching the initial rankType of 0.
        rankRecycler.setAdapter(totalAdapter);
    }

    @Override
    public View getScrollableView() {
        return rankRecycler;
    }

    @Override
    public void showFlowerRank(List<FlowerRankBean> list) {
        // Callbacks can arrive before lazyLoad has built the adapters. All four are created
        // together, so checking totalAdapter covers the others too.
        if (totalAdapter == null)//防止空指针崩溃
            return;
        SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
        if (sendFlowerByMeBean.ReadCache(gameIndex)) {
            freshFlowerNum = sendFlowerByMeBean.freshFlowerNum;
        }
        totalAdapter.clear();
        totalAdapter.setData(list);
        totalAdapter.setLoadFinished(true);
        totalAdapter.notifyDataSetChanged();
        // When the user is logged in and absent from the returned board, their own rank is fetched
        // and added by showOwnRank.
        if (!containsSelf(list) && MyApplication.userData.login.isLogin) {
            presenter.loadOwnRank(gameIndex);
        }
    }

    @Override
    public void appendFlowerRank(List<FlowerRankBean> list) {
        if (totalAdapter == null)//防止空指针崩溃
            return;
        weekAdapter.clear();
        weekAdapter.setData(list);
        weekAdapter.setLoadFinished(true);
        weekAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHeartbeatRank(List<FlowerRankBean> list) {
        if (totalAdapter == null)//防止空指针崩溃
            return;
        helpAdapter.clear();
        helpAdapter.setData(list);
        helpAdapter.setLoadFinished(true);
        helpAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVisitors(List<VisitorBean> list) {
        // The current user is put first with the current time before date groups are recomputed
        // for the list.
        visitorAdapter.setVisitors(RankFlowerHelper.insertSelfVisitor(list, gameIndex));
        visitorAdapter.computeDateGroups();
        visitorAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showOwnRank(OwnRank ownRank) {
        // The user's own row goes into the total board only, which is where showFlowerRank
        // requested it.
        totalAdapter.addItem(buildSelfBean(ownRank));
        totalAdapter.notifyDataSetChanged();
    }

    /**
     * 排行榜中是否包含自己
     */
    private boolean containsSelf(List<FlowerRankBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Compares by uid. An empty list returns false, which triggers the own-rank request
            // for a logged-in user.
            if (MyApplication.userData.login.uid.equals(list.get(i).uid)) {
                return true;
            }
        }
        return false;
    }

    private FlowerRankBean buildSelfBean(OwnRank ownRank) {
        String nick = TextUtils.isEmpty(MyApplication.userData.login.nickName) ?
                MyApplication.userData.login.userName : MyApplication.userData.login.nickName;
        // The cached fresh-flower count fills two constructor fields. The number and flower values
        // are then taken from the server's own-rank reply.
        FlowerRankBean bean = new FlowerRankBean(
                MyApplication.userData.login.uid,
                freshFlowerNum,
                nick,
                freshFlowerNum,
                MyApplication.userData.login.facePath
        );
        bean.setNumber(ownRank.ownRank);
        bean.setFlower(ownRank.sendFlower);
        return bean;
    }

    /**
     * 切换排行榜(总榜,周榜,助力榜,浏览记录).
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clears the previous tab's tip first. trackNavClick runs after the switch below updates
        // rankType, so the reported position is the tab being entered.
        hideEmptyView();
        switch (checkedId) {
            case R.id.total_rb:
                rankType = 0;
                if (totalAdapter != null)
                    rankRecycler.setAdapter(totalAdapter);
                checkedView = group.getChildAt(0);
                break;
            case R.id.week_rb:
                // With allRankEnabled the second tab shows the weekly help board (type 3) and
                // breaks early. Otherwise it falls through to the weekly board.
                if (allRankEnabled) {
                    rankType = 3;
                    if (helpAdapter != null) {
                        rankRecycler.setAdapter(helpAdapter);
                    }
                    checkedView = group.getChildAt(1);
                    break;
                }
                rankType = 1;
                if (weekAdapter != null)
                    rankRecycler.setAdapter(weekAdapter);
                checkedView = group.getChildAt(1);
                break;
            case R.id.visitor_rb:
                rankType = 2;
                if (visitorAdapter != null)
                    rankRecycler.setAdapter(visitorAdapter);
                checkedView = group.getChildAt(2);
                break;
        }
        trackNavClick(group);
        // Every tab switch reloads its board, even when the adapter already holds data.
        loadRankData(rankType);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    public void loadRankData(int rankType) {
        if (presenter == null)
            return;
        // Types 0 and 1 share one request that carries the board type and queryKey. Types 2 and 3
        // have their own requests and ignore queryKey.
        switch (rankType) {
            case 0://总榜
            case 1://周榜
                presenter.loadFlowerRank(gameIndex, queryKey, rankType);
                break;
            case 3://助力榜
                presenter.loadHeartbeatRank(gameIndex);
                break;
            case 2://浏览记录
                presenter.loadVisitorList(gameIndex);
                break;
        }
    }

    /**
     * 当前不是排行榜列表时,切换回总榜列表
     */
    private void resetAdapter() {
        // Any non-rank adapter, such as the visitor adapter, is replaced by the total board.
        if (!(rankRecycler.getAdapter() instanceof RankFlowerAdapter)) {
            rankRecycler.setAdapter(totalAdapter);
        }
    }

    /**
     * netError picks the retry tip; otherwise the no-data tip for the current rankType is chosen.
     * In both cases the layout is made visible.
     */
    public void updateEmptyView(boolean netError) {
        if (emptyLayout != null) {
            if (netError) {//网络问题
                emptyImage.setImageResource(R.mipmap.result_empty);
                emptyTipsOne.setText(ResourceUtil.getString2(R.string.net_not_good));
                emptyTipsTwo.setText("");
                // The listener stays on the layout after a later no-data tip, so the text check
                // limits retries to the network-error state. A retry hides the tip and reloads the
                // current board.
                emptyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (emptyTipsOne.getText().equals(ResourceUtil.getString2(R.string.net_not_good))) {
                            hideEmptyView();
                            loadRankData(rankType);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {//无记录
                emptyImage.setImageResource(R.drawable.empty_data);
                // The no-data tip depends on the current board. The two flower boards share one
                // pair of texts, while visitors and help each show a single line.
                switch (rankType) {
                    case 0://总榜,周榜
                    case 1:
                        emptyTipsOne.setText(ResourceUtil.getString2(R.string.flower_rank_empty_tips_one));
                        emptyTipsTwo.setText(ResourceUtil.getString2(R.string.flower_rank_empty_tips_two));
                        break;
                    case 2://浏览记录
                        emptyTipsOne.setText(ResourceUtil.getString2(R.string.have_no_recent_visistor));
                        emptyTipsTwo.setText("");
                        break;
                    case 3:
                        emptyTipsOne.setText(ResourceUtil.getString2(R.string.have_no_help));
                        emptyTipsTwo.setText("");
                        break;
                }
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE)
            emptyLayout.setVisibility(View.GONE);
    }

    public void setQueryKey(String key) {
        this.queryKey = key;
        // Only the total board reloads at once; the weekly board picks up the new key on its next
        // load.
        if (rankType == 0)
            presenter.loadFlowerRank(gameIndex, key, 0);
    }

    /**
     * 清空当前列表并重新加载
     */
    public void refresh() {
        // Clears only the board that is currently shown before reloading it, so the other tabs
        // keep their data.
        if (rankType == 0) {
            if (totalAdapter != null)
                totalAdapter.clear();
        } else if (rankType == 1) {
            if (weekAdapter != null)
                weekAdapter.clear();
        } else if (rankType == 3) {
            if (helpAdapter != null)
                helpAdapter.clear();
        } else if (rankType == 2) {
            if (visitorAdapter != null)
                visitorAdapter.clear();
        }
        loadRankData(rankType);
    }

    @Override
    public JSONObject getTrackProperties() {
        // trackProperties comes from the base fragment and is created on first use. The title and
        // game index are refreshed on each call, then the base getter's result is returned.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", buildTrackTitle())
                    .put("view_key", "gindex")
                    .put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String buildTrackTitle() {
        // Joins the host activity's title and pageTitle with a hyphen, e.g. "Game" and "Rank" give
        // "Game-Rank".
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), pageTitle);
    }

    @Override
    public void trackScreen() {
        try {
            // The screen name is the class's canonical name. getTrackProperties then refreshes the
            // title and game index before super.trackScreen runs.
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackScreen();
    }

    public void trackNavClick(View view) {
        HashMap<String, String> h = SensorsTracker.getClickProperties();
        int index = 0;
        // Type 3 sits on the second tab and reports position 1, the same as the week tab.
        if (rankType == 0) index = 0;
        else if (rankType == 1 || rankType == 3) index = 1;
        else if (rankType == 2) index = 2;
        // Positions 0, 1 and 2 follow the tab order, and any other rankType reports 0.
        h.put("$element_position", String.valueOf(index));
        h.put("profile_name", "顶部导航");
        SensorsTracker.setViewPropsMap(view, h);
    }
}
