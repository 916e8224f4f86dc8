package com.custom.banner.holder;

/**
 * The same page holder as BannerViewHolder under the name some pages implement, so a creator can
 * hand either to the banner.
 */
public interface BannerHolder<T> extends BannerViewHolder<T> {
}
