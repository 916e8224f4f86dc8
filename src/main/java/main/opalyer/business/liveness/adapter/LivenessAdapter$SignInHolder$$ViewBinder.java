/*
 * Fills the sign-in holder's twenty-five view fields by id and returns an unbinder that clears all
 * of them. Every lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type under one, fails at bind time. The unbinder holds the target until unbind, which
 * nulls every field once and throws if called again. No click listeners are set here.
 */
package main.opalyer.business.liveness.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Binds the sign-in row: title, the seven day blocks, the sign button and texts, the two game rows
 * with their four game blocks, history and help. Every lookup is required; the holder looks the
 * inner views up inside each day and game block.
 */
public class LivenessAdapter$SignInHolder$$ViewBinder<T extends LivenessAdapter.SignInHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and returned after the last one, so nothing is
    // returned when a lookup fails.
    SignInUnbinder<T> unbinder = createUnbinder(target);
    // The quoted third argument names the field in the error a missing view raises.
    target.llDown = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_down_ll, "field 'llDown'"), R.id.liveness_signin_down_ll, "field 'llDown'");
    target.imgDown = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_down_img, "field 'imgDown'"), R.id.liveness_signin_down_img, "field 'imgDown'");
    target.txtSignTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_title_txt, "field 'txtSignTitle'"), R.id.liveness_signin_title_txt, "field 'txtSignTitle'");
    target.llTop = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.game_ll_top, "field 'llTop'"), R.id.game_ll_top, "field 'llTop'");
    // Seven separate fields, one for each day block from day1 to day7, each bound to its own id.
    target.llDayOne = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_day1_ll, "field 'llDayOne'"), R.id.liveness_signin_day1_ll, "field 'llDayOne'");
    target.llDayTwo = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_day2_ll, "field 'llDayTwo'"), R.id.liveness_signin_day2_ll, "field 'llDayTwo'");
    target.llDayThree = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_day3_ll, "field 'llDayThree'"), R.id.liveness_signin_day3_ll, "field 'llDayThree'");
    target.llDayFour = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_day4_ll, "field 'llDayFour'"), R.id.liveness_signin_day4_ll, "field 'llDayFour'");
    target.llDayFive = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_day5_ll, "field 'llDayFive'"), R.id.liveness_signin_day5_ll, "field 'llDayFive'");
    target.llDaySix = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_day6_ll, "field 'llDaySix'"), R.id.liveness_signin_day6_ll, "field 'llDaySix'");
    target.llDaySeven = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_day7_ll, "field 'llDaySeven'"), R.id.liveness_signin_day7_ll, "field 'llDaySeven'");
    target.txtSignTitleCenter = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_title_center_txt, "field 'txtSignTitleCenter'"), R.id.liveness_signin_title_center_txt, "field 'txtSignTitleCenter'");
    // Bound as a plain TextView like the texts around it; any tap handling on it is set up outside
    // this binder.
    target.txtSignIn = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_sign_txt, "field 'txtSignIn'"), R.id.liveness_signin_sign_txt, "field 'txtSignIn'");
    target.txtSignContent = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_content_txt, "field 'txtSignContent'"), R.id.liveness_signin_content_txt, "field 'txtSignContent'");
    target.llBtm = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.game_ll_btm, "field 'llBtm'"), R.id.game_ll_btm, "field 'llBtm'");
    // Four game block fields, bound by id in the same way as the day blocks.
    target.llGmae1 = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_game1_ll, "field 'llGmae1'"), R.id.liveness_signin_game1_ll, "field 'llGmae1'");
    target.llGmae2 = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_game2_ll, "field 'llGmae2'"), R.id.liveness_signin_game2_ll, "field 'llGmae2'");
    target.llGmae3 = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_game3_ll, "field 'llGmae3'"), R.id.liveness_signin_game3_ll, "field 'llGmae3'");
    target.llGmae4 = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_game4_ll, "field 'llGmae4'"), R.id.liveness_signin_game4_ll, "field 'llGmae4'");
    // viewLine is a plain View, so no cast is needed.
    target.viewLine = finder.<View>findRequiredView(source, R.id.liveness_signin_line_view, "field 'viewLine'");
    target.txtSignHistory = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_history_txt, "field 'txtSignHistory'"), R.id.liveness_signin_history_txt, "field 'txtSignHistory'");
    target.rlHistory = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_history_rl, "field 'rlHistory'"), R.id.liveness_signin_history_rl, "field 'rlHistory'");
    target.txtSignTime = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.liveness_signin_time_txt, "field 'txtSignTime'"), R.id.liveness_signin_time_txt, "field 'txtSignTime'");
    target.llHelpCenter = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.signin_helpcenter_ll, "field 'llHelpCenter'"), R.id.signin_helpcenter_ll, "field 'llHelpCenter'");
    target.llHelp = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.signin_help_ll, "field 'llHelp'"), R.id.signin_help_ll, "field 'llHelp'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass holder can supply its own unbinder.
   */
  protected SignInUnbinder<T> createUnbinder(T target) {
    return new SignInUnbinder<T>(target);
  }

  protected static class SignInUnbinder<T extends LivenessAdapter.SignInHolder> implements Unbinder {
    private T target;

    protected SignInUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws rather than clearing a holder that is already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Nulling the target is what makes the next call throw.
      target = null;
    }

    protected void clearFields(T target) {
      // Fields are cleared in the order they were bound; all twenty-five are reset, so the holder
      // keeps none of the row's views.
      target.llDown = null;
      target.imgDown = null;
      target.txtSignTitle = null;
      target.llTop = null;
      target.llDayOne = null;
      target.llDayTwo = null;
      target.llDayThree = null;
      target.llDayFour = null;
      target.llDayFive = null;
      target.llDaySix = null;
      target.llDaySeven = null;
      target.txtSignTitleCenter = null;
      target.txtSignIn = null;
      target.txtSignContent = null;
      target.llBtm = null;
      target.llGmae1 = null;
      target.llGmae2 = null;
      target.llGmae3 = null;
      target.llGmae4 = null;
      target.viewLine = null;
      target.txtSignHistory = null;
      target.rlHistory = null;
      target.txtSignTime = null;
      target.llHelpCenter = null;
      target.llHelp = null;
    }
  }
}
