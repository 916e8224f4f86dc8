/*
 * Builds the list header of the single-list channel page and keeps its copy of the five sort tabs
 * in line with the page's sticky strip. The constructor finds the views, routes every tab click to
 * the page, restores the saved horizontal offset and applies the initial styling without
 * animation. The page then calls scrollTo while its own strip scrolls, and getTitltBack after
 * tabIndex changes. getTitltBack resets all five tabs before highlighting the one tabIndex
 * selects.
 */
package main.alone.chanelfragment;

import main.opalyer.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.alone.MainAlone;
import main.box.data.ChannelInfo;

/**
 * The list header of the single-list channel page: the channel's name and the header's copy of
 * the five sort tabs. Its tabs report to the page, which keeps both copies styled alike.
 */
class TabHeader {

	/**
	 * Read only for tabIndex. Clicks go straight to the page, which must implement
	 * View.OnClickListener.
	 */
	private final AloneChannelNewTid page;
	private final HorizontalScrollView tabScroll;
	/**
	 * Flower, update and shuffle tabs are layouts holding an icon and a text. The new and complete
	 * tabs are bare TextViews without an icon.
	 */
	private final LinearLayout flowerTab, updateTab, shuffleTab;
	private final TextView newTab, completeTab, flowerText, updateText, shuffleText;
	private final ImageView flowerIcon, updateIcon, shuffleIcon;
	private final Animation slideAnimation;

	TabHeader(View headerView, MainAlone activity, ChannelInfo channelInfo, AloneChannelNewTid page, String title,
			LayoutInflater inflater, String tid) {
		this.page = page;
		TextView titleView = (TextView) headerView.findViewById(R.id.title_text);
		// The title view is optional in the layout. The tab views are not null-checked, so the
		// layout must contain them.
		if (titleView != null) {
			titleView.setText(title);
		}
		tabScroll = (HorizontalScrollView) headerView.findViewById(R.id.tab_hscrollview);
		flowerTab = (LinearLayout) headerView.findViewById(R.id.flower_tab);
		flowerIcon = (ImageView) headerView.findViewById(R.id.flower_icon);
		flowerText = (TextView) headerView.findViewById(R.id.flower_text);
		newTab = (TextView) headerView.findViewById(R.id.newgame_tab);
		updateTab = (LinearLayout) headerView.findViewById(R.id.update_tab);
		updateIcon = (ImageView) headerView.findViewById(R.id.update_icon);
		updateText = (TextView) headerView.findViewById(R.id.update_text);
		completeTab = (TextView) headerView.findViewById(R.id.complete_tab);
		shuffleTab = (LinearLayout) headerView.findViewById(R.id.shuffle_tab);
		shuffleIcon = (ImageView) headerView.findViewById(R.id.shuffle_icon);
		shuffleText = (TextView) headerView.findViewById(R.id.shuffle_text);
		// Every tab reports to the same page listener, which decides what tabIndex becomes.
		flowerTab.setOnClickListener(page);
		newTab.setOnClickListener(page);
		updateTab.setOnClickListener(page);
		completeTab.setOnClickListener(page);
		shuffleTab.setOnClickListener(page);
		// Loaded once and reused for each selected icon.
		slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_none);
		// Restores the strip to where the user last left the sticky strip. Without channel info it
		// stays at 0.
		if (channelInfo != null) {
			scrollTo((int) channelInfo.scrollX);
		}
		// Styles for the current tabIndex with isRefresh true, so nothing animates when the header
		// first appears.
		getTitltBack(true);
	}

	/** Keeps the header's tab strip at the offset the sticky strip was scrolled to. */
	void scrollTo(int x) {
		tabScroll.scrollTo(x, 0);
	}

	/** Styles the header's tabs for the page's tabIndex, as the page does its sticky tabs. */
	void getTitltBack(boolean isRefresh) {
		// Stops any running icon animation first, so the previously selected icon does not keep
		// playing.
		flowerIcon.clearAnimation();
		updateIcon.clearAnimation();
		shuffleIcon.clearAnimation();
		// Puts all five tabs back to the unselected look before one is highlighted.
		flowerTab.setBackgroundResource(R.color.no_cornet_bg);
		newTab.setBackgroundResource(R.color.no_cornet_bg);
		updateTab.setBackgroundResource(R.color.no_cornet_bg);
		completeTab.setBackgroundResource(R.color.no_cornet_bg);
		shuffleTab.setBackgroundResource(R.color.no_cornet_bg);
		flowerIcon.setImageResource(R.drawable.channel_tab_icon);
		updateIcon.setImageResource(R.drawable.channel_tab_icon);
		shuffleIcon.setImageResource(R.drawable.channel_tab_icon);
		flowerText.setTextColor(AloneChannelNewTid.colorNormal);
		newTab.setTextColor(AloneChannelNewTid.colorNormal);
		updateText.setTextColor(AloneChannelNewTid.colorNormal);
		completeTab.setTextColor(AloneChannelNewTid.colorNormal);
		shuffleText.setTextColor(AloneChannelNewTid.colorNormal);
		// Stays null for tabs 1 and 3, which have no icon, so only their background and text
		// change.
		ImageView icon = null;
		View tab;
		if (page.tabIndex == 0) {
			icon = flowerIcon;
			tab = flowerTab;
			flowerText.setTextColor(AloneChannelNewTid.colorSelected);
		} else if (page.tabIndex == 1) {
			tab = newTab;
			newTab.setTextColor(AloneChannelNewTid.colorSelected);
		} else if (page.tabIndex == 2) {
			icon = updateIcon;
			tab = updateTab;
			updateText.setTextColor(AloneChannelNewTid.colorSelected);
		} else if (page.tabIndex == 3) {
			tab = completeTab;
			completeTab.setTextColor(AloneChannelNewTid.colorSelected);
		} else if (page.tabIndex == 4) {
			icon = shuffleIcon;
			tab = shuffleTab;
			shuffleText.setTextColor(AloneChannelNewTid.colorSelected);
		} else {
			// A tabIndex outside 0 to 4 leaves every tab in the unselected look.
			return;
		}
		tab.setBackgroundResource(R.drawable.channel_header_tab_bg_selected);
		if (icon != null) {
			icon.setImageResource(R.drawable.tab_icon_selected);
			// The selected icon animates only when the user changes tabs, not on a plain restyle.
			if (!isRefresh) {
				icon.startAnimation(slideAnimation);
			}
		}
	}
}
