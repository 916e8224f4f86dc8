/*
 * Copies eleven views from a dialog layout into the matching fields of a ShareSucessDialog, and
 * clears them again later. bind looks up each view by resource ID on the given source, casts it to
 * the field's type and stores it, then returns an unbinder that was made before any lookup. That
 * unbinder holds the target until unbind nulls the same eleven fields. A missing view stops
 * binding with an exception naming the field, so the layout must contain every ID listed here.
 */
package main.opalyer.business.share.sucessdialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShareSucessDialog$$ViewBinder<T extends main.opalyer.business.share.sucessdialog.ShareSucessDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but returned only after every field is set, so a caller never
    // receives one for a half-bound target.
    ShareSucessDialog$$ViewBinder.DialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the ID is absent from source, and the quoted text names the
    // field in that error; castView uses the same ID and text if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_reward_star_one, "field 'mIvStarOne'");
    target.mIvStarOne = finder.castView(view, R.id.iv_reward_star_one, "field 'mIvStarOne'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_two, "field 'mIvStarTwo'");
    target.mIvStarTwo = finder.castView(view, R.id.iv_reward_star_two, "field 'mIvStarTwo'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_three, "field 'mIvStarThere'");
    target.mIvStarThere = finder.castView(view, R.id.iv_reward_star_three, "field 'mIvStarThere'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_four, "field 'mIvStarFour'");
    target.mIvStarFour = finder.castView(view, R.id.iv_reward_star_four, "field 'mIvStarFour'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_five, "field 'mIvStarFive'");
    target.mIvStarFive = finder.castView(view, R.id.iv_reward_star_five, "field 'mIvStarFive'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_six, "field 'mIvStarSix'");
    target.mIvStarSix = finder.castView(view, R.id.iv_reward_star_six, "field 'mIvStarSix'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_seven, "field 'mIvStarSeven'");
    target.mIvStarSeven = finder.castView(view, R.id.iv_reward_star_seven, "field 'mIvStarSeven'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_eight, "field 'mIvStarEight'");
    target.mIvStarEight = finder.castView(view, R.id.iv_reward_star_eight, "field 'mIvStarEight'");
    view = finder.findRequiredView(source, R.id.message_flower_ll, "field 'llFlower'");
    target.llFlower = finder.castView(view, R.id.message_flower_ll, "field 'llFlower'");
    view = finder.findRequiredView(source, R.id.message_flower_count_txt, "field 'txtFlower'");
    target.txtFlower = finder.castView(view, R.id.message_flower_count_txt, "field 'txtFlower'");
    view = finder.findRequiredView(source, R.id.message_score_count_txt, "field 'txtScore'");
    target.txtScore = finder.castView(view, R.id.message_score_count_txt, "field 'txtScore'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply a different unbinder for the same target.
   */
  protected DialogUnbinder<T> createUnbinder(T target) {
    return new DialogUnbinder<T>(target);
  }

  protected static class DialogUnbinder<T extends ShareSucessDialog> implements Unbinder {
    private T target;

    protected DialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, instead of silently clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference stops the unbinder from keeping the dialog object reachable, and
      // arms the check above.
      target = null;
    }

    /**
     * Nulls exactly the eleven fields that bind assigned, so a field added to bind needs a
     * matching line here.
     */
    protected void unbindViews(T target) {
      target.mIvStarOne = null;
      target.mIvStarTwo = null;
      target.mIvStarThere = null;
      target.mIvStarFour = null;
      target.mIvStarFive = null;
      target.mIvStarSix = null;
      target.mIvStarSeven = null;
      target.mIvStarEight = null;
      target.llFlower = null;
      target.txtFlower = null;
      target.txtScore = null;
    }
  }
}
