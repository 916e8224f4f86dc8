/*
 * Fills a RecyclerView with editor content items. Each row shows the user name, the content text
 * and a round avatar, and a tap on the avatar reports that item's editor id and user name to an
 * OnWordClickListener. onCreateViewHolder inflates the row and EditorWordVH binds its views.
 * onBindViewHolder hands the holder to bindItem, which reads the item by position from the list
 * given to the constructor.
 */
package main.opalyer.business.channeltype.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.util.CommonUtils;

public class EditorWordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DTagTplType.EditorContentBean> items;
    private OnWordClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createEditorWordVH is the only source of holders, whatever the
        // view type.
        bindItem((EditorWordVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEditorWordVH(parent, viewType);
    }

    public EditorWordAdapter(Context context, List<DTagTplType.EditorContentBean> items, OnWordClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public EditorWordVH createEditorWordVH(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.editor_word_item, parent, false);
        return new EditorWordVH(view);
    }

    /**
     * A position outside the list leaves the holder as it was, with the texts and listener of
     * whatever item it showed before.
     */
    public void bindItem(EditorWordVH holder, final int position) {
        if (position >= 0 && position < items.size()) {
            holder.editorWordItemNameTv.setText(items.get(position).getUname());
            holder.editorWordItemCommentTv.setText(items.get(position).getContent());
            // A new listener is set on each bind and replaces the one left from the item a
            // recycled holder showed before; when tapped, it reads the list at the captured
            // position.
            holder.editorWordItemIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onWordSelected(items.get(position).getEditorId(), items.get(position).getUname());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // No image load is started for a null avatar, so the icon is cleared instead.
            if (items.get(position).getAvator() != null) {
                ImageLoad.getInstance().loadImage(this.context, ImageLoad.USER_HEAD_COVER, items.get(position).getAvator(), holder.editorWordItemIcon, true);
            } else {
                // Clearing matters for recycled holders, which would otherwise keep the previous
                // item's avatar.
                holder.editorWordItemIcon.setImageDrawable(null);
            }
            // With five items, only position 4 takes this branch. Its params are rebuilt from the
            // old width and height with a 15 dp right margin, so any other settings of the old
            // params are dropped.
            if (position == items.size() - 1) {
                ViewGroup.LayoutParams lp = holder.editorWordItemRv.getLayoutParams();
                int height = lp.height;
                int width = lp.width;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(0, 0, CommonUtils.dpToPx(context, 15.0F), 0);
                holder.editorWordItemRv.setLayoutParams(params);
            } else if (holder.editorWordItemRv.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.editorWordItemRv.getLayoutParams();
                lp.rightMargin = 0;
                holder.editorWordItemRv.setLayoutParams(lp);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Receives the editor id and user name of the item whose avatar was tapped; the adapter skips
     * the call when no listener was given.
     */
    public interface OnWordClickListener {
        void onWordSelected(String editorId, String editorName);

    }


    class EditorWordVH extends RecyclerView.ViewHolder {
        @BindView(R.id.editor_word_item_comment_tv)
        TextView editorWordItemCommentTv;
        @BindView(R.id.editor_word_item_icon)
        CircleImageView editorWordItemIcon;
        @BindView(R.id.editor_word_item_name_tv)
        TextView editorWordItemNameTv;
        @BindView(R.id.editor_word_item_rv)
        LinearLayout editorWordItemRv;

        public EditorWordVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
