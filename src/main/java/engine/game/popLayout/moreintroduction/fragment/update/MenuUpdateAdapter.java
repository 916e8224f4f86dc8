/*
 * Shows a list of GameInfo.Comment update records in a RecyclerView. Each row has an update time,
 * the content text, one of two author icons, and a divider that is hidden on the last row. Long
 * content is clamped to four lines with an expand/collapse toggle. The first bind measures the
 * real line count after layout and caches it in the item's score. The item's hidden flag records
 * whether the row is currently expanded. Collapsing a row reports its position to the
 * OnCollapseListener.
 */
package engine.game.popLayout.moreintroduction.fragment.update;

import android.content.Context;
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

import engine.font.GameInfo;

import java.util.List;

import main.opalyer.R;

public class MenuUpdateAdapter extends RecyclerView.Adapter {
    /**
     * The list reference is stored as given, and bindItem writes score and hidden back into its
     * entries, so that state survives view recycling.
     */
    private List<GameInfo.Comment> items;
    private Context context;
    /**
     * Optional; while null, collapse clicks notify no one.
     */
    private OnCollapseListener itemClickListener;


    public MenuUpdateAdapter(List<GameInfo.Comment> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Inflates with the parent for layout params but attachToRoot false, so RecyclerView attaches
     * the row itself.
     */
    public MenuUpdateVH createUpdateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_menu_game_update_item, parent, false);
        return new MenuUpdateVH(view);
    }


    public void bindUpdateViewHolder(MenuUpdateVH holder, int position) {
        holder.bindItem(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner class, so bindItem can reach the adapter's items and itemClickListener.
     */
    class MenuUpdateVH extends RecyclerView.ViewHolder {

        @BindView(R.id.menu_game_detail_time_tv)
        TextView menuGameDetailTimeTv;
        @BindView(R.id.menu_game_detail_view)
        View menuGameDetailView;
        @BindView(R.id.author_iv)
        ImageView authorIv;
        @BindView(R.id.author_iv_2)
        ImageView authorIv2;
        @BindView(R.id.upcontent_img)
        ImageView imgUpOPen;
        @BindView(R.id.upcontent_ll)
        LinearLayout llUpOPen;
        @BindView(R.id.upcontent_info_txt)
        TextView txtUpContent;

        public MenuUpdateVH(View view) {
            super(view);
            // Fills the @BindView fields through the generated ViewBinder; they stay null until
            // this call.
            ButterKnife.bind(this, view);
        }

        public void bindItem(final int position) {
            // An out-of-range position leaves the row as it was last bound.
            if (position < 0 || position >= items.size()) {
                return;
            }

            // With 3 items, position 2 hides the divider while positions 0 and 1 show it.
            if (position == items.size() - 1) {
                menuGameDetailView.setVisibility(View.GONE);
            } else {
                menuGameDetailView.setVisibility(View.VISIBLE);
            }

            // A mark of "1" shows authorIv and hides authorIv2; any other value does the reverse.
            // mark must not be null.
            if (items.get(position).mark.equals("1")) {

                authorIv2.setVisibility(View.GONE);
                authorIv.setVisibility(View.VISIBLE);
            } else {
                authorIv2.setVisibility(View.VISIBLE);
                authorIv.setVisibility(View.GONE);
            }

            txtUpContent.setText(items.get(position).content);
            // score holds the measured line count and is 0 until measured. A cached count above 4
            // shows the toggle, and hidden then chooses the full height or the 4-line clamp. For
            // example, score 7 with hidden true gives maxLines 7 and the up arrow.
            if (items.get(position).score != 0) {
                if (items.get(position).score > 4) {
                    llUpOPen.setVisibility(View.VISIBLE);
                    if (items.get(position).hidden) {
                        txtUpContent.setMaxLines(items.get(position).score);
                        imgUpOPen.setImageResource(R.mipmap.game_show_up);
                    } else {
                        txtUpContent.setMaxLines(4);
                        imgUpOPen.setImageResource(R.mipmap.game_show_down);
                    }
                } else {
                    // A cached count of 4 or fewer needs no toggle.
                    txtUpContent.setMaxLines(4);
                    llUpOPen.setVisibility(View.GONE);
                }
            } else {   //是0说明没计算过
                // Clamps first, then counts lines in a post() call, because the line count is only
                // known after the TextView has been laid out.
                txtUpContent.setMaxLines(4);
                txtUpContent.post(new Runnable() {
                    @Override
                    public void run() {
                        int lines = txtUpContent.getLineCount();
                        if (lines > 4) {      //行数大于4行，就显示查看更多
                            llUpOPen.setVisibility(View.VISIBLE);
                            // Only counts above 4 are cached, so short text keeps score 0 and is
                            // measured again on every bind.
                            items.get(position).score = lines;//保存最大展示行数
                            imgUpOPen.setImageResource(R.mipmap.game_show_down);
                        } else {
                            llUpOPen.setVisibility(View.GONE);
                        }
                    }
                });
            }


            // A new listener is set on each bind, capturing this position so the click acts on the
            // item now shown.
            llUpOPen.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String s = items.get(position).content;//保存显示的文本内容
                    // hidden true means the row is expanded. A click collapses it to 4 lines and
                    // notifies the listener, while expanding uses the cached score as maxLines.
                    if (items.get(position).hidden) {//收起已更新内容
                        txtUpContent.setMaxLines(4);
                        items.get(position).hidden = false;
                        imgUpOPen.setImageResource(R.mipmap.game_show_down);
                        if (itemClickListener != null){
                            itemClickListener.onCollapsed(position);
                        }
                    } else {
                        txtUpContent.setMaxLines(items.get(position).score);
                        items.get(position).hidden = true;
                        imgUpOPen.setImageResource(R.mipmap.game_show_up);
                    }
                    txtUpContent.setText(s);
                    // Reports the click to the analytics SDK after the toggle has been applied.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            menuGameDetailTimeTv.setText(items.get(position).updateTime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return createUpdateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MenuUpdateVH.
        bindUpdateViewHolder((MenuUpdateVH) holder, position);
    }

    /**
     * 收起更新内容时的监听回调
     */
    public interface OnCollapseListener {

        /**
         * Receives the position of the row that was just collapsed; it is not called on expand.
         */
        void onCollapsed(int position);

    }

    /**
     * Can be set or replaced at any time, because clicks read the field when they happen.
     */
    public void setItemClickListener(OnCollapseListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
