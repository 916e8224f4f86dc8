/*
 * ButterKnife view binder for SplashActivity: bind looks up four required views by resource id,
 * casts them and stores them in the target's fields, then returns an unbinder that holds the
 * target. Calling unbind once nulls those same four fields and drops the target. A second unbind
 * call throws.
 */
package main.opalyer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and is returned only after all four fields are
    // assigned; if a required view is absent, findRequiredView throws before bind returns.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.welcomeadv, "field 'advRelativeL'");
    target.advRelativeL = finder.castView(view, R.id.welcomeadv, "field 'advRelativeL'");
    view = finder.findRequiredView(source, R.id.newcomer_ll, "field 'llNewComer'");
    target.llNewComer = finder.castView(view, R.id.newcomer_ll, "field 'llNewComer'");
    view = finder.findRequiredView(source, R.id.choose_girl_ll, "field 'llGirl'");
    target.llGirl = finder.castView(view, R.id.choose_girl_ll, "field 'llGirl'");
    view = finder.findRequiredView(source, R.id.choose_boy_ll, "field 'llBoy'");
    target.llBoy = finder.castView(view, R.id.choose_boy_ll, "field 'llBoy'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here rather than clearing
      // fields on nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Clears exactly the four fields that bind assigned; any field added to bind must also be
     * nulled here.
     */
    protected void clearFields(T target) {
      target.advRelativeL = null;
      target.llNewComer = null;
      target.llGirl = null;
      target.llBoy = null;
    }
  }
}
