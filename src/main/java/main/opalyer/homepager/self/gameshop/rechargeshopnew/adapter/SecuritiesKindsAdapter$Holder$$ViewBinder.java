/*
 * Binds the three voucher-type views of a SecuritiesKindsAdapter holder by id, casting each to its
 * field's type. It returns an unbinder that sets those fields to null; unbind may run only once,
 * after bind, and a second call throws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class SecuritiesKindsAdapter$Holder$$ViewBinder<T extends SecuritiesKindsAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SecuritiesHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each required lookup fails with the quoted field name if the id is missing from the source.
    target.securitiesChooseTypeLl = finder.castView(finder.findRequiredView(source, R.id.securtieskinds_type_ll, "field 'securitiesChooseTypeLl'"), R.id.securtieskinds_type_ll, "field 'securitiesChooseTypeLl'");
    target.securitiesChooseTypeTxt = finder.castView(finder.findRequiredView(source, R.id.securtieskinds_type_iv, "field 'securitiesChooseTypeTxt'"), R.id.securtieskinds_type_iv, "field 'securitiesChooseTypeTxt'");
    target.securitiesChooseTypeUsedTxt = finder.castView(finder.findRequiredView(source, R.id.securtieskinds_type_used, "field 'securitiesChooseTypeUsedTxt'"), R.id.securtieskinds_type_used, "field 'securitiesChooseTypeUsedTxt'");
    return unbinder;
  }

  protected SecuritiesHolderUnbinder<T> createUnbinder(T target) {
    return new SecuritiesHolderUnbinder<T>(target);
  }

  protected static class SecuritiesHolderUnbinder<T extends SecuritiesKindsAdapter.Holder> implements Unbinder {
    private T target;

    protected SecuritiesHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after clearing, so a null here means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // bind set no listeners here, so clearing only sets the fields to null.
      target.securitiesChooseTypeLl = null;
      target.securitiesChooseTypeTxt = null;
      target.securitiesChooseTypeUsedTxt = null;
    }
  }
}
