/*
 * Binds the short-story fragment's web view and refresh layout by id and clears them again on
 * unbind. bind looks up both required views, casts them into the target's fields and returns an
 * unbinder holding the target. unbind works once: it nulls both fields and drops the target, and
 * any further call throws.
 */
package main.opalyer.homepager.first.shortstory;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShortStoryPager$$ViewBinder<T extends ShortStoryPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups, but it is returned only if both required views are
    // found.
    ShortStoryPagerUnbinder<T> unbinder = createUnbinder(target);
    target.shortStoryWb = finder.castView(finder.findRequiredView(source, R.id.home_first_guide_wb, "field 'shortStoryWb'"), R.id.home_first_guide_wb, "field 'shortStoryWb'");
    target.shortstoryRefresh = finder.castView(finder.findRequiredView(source, R.id.shortstory_refresh, "field 'shortstoryRefresh'"), R.id.shortstory_refresh, "field 'shortstoryRefresh'");
    return unbinder;
  }

  protected ShortStoryPagerUnbinder<T> createUnbinder(T target) {
    return new ShortStoryPagerUnbinder<>(target);
  }

  protected static class ShortStoryPagerUnbinder<T extends ShortStoryPager> implements Unbinder {
    private T target;

    protected ShortStoryPagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target being null marks an earlier unbind, so a second call fails loudly instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.shortStoryWb = null;
      target.shortstoryRefresh = null;
    }
  }
}
