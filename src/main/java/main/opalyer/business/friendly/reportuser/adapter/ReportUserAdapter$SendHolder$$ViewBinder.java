/*
 * Binds the send button text view of a ReportUserAdapter send row into SendHolder.txtSend and
 * nulls it on unbind. The unbinder returned by bind holds the holder until its one permitted
 * unbind call.
 */
package main.opalyer.business.friendly.reportuser.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportUserAdapter$SendHolder$$ViewBinder<T extends ReportUserAdapter.SendHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SendHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming field txtSend, when the id is missing from the inflated send
    // layout.
    target.txtSend = finder.castView(finder.findRequiredView(source, R.id.fragment_gamereport_sendtxt, "field \'txtSend\'"), R.id.fragment_gamereport_sendtxt, "field \'txtSend\'");
    return unbinder;
  }

  protected SendHolderUnbinder<T> createUnbinder(T target) {
    return new SendHolderUnbinder<T>(target);
  }

  protected static class SendHolderUnbinder<T extends ReportUserAdapter.SendHolder> implements Unbinder {
    private T target;

    protected SendHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeat unbind, since the target reference is dropped after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.txtSend = null;

    }
  }
}
