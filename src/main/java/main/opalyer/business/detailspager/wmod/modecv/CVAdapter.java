/*
 * Shows cast entries in a RecyclerView, one item_wmodecv_list row per entry with the role name and
 * the author name. The list is used exactly as passed, not copied.
 */
package main.opalyer.business.detailspager.wmod.modecv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;

public class CVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached.
     */
    private List<WmodManagementData.CvListBean> items;
    private Context context;
    public CVAdapter(Context context,List<WmodManagementData.CvListBean> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wmodecv_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderView, int position) {
        // Only this adapter's own ViewHolder type is filled; any other holder is left unchanged.
        if(holderView instanceof ViewHolder){
            // An empty role name clears the text view.
            if(!TextUtils.isEmpty(items.get(position).getRoleName())) {
                ((ViewHolder) holderView).textViewRoleName.setText(items.get(position).getRoleName());
            }else{
                ((ViewHolder) holderView).textViewRoleName.setText("");
            }
            // An empty or null author name shows the wmod_cv_auernull string rather than a blank.
            if(!TextUtils.isEmpty(items.get(position).getAuerName())){
                ((ViewHolder) holderView).textViewAuthorName.setText(items.get(position).getAuerName());
            }else{
                ((ViewHolder) holderView).textViewAuthorName.setText(context.getResources().getString(R.string.wmod_cv_auernull));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * CVAdapter$ViewHolder$$ViewBinder, which assigns them directly, so they cannot be private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_roleName)
        TextView textViewRoleName;
        @BindView(R.id.textView_authorName)
        TextView textViewAuthorName;
        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
