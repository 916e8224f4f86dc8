package com.custom.banner.holder;

/**
 * Makes a page holder for each page the banner builds.
 */
public interface BannerHolderCreator {

    BannerViewHolder createViewHolder();
}
