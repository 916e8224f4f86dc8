/*
 * Generated ButterKnife binder for BestNewAdapter.ImportantFourHolder. bind looks up ten required
 * views in the holder's item view, casts each one to its field type and stores it on the holder.
 * It then returns an unbinder tied to that holder. Calling unbind on that object later nulls the
 * same ten fields, and a second call throws.
 */
package main.opalyer.cmscontrol.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class BestNewAdapter$ImportantFourHolder$$ViewBinder<T extends BestNewAdapter.ImportantFourHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    View view;
    ImportantFourHolderUnbinder<T> unbinder = createUnbinder(target);
    // Ids map to fields as written here, not by matching numbers. rl_one fills rlFour, rl_two
    // fills rlSix, rl_four fills rlSeven, rl_six fills rlOne and rl_seven fills rlTwo. The
    // adapter's slot order follows these field names, not the ids.
    view = finder.findRequiredView(source, R.id.rl_one, "field 'rlFour'");
    target.rlFour = finder.castView(view, R.id.rl_one, "field 'rlFour'");
    view = finder.findRequiredView(source, R.id.rl_two, "field 'rlSix'");
    target.rlSix = finder.castView(view, R.id.rl_two, "field 'rlSix'");
    view = finder.findRequiredView(source, R.id.rl_three, "field 'rlThree'");
    target.rlThree = finder.castView(view, R.id.rl_three, "field 'rlThree'");
    view = finder.findRequiredView(source, R.id.rl_four, "field 'rlSeven'");
    target.rlSeven = finder.castView(view, R.id.rl_four, "field 'rlSeven'");
    view = finder.findRequiredView(source, R.id.rl_five, "field 'rlFive'");
    target.rlFive = finder.castView(view, R.id.rl_five, "field 'rlFive'");
    view = finder.findRequiredView(source, R.id.rl_six, "field 'rlOne'");
    target.rlOne = finder.castView(view, R.id.rl_six, "field 'rlOne'");
    view = finder.findRequiredView(source, R.id.rl_seven, "field 'rlTwo'");
    target.rlTwo = finder.castView(view, R.id.rl_seven, "field 'rlTwo'");
    view = finder.findRequiredView(source, R.id.none_important_img, "field 'imgNone'");
    target.imgNone = finder.castView(view, R.id.none_important_img, "field 'imgNone'");
    view = finder.findRequiredView(source, R.id.back_important_img, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.back_important_img, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.all_important_ll, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.all_important_ll, "field 'llMain'");
    return unbinder;
  }

  protected ImportantFourHolderUnbinder<T> createUnbinder(T target) {
    return new ImportantFourHolderUnbinder<T>(target);
  }

  protected static class ImportantFourHolderUnbinder<T extends BestNewAdapter.ImportantFourHolder> implements Unbinder {
    private T target;

    protected ImportantFourHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so each unbinder works only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields that bind set; keep both lists in step.
     */
    protected void clearFields(T target) {
      target.rlFour = null;
      target.rlSix = null;
      target.rlThree = null;
      target.rlSeven = null;
      target.rlFive = null;
      target.rlOne = null;
      target.rlTwo = null;
      target.imgNone = null;
      target.imgBack = null;
      target.llMain = null;
    }
  }
}
