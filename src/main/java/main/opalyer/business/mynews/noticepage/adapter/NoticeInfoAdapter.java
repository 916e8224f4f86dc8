/*
 * Lists notice categories in a RecyclerView, one row each, from a list that setData can replace.
 * Each bind loads the icon, fills the title and the preview from the category's notice or comment,
 * and shows the unread badge. Taps go to an optional listener with the row index.
 */
package main.opalyer.business.mynews.noticepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.mynews.noticepage.NoticeList;

/**
 * The notice categories: icon, title, a preview of the latest entry and the unread count (hidden
 * at zero). A tap reports the row's index.
 */
public class NoticeInfoAdapter extends RecyclerView.Adapter<NoticeInfoAdapter.CategoryHolder> {
    private List<NoticeList.NoticeCategory> categories;
    private OnItemClickListener listener;

    /**
     * The list may be null, in which case getItemCount reports no rows. Unlike setData, the
     * constructor does not notify.
     */
    public NoticeInfoAdapter(List<NoticeList.NoticeCategory> categories) {
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NoticeList.NoticeCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        NoticeList.NoticeCategory category = categories.get(position);
        ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 1, category.getImageUrl(), holder.image, true);
        holder.title.setText(category.getTitle());
        // The notice's comment1 takes precedence over the comment's content. With neither, the
        // preview is set to empty, so a reused row drops its old text.
        String preview = "";
        if (category.getNotice() != null && category.getNotice().comment1 != null) {
            preview = category.getNotice().comment1;
        } else if (category.getComment() != null && category.getComment().getContent() != null) {
            preview = category.getComment().getContent();
        }
        holder.preview.setText(preview);
        // Any count of zero or below hides the badge; a count of 5 shows "5".
        if (category.getUnread() > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(String.valueOf(category.getUnread()));
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        // position is captured at bind time, so the reported index is the row as it was bound;
        // with a null listener the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView preview;
        TextView unread;

        CategoryHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.notice_category_img);
            title = (TextView) itemView.findViewById(R.id.notice_category_title_tv);
            preview = (TextView) itemView.findViewById(R.id.notice_category_preview_tv);
            unread = (TextView) itemView.findViewById(R.id.notice_category_unread_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
