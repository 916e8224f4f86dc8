/*
 * Connects a LoginPromptDialog to its inflated layout: bind finds ten required views by id and
 * casts all of them except the two plain divider views to their typed fields. It also registers a
 * debounced click on the know button, whose view is both a field and the click source.
 * LoginUnbinder holds the target and that view so unbind can null every field and detach the
 * listener, and unbind may run only once.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class LoginPromptDialog$$ViewBinder<T extends LoginPromptDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoginUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_login_reward_title, "field 'mTvTitle'"), R.id.tv_login_reward_title, "field 'mTvTitle'");
    target.mTvLoginScore = finder.castView(finder.findRequiredView(source, R.id.tv_login_score, "field 'mTvLoginScore'"), R.id.tv_login_score, "field 'mTvLoginScore'");
    target.mTvLoginFlower = finder.castView(finder.findRequiredView(source, R.id.tv_login_flower, "field 'mTvLoginFlower'"), R.id.tv_login_flower, "field 'mTvLoginFlower'");
    target.mBasketFlowerLayout = finder.castView(finder.findRequiredView(source, R.id.basket_flower_layout, "field 'mBasketFlowerLayout'"), R.id.basket_flower_layout, "field 'mBasketFlowerLayout'");
    // The dividers are assigned without castView because their fields are plain View.
    target.mViewVerticalOne = finder.findRequiredView(source, R.id.view_vertical_one, "field 'mViewVerticalOne'");
    target.mViewVertical = finder.findRequiredView(source, R.id.view_vertical, "field 'mViewVertical'");
    target.mTvLoginHp = finder.castView(finder.findRequiredView(source, R.id.tv_login_hp, "field 'mTvLoginHp'"), R.id.tv_login_hp, "field 'mTvLoginHp'");
    // One lookup serves both the field and the click binding, so its description names both; if
    // the view is missing, the error carries that text.
    View view = finder.findRequiredView(source, R.id.tv_know, "field 'mTvKnow' and method 'onViewClicked'");
    target.mTvKnow = finder.castView(view, R.id.tv_know, "field 'mTvKnow'");
    unbinder.knowView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mIntegralLayout = finder.castView(finder.findRequiredView(source, R.id.integral_layout, "field 'mIntegralLayout'"), R.id.integral_layout, "field 'mIntegralLayout'");
    target.mHpLayout = finder.castView(finder.findRequiredView(source, R.id.hp_layout, "field 'mHpLayout'"), R.id.hp_layout, "field 'mHpLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply a subclass of LoginUnbinder.
   */
  protected LoginUnbinder<T> createUnbinder(T target) {
    return new LoginUnbinder<>(target);
  }

  protected static class LoginUnbinder<T extends LoginPromptDialog> implements Unbinder {
    private T target;

    View knowView;

    protected LoginUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvTitle = null;
      target.mTvLoginScore = null;
      target.mTvLoginFlower = null;
      target.mBasketFlowerLayout = null;
      target.mViewVerticalOne = null;
      target.mViewVertical = null;
      target.mTvLoginHp = null;

      // The listener is removed through the unbinder's own reference, before the field pointing at
      // the same view is cleared.
      knowView.setOnClickListener(null);
      target.mTvKnow = null;
      target.mIntegralLayout = null;
      target.mHpLayout = null;
    }
  }
}
