/*
 * Generated ButterKnife binder that fills the four view fields of an InvestGameHolder from its
 * item layout and returns an unbinder that clears them again. bind creates the unbinder first, so
 * it holds the same target. It then looks up each required view by id, casts it to the field's
 * type and assigns it.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class InvestorGameAdapter$InvestGameHolder$$ViewBinder<T extends InvestorGameAdapter.InvestGameHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so the item layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.game_iv, "field 'mGameIv'");
    target.mGameIv = (ImageView) finder.castView(view, R.id.game_iv, "field 'mGameIv'");
    view = finder.findRequiredView(source, R.id.iv_is_finish, "field 'mIvIsFinish'");
    target.mIvIsFinish = (ImageView) finder.castView(view, R.id.iv_is_finish, "field 'mIvIsFinish'");
    view = finder.findRequiredView(source, R.id.game_name_tv, "field 'mGameNameTv'");
    target.mGameNameTv = (TextView) finder.castView(view, R.id.game_name_tv, "field 'mGameNameTv'");
    view = finder.findRequiredView(source, R.id.game_author_name_tv, "field 'mGameAuthorNameTv'");
    target.mGameAuthorNameTv = (TextView) finder.castView(view, R.id.game_author_name_tv, "field 'mGameAuthorNameTv'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<>(target);
  }

  protected static class HolderUnbinder<T extends InvestorGameAdapter.InvestGameHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null right after the first call
      // resets the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that resets exactly the fields bind assigned.
     */
    protected void unbind(T target) {
      target.mGameIv = null;
      target.mIvIsFinish = null;
      target.mGameNameTv = null;
      target.mGameAuthorNameTv = null;
    }
  }
}
