/*
 * Shows one row per related studio or author group. Each row holds a title and a two-column grid
 * of that group's entries, backed by a nested RelatedStudioItemAdapter. The list starts empty and
 * is replaced through setStudios, and gindex is only passed on to each nested adapter.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedStudioList;

public class RelatedStudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RelatedStudioList> studios;
    private Context context;
    private String gindex;


    public RelatedStudioAdapter(String gindex, Context context) {
        this.context = context;
        studios = new ArrayList<>();
        this.gindex = gindex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is only one view type, so every holder is a StudioViewHolder.
        View holder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_related_studio, viewGroup, false);
        return new StudioViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof StudioViewHolder) {
            ((StudioViewHolder) viewHolder).bind(i);
        }
    }

    @Override
    public int getItemCount() {
        return studios.size();
    }


    /**
     * 创建item
     */
    class StudioViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_related_studio_aname_txt)
        TextView      txtName;//Studio name
        @BindView(R.id.item_related_studio_info_recycleview)
        RecyclerView  rlStudio;//Studio 数据

        public StudioViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(int pos) {

            // An aUid of "-1" shows the name alone, and any other value appends a localized
            // suffix; equals is called on aUid, so it must not be null.
            if (studios.get(pos).aUid.equals("-1"))
                txtName.setText(studios.get(pos).aName);
            else
                txtName.setText(studios.get(pos).aName + ResourceUtil.getString2(R.string.gamedetail_game_relate_other_title));

            // A fresh nested adapter and layout manager are built on every bind, so a recycled row
            // never shows the previous group's entries.
            RelatedStudioItemAdapter adapter = new RelatedStudioItemAdapter(studios.get(pos).mList, context, gindex);
            if (getItemCount() == 1) {//如果只有一条数据，展开所有子list
                adapter.collapsed = false;
            } else {
                // When there are several groups, each nested list starts collapsed;
                // RelatedStudioItemAdapter decides what that hides.
                adapter.collapsed = true;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // With more than four entries, the nested adapter's last position spans both
                    // columns and every other position takes one; with four or fewer, every
                    // position takes one column.
                    if (studios.get(pos).mList.size() > 4) {
                        if (i == adapter.getItemCount() - 1) {
                            return 2;
                        } else return 1;
                    } else {
                        return 1;
                    }
                }
            });

            rlStudio.setLayoutManager(layoutManager);
            rlStudio.setAdapter(adapter);
        }
    }

    /**
     * 替换数据列表，为null时忽略
     */
    public void setStudios(List<RelatedStudioList> studios) {
        if (studios == null)
            return;
        this.studios = studios;
    }
}
