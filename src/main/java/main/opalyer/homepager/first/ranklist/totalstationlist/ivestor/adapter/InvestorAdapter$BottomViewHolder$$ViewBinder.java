/*
 * Fills a footer holder's progress bar, tip text and layout fields from views looked up by numeric
 * id, then returns an unbinder that sets those three fields back to null. The fields are usable
 * only after bind has run, and unbind may run once, since it clears target and a second call
 * throws.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class InvestorAdapter$BottomViewHolder$$ViewBinder<T extends InvestorAdapter.BottomViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BottomHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131757104, "field 'mBottomPro'");
    // castView converts the found view to the field's declared type, so a view of another type in
    // the layout makes the bind fail here rather than at first use.
    target.mBottomPro = finder.castView(view, 2131757104, "field 'mBottomPro'");
    view = finder.findRequiredView(source, 2131757105, "field 'mBottomTips'");
    target.mBottomTips = finder.castView(view, 2131757105, "field 'mBottomTips'");
    view = finder.findRequiredView(source, 2131757103, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, 2131757103, "field 'mBottomLayout'");
    return unbinder;
  }

  protected BottomHolderUnbinder<T> createUnbinder(T target) {
    return new BottomHolderUnbinder<T>(target);
  }

  protected static class BottomHolderUnbinder<T extends InvestorAdapter.BottomViewHolder> implements Unbinder{
    private T target;

    protected BottomHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // After these nulls the holder no longer references its views, and any later updateFooter
      // call on it would hit null fields.
      target.mBottomPro = null;
      target.mBottomTips = null;
      target.mBottomLayout = null;
    }
  }
}
