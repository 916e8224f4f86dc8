/*
 * Binds and releases the views of PayFinishPage. bind looks up each view by id in the source,
 * casts it and stores it on the activity's fields, then returns an unbinder that nulls the same
 * five fields.
 */
package main.opalyer.homepager.self.gameshop.finishpage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PayFinishPage$$ViewBinder<T extends PayFinishPage> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PayFinishPage$$ViewBinder.PageUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every one of these
    // views. mStatusView is stored without a cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mStatusView = (View) view;
    view = finder.findRequiredView(source, R.id.loadview, "field 'loadview'");
    target.loadview = (LinearLayout) finder.castView(view, R.id.loadview, "field 'loadview'");
    view = finder.findRequiredView(source, R.id.paysucess_rw, "field 'paySucessRW'");
    target.paySucessRW = (RecyclerView) finder.castView(view, R.id.paysucess_rw, "field 'paySucessRW'");
    view = finder.findRequiredView(source, R.id.friendly_head_toolbar, "field 'mHeadToolar'");
    target.mHeadToolar = (Toolbar) finder.castView(view, R.id.friendly_head_toolbar, "field 'mHeadToolar'");
    view = finder.findRequiredView(source, R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'");
    target.mTvHeadPrompt = (TextView) finder.castView(view, R.id.iv_friendly_head_prompt, "field 'mTvHeadPrompt'");
    return viewBinding;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder type.
   */
  protected PayFinishPage$$ViewBinder.PageUnbinder<T> createUnbinder(T target) {
    return new PayFinishPage$$ViewBinder.PageUnbinder<T>(target);
  }

  protected static class PageUnbinder<T extends PayFinishPage> implements Unbinder {
    /**
     * Cleared by the first unbind, which makes a second unbind throw.
     */
    private T target;

    protected PageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Must list the same fields that bind sets; a field left out here keeps its view reference
     * after unbinding.
     */
    protected void releaseViews(T target) {
      target.mStatusView = null;
      target.loadview = null;
      target.paySucessRW = null;
      target.mHeadToolar = null;
      target.mTvHeadPrompt = null;
    }
  }
}
