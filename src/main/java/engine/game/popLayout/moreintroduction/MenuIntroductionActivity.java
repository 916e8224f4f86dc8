/*
 * Dialog-sized activity that shows a game's introduction, update log and ending info as tabs.
 * onCreate sizes the window, reads gindex and gName from the intent, starts GameInfoPresenter's
 * asynchronous load and binds views. The tabs are built only when the presenter calls
 * onGetGameDetailSuccess, which adds one page per non-empty section and installs the pager
 * adapter. fragments and titles are parallel lists read by the adapter and by the tab tracking, so
 * they must keep the same length and order. The presenter is detached in onDestroy.
 */
package engine.game.popLayout.moreintroduction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import engine.font.GameInfo;
import engine.game.popLayout.moreintroduction.fragment.gamedetail.GameDetailFragment;
import engine.game.popLayout.moreintroduction.fragment.update.MenuUpdateFragment;
import engine.game.popLayout.moreintroduction.gameinfo.GameInfoPresenter;
import engine.game.popLayout.moreintroduction.gameinfo.GameInfoView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;

public class MenuIntroductionActivity extends AppCompatActivity implements View.OnClickListener , GameInfoView {

    private ImageView backButton;
    private TextView titleView;
    private TabLayout tabLayout;
    private CustViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    private GameInfoPresenter presenter;
    private String gameName;
    /**
     * Set only in onGetGameDetailSuccess; it is null until a load has succeeded.
     */
    public GameInfo gameDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_introduction);
        // A touch outside the shrunken window closes the activity.
        setFinishOnTouchOutside(true);

        presenter = new GameInfoPresenter();//引进简介的数据
        presenter.attachView(this);

        // getData must run before bindViews so gameName is set when titleView uses it. The load
        // result is posted to the main thread, so it arrives after bindViews has assigned
        // viewPager.
        setupWindowSize();
        getData();
        bindViews();
    }

    private void setupWindowSize() {
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); //获取对话框当前的参数值
        // Example: on a 1080x1920 display the window becomes 939x1670, since 1920*0.87=1670.4 and
        // 1080*0.87=939.6 are cast down to ints.
        p.height = (int) (display.getHeight() * 0.87);   //高度设置为屏幕的0.87
        p.width = (int) (display.getWidth() * 0.87);    //宽度设置为屏幕的0.87
        this.getWindow().setAttributes(p);
    }

    private void bindViews(){
        backButton = (ImageView) findViewById(R.id.menu_introduction_back);
        titleView = (TextView) findViewById(R.id.menu_introduction_title_tv);
        tabLayout = (TabLayout) findViewById(R.id.menu_introduction_tl);
        viewPager = (CustViewPager) findViewById(R.id.menu_introduction_vp);

        backButton.setOnClickListener(this);
        titleView.setText(gameName);

        // No adapter exists yet; onGetGameDetailSuccess sets it later, and tab titles come from
        // TabPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {

                try {
                    // titles is indexed by tab position, so it must match the adapter's page
                    // order. If titles is null or the index is out of range, the exception is
                    // caught and only this tracking call is lost.
                    SensorsTracker.trackNoop(MenuIntroductionActivity.this, String.valueOf(tabLayout.getId()), tabLayout.getClass().getName(),
                            titles.get(tab.getPosition()), MenuIntroductionActivity.this.getClass().getName(), tabLayout.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This auto-track call sits outside the try, so it still runs when the custom
                // tracking throws.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    SensorsTracker.trackNoop(MenuIntroductionActivity.this, String.valueOf(tabLayout.getId()), tabLayout.getClass().getName(),
                            titles.get(tab.getPosition()), MenuIntroductionActivity.this.getClass().getName(), tabLayout.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The load starts here, before the views are bound. Its result comes back later on the main
     * thread.
     */
    public void getData(){
        String gindex = getIntent().getStringExtra("gindex");
        gameName = getIntent().getStringExtra("gName");
        presenter.loadGameInfo(gindex);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button finishes the activity; the auto-track call after it runs for every
        // click.
        if (v.getId() == R.id.menu_introduction_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onGetGameDetailSuccess(GameInfo gameDetail) {
        this.gameDetail = gameDetail;
          /*根据查到的数据决定有加载游戏介绍，游戏更新日志，游戏结局*/
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // A null gameDetail leaves fragments and titles empty and sets no adapter, so the pager
        // stays blank.
        if (this.gameDetail != null){
            // Each section is added only when it has content, and its title and fragment are
            // appended together so their indexes stay aligned. Example: with an empty description,
            // one update record and an ending, the tabs are [update log, ending] at positions 0
            // and 1.
            if (this.gameDetail.description != null && !"".equals(this.gameDetail.description)) {
                titles.add(getString(R.string.org_menu_game_introduce));
                Fragment introduction = new GameDetailFragment();
                Bundle bundle1 = new Bundle();
                // The introduction and ending pages use the same fragment class. Only the "type"
                // argument tells them apart: 0 here, 1 for the ending.
                bundle1.putInt("type", 0);
                introduction.setArguments(bundle1);
                fragments.add(introduction);
            }

            // The update tab also requires the first record to be non-null, not just a non-empty
            // list.
            if (this.gameDetail.records != null && this.gameDetail.records.size() != 0 && this.gameDetail.records.get(0) != null) {
                titles.add(getString(R.string.org_menu_update_log));
                Fragment update = new MenuUpdateFragment();
                fragments.add(update);
            }

            if (this.gameDetail.endingInfo != null && !"".equals(this.gameDetail.endingInfo)) {
                titles.add(getString(R.string.org_menu_end_info));
                Fragment end = new GameDetailFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                end.setArguments(bundle2);
                fragments.add(end);
            }

            // Keeps every built page alive off screen; the count is between 0 and 3 here.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        }
    }

    @Override
    public void onGetGameDetailFail() {
        // On failure no tabs are built; only a toast is shown.
        showMsg("获取游戏信息失败");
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

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    /**
     * Reads the activity's fragments and titles at call time. It must therefore be created only
     * after both lists are filled, as onGetGameDetailSuccess does.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
