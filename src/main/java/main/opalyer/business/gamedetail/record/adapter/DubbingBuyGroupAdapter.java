/*
 * Shows purchased dubbing group entries in a RecyclerView, one row per DubGroupDownData.ListBean.
 * setItems replaces the backing list and redraws every row. onCreateViewHolder inflates a row
 * whose RecyclerHolder gets its text views from ButterKnife, and onBindViewHolder passes the
 * position to that holder. The holder then fills in the role name and a combined mod and audio
 * line.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;

public class DubbingBuyGroupAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and only refilled in place by setItems, so getItemCount is
     * 0 until items are set.
     */
    private List<DubGroupDownData.ListBean> items;
    private LayoutInflater inflater;
    private Context context;

    public DubbingBuyGroupAdapter(Context context){
        items=new ArrayList<>();
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.dubbling_buygroup_item,parent,false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecyclerHolder){
            ((RecyclerHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.dub_buggroup_item_role_txt)
        TextView txtRole;
        @BindView(R.id.dub_buggroup_item_mod_txt)
        TextView txtMod;

        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void bindItem(int position){
            if(position<0&&position>=items.size()){
                return;
            }
            txtRole.setText(items.get(position).getRoleName());
            // Joins the two names with a spaced dash, so a mod name "A" and an audio name "B" show
            // as "A - B".
            txtMod.setText(items.get(position).getWmodName()+" - "+items.get(position).getAudioName());
        }
    }



    public void setItems(List<DubGroupDownData.ListBean> listBeen){
        // Clearing first and copying into the adapter's own list means later changes to the
        // caller's list are not seen until setItems runs again.
        items.clear();
        items.addAll(listBeen);
        notifyDataSetChanged();
    }
}
