/*
 * Binds a row of tabs from a list of fine-comment types, plus one extra tab at the end, and marks
 * the tab whose position matches the stored selection. The owner calls setSelectedPosition to move
 * the mark, which rebinds every tab. The owner also registers a FineTypeClickListener to learn
 * which position was tapped. A tap never changes the selection here.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

/**
 * The type tabs above the fine comments: one tab per type with its name and count, the selected
 * one marked, and after them one tab for writing a fine comment. A tap reports its position; the
 * writing tab's position equals the number of types.
 */
public class CommentFineHeadAdapter extends RecyclerView.Adapter<CommentFineHeadAdapter.TypeHolder> {

    private Context context;
    private List<FineCommentTypeData.FineTypeListBean> types;
    /**
     * Starts at 0, so the first type is marked before any call. A value of types.size() or more
     * marks nothing, because the writing tab never shows the mark.
     */
    private int selectedPosition = 0;
    private FineTypeClickListener listener;

    public CommentFineHeadAdapter(Context context, List<FineCommentTypeData.FineTypeListBean> types) {
        this.context = context;
        // A null list becomes an empty one, so size() is safe below. The adapter then shows only
        // the writing tab, at position 0.
        this.types = types == null ? new ArrayList<FineCommentTypeData.FineTypeListBean>() : types;
    }

    public void setOnTypeClickListener(FineTypeClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_fine_choosetype_item, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, final int position) {
        // Positions below the type count are type tabs, and the one left over is the writing tab.
        // With 3 types, positions 0 to 2 show "name count" and position 3 shows the writing text.
        if (position < types.size()) {
            FineCommentTypeData.FineTypeListBean type = types.get(position);
            holder.txtType.setText(type.getTypeName() + " " + type.getCount());
            holder.imgChoose.setImageResource(R.mipmap.check_select);
            holder.imgChoose.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.txtType.setText(ResourceUtil.getString2(R.string.write_now));
            holder.imgChoose.setVisibility(View.INVISIBLE);
        }
        // The captured position is the one from this bind. Each click goes first to the listener,
        // if there is one, and then to the analytics tracker.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size() + 1;
    }

    public interface FineTypeClickListener {
        void onTypeClick(int position);
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        ImageView imgChoose;
        TextView txtType;

        TypeHolder(View itemView) {
            super(itemView);
            imgChoose = (ImageView) itemView.findViewById(R.id.pop_fine_choosetype_choose_img);
            txtType = (TextView) itemView.findViewById(R.id.pop_fine_choosetype_choose_txt);
        }
    }
}
