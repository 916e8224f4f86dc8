/*
 * Shows the novice guide screen and routes its four tap targets to other screens. onCreateView
 * inflates the layout, marks the fragment prepared and calls lazyLoad, which attaches the click
 * handlers once, and only when the view exists and the fragment is visible, using flags inherited
 * from BaseFragment. The card and help rows open MainAlone with a different "type" extra each. The
 * shop and start-game rows both go through openStoreOrLogin, which asks a logged-out user to log
 * in and otherwise opens the recharge shop.
 */
package main.noviceGuide;

import main.opalyer.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tendcloud.tenddata.TCAgent;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.box.control.BaseFragment;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;

// 新手引导Fragment
public class NewPlayerGuide extends BaseFragment implements View.OnClickListener {

    private View rootView;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (LinearLayout) inflater.inflate(R.layout.new_player_guide, null);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        // isPrepared has to be true before lazyLoad runs, or its first guard returns; if the
        // fragment is not yet visible, binding waits until lazyLoad is called again while visible.
        isPrepared = true;
        lazyLoad();

        return rootView;
    }

    // 懒加载
    @Override
    protected void lazyLoad() {
        // All three conditions must hold: view built, fragment visible, not yet loaded; once
        // mHasLoadedOnce is true, every later call returns at once.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        bindGuideActions();
    }

    private void bindGuideActions() {
        TCAgent.onEvent(context, "主界面-首页-新手引导");
        // Set before the listeners are attached, so the analytics event and the binding happen at
        // most once for as long as the flag stays true.
        mHasLoadedOnce = true;
        if (rootView != null) {
            rootView.findViewById(R.id.rl_buy_card).setOnClickListener(this);
            rootView.findViewById(R.id.rl_open_shop).setOnClickListener(this);
            rootView.findViewById(R.id.rl_help).setOnClickListener(this);
            rootView.findViewById(R.id.rl_start_game).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_buy_card:
                intent = new Intent();
                intent.setClass(context, MainAlone.class);
                // The integer extra "type" picks what MainAlone shows: 39 for the card row here
                // and 40 for the help row below.
                intent.putExtra("type", 39);
                // Launches through DRemberValue.BoxContext rather than the fragment context, so that
                // field must be set before any click arrives.
                DRemberValue.BoxContext.startActivity(intent);
                break;
            case R.id.rl_help:
                intent = new Intent();
                intent.setClass(context, MainAlone.class);
                intent.putExtra("type", 40);
                DRemberValue.BoxContext.startActivity(intent);
                break;
            case R.id.rl_open_shop:
            case R.id.rl_start_game:
                // Both rows fall through to the same call, so they behave identically.
                openStoreOrLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 打开商场或登录
     */
    private void openStoreOrLogin() {
        if (!DRemberValue.isLogin) {
            // The int argument is the dialog theme; "是" hands this fragment to
            // LoginDialogListener, and "否" has no listener, so it only closes the dialog.
            new AlertDialog.Builder(context, 5).setTitle("示例游戏中心").setMessage("购买商品需要登录示例账号，是否立即跳转到登录界面？")
                    .setPositiveButton("是", new LoginDialogListener(this))
                    .setNegativeButton("否", null).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, RechargeShopActivity.class);
            intent.putExtra("type", 3);
            DRemberValue.BoxContext.startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts the class name under its own name as key before the base class saves, so the bundle
        // records which fragment class wrote it.
        outState.putString(this.getClass().getName(), this.getClass().getName());
        super.onSaveInstanceState(outState);
    }
}
