/*
 * Shows a game's flower rank as a standalone page that slides in on open. It takes its title from
 * the third entry of the detail tab titles and hosts the pager in a container built in code.
 */
package main.opalyer.business.gamedetail.flowerrank.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import main.opalyer.R;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.rankflower.RankFlowerRevisionPager;

/**
 * A game's flower rank on a page of its own: the detail pages' RankFlowerRevisionPager under the
 * title bar, given this page's extras ("gindex", "uid") as its arguments.
 */
public class FlowerRankActivity extends BaseBusinessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        String title = getResources().getStringArray(R.array.detail_tab_revision_title)[2];
        setTitle(title);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment transaction can place the pager into it.
        container.setId(R.id.container_layout);
        setLayout(container);
        // After recreation the fragment manager restores the pager itself; adding one again would
        // stack a second copy.
        if (savedInstanceState == null) {
            RankFlowerRevisionPager pager = new RankFlowerRevisionPager();
            pager.setPageInfo(2, title);
            pager.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(container.getId(), pager).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing page uses the reverse pair of animations.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
