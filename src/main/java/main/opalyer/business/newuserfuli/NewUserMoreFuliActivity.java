/*
 * Shows the new-user award list and sends each award's button to a claim request or a follow-up
 * screen. onCreate attaches itself to a NewUserGiftPresenter, binds the views, then asks for the
 * list. The presenter answers through refreshNewUserGift and getUserGiftResult. The adapter
 * reports taps through checkBtn, which reads giftList, so that field must hold the same list the
 * adapter shows. Shop and web targets need a login: a prompt opens the login screen for result
 * with FULICODE, and any return with that code reloads the list.
 */
package main.opalyer.business.newuserfuli;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.newuserfuli.adapter.NewUserMoreFuliAdapter;
import main.opalyer.business.newuserfuli.mvp.NewUserGiftPresenter;
import main.opalyer.business.newuserfuli.mvp.NewUserGiftView;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;

import org.json.JSONObject;

public class NewUserMoreFuliActivity extends BaseBusinessActivity implements NewUserMoreFuliAdapter.AdapterCallback, NewUserGiftView {

    private RecyclerView recyclerView;
    private NewUserMoreFuliAdapter adapter;
    public View mainView;
    /**
     * Starts empty and is handed to the adapter. refreshNewUserGift later replaces it with the
     * loaded list, and checkBtn indexes into it.
     */
    private ArrayList<NewUserAward> giftList = new ArrayList<>();
    private View loadingView;
    private LinearLayout emptyView;
    private NewUserGiftPresenter presenter;
    private ProgressDialogHelper loadingDialog;//loading的dialog
    /**
     * Request code for the login screen opened from showLoginPrompt. onActivityResult reloads the
     * awards when a result with this code comes back.
     */
    public static final int FULICODE = 376;//福利登录code
    /**
     * Loading starts only after findview, because refreshNewUserGift returns early while the
     * recycler or empty view is still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        mainView = getLayoutInflater().inflate(R.layout.new_user_more_fuli_activity, null);
        setTitle(ResourceUtil.getString2(R.string.newuser_fuli));
        setLayout(mainView);

        presenter = new NewUserGiftPresenter();
        presenter.attachView(this);
        findview();
        initData();
        setListener();
        activeTrackViewScreen();
    }

    public void initData() {
        if (presenter!=null)
            presenter.loadGiftList();
    }

    /**
     * Besides binding views, this creates the loading dialog, so showLoadingDialog depends on it
     * having run. The loading view is shown here and is hidden by the first refreshNewUserGift
     * that gets past its null check.
     */
    @Override
    public void findview() {
        loadingView = mainView.findViewById(R.id.new_more_fuli_loading);
        loadingView.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.organization_loading_bar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));

        recyclerView = (RecyclerView) mainView.findViewById(R.id.new_more_fuli_rv);
        emptyView = (LinearLayout) mainView.findViewById(R.id.new_more_fuliempty_ll);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new NewUserMoreFuliAdapter(this, giftList);
        adapter.setCallback(this);
        recyclerView.setAdapter(adapter);
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // Back cancels the operating dialog, but a touch outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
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
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void refreshNewUserGift(ArrayList<NewUserAward> giftList) {
        // A callback that arrives before findview is ignored, and the loading view stays visible.
        if(recyclerView==null||emptyView==null)
            return;
        if (loadingView!=null)
            loadingView.setVisibility(View.GONE);
        // A null or empty result shows the empty view and keeps the previous giftList, so that
        // field can then differ from what is on screen.
        if (giftList!=null&&giftList.size()!=0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Kept in step with the adapter so that a position from checkBtn maps to the same
            // award.
            this.giftList = giftList;
            if (adapter!=null)
                adapter.setData(giftList);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUserGiftResult(DResult result, NewUserAward award) {
        //取消dialog
        cancelLoadingDialog();
        // The dialog is closed first, so it goes away even when the result is null. Success shows
        // nothing here. A failure shows the server message, or the generic network error when that
        // message is empty.
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            if (TextUtils.isEmpty(result.getMsg()))
                showMsg(ResourceUtil.getString2(R.string.net_error));
            else
                showMsg(result.getMsg());
        }
    }

    @Override
    public void checkBtn(int position) {
        // Out-of-range positions are dropped, for example position 3 on a three-item list.
        if(position<0||giftList==null||giftList.size()<=position)
            return;
        NewUserAward award = giftList.get(position);
        if (award==null)
            return;
        // Status 1 is claimed in place, and status 2 (received) opens what the award's type points
        // to. Any other status or type does nothing.
        if (award.getStatus() == 1) {
            // The dialog opened here is closed by getUserGiftResult once the presenter reports
            // back. The claim event is reported before the request goes out.
            showLoadingDialog();
            chooseInfo();
            if (presenter!=null)
                presenter.receiveGift(award);
        } else if (award.getStatus() == 2) {
            if (award.getType() == 1) {
                intentToShop();
            }else if (award.getType() == 2) {
                intentToGame(award.getGameId());
            }else if (award.getType() == 4) {
                new PopPromptDialog(this, 2, award.getPromptData());
            }else if (!TextUtils.isEmpty(award.getJumpUrl())&&(award.getType() == 5||award.getType() == 6||award.getType() == 7)) {
                // Types 5 to 7 open the page only with a non-empty jump URL. With an empty URL the
                // tap does nothing.
                intentToWeb(award.getJumpUrl());
            }
        }
    }
    //商城
    public void intentToShop() {
        // Only a known logged-out state brings up the prompt. If userData or its login is null,
        // the shop opens directly.
        if (MyApplication.userData != null && MyApplication.userData.login != null && !MyApplication.userData.login.isLogin) {
            showLoginPrompt(ResourceUtil.getString2(R.string.home_self_tips1));
        } else {
            startActivity(new Intent(this, RechargeShopActivity.class));
        }
    }
    //游戏详情
    public void intentToGame(String gameIndex) {
        // The game id is passed under the "gindex" extra.
        Intent gameIntent = new Intent(this, DetailRevisionNewPager.class);
        gameIntent.putExtra("gindex", gameIndex);
        startActivity(gameIntent);
    }
    //webview
    public void intentToWeb(String webUrl) {
        // Uses the same login gate as intentToShop.
        if (MyApplication.userData!=null && MyApplication.userData.login!=null && !MyApplication.userData.login.isLogin) {
            showLoginPrompt(ResourceUtil.getString2(R.string.home_self_tips1));
        }
        else {
            Intent intent = new Intent(this, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            // The URL and the app name travel to the web activity in a TranBundleData stored under
            // the "extra_bundle" key.
            TranBundleData tranBundleData = new TranBundleData(2,webUrl, ResourceUtil.getString2(R.string.app_name));
            bundle.putSerializable("extra_bundle",tranBundleData);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 登录提示弹窗
     */
    private void showLoginPrompt(String message) {
        // Only the positive button has a callback. It opens the login screen for result, so
        // onActivityResult can reload afterwards.
        new MaterialDialog.Builder(this).title(ResourceUtil.getString2(R.string.home_self_title)).
                content(message).
                positiveText(R.string.home_self_yes)
                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(NewUserMoreFuliActivity.this, LoginNewActivity.class);
                        startActivityForResult(intent, FULICODE);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded for any result code, so it refreshes even if the user backs out of
        // login.
        if (requestCode == FULICODE)
        {
            initData();
        }
    }

    @Override
    public void activeTrackViewScreen() {
        // Called first for its side effect: it creates activityProperties if needed and adds the
        // title, so the put below has a non-null object. Its return value is not used.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name",getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties==null) activityProperties = new JSONObject();
        try {
            activityProperties.put("$title","更多新人福利");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    /**
     * Reports the claim tap. Any exception, including one from missing login data, is printed and
     * swallowed, so the claim still goes ahead.
     */
    public void chooseInfo() {//上报
        try {
            SensorsTracker.trackDoSomething(19,5, MyApplication.userData.login.uid, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
