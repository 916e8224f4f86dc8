/*
 * RecyclerView adapter that shows a horizontal row of invested games followed by one trailing
 * footer cell. The item count is the list size plus one, getItemViewType marks the slot after the
 * last game as the footer, and onCreateViewHolder and onBindViewHolder route each slot to
 * InvestGameHolder or ProgressHolder. Card widths come from the screen width and firstItemMargin,
 * which is set once in the constructor and indents only the first game. The hideFooter flag, set
 * from outside, decides whether the footer shows a loading cell or an invisible spacer.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.GameItem;

public class InvestorGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GameItem> games;
    private Context context;
    /**
     * Left indent for position 0. It is fixed at construction from the screen width and is not
     * recomputed afterwards.
     */
    private int firstItemMargin = 0;
    public boolean hideFooter = false;

    public InvestorGameAdapter(List<GameItem> games, Context context) {
        this.games = games;
        this.context = context;
        // 14% of the screen width minus the 14dp cell dimension. For example, a 1080 px screen
        // with that dimension at 42 px gives 151.2 - 42 = 109.2, truncated to 109.
        firstItemMargin = (int) (ScreenUtil.getScreenWidth(context) * 0.14f - ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp));
    }

    public void setHideFooter(boolean hide) {
        this.hideFooter = hide;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter reuses EditorFavAdapter's ItemType ordinals as its view types, and any type
        // other than NORMAL_TYPE's ordinal is inflated as the footer.
        if (viewType == EditorFavAdapter.ItemType.NORMAL_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invest_game_layout, parent, false);
            return new InvestGameHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false);
            return new ProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvestGameHolder) {
            ((InvestGameHolder) holder).bindItem(position);
        } else if (holder instanceof ProgressHolder) {
            ((ProgressHolder) holder).bindFooter();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the data is the footer, e.g. position 5 of a 5-game list.
        if (position == games.size()) {
            return EditorFavAdapter.ItemType.PROGRESS_TYPE.ordinal();
        }
        return EditorFavAdapter.ItemType.NORMAL_TYPE.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the footer; otherwise the extra 1 is the
        // footer slot.
        return games != null ? games.size() + 1 : 0;
    }

    public class InvestGameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_is_finish)
        ImageView mIvIsFinish;
        @BindView(R.id.game_iv)
        ImageView mGameIv;
        @BindView(R.id.game_name_tv)
        TextView mGameNameTv;
        @BindView(R.id.game_author_name_tv)
        TextView mGameAuthorNameTv;

        public InvestGameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            float margin = ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp);
            // Available width is the screen minus the first-item indent, the 14dp margin and the
            // 26dp rank dimension. With 1080, 109, 42 and a 78 px rank dimension this is 851, so
            // each card is (int)(851 * 0.5) = 425 px wide.
            double screenWidth = (ScreenUtil.getScreenWidth(itemView.getContext()) - firstItemMargin - (int) margin - ResourceUtil.getDimension2(R.dimen.rank_26dp));
            int width = (int) (screenWidth * 0.5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first card gets the left indent. Other positions get fresh params with zero
            // margins, so a recycled view does not keep the indent.
            if (position == 0) {
                params.setMargins(firstItemMargin, 0, 0, 0);
            }
            itemView.setLayoutParams(params);
            // Alpha is reset to 1 on every bind, so the card is opaque whatever its recycled view
            // held.
            itemView.setAlpha(1f);
            final GameItem item = games.get(position);
            ImageLoad.getInstance().loadImage(context, 1, item.getRealThumb(), mGameIv, true);
            mGameNameTv.setText(item.getGname());
            // The second text view shows a label, the flower count rounded by formatCountRounded,
            // and a unit string, joined by spaces.
            mGameAuthorNameTv.setText(MessageFormat.format("{0} {1} {2}", ResourceUtil.getString2(R.string.invest_income_no_colon),
                    ResourceUtil.formatCountRounded(item.getFlowerNum()), ResourceUtil.getString2(R.string.invest_income_flower)));

            // A new listener is set on each bind; it captures this position's item and replaces
            // the one from the view's previous use.
            mGameIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int gindex = item.getGindex();
                    String gname = item.getGname();
                    // Opens the detail page only for a nonzero game index and a non-null name. The
                    // click is reported to the Sensors tracker either way.
                    if (gindex != 0 && gname != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("gindex", StringUtils.intToString(gindex));
                        bundle.putString("gName", item.getGname());
                        ActivityNavigator.startActivity(context, DetailRevisionNewPager.class, bundle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_pb)
        Material1ProgressBar mFootPro;
        @BindView(R.id.footer_tv)
        TextView mFootText;

        public ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindFooter() {

            // When hidden, the footer is shrunk to a 40dp-wide invisible cell that still takes
            // layout space rather than being removed.
            if (hideFooter) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 40f), ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
                itemView.setVisibility(View.INVISIBLE);
            } else {
                float margin = ResourceUtil.getDimension2(R.dimen.nice_choice_cell_14dp) * 2;
                int screenWidth = (ScreenUtil.getScreenWidth(itemView.getContext()) - (int) margin) / 2;
                // The footer is square, sized to 9/16 of half the screen less two 14dp margins.
                // Integer division truncates before the multiply, e.g. (1080 - 84) / 2 = 498, then
                // 498 / 16 = 31, then 31 * 9 = 279.
                screenWidth = screenWidth / 16 * 9;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
                itemView.setLayoutParams(params);
                itemView.setVisibility(View.VISIBLE);
                mFootText.setText(R.string.loading_text);

            }

        }
    }
}
