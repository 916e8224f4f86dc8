/*
 * Turns a list of ActionsData into image items. Each item inflates hall_news_item and is bound
 * through MyHolder, which loads the entry's image. A tap on the image calls the abstract openNews
 * with the entry's link, display name and image URL, so each subclass decides what opening an
 * entry does. The constructor stores the caller's list itself, so a caller that changes it must
 * notify the adapter.
 */
package main.opalyer.homepager.first.hall.topview.mvp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.hall.data.ActionsData;

/**
 * 类的描述: 首页 - 活动和新闻
 */

public abstract class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ActionsData> newsList;
    private int itemHeight;
    private int itemWidth;

    public abstract void openNews(String url, String title, String key);

    public NewsAdapter(Context context, List<ActionsData> newsList) {
        this.context = context;
        this.newsList = newsList;
        // Both steps use integer division. A 1080-pixel screen gives 1080/5 = 216, times 2 = 432
        // wide, then 432/16 = 27, times 9 = 243 high: a rough 16:9 box two fifths of the screen
        // wide.
        this.itemWidth = (ScreenUtil.getScreenWidth(context) / 5) * 2;
        this.itemHeight = (itemWidth / 16) * 9;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A position outside the list leaves the holder as it was instead of throwing.
        if (position >= 0 && position < newsList.size()) {
            ActionsData data = newsList.get(position);
            ((MyHolder) holder).bind(data);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_news_item, parent, false);
        return new MyHolder(inflate);
    }



    public class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @BindView(R.id.hall_news_img)
        public ImageView hallNewsImg;

        /**
         * Lets the click handler know which entry the holder shows now; it is replaced on every
         * rebind.
         */
        public ActionsData data;

        public void bind(ActionsData data) {
            this.data = data;
            ImageLoad.getInstance().loadImage(context, 1, data.actImgUrl, hallNewsImg, false);
        }

        @OnClick(R.id.hall_news_img)
        void onImgClick() {
            openNews(data.actLinkUrl,data.actDspName,data.actImgUrl);
        }
    }
}
