/*
 * Fills the single TextView field of a SettingAdapter.LoginHolder from a ButterKnife Finder and
 * returns an Unbinder that nulls that field again; unbind may run once, and a second call throws
 * IllegalStateException.
 */
package main.opalyer.business.settings.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class SettingAdapter$LoginHolder$$ViewBinder<T extends SettingAdapter.LoginHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoginUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source; the quoted field name only
    // feeds that error text, and castView converts the found View to the field's type.
    target.txtBtm = finder.castView(finder.findRequiredView(source, R.id.settings_logout_btn, "field 'txtBtm'"), R.id.settings_logout_btn, "field 'txtBtm'");
    return unbinder;
  }

  protected LoginUnbinder<T> createUnbinder(T target) {
    return new LoginUnbinder<T>(target);
  }

  protected static class LoginUnbinder<T extends SettingAdapter.LoginHolder> implements Unbinder {
    private T target;

    protected LoginUnbinder(T target) {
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
      target.txtBtm = null;
    }
  }
}
