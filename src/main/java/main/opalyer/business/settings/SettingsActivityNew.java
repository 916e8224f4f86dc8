/*
 * Builds its RecyclerView in code from the presenter's setting list. The presenter is attached in
 * onCreate and detached in onDestroy. Clicks are dispatched by row position, and positions without
 * a case (4, 6, 7, 10 and any above 13) do nothing here. Presenter answers update
 * MyApplication.userData or the adapter. A successful logout closes the page with RESULT_OK.
 */
package main.opalyer.business.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.DBox;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.modifypassword.ModifyPwdActivity;
import main.opalyer.business.realname.RealNameSettingActivity;
import main.opalyer.business.selfprofile.PersonalProfilePager;
import main.opalyer.business.settings.adapter.SettingAdapter;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.business.settings.mvp.SettingsPresenter;
import main.opalyer.business.settings.mvp.SettingsView;
import main.opalyer.yongset.youngsetpage.YoungSetActivity;

/**
 * The settings list the self page opens (request 500). Rows come from SettingsPresenter.buildSettingList
 * and are handled by their fixed positions, as SettingAdapter binds them.
 */
public class SettingsActivityNew extends BaseBusinessActivity implements SettingsView, SettingAdapter.ItemClickListener {

    private SettingsPresenter presenter;
    private SettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettingsPresenter();
        // The view is attached before any presenter call, so answers to the calls below can reach
        // it.
        presenter.attachView(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new SettingAdapter(this, presenter.buildSettingList());
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        setLayout(list);
        // The size comes back through setCache and becomes the right text of a row.
        presenter.loadCacheSize();
        // The unnamed-user check is made only for a logged-in user.
        if (MyApplication.userData.login.isLogin) {
            onCheckUnnamedUser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every row is rebound on return from another page, so rows reflect any change in userData
        // made there.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickEvent(int position) {
        // These numbers must match the row order of buildSettingList. Inserting or removing a row
        // there shifts every case after it.
        switch (position) {
            case 0:
                startActivity(new Intent(this, PersonalProfilePager.class));
                break;
            case 1:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, YoungSetActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, RealNameSettingActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case 8:
                // The in-memory flag is flipped and the new value is handed to the adapter.
                MyApplication.userData.inWifi = !MyApplication.userData.inWifi;
                adapter.setWifiOn(MyApplication.userData.inWifi);
                break;
            case 9:
                MyApplication.userData.isNotify = !MyApplication.userData.isNotify;
                // DBox.Write is called after the flip, and then every row is rebound.
                DBox.Write();
                adapter.notifyDataSetChanged();
                break;
            case 11:
                presenter.cleanMemory();
                break;
            case 12:
                Intent login = new Intent(this, LoginNewActivity.class);
                login.putExtra("isFromSet", true);
                startActivity(login);
                break;
            case 13:
                presenter.logout();
                break;
        }
    }

    @Override
    public void onCheckUnnamedUser() {
        presenter.loadUnnamedUser();
    }

    @Override
    public void onCheckUnnamedUserSuccess(DUnnamedInfo data) {
        // Status 1 sets isUnnamed and -1 clears it. Any other status leaves the flag as it was,
        // though the rows still redraw.
        if (data.getStatus() == 1) {
            MyApplication.userData.isUnnamed = true;
        } else if (data.getStatus() == -1) {
            MyApplication.userData.isUnnamed = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLogoutFail() {
        showMsg(ResourceUtil.getString2(R.string.net_error));
    }

    @Override
    public void onLogoutSuccess() {
        adapter.notifyDataSetChanged();
        // The caller receives RESULT_OK once logout has succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setCache(String cache) {
        adapter.setRightText(cache);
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
        // Detaching before super.onDestroy means late presenter answers find no view.
        presenter.detachView();
        super.onDestroy();
    }
}
