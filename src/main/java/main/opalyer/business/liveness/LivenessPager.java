/*
 * An activity that asks LivenessPresenter for each part of the page and passes each answer to one
 * LivenessAdapter, which draws all the rows in one list. The adapter reports taps back through
 * OnLivenessListener. Each tap becomes a presenter request, whose answer arrives in one of the
 * LivenessView callbacks. Two answers are also kept here: the sign-in game list, to map a tapped
 * position to a game, and the task list, to build the help text.
 */
package main.opalyer.business.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.liveness.adapter.LivenessAdapter;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;
import main.opalyer.business.liveness.mvp.LivenessPresenter;
import main.opalyer.business.liveness.mvp.LivenessView;
import main.opalyer.business.liveness.popwindow.LivenessPopWindow;
import main.opalyer.business.liveness.popwindow.PopLivenessReward;

/**
 * The liveness page: sign-in and its free games, the orange count, today's and this week's
 * liveness chests and the task list. Every part is asked for when the page opens; a claimed task
 * or a sign-in asks again for the parts it changes.
 */
public class LivenessPager extends BaseBusinessActivity implements LivenessView, LivenessAdapter.OnLivenessListener {
    private RecyclerView recyclerView;
    private LivenessAdapter adapter;
    private LivenessPresenter presenter;
    /**
     * Null until the first game list arrives; until then getGame finds nothing.
     */
    private SignInfoGameList signInfoGameList;
    /**
     * May be null, which onHelpClick treats as having no tasks.
     */
    private List<LivenessTaskBean> tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString3(this, R.string.liveness_reward));
        LayoutInflater.from(this).inflate(R.layout.activity_liveness, contentLayout);
        // The presenter is attached and the adapter built before any request, since the answers go
        // straight to the adapter.
        presenter = new LivenessPresenter();
        presenter.attachView(this);
        findview();
        // Config, orange count, sign info and game list are asked for only here. refreshPager
        // covers tasks and values and is reused after claims.
        refreshPager();
        presenter.requestLivenessConfig();
        presenter.requestOrangeCount();
        presenter.requestSignInfo(true);
        presenter.requestSignInGameList(true);
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) contentLayout.findViewById(R.id.liveness_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LivenessAdapter(this, recyclerView);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks again for the tasks and the liveness values, e.g. after a claim the server refused.
     */
    public void refreshPager() {
        presenter.requestTaskList();
        presenter.requestLivenessValue();
    }

    @Override
    public void onGetLivenessTask(List<LivenessTaskBean> list) {
        // Stored even when null, unlike the other answers, which keep the old value on null.
        tasks = list;
        adapter.setTasks(list);
    }

    @Override
    public void onGetLivenessReward(LivenessReward reward) {
        // The reward popup is shown first, then tasks and values are reloaded so the claimed task
        // shows its new state.
        new PopLivenessReward(this, reward).show();
        refreshPager();
    }

    @Override
    public void onGetLivenessValue(LivenessValueBean bean) {
        if (bean != null) {
            adapter.setValueBean(bean);
        }
    }

    @Override
    public void onGetLivenessConfig(LivenessConfig config) {
        if (config != null) {
            adapter.setConfig(config);
        }
    }

    @Override
    public void onGetCurrentOrange(OrangeBean bean) {
        if (bean != null) {
            adapter.setOrange(bean);
        }
    }

    @Override
    public void onGetSignInfoSucess(SignInfoBean bean, boolean isRefresh) {
        if (bean != null) {
            // Sign info and the game list are followed by a full notifyDataSetChanged here; the
            // other setters are not.
            adapter.setSignInfo(bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetSignInfoGameListSucess(SignInfoGameList info, boolean isRefresh) {
        if (info != null) {
            signInfoGameList = info;
            adapter.setSignInfoGameList(info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSignInFinish(DResult result) {
        // A null result stands for no answer from the network.
        if (result == null) {
            showMsg(ResourceUtil.getString2(R.string.network_abnormal));
            return;
        }
        // The server's message is shown whether or not the sign-in worked.
        if (!TextUtils.isEmpty(result.getMsg())) {
            showMsg(result.getMsg());
        }
        if (result.isSuccess()) {
            // A sign-in changes the sign info, the free games, the tasks and the values, so all
            // four are asked for again; the orange count and the config are not.
            presenter.requestSignInfo(true);
            presenter.requestSignInGameList(true);
            refreshPager();
        }
    }

    @Override
    public void onStartFreeGameFinish(DResult result) {
        if (result == null) {
            showMsg(ResourceUtil.getString2(R.string.network_abnormal));
            return;
        }
        if (!TextUtils.isEmpty(result.getMsg())) {
            showMsg(result.getMsg());
        }
        if (result.isSuccess()) {
            // Starting a free game changes only the game list.
            presenter.requestSignInGameList(true);
        }
    }

    public void onExchanegeGameListFinish(ExchangeRecordInfo info, boolean isRefresh) {
        if (info == null) {
            showMsg(ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    @Override
    public void onTabSelected(int tabIndex) {
        // The day and week heads are rows 2 and 3.
        recyclerView.smoothScrollToPosition(2 + tabIndex);
    }

    @Override
    public void onTaskClick(int position, int rewardType, int taskType) {
        // Only taskType is sent; the reward comes back through onGetLivenessReward.
        presenter.requestReward(taskType);
    }

    @Override
    public void onSignInClick() {
        presenter.requestSignIn();
    }

    @Override
    public void onGameClick(int position) {
        SignInfoGameList.GameListBean game = getGame(position);
        if (game != null) {
            presenter.requestStartFreeGame(game.getGindex(), game.getId(), game.getIntegralLock(), game.getLimitTime());
        }
    }

    @Override
    public void onGameNameClick(int position) {
        SignInfoGameList.GameListBean game = getGame(position);
        if (game != null) {
            Intent intent = new Intent(this, DetailRevisionNewPager.class);
            // The game detail page receives gindex as a string.
            intent.putExtra("gindex", game.getGindex() + "");
            intent.putExtra("gName", game.getGname());
            startActivity(intent);
        }
    }

    @Override
    public void onHistoryClick() {
        new LivenessPopWindow(this).show();
    }

    /**
     * What the day's task rows give in all: their liveness and points in the task template (the
     * no-score one when no task gives points), split on "xx" as the task rows fill it.
     */
    @Override
    public void onHelpClick() {
        // Example: two displayType 1 tasks giving 10 and 20 liveness and 0 and 5 points make
        // active 30 and integral 5. The scored template then gets 30 in its first gap and 5 in its
        // second. With no points at all, the no-score template gets 30 in its only gap.
        int active = 0;
        int integral = 0;
        if (tasks != null) {
            for (LivenessTaskBean task : tasks) {
                if (task.displayType == 1) {
                    active += task.active;
                    integral += task.integral;
                }
            }
        }
        if (integral == 0) {
            // Each template needs text after its last xx, because split drops trailing empty
            // pieces and strs[1] or strs[2] would then not exist.
            String[] strs = ResourceUtil.getString2(R.string.liveness_task_description_no_score).split("xx");
            showMsg(strs[0] + active + strs[1]);
        } else {
            String[] strs = ResourceUtil.getString2(R.string.liveness_task_description).split("xx");
            showMsg(strs[0] + active + strs[1] + integral + strs[2]);
        }
    }

    private SignInfoGameList.GameListBean getGame(int position) {
        // A position that is out of range, or asked for before the list is loaded, yields null,
        // and both callers then do nothing.
        if (signInfoGameList == null || signInfoGameList.getGameList() == null
                || position < 0 || position >= signInfoGameList.getGameList().size()) {
            return null;
        }
        return signInfoGameList.getGameList().get(position);
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
