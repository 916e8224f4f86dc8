package com.custom.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one banner page and fills it with the data of that page.
 */
public interface BannerViewHolder<T> {

    /**
     * @return 页面的视图
     */
    View createView(Context context);

    /**
     * @param position 数据下标
     * @param data     该页数据
     */
    void onBind(Context context, int position, T data);
}
