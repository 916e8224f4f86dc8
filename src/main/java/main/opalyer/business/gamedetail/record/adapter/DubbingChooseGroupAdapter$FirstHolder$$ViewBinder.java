/*
 * Binds the heading text view and the divider view of a DubbingChooseGroupAdapter.FirstHolder by
 * id, and returns an unbinder that nulls them. The divider is stored as a plain View without a
 * cast, while the text view is cast to its field type. unbind throws if it is called after the
 * bindings were already cleared.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DubbingChooseGroupAdapter$FirstHolder$$ViewBinder<T extends DubbingChooseGroupAdapter.FirstHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseGroupFirstUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dubbing_choosegroup_head_txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.dubbing_choosegroup_head_txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.dubbing_choosegroup_head_line1, "field 'viewLine'");
    target.viewLine = view;
    return unbinder;
  }

  protected ChooseGroupFirstUnbinder<T> createUnbinder(T target) {
    return new ChooseGroupFirstUnbinder<T>(target);
  }

  protected static class ChooseGroupFirstUnbinder<T extends DubbingChooseGroupAdapter.FirstHolder> implements Unbinder {
    private T target;

    protected ChooseGroupFirstUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after release, this check turns a second unbind into an
      // IllegalStateException instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.txt = null;
      target.viewLine = null;
    }
  }
}
