/*
 * Shows ActionsData entries as picture rows in a RecyclerView. Each row loads its entry's image,
 * and a tap passes the entry's link, name and image to NewsItemListener.openWeb, so the host
 * decides how to open it. The list is held by reference, not copied, so changes the host makes to
 * it appear after a notify call.
 */
package main.opalyer.business.morefreshnews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.first.hall.data.ActionsData;

/**
 * One picture per activity or news entry; a tap opens the entry's page through the listener.
 */
public class FreshNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the host; it gets the link URL, display name and image URL of the tapped
     * entry.
     */
    public interface NewsItemListener {
        void openWeb(String url, String title, String image);
    }

    private Context context;
    private List<ActionsData> newsList;
    private NewsItemListener listener;

    public FreshNewsAdapter(Context context, List<ActionsData> newsList, NewsItemListener listener) {
        this.context = context;
        this.newsList = newsList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_news_item, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only positions inside the list; a holder asked for any other position keeps what
        // it showed.
        if (position >= 0 && position < newsList.size()) {
            ((NewsHolder) holder).bind(newsList.get(position));
        }
    }

    private class NewsHolder extends RecyclerView.ViewHolder {
        private ImageView newsImg;

        NewsHolder(View itemView) {
            super(itemView);
            newsImg = (ImageView) itemView.findViewById(R.id.hall_news_img);
        }

        void bind(final ActionsData data) {
            ImageLoad.getInstance().loadImage(context, 1, data.actImgUrl, newsImg, false);
            // A fresh listener is set on every bind, so a recycled row opens its current entry,
            // not the one it showed before.
            newsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing.
                    if (listener != null) {
                        listener.openWeb(data.actLinkUrl, data.actDspName, data.actImgUrl);
                    }
                }
            });
        }
    }
}
