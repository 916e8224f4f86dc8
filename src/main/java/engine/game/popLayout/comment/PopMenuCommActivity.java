/*
 * onCreate loads the layout, lets a touch outside the window finish the activity, sizes the window
 * and then binds the views. Two CommentFragment pages are built from the same intent extras,
 * differing only in the "type" argument. The inner adapter serves those prebuilt fragments, and
 * the TabLayout takes one tab per page from it.
 */
package engine.game.popLayout.comment;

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

import engine.game.popLayout.comment.fragment.CommentFragment;
import engine.game.popLayout.comment.fragment.data.CommentConstants;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.R;

/**
 * Dialog-sized comment screen opened from the in-game menu, with two tabs: all comments and fine
 * comments of the game in the "gindex" extra. The "isLand" and "uid" extras are passed on to each
 * tab, and "gname" is the title.
 */
public class PopMenuCommActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TabLayout tabLayout;
    private CustViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_introduction);
        // A touch outside the window's bounds closes the screen, as the back button does.
        setFinishOnTouchOutside(true);
        setupWindowSize();
        bindViews();
    }

    /**
     * Both sides are 0.87 of the display, truncated, as for the introduction screen.
     */
    private void setupWindowSize() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // On a 1920 x 1080 display this gives a height of 1670 (1670.4 truncated) and a width of
        // 939 (939.6 truncated).
        p.height = (int) (display.getHeight() * 0.87);
        p.width = (int) (display.getWidth() * 0.87);
        this.getWindow().setAttributes(p);
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.menu_introduction_back);
        titleView = (TextView) findViewById(R.id.menu_introduction_title_tv);
        tabLayout = (TabLayout) findViewById(R.id.menu_introduction_tl);
        viewPager = (CustViewPager) findViewById(R.id.menu_introduction_vp);

        backButton.setOnClickListener(this);
        titleView.setText(getIntent().getStringExtra("gname"));

        // titles and fragments stay index-aligned; the adapter reads both at the same position.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add(getString(R.string.gamedetail_game_communication_newcomm));
        fragments.add(createCommentFragment(CommentConstants.typeAll));
        titles.add(getString(R.string.introduce_game_presicion_comment));
        fragments.add(createCommentFragment(CommentConstants.typeFine));

        // The limit equals the page count (2), so both comment lists stay built while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Tabs are created from the adapter, so their labels come from getPageTitle and follow the
        // titles list.
        tabLayout.setupWithViewPager(viewPager);
    }

    private Fragment createCommentFragment(int type) {
        Bundle extras = getIntent().getExtras();
        Bundle arguments = new Bundle();
        // Without extras, a fragment receives only its type. Inside extras, a missing key reads as
        // false or 0.
        if (extras != null) {
            arguments.putBoolean("isLand", extras.getBoolean("isLand"));
            arguments.putInt("gindex", extras.getInt("gindex"));
            arguments.putInt("uid", extras.getInt("uid"));
        }
        // typeAll or typeFine is the only argument that differs between the two pages.
        arguments.putInt("type", type);
        // Arguments set this way are kept by the fragment manager when the fragment is recreated,
        // unlike constructor fields.
        Fragment fragment = new CommentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, but the id check keeps other views
        // from closing the screen.
        if (v.getId() == R.id.menu_introduction_back) {
            finish();
        }
    }

    /**
     * The adapter creates no fragments itself. It returns the instances built in bindViews by
     * position: 0 for all comments, 1 for fine comments.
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
