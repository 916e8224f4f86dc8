/*
 * Connects a DetailRevisionNewPager to the views of its layout using ButterKnife. bind looks up
 * each view by resource id inside source, casts it to the type of the matching field and stores it
 * on the target. For 17 of those views it also installs a click listener that forwards to
 * target.onViewClicked. Those 17 views are kept in the PagerUnbinder that bind returns, so unbind
 * can later remove the listeners and null every field bind set. bind needs the layout to exist
 * already, and unbind may be called only once: a second call throws.
 */
package main.opalyer.business.detailspager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * T is bounded by DetailRevisionNewPager so the same binder serves that class and any subclass;
 * the fields are written directly from this class, so they cannot be private.
 */
public class DetailRevisionNewPager$$ViewBinder<T extends DetailRevisionNewPager> implements ViewBinder<T> {
  /**
   * finder decides how views are searched for within source. Every lookup here is required, so a
   * missing id ends binding with an exception; fields assigned before that point stay set, and no
   * unbinder is returned.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup because each clickable view is recorded on it as
    // soon as it is found.
    PagerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fetches the view by id, and castView converts it to the declared type of
    // mCoverBanner. The quoted description appears only in the error message when the view is
    // missing or has the wrong type.
    target.mCoverBanner = finder.castView((View) finder.findRequiredView(source, R.id.cover_banner, "field 'mCoverBanner'"), R.id.cover_banner, "field 'mCoverBanner'");
    target.coverBlur = finder.castView((View) finder.findRequiredView(source, R.id.cover_blur, "field 'coverBlur'"), R.id.cover_blur, "field 'coverBlur'");
    // Each clickable view follows the same three steps: look it up into a local, assign the cast
    // field, then store the raw view on the unbinder, so clearViews can reach it without relying
    // on the target's fields.
    View view = (View) finder.findRequiredView(source, R.id.ll_cover_discount, "field 'llCoverDiscount' and method 'onViewClicked'");
    // castView reuses the local found above instead of searching for the id a second time.
    target.llCoverDiscount = finder.castView(view, R.id.ll_cover_discount, "field 'llCoverDiscount'");
    unbinder.view = view;
    // DebouncingOnClickListener drops further clicks until a pending re-enable has run on the main
    // thread, so a rapid double tap usually reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // All 17 clickable views share this one handler, so onViewClicked has to tell them apart
        // from the clickedView it receives. The anonymous listener captures target, which keeps
        // the pager reachable from the view until the listener is removed.
        target.onViewClicked(clickedView);
      }
    });
    target.ivCoverDiscount = finder.castView((View) finder.findRequiredView(source, R.id.iv_cover_discount, "field 'ivCoverDiscount'"), R.id.iv_cover_discount, "field 'ivCoverDiscount'");
    target.mTabViewPager = finder.castView((View) finder.findRequiredView(source, R.id.tab_viewPager, "field 'mTabViewPager'"), R.id.tab_viewPager, "field 'mTabViewPager'");
    target.mScrollLayout = finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'mScrollLayout'"), R.id.scroll, "field 'mScrollLayout'");
    // mStatusView is a plain View, so castView is skipped and only the lookup is needed;
    // mTitleViewBg, mTitleBarLayout and the three viewTitle fields are bound the same way.
    target.mStatusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    View view1 = (View) finder.findRequiredView(source, R.id.iv_back_icon, "field 'mIvBackIcon' and method 'onViewClicked'");
    target.mIvBackIcon = finder.castView(view1, R.id.iv_back_icon, "field 'mIvBackIcon'");
    unbinder.view1 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view2 = (View) finder.findRequiredView(source, R.id.iv_back_bg, "field 'mIvBackBg' and method 'onViewClicked'");
    target.mIvBackBg = finder.castView(view2, R.id.iv_back_bg, "field 'mIvBackBg'");
    unbinder.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvCoverThumb = finder.castView((View) finder.findRequiredView(source, R.id.iv_cover_thumb, "field 'mIvCoverThumb'"), R.id.iv_cover_thumb, "field 'mIvCoverThumb'");
    target.mCardViewCoverThumb = finder.castView((View) finder.findRequiredView(source, R.id.cardview_cover_thumb, "field 'mCardViewCoverThumb'"), R.id.cardview_cover_thumb, "field 'mCardViewCoverThumb'");
    target.mIvOptionMenuBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_option_menu_bg, "field 'mIvOptionMenuBg'"), R.id.iv_option_menu_bg, "field 'mIvOptionMenuBg'");
    View view3 = (View) finder.findRequiredView(source, R.id.iv_option_menu, "field 'mIvOptionMenu' and method 'onViewClicked'");
    target.mIvOptionMenu = finder.castView(view3, R.id.iv_option_menu, "field 'mIvOptionMenu'");
    unbinder.view3 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTitleViewBg = (View) finder.findRequiredView(source, R.id.title_view_bg, "field 'mTitleViewBg'");
    target.mTitleBarLayout = (View) finder.findRequiredView(source, R.id.title_Bar_layout, "field 'mTitleBarLayout'");
    target.mCustomSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.custom_swipe_refresh_layout, "field 'mCustomSwipeRefreshLayout'"), R.id.custom_swipe_refresh_layout, "field 'mCustomSwipeRefreshLayout'");
    // The fully qualified R names the same class as the imported R, so this id is looked up
    // exactly like the others.
    target.loadview = finder.castView((View) finder.findRequiredView(source, main.opalyer.R.id.loadview, "field 'loadview'"), main.opalyer.R.id.loadview, "field 'loadview'");
    View view4 = (View) finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'mFaultLayout' and method 'onViewClicked'");
    target.mFaultLayout = finder.castView(view4, R.id.fault_tolerant_layout, "field 'mFaultLayout'");
    unbinder.view4 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.title_detail_new, "field 'txtTitle'"), R.id.title_detail_new, "field 'txtTitle'");
    target.mTvFaultTolerant = finder.castView((View) finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'"), R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'");
    target.btmLL = finder.castView((View) finder.findRequiredView(source, R.id.activity_detail_revision_pager_bottom_ll, "field 'btmLL'"), R.id.activity_detail_revision_pager_bottom_ll, "field 'btmLL'");
    View view5 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_flower_txt, "field 'sendFlowerTxt' and method 'onViewClicked'");
    target.sendFlowerTxt = finder.castView(view5, R.id.fragment_details_bottom_flower_txt, "field 'sendFlowerTxt'");
    unbinder.view5 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view6 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_playonline_txt, "field 'playOnTimeTxt' and method 'onViewClicked'");
    target.playOnTimeTxt = finder.castView(view6, R.id.fragment_details_bottom_playonline_txt, "field 'playOnTimeTxt'");
    unbinder.view6 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // dowmGameTxt is bound without a click listener, unlike fragmentDetailsBottomDownLl on the
    // next line, which forwards to onViewClicked.
    target.dowmGameTxt = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_down_txt, "field 'dowmGameTxt'"), R.id.fragment_details_bottom_down_txt, "field 'dowmGameTxt'");
    View view7 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_down_ll, "field 'fragmentDetailsBottomDownLl' and method 'onViewClicked'");
    target.fragmentDetailsBottomDownLl = finder.castView(view7, R.id.fragment_details_bottom_down_ll, "field 'fragmentDetailsBottomDownLl'");
    unbinder.view7 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view8 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_update_txt, "field 'updateGameTxt' and method 'onViewClicked'");
    target.updateGameTxt = finder.castView(view8, R.id.fragment_details_bottom_update_txt, "field 'updateGameTxt'");
    unbinder.view8 = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view9 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_dub_ll, "field 'dubLL' and method 'onViewClicked'");
    target.dubLL = finder.castView(view9, R.id.fragment_details_bottom_dub_ll, "field 'dubLL'");
    unbinder.view9 = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clarityImg = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_clarity_img, "field 'clarityImg'"), R.id.fragment_details_bottom_clarity_img, "field 'clarityImg'");
    View view10 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_zan_ll, "field 'zanLL' and method 'onViewClicked'");
    target.zanLL = finder.castView(view10, R.id.fragment_details_bottom_zan_ll, "field 'zanLL'");
    unbinder.view10 = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.zanImg = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_zan_img, "field 'zanImg'"), R.id.fragment_details_bottom_zan_img, "field 'zanImg'");
    View view11 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_collect_ll, "field 'collectLL' and method 'onViewClicked'");
    target.collectLL = finder.castView(view11, R.id.fragment_details_bottom_collect_ll, "field 'collectLL'");
    unbinder.view11 = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.collectImg = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_collect_img, "field 'collectImg'"), R.id.fragment_details_bottom_collect_img, "field 'collectImg'");
    View view12 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_share_ll, "field 'shareLL' and method 'onViewClicked'");
    target.shareLL = finder.castView(view12, R.id.fragment_details_bottom_share_ll, "field 'shareLL'");
    unbinder.view12 = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view13 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_comm_ll, "field 'commLL' and method 'onViewClicked'");
    target.commLL = finder.castView(view13, R.id.fragment_details_bottom_comm_ll, "field 'commLL'");
    unbinder.view13 = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View view14 = (View) finder.findRequiredView(source, R.id.fragment_details_bottom_clarity_ll, "field 'clarityLL' and method 'onViewClicked'");
    target.clarityLL = finder.castView(view14, R.id.fragment_details_bottom_clarity_ll, "field 'clarityLL'");
    unbinder.view14 = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no listener are assigned in a single expression and are not recorded on the
    // unbinder; clearViews only nulls their fields.
    target.noData = finder.castView((View) finder.findRequiredView(source, R.id.nodata_ll, "field 'noData'"), R.id.nodata_ll, "field 'noData'");
    target.downGameLoadingView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_down_loadview, "field 'downGameLoadingView'"), R.id.fragment_details_bottom_down_loadview, "field 'downGameLoadingView'");
    target.mSendCommenttxt = finder.castView((View) finder.findRequiredView(source, R.id.comment_self_txt, "field 'mSendCommenttxt'"), R.id.comment_self_txt, "field 'mSendCommenttxt'");
    View view15 = (View) finder.findRequiredView(source, R.id.send_comment_layout, "field 'mSendCommentLayout' and method 'onViewClicked'");
    target.mSendCommentLayout = finder.castView(view15, R.id.send_comment_layout, "field 'mSendCommentLayout'");
    unbinder.view15 = view15;
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgDub = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_dub_img, "field 'imgDub'"), R.id.fragment_details_bottom_dub_img, "field 'imgDub'");
    target.imgDubPause = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_dub_pause, "field 'imgDubPause'"), R.id.fragment_details_bottom_dub_pause, "field 'imgDubPause'");
    target.processDub = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_bottom_dub_process, "field 'processDub'"), R.id.fragment_details_bottom_dub_process, "field 'processDub'");
    target.gamedelLL = finder.castView((View) finder.findRequiredView(source, R.id.gamedel_ll, "field 'gamedelLL'"), R.id.gamedel_ll, "field 'gamedelLL'");
    target.gamedelTxtMessage = finder.castView((View) finder.findRequiredView(source, R.id.del_game_txt_mess, "field 'gamedelTxtMessage'"), R.id.del_game_txt_mess, "field 'gamedelTxtMessage'");
    View view16 = (View) finder.findRequiredView(source, R.id.del_game_txt_back, "field 'gamedelTxtBack' and method 'onViewClicked'");
    target.gamedelTxtBack = finder.castView(view16, R.id.del_game_txt_back, "field 'gamedelTxtBack'");
    unbinder.view16 = view16;
    view16.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The three title groups, each made of an rl, a view and a tname field, are bound for display
    // only and get no listeners.
    target.rlTitle1 = finder.castView((View) finder.findRequiredView(source, R.id.detail_rl_title_1, "field 'rlTitle1'"), R.id.detail_rl_title_1, "field 'rlTitle1'");
    target.viewTitle1 = (View) finder.findRequiredView(source, R.id.detail_view_title_1, "field 'viewTitle1'");
    target.tnameTitle1 = finder.castView((View) finder.findRequiredView(source, R.id.detail_tname_title_1, "field 'tnameTitle1'"), R.id.detail_tname_title_1, "field 'tnameTitle1'");
    target.rlTitle2 = finder.castView((View) finder.findRequiredView(source, R.id.detail_rl_title_2, "field 'rlTitle2'"), R.id.detail_rl_title_2, "field 'rlTitle2'");
    target.viewTitle2 = (View) finder.findRequiredView(source, R.id.detail_view_title_2, "field 'viewTitle2'");
    target.tnameTitle2 = finder.castView((View) finder.findRequiredView(source, R.id.detail_tname_title_2, "field 'tnameTitle2'"), R.id.detail_tname_title_2, "field 'tnameTitle2'");
    target.rlTitle3 = finder.castView((View) finder.findRequiredView(source, R.id.detail_rl_title_3, "field 'rlTitle3'"), R.id.detail_rl_title_3, "field 'rlTitle3'");
    target.viewTitle3 = (View) finder.findRequiredView(source, R.id.detail_view_title_3, "field 'viewTitle3'");
    target.tnameTitle3 = finder.castView((View) finder.findRequiredView(source, R.id.detail_tname_title_3, "field 'tnameTitle3'"), R.id.detail_tname_title_3, "field 'tnameTitle3'");
    target.imgLanten = finder.castView((View) finder.findRequiredView(source, R.id.gamedetail_gift_img, "field 'imgLanten'"), R.id.gamedetail_gift_img, "field 'imgLanten'");
    // The returned unbinder holds the target and the 17 clickable views; the caller keeps it until
    // the views are discarded and then calls unbind once.
    return unbinder;
  }

  /**
   * Protected factory hook, so a binder for a subclass of DetailRevisionNewPager can return its
   * own PagerUnbinder subclass that clears extra fields in an overridden clearViews.
   */
  protected PagerUnbinder<T> createUnbinder(T target) {
    return new PagerUnbinder<>(target);
  }

