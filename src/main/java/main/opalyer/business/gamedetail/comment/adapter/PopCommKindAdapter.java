/*
 * Supplies the rows of a comment-kind picker: one row for each entry of the type list, then a
 * final cancel row. Each bound row shows its kind name or the cancel text, and the first row gets
 * a rounded top background. The row whose position equals selectedPosition shows a check icon, and
 * clicks are reported by position to the registered KindSelectListener. The adapter never changes
 * selectedPosition itself, so a caller that wants the check to move must set it and refresh the
 * rows.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public class PopCommKindAdapter extends RecyclerView.Adapter
{
    /**
     * Compared against each row's position to show the check icon; a value equal to the type list
     * size marks the cancel row.
     */
    public int selectedPosition = 0 ;
    private List<FineCommentTypeData.FineTypeListBean> typeList;
    private KindSelectListener listener ;

    public interface KindSelectListener {
        void onKindSelected(int position);
    }
    public PopCommKindAdapter(List<FineCommentTypeData.FineTypeListBean> typeList, int selectedposition) {
        this.typeList = typeList;
        this.selectedPosition = selectedposition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.pop_comm_kind_item, parent, false);
        return new HolderType(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  HolderType){
            HolderType holderType = (HolderType) holder ;
            holderType.bindPosition(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for cancel: with three kinds there are four rows, and row 3 is the cancel
        // row.
        return typeList.size() + 1;
    }

    public class HolderType extends RecyclerView.ViewHolder {
        @BindView(R.id.pop_comm_kind_item_txt)
        TextView txtKind ;
        @BindView(R.id.pop_comm_kind_item_img)
        ImageView imgCheck ;
        public HolderType(View itemView) {
            super(itemView);
            // ButterKnife.bind fills txtKind and imgCheck through the generated view binder, so
            // both are set before bindPosition runs.
            ButterKnife.bind(this,itemView);
        }
        public void bindPosition(final int position) {
            // 如果是最后一个就是取消菜单
            if (position >= typeList.size()){
                // Each branch sets text, colour, gravity and background, so a recycled holder
                // never keeps the look of the row it showed before.
                txtKind.setText(ResourceUtil.getString2(R.string.cancel));
                txtKind.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                txtKind.setGravity(Gravity.CENTER);
                txtKind.setBackgroundColor(ResourceUtil.getColor2(R.color.color_f2f2f2));
            }else {
                // 首位需设置一个圆角背景
                if (position == 0 ){
                    txtKind.setBackgroundResource(R.drawable.xml_ffffff_circle_4dp_top);
                }else {
                    txtKind.setBackgroundColor(ResourceUtil.getColor2(R.color.white));
                }
                txtKind.setText(typeList.get(position).getTypeName());
                txtKind.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
                txtKind.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
            // 展示选中图标
            if (selectedPosition == position){
                imgCheck.setVisibility(View.VISIBLE);
            }else {
                imgCheck.setVisibility(View.INVISIBLE);
            }
            // 点击监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The listener gets the position captured at bind time, including the cancel
                    // row's position, which equals the list size. A click made before
                    // setKindSelectListener is only tracked.
                    if (listener != null){
                        listener.onKindSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public void setKindSelectListener(KindSelectListener listener) {
        this.listener = listener;
    }
}
