/*
 * Connects an ImportantFourHolder to its layout. bind looks up nine views by resource id under
 * source, casts each one to the type of its field and stores it in the holder. It then returns an
 * unbinder, which it created before any lookup. Calling unbind on that unbinder later sets the
 * same nine fields back to null, so a holder is bound first and unbound afterwards. A second
 * unbind throws.
 */
package main.opalyer.cmscontrol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class BestNewSixAdapter$ImportantFourHolder$$ViewBinder<T extends BestNewSixAdapter.ImportantFourHolder>
	implements ViewBinder<T> {
  /**
   * The quoted field names only describe which binding failed when a required view is missing or
   * has the wrong type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ImportantFourHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_one, "field 'rlOne'");
    target.rlOne = (RelativeLayout) finder.castView(view, R.id.rl_one, "field 'rlOne'");
    view = finder.findRequiredView(source, R.id.rl_two, "field 'rlTwo'");
    target.rlTwo = (RelativeLayout) finder.castView(view, R.id.rl_two, "field 'rlTwo'");
    view = finder.findRequiredView(source, R.id.rl_three, "field 'rlThree'");
    target.rlThree = (RelativeLayout) finder.castView(view, R.id.rl_three, "field 'rlThree'");
    view = finder.findRequiredView(source, R.id.rl_four, "field 'rlFour'");
    target.rlFour = (RelativeLayout) finder.castView(view, R.id.rl_four, "field 'rlFour'");
    view = finder.findRequiredView(source, R.id.rl_five, "field 'rlFive'");
    target.rlFive = (RelativeLayout) finder.castView(view, R.id.rl_five, "field 'rlFive'");
    view = finder.findRequiredView(source, R.id.rl_six, "field 'rlSix'");
    target.rlSix = (RelativeLayout) finder.castView(view, R.id.rl_six, "field 'rlSix'");
    view = finder.findRequiredView(source, R.id.none_important_img, "field 'imgNone'");
    target.imgNone = (ImageView) finder.castView(view, R.id.none_important_img, "field 'imgNone'");
    view = finder.findRequiredView(source, R.id.back_important_img, "field 'imgBack'");
    target.imgBack = (ImageView) finder.castView(view, R.id.back_important_img, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.all_important_ll, "field 'llMain'");
    target.llMain = (LinearLayout) finder.castView(view, R.id.all_important_ll, "field 'llMain'");
    return unbinder;
  }

  /**
   * This is a separate protected step so that a subclass can supply its own unbinder for the same
   * target.
   */
  protected ImportantFourHolderUnbinder<T> createUnbinder(T target) {
    return new ImportantFourHolderUnbinder<>(target);
  }

  protected static class ImportantFourHolderUnbinder<T extends BestNewSixAdapter.ImportantFourHolder>
		  implements Unbinder {
    private T target;

    protected ImportantFourHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes the unbinder single-use: the first call clears the fields and drops the
     * target, and any later call throws instead of touching a released holder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list every field that bind assigns, so that no field keeps a reference to a view after
     * unbinding.
     */
    protected void clearFields(T target) {
      target.rlOne = null;
      target.rlTwo = null;
      target.rlThree = null;
      target.rlFour = null;
      target.rlFive = null;
      target.rlSix = null;
      target.imgNone = null;
      target.imgBack = null;
      target.llMain = null;
    }
  }
}
