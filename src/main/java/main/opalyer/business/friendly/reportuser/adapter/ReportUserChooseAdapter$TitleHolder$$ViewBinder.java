/*
 * Binds the header text view of a ReportUserChooseAdapter title row into TitleHolder.txtName and
 * nulls it on unbind. The returned unbinder holds the holder until its first unbind, and a second
 * call throws.
 */
package main.opalyer.business.friendly.reportuser.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportUserChooseAdapter$TitleHolder$$ViewBinder<T extends ReportUserChooseAdapter.TitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TitleHolderUnbinder<T> unbinder = createUnbinder(target);
    // Requires the comm_choose_title id in the title layout; a missing view throws, naming field
    // txtName.
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.comm_choose_title, "field \'txtName\'"), R.id.comm_choose_title, "field \'txtName\'");
    return unbinder;
  }

  protected TitleHolderUnbinder<T> createUnbinder(T target) {
    return new TitleHolderUnbinder<T>(target);
  }

  protected static class TitleHolderUnbinder<T extends ReportUserChooseAdapter.TitleHolder> implements Unbinder {
    private T target;

    protected TitleHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after an earlier unbind, so the repeat call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.txtName = null;

    }
  }
}
