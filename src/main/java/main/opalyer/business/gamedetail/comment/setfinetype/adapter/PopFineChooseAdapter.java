/*
 * Shows the fine-comment types in a RecyclerView, leaving out the first entry, and puts a check
 * image on the chosen one. onBindViewHolder turns each adapter position into the next index in
 * types, and bindData fills in the name and check image and sets a click handler. A click stores
 * that type index in selectedPosition, which all rows share, passes it to the listener if one is
 * set, and redraws the whole list so only the new choice shows as checked.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.adapter;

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

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public class PopFineChooseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FineCommentTypeData.FineTypeListBean> types;
    private OnChooseListener listener;
    /**
     * This is an index into types, not an adapter position, so its start value of 1 makes the
     * first shown row the checked one.
     */
    private int selectedPosition=1;
    private LayoutInflater inflater;

    public PopFineChooseAdapter(Context context, List<FineCommentTypeData.FineTypeListBean> types) {
        this.context = context;
        this.types = types;
        this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView=inflater.inflate(R.layout.pop_fine_choosetype_item,viewGroup,false);
        return new Holder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The first type is skipped, so positions are shifted by one
        if(holder instanceof Holder){
            ((Holder)holder).bindData(position+1);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Index 0 is never shown, so adapter position p shows types.get(p + 1); with three types,
        // two rows appear, showing indexes 1 and 2.
        return types.size()-1;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.pop_fine_choosetype_choose_txt)
        TextView txtName;
        @BindView(R.id.pop_fine_choosetype_choose_img)
        ImageView imgCheck;
        @BindView(R.id.pop_fine_choosetype_choose_ll)
        LinearLayout llPop;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void bindData(final int position){
            // If the index falls outside types, the row is not filled and keeps whatever it showed
            // before.
            if (position < types.size() && position >= 0){
                txtName.setText(types.get(position).getTypeName());
                if(selectedPosition==position){
                    imgCheck.setImageResource(R.mipmap.check_select);
                }else {
                    imgCheck.setImageResource(R.mipmap.check_normal);
                }
                llPop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        selectedPosition=position;
                        if(listener!=null){listener.onItemChosen(selectedPosition);}
                        // Rebinding every row is what clears the check on the row chosen before.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void setOnChooseListener(OnChooseListener listener){
        this.listener=listener;
    }

    public interface OnChooseListener {
         /**
          * type is the index in types, so clicking the first shown row passes 1.
          */
         void onItemChosen(int type);
    }
}
