/*
 * Shows the games made by the user named in the uid argument through a PushGameAdapter over the
 * games list. The presenter does the requests and answers through the PushGameView methods.
 * initView attaches the presenter and reads the uid, and initData wires the adapter and asks once
 * for the collection strip. Each time the adapter shows its loading row, showLoading asks for page
 * pageIndex unless a request is running or an empty page has arrived. showGameBean or showToast
 * then clears the loading flag.
 */
package main.opalyer.business.friendly.pushgame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.pushgame.adapter.PushGameAdapter;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;
import main.opalyer.business.friendly.pushgame.data.PushGameListBean;
import main.opalyer.business.friendly.pushgame.data.ShowReelListBean;
import main.opalyer.business.friendly.pushgame.mvp.PushGamePresenter;
import main.opalyer.business.friendly.pushgame.mvp.PushGameView;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

/**
 * The games a user made, page by page, under a strip of the user's collections. Needs the "uid"
 * argument. The loading row at the end asks for the next page; an empty page ends the list.
 */
public class PushGameFragment extends BaseV4FragmentCanDestroy implements PushGameView {
    private RecyclerView recyclerView;
    private PushGameAdapter adapter;
    private PushGamePresenter presenter = new PushGamePresenter();
    private List<PushGameListBean> games = new ArrayList<>();
    private String uid;
    /**
     * The next page to ask for; it grows only after a page that had games.
     */
    private int pageIndex = 1;
    /**
     * True from a page request until its answer or error arrives, so rebinding the loading row
     * sends no second request.
     */
    private boolean loading;
    /**
     * Set once an empty page arrives; after that the loading row only shows the completed text.
     */
    private boolean loadFinished;
    /**
     * The views of the last bound loading row, null until the adapter first shows it.
     */
    private ProgressBar progressBar;
    private TextView footerText;

    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_push_game, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.push_game_recyclerview);
        presenter.attachFragment(this);
        uid = getArguments().getString("uid");
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        adapter = new PushGameAdapter(games, mContext);
        adapter.setListener(new PushGameAdapter.OnGameActionListener() {
            @Override
            public void onGameClick(String gId, String title) {
                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                intent.putExtra("gindex", gId);
                intent.putExtra("gName", title);
                startActivity(intent);
            }

            @Override
            public void showLoading(ProgressBar progressBar, TextView textView) {
                // The row's views are kept first, so later answers can reach them even when this
                // call sends no request.
                PushGameFragment.this.progressBar = progressBar;
                PushGameFragment.this.footerText = textView;
                if (loadFinished) {
                    progressBar.setVisibility(View.GONE);
                    textView.setText(ResourceUtil.getString3(mContext, R.string.comment_loading_complete));
                } else if (!loading) {
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText(ResourceUtil.getString3(mContext, R.string.comment_loading));
                    presenter.loadGame(pageIndex, uid);
                }
            }

            @Override
            public void onShowReelClick(String gId, int type) {
            }
        });
        recyclerView.setAdapter(adapter);
        presenter.loadReelList(uid);
    }

    @Override
    public void showGameBean(PushGameBean pushGameBean) {
        loading = false;
        // A null or empty page ends the list without touching pageIndex. The footer says there is
        // no more data when the games list is still empty, and otherwise that loading is complete.
        if (pushGameBean.games == null || pushGameBean.games.size() == 0) {
            loadFinished = true;
            hideLoading();
            if (footerText != null) {
                footerText.setText(ResourceUtil.getString3(mContext, games.size() == 0
                        ? R.string.no_more_data : R.string.comment_loading_complete));
            }
            return;
        }
        // Page 1 with 10 games moves pageIndex to 2; if page 2 then comes back empty, the list
        // ends and pageIndex stays 2.
        pageIndex++;
        adapter.addGames(pushGameBean.games);
    }

    @Override
    public void showFavResult(int code) {
    }

    @Override
    public void showFavError(String msg) {
        showToast(msg);
    }

    @Override
    public void hideLoading() {
        // Only the spinner is hidden; the footer text stays as it was.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        // An error clears the loading flag too, so the next bind of the loading row asks for the
        // same page again.
        loading = false;
        hideLoading();
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void showReelError(String err) {
    }

    @Override
    public void showReelList(ShowReelListBean reelListBean) {
        adapter.setReelList(reelListBean.list);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
