/*
 * Binds the sticky hall header's thirteen views from a source into a FirstHallStickyHead and
 * returns an Unbinder that nulls them again. bind looks up each view by resource id through the
 * Finder, casts it to the field's type and assigns it, then returns the unbinder made by
 * createUnbinder. unbind clears the same fields once and refuses a second call.
 */
package main.opalyer.homepager.first.hall.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.R;

/**
 * Generic over subclasses of FirstHallStickyHead, so the same binder fills the public fields of
 * any of them.
 */
public class FirstHallStickyHead$$ViewBinder<T extends FirstHallStickyHead> implements ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails when the id is absent from source, and castView
   * fails when the view is not of the field's type. The quoted field text only shows up in those
   * error messages.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup and returned at the end; a subclass can supply its own unbinder by
    // overriding createUnbinder.
    HallStickyHeadUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each lookup; only the cast result is kept on the target.
    View view;
      view = finder.findRequiredView(source, R.id.hall_games_title_rl, "field 'hallGamesTitleRl'");
      target.hallGamesTitleRl = (RelativeLayout) finder.castView(view, R.id.hall_games_title_rl, "field 'hallGamesTitleRl'");
      view = finder.findRequiredView(source, R.id.hall_games_title_ll, "field 'hallGamesTitleLl'");
      target.hallGamesTitleLl = (LinearLayout) finder.castView(view, R.id.hall_games_title_ll, "field 'hallGamesTitleLl'");
      view = finder.findRequiredView(source, R.id.hall_games_title_tv, "field 'hallGamesTitleTv'");
      target.hallGamesTitleTv = (TextView) finder.castView(view, R.id.hall_games_title_tv, "field 'hallGamesTitleTv'");
      view = finder.findRequiredView(source, R.id.hall_games_flowers_ll, "field 'hallGamesFlowersLl'");
      target.hallGamesFlowersLl = (LinearLayout) finder.castView(view, R.id.hall_games_flowers_ll, "field 'hallGamesFlowersLl'");
      view = finder.findRequiredView(source, R.id.hall_games_flowers_img, "field 'hallGamesFlowersImg'");
      target.hallGamesFlowersImg = (ImageView) finder.castView(view, R.id.hall_games_flowers_img, "field 'hallGamesFlowersImg'");
      view = finder.findRequiredView(source, R.id.hall_games_newest_ll, "field 'hallGamesNewestLl'");
      target.hallGamesNewestLl = (LinearLayout) finder.castView(view, R.id.hall_games_newest_ll, "field 'hallGamesNewestLl'");
      view = finder.findRequiredView(source, R.id.hall_games_newest_img, "field 'hallGamesNewestImg'");
      target.hallGamesNewestImg = (ImageView) finder.castView(view, R.id.hall_games_newest_img, "field 'hallGamesNewestImg'");
      view = finder.findRequiredView(source, R.id.hall_games_rec_tv, "field 'hallGamesRecTv'");
      target.hallGamesRecTv = (TextView) finder.castView(view, R.id.hall_games_rec_tv, "field 'hallGamesRecTv'");
      view = finder.findRequiredView(source, R.id.hall_games_random_ll, "field 'hallGamesRandomLl'");
      target.hallGamesRandomLl = (LinearLayout) finder.castView(view, R.id.hall_games_random_ll, "field 'hallGamesRandomLl'");
      view = finder.findRequiredView(source, R.id.hall_games_random_img, "field 'hallGamesRandomImg'");
      target.hallGamesRandomImg = (ImageView) finder.castView(view, R.id.hall_games_random_img, "field 'hallGamesRandomImg'");
      view = finder.findRequiredView(source, R.id.hall_games_wend_tv, "field 'hallGamesWendTv'");
      target.hallGamesWendTv = (TextView) finder.castView(view, R.id.hall_games_wend_tv, "field 'hallGamesWendTv'");
      view = finder.findRequiredView(source, R.id.hall_games_more_ll, "field 'hallGamesMoreLl'");
    // The horizontal strip is bound last and cast to the custom scroll view type, so a plain view
    // with this id would fail the cast.
    target.hallGamesMoreLl = (LinearLayout) finder.castView(view, R.id.hall_games_more_ll, "field 'hallGamesMoreLl'");
    view = finder.findRequiredView(source, R.id.hall_games_title_rs, "field 'hallGamesTitleRs'");
    target.hallGamesTitleRs = (ScrollListenerHorizontalScrollView) finder.castView(view, R.id.hall_games_title_rs, "field 'hallGamesTitleRs'");
    return unbinder;
  }

  /**
   * Hook for subclasses to return an unbinder that also clears their extra fields; the default
   * only wraps target.
   */
  protected  HallStickyHeadUnbinder<T> createUnbinder(T target) {
    return new HallStickyHeadUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, so the bound fields can be nulled later.
   */
  protected static class HallStickyHeadUnbinder<T extends FirstHallStickyHead> implements Unbinder {
    private T target;

    protected HallStickyHeadUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the one-shot check and the release of target always run; clearViews is the part
     * subclasses extend.
     */
    @Override  public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference marks this unbinder as spent and stops it from keeping the target
      // reachable.
      target = null;
    }

    /**
     * Nulls exactly the thirteen fields bind set, so the target no longer refers to those views.
     */
    protected void clearViews(T target) {
        target.hallGamesTitleRl = null;
        target.hallGamesTitleLl = null;
        target.hallGamesTitleTv = null;
        target.hallGamesFlowersLl = null;
        target.hallGamesFlowersImg = null;
        target.hallGamesNewestLl = null;
        target.hallGamesNewestImg = null;
        target.hallGamesRecTv = null;
        target.hallGamesRandomLl = null;
        target.hallGamesRandomImg = null;
        target.hallGamesWendTv = null;
        target.hallGamesMoreLl = null;
        target.hallGamesTitleRs = null;
    }
  }
}
