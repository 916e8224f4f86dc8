/*
 * Shows the games the user can try, in a two-column grid, through TryGamePresenter. Loading runs
 * in two steps: loadGameData answers in onGetDataSucess, which fills tryGameList and only then
 * calls loadFreeData, whose answer in onShowFreeData gives the adapter the welfare ad.
 * TryGameAdapter is built on tryGameList itself, so changing that list and notifying is how the
 * grid updates. The adapter's timers are cancelled when the activity is destroyed.
 */
package main.opalyer.homepager.mygame.trygame;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.homepager.collection.adapter.TryGameAdapter;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;
import main.opalyer.homepager.mygame.trygame.mvp.TryGamePresenter;
import main.opalyer.homepager.mygame.trygame.mvp.TryGameView;

/**
 * Des: 试玩券页. The games the user may try on a coupon, two cards a row, with the welfare ad's
 * game as the last card once the coupons are in. A card opens the game's detail page.
 */
public class TryGamePager extends BaseBusinessActivity implements TryGameView {

    /**
     * The presenter counts the trials down on this list and redraws the adapter.
     */
    public List<TryGameData.TryGame> tryGameList = new ArrayList<>();
    /**
     * Public so that the presenter can redraw it.
     */
    public TryGameAdapter tryGamesAdapter;
    private View emptyTv;
    private TryGamePresenter presenter;
    private ProgressDialogHelper loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = getLayoutInflater().inflate(R.layout.home_mygame_trygame, null);
        emptyTv = mainView.findViewById(R.id.trygame_empty_tv);
        RecyclerView recyclerView = (RecyclerView) mainView.findViewById(R.id.my_game_try_rv);
        setTitle(ResourceUtil.getString2(R.string.try_ticket_name));
        setLayout(mainView);
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.loading_text));
        // The adapter gets this list object itself, so the clear and addAll in onGetDataSucess are
        // what the grid shows.
        tryGamesAdapter = new TryGameAdapter(tryGameList);
        tryGamesAdapter.setCallBack(new TryGameAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int gIndex, String gName, String source) {
                // The source string from the card is passed on to the detail page as it is.
                ActivityNavigator.openGameDetail(TryGamePager.this, gName, String.valueOf(gIndex), source);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(tryGamesAdapter);
        presenter = new TryGamePresenter();
        presenter.attachView(this);
        // Shown before the first request; onGetDataFail closes it.
        showLoadingDialog();
        presenter.loadGameData();
    }

    /**
     * The coupons are shown, then the welfare ad is asked for; its answer closes the loading
     * dialog.
     */
    @Override
    public void onGetDataSucess(TryGameData tryGameData) {
        // Each answer replaces the list; a missing game list leaves it empty.
        tryGameList.clear();
        if (tryGameData.getTryGames() != null) {
            tryGameList.addAll(tryGameData.getTryGames());
        }
        emptyTv.setVisibility(tryGameList.isEmpty() ? View.VISIBLE : View.GONE);
        tryGamesAdapter.notifyDataSetChanged();
        // The welfare request starts only after the coupon list is in place.
        presenter.loadFreeData();
    }

    @Override
    public void onGetDataFail() {
        cancelLoadingDialog();
        // A failure leaves any earlier list in place and shows the empty view only if there is
        // none.
        emptyTv.setVisibility(tryGameList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowFreeData(EditorPageData freeData) {
        // The ad comes from freeData.welfareAd; the redraw shows it with the cards.
        tryGamesAdapter.setHeaderAd(freeData.welfareAd);
        tryGamesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
        // Guards keep a second show or cancel from hitting the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onDestroy() {
        // The timers are cancelled before the presenter is detached.
        tryGamesAdapter.cancelAllTimers();
        presenter.detachView();
        super.onDestroy();
    }
}