  /**
   * Holds what unbind needs: the target whose fields must be nulled and the views that received
   * listeners. Nulling the fields alone would leave each listener, which captures the target,
   * attached to its view.
   */
  protected static class PagerUnbinder<T extends DetailRevisionNewPager> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private T target;

    /**
     * view through view16 are filled by bind in the order the clickable views are found.
     * clearViews does not reset them, so they still point at the views after unbind.
     */
    View view;

    View view1;

    View view2;

    View view3;

    View view4;

    View view5;

    View view6;

    View view7;

    View view8;

    View view9;

    View view10;

    View view11;

    View view12;

    View view13;

    View view14;

    View view15;

    View view16;

    /**
     * The target passed in must be the same object bind writes to, since clearViews nulls fields
     * on exactly this instance.
     */
    protected PagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and fails here, before clearViews could
      // dereference it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews runs before the field is nulled because it needs the target to clear its
      // fields.
      clearViews(target);
      target = null;
    }

    /**
     * The parameter target shadows the field of the same name, and when called from unbind both
     * are the same object. Fields are cleared in the order bind set them, and each listener is
     * removed next to its field.
     */
    protected void clearViews(T target) {
      target.mCoverBanner = null;
      target.coverBlur = null;
      // The stored view is still available even though llCoverDiscount is nulled on the next line.
      // Removing the listener drops the view's reference back to the target.
      view.setOnClickListener(null);
      target.llCoverDiscount = null;
      target.ivCoverDiscount = null;
      target.mTabViewPager = null;
      target.mScrollLayout = null;
      target.mStatusView = null;
      view1.setOnClickListener(null);
      target.mIvBackIcon = null;
      view2.setOnClickListener(null);
      target.mIvBackBg = null;
      target.mIvCoverThumb = null;
      target.mCardViewCoverThumb = null;
      target.mIvOptionMenuBg = null;
      view3.setOnClickListener(null);
      target.mIvOptionMenu = null;
      target.mTitleViewBg = null;
      target.mTitleBarLayout = null;
      target.mCustomSwipeRefreshLayout = null;
      target.loadview = null;
      view4.setOnClickListener(null);
      target.mFaultLayout = null;
      target.txtTitle = null;
      target.mTvFaultTolerant = null;
      target.btmLL = null;
      view5.setOnClickListener(null);
      target.sendFlowerTxt = null;
      view6.setOnClickListener(null);
      target.playOnTimeTxt = null;
      target.dowmGameTxt = null;
      view7.setOnClickListener(null);
      target.fragmentDetailsBottomDownLl = null;
      view8.setOnClickListener(null);
      target.updateGameTxt = null;
      view9.setOnClickListener(null);
      target.dubLL = null;
      target.clarityImg = null;
      view10.setOnClickListener(null);
      target.zanLL = null;
      target.zanImg = null;
      view11.setOnClickListener(null);
      target.collectLL = null;
      target.collectImg = null;
      view12.setOnClickListener(null);
      target.shareLL = null;
      view13.setOnClickListener(null);
      target.commLL = null;
      view14.setOnClickListener(null);
      target.clarityLL = null;
      target.noData = null;
      target.downGameLoadingView = null;
      target.mSendCommenttxt = null;
      view15.setOnClickListener(null);
      target.mSendCommentLayout = null;
      target.imgDub = null;
      target.imgDubPause = null;
      target.processDub = null;
      target.gamedelLL = null;
      target.gamedelTxtMessage = null;
      view16.setOnClickListener(null);
      target.gamedelTxtBack = null;
      target.rlTitle1 = null;
      target.viewTitle1 = null;
      target.tnameTitle1 = null;
      target.rlTitle2 = null;
      target.viewTitle2 = null;
      target.tnameTitle2 = null;
      target.rlTitle3 = null;
      target.viewTitle3 = null;
      target.tnameTitle3 = null;
      // Any field that bind assigns must also be cleared here, or the target keeps a reference to
      // that view after unbind.
      target.imgLanten = null;
    }
  }
}
