/*
 * Attaches ChannelHall's view fields to the views in its inflated layout and wires two click
 * handlers. The returned unbinder undoes all of it. bind looks up each view by id and casts it to
 * the field's type. For the empty-state layout and the record-game close button it also keeps the
 * view in the unbinder and attaches a listener that forwards to target.onViewClicked. The unbinder
 * holds the target and those two views. unbind may run once: it nulls the target, and a second
 * call throws.
 */
package main.opalyer.homepager.first.newchannelhall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Fields are written by direct assignment from this class, so each bound field in ChannelHall must
 * be visible within the package. Each description string names the field it fills.
 */
public class ChannelHall$$ViewBinder<T extends ChannelHall> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the two listener-bearing views can be stored in
    // it as they are found. unbindViews needs them to detach the listeners.
    HallUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description text when the id is absent from source, so every
    // id bound here must exist in the layout. castView then converts the view to the field's
    // declared type.
    target.mHallLayout = finder.castView((View) finder.findRequiredView(source, R.id.hall_layout, "field 'mHallLayout'"), R.id.hall_layout, "field 'mHallLayout'");
    target.dragFloatActionButton = finder.castView((View) finder.findRequiredView(source, R.id.float_dfb, "field 'dragFloatActionButton'"), R.id.float_dfb, "field 'dragFloatActionButton'");
    target.homeNiceChoiceRv = finder.castView((View) finder.findRequiredView(source, R.id.home_nice_choice_rv, "field 'homeNiceChoiceRv'"), R.id.home_nice_choice_rv, "field 'homeNiceChoiceRv'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.home_nice_choice_rv_refresh, "field 'swipeRefreshLayout'"), R.id.home_nice_choice_rv_refresh, "field 'swipeRefreshLayout'");
    target.tipLineIv = finder.castView((View) finder.findRequiredView(source, R.id.top_line_iv, "field 'tipLineIv'"), R.id.top_line_iv, "field 'tipLineIv'");
    // This view is both stored in a field and given a click handler, so its description names the
    // field and the method.
    view = (View) finder.findRequiredView(source, R.id.home_first_hall_empty_ll, "field 'emptyLL' and method 'onViewClicked'");
    target.emptyLL = finder.castView(view, R.id.home_first_hall_empty_ll, "field 'emptyLL'");
    unbinder.viewEmpty = view;
    // DebouncingOnClickListener collapses rapid repeat clicks before calling doClick. The real
    // handling stays in the target's onViewClicked, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNoticeContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'"), R.id.tv_notice_content, "field 'mTvNoticeContent'");
    target.mIvNoticeClose = finder.castView((View) finder.findRequiredView(source, R.id.iv_notice_close, "field 'mIvNoticeClose'"), R.id.iv_notice_close, "field 'mIvNoticeClose'");
    target.mHallNoticeLayout = finder.castView((View) finder.findRequiredView(source, R.id.notice_layout, "field 'mHallNoticeLayout'"), R.id.notice_layout, "field 'mHallNoticeLayout'");
    target.mTvRecordGameName = finder.castView((View) finder.findRequiredView(source, R.id.tv_recore_game_name, "field 'mTvRecordGameName'"), R.id.tv_recore_game_name, "field 'mTvRecordGameName'");
    target.txtRecordGamePlay = finder.castView((View) finder.findRequiredView(source, R.id.tv_recore_game_show, "field 'txtRecordGamePlay'"), R.id.tv_recore_game_show, "field 'txtRecordGamePlay'");
    target.llRecordGame = finder.castView((View) finder.findRequiredView(source, R.id.ll_recore_game, "field 'llRecordGame'"), R.id.ll_recore_game, "field 'llRecordGame'");
    // Same pattern as the empty view: a field plus a click handler routed to the shared
    // onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.ll_recore_game_close, "field 'llRecordGameClose' and method 'onViewClicked'");
    target.llRecordGameClose = finder.castView(view, R.id.ll_recore_game_close, "field 'llRecordGameClose'");
    unbinder.viewRecordClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainBackImg = finder.castView((View) finder.findRequiredView(source, R.id.main_back_img, "field 'mainBackImg'"), R.id.main_back_img, "field 'mainBackImg'");
    target.imgLanten = finder.castView((View) finder.findRequiredView(source, R.id.main_gift_img, "field 'imgLanten'"), R.id.main_gift_img, "field 'imgLanten'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can supply its own unbinder type.
   */
  protected HallUnbinder<T> createUnbinder(T target) {
    return new HallUnbinder<>(target);
  }

  /**
   * Keeps only what unbind needs: the target whose fields are cleared, and the two views whose
   * listeners must be removed.
   */
  protected static class HallUnbinder<T extends ChannelHall> implements Unbinder {
    private T target;

    View viewEmpty;

    View viewRecordClose;

    protected HallUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" marker. Null means the bindings were cleared, so a
      // second call fails instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mHallLayout = null;
      target.dragFloatActionButton = null;
      target.homeNiceChoiceRv = null;
      target.swipeRefreshLayout = null;
      target.tipLineIv = null;
      // The listener is removed from the stored view before the field is nulled. Otherwise the
      // view would keep a reference to the target through the anonymous listener.
      viewEmpty.setOnClickListener(null);
      target.emptyLL = null;
      target.mTvNoticeContent = null;
      target.mIvNoticeClose = null;
      target.mHallNoticeLayout = null;
      target.mTvRecordGameName = null;
      target.txtRecordGamePlay = null;
      target.llRecordGame = null;
      viewRecordClose.setOnClickListener(null);
      target.llRecordGameClose = null;
      target.mainBackImg = null;
      target.imgLanten = null;
    }
  }
}
