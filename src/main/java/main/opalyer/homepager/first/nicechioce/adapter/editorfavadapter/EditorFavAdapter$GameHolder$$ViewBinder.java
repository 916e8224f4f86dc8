/*
 * Wires the ten view fields of an EditorFavAdapter.GameHolder to views inside a card and later
 * releases them. bind creates the unbinder, then for each field finds the view by id under source,
 * casts it to the field's type and stores it on the target. The returned unbinder keeps the target
 * until unbind, which nulls every field through clearViews and forgets the target. Subclasses may
 * override createUnbinder or clearViews to add their own steps.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class EditorFavAdapter$GameHolder$$ViewBinder<T extends EditorFavAdapter.GameHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, but it is only returned once every required view was
    // found; a missing view makes findRequiredView throw and leaves the target partly filled.
    GameHolderUnbinder<T> unbinder = createUnbinder(target);
    // Id and description go to both calls so that a missing view, or a view of the wrong type,
    // names the field in its error.
    target.gameIv = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131755862, "field 'gameIv'"), 2131755862, "field 'gameIv'");
    target.gameNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, 2131755863, "field 'gameNameTv'"), 2131755863, "field 'gameNameTv'");
    target.gameAuthorNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, 2131755864, "field 'gameAuthorNameTv'"), 2131755864, "field 'gameAuthorNameTv'");
    target.mIvIsFinish = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_is_finish, "field 'mIvIsFinish'"), R.id.iv_is_finish, "field 'mIvIsFinish'");
    target.mIvFreeAdGland = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_free_ad_gland, "field 'mIvFreeAdGland'"), R.id.iv_free_ad_gland, "field 'mIvFreeAdGland'");
    target.mIvCoverGland = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cover_gland, "field 'mIvCoverGland'"), R.id.iv_cover_gland, "field 'mIvCoverGland'");
    target.mIvTicketIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ticket_icon, "field 'mIvTicketIcon'"), R.id.iv_ticket_icon, "field 'mIvTicketIcon'");
    target.mIvFreeIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_free_icon, "field 'mIvFreeIcon'"), R.id.iv_free_icon, "field 'mIvFreeIcon'");
    target.mIvOverIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131757544, "field 'mIvOverIcon'"), 2131757544, "field 'mIvOverIcon'");
    target.mTvData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_data, "field 'mTvData'"), R.id.tv_data, "field 'mTvData'");
    return unbinder;
  }

  protected GameHolderUnbinder<T> createUnbinder(T target) {
    return new GameHolderUnbinder<T>(target);
  }

  protected static class GameHolderUnbinder<T extends EditorFavAdapter.GameHolder> implements Unbinder {
    private T target;

    protected GameHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must null the same fields bind sets, so the holder keeps no views after unbinding.
     */
    protected void clearViews(T target) {
      target.gameIv = null;
      target.gameNameTv = null;
      target.gameAuthorNameTv = null;
      target.mIvIsFinish = null;
      target.mIvFreeAdGland = null;
      target.mIvCoverGland = null;
      target.mIvTicketIcon = null;
      target.mIvFreeIcon = null;
      target.mIvOverIcon = null;
      target.mTvData = null;
    }
  }
}
