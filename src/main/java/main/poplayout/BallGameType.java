/*
 * Builds a category picker panel inside the BAllGameNew view and shows or hides it on demand. The
 * constructor inflates the panel, adds it to fill its parent, fills its grid and then hides it.
 * show toggles the panel at a given height, and picking a category or calling cancel hides it
 * again. A pick writes the chosen index into the shared static DRemberValue state and drops the
 * cached game list when the category changes. The registered onFinishEvent then tells the caller
 * that the panel closed.
 */
package main.poplayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import main.box.BAllGameNew;
import main.box.BFirstPage;
import main.box.MainActive;
import main.box.control.adapter.BCListGameKindTag;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BallGameType {

    private MainActive main;
    private LayoutInflater inflater;
    public View gameTypeView;
    private BAllGameNew bAllGame;
    private GridView gameGridView;
    private BCListGameKindTag gameTag;

    public interface onFinishEvent {
        void OnFinishE();
    }

    /**
     * Callback run when a pick or show hides the panel; null means no callback.
     */
    private onFinishEvent fEvent;

    public void SetOnFinish(onFinishEvent _fEvent) {
        fEvent = _fEvent;
    }

    /**
     * Does nothing unless the panel is visible, so repeated calls fire the callback at most once
     * per opening; callOut false hides the panel silently.
     */
    public void cancel(boolean callOut) {
        if (gameTypeView.getVisibility() == View.VISIBLE) {
            gameTypeView.setVisibility(View.GONE);
            if (callOut) {
                if (fEvent != null)
                    fEvent.OnFinishE();
            }
        }
    }

    public BallGameType(final LayoutInflater inflater, final MainActive main, LinearLayout shadow_layout, BAllGameNew aGame) {
        this.inflater = inflater;
        this.main = main;
        bAllGame = aGame;
        gameTypeView = (View) this.inflater.inflate(R.layout.alone_game_kind, null);
        android.widget.LinearLayout.LayoutParams ti = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        bAllGame.addView(gameTypeView, ti);
        loadGameTypeLayout();
        gameTypeView.setVisibility(View.GONE);
        gameTypeView.findViewById(R.id.shadow_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the shaded area hands closing over to BAllGameNew instead of calling
                // cancel here.
                bAllGame.ClearTopBStatus(false);
            }
        });
    }

    public void loadGameTypeLayout() {
        // Grid height is the main layout height minus the first page's header height, e.g. 1200 -
        // 150 = 1050 pixels.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (MainActive.mianLayoutHeight * 1.0) - BFirstPage.headHeight);
        gameGridView = (GridView) gameTypeView.findViewById(R.id.gridGameKind);
        gameGridView.setLayoutParams(params);
        gameTag = new BCListGameKindTag(main, DRemberValue.Catalog);
        gameGridView.setAdapter(gameTag);

        gameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Positions at or past CatalIntCount are ignored and leave the panel open.
                if (arg2 < DRemberValue.CatalIntCount) {
                    if (DRemberValue.GameList != null) {
                        if (DRemberValue.CatalInt != arg2) {
                            //切换大分类时需要清除已往的数据，并释放内存，重新加载新的数据
                            DRemberValue.GameList.clear();
                            DRemberValue.GameList = null;
                        }
                    }
                    // Stored even when unchanged, so picking the current index again keeps
                    // GameList; cancel(true) then hides the panel and runs the callback.
                    DRemberValue.CatalInt = arg2;
                    cancel(true);
                }
            }
        });
    }

    public void show(int hei) {
        gameTypeView.setY(hei);
        // A hidden panel appears at y = hei and a visible one hides and runs the callback; any
        // other visibility is left alone.
        if (gameTypeView.getVisibility() == View.GONE) {
            gameTypeView.setVisibility(View.VISIBLE);
        } else if (gameTypeView.getVisibility() == View.VISIBLE) {
            gameTypeView.setVisibility(View.GONE);
            if (fEvent != null)
                fEvent.OnFinishE();
        }
    }
}
