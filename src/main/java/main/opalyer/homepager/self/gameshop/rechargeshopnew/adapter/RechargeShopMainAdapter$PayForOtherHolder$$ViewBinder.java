/*
 * Wires the self and friend choices and the friend-nickname views into PayForOtherHolder and
 * returns an Unbinder that undoes it. Three views receive clicks: the clear icon, the nickname
 * field and the check-nickname button. Each is kept in an unbinder slot so unbind can detach its
 * listener, and all three pass the tapped view to the holder's one onClick. Unbind may run once; a
 * second call throws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * ButterKnife binder for PayForOtherHolder: it finds each @BindView field's view by id in
 * rechargeshop_flower_item_payforother and stores it, and sends clicks on the @OnClick ids to
 * onClick. findRequiredView throws when an id is absent.
 */
public class RechargeShopMainAdapter$PayForOtherHolder$$ViewBinder<T extends RechargeShopMainAdapter.PayForOtherHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PayForOtherHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.txtSelf = finder.castView(finder.findRequiredView(source, R.id.rb_other_self_title, "field 'txtSelf'"), R.id.rb_other_self_title, "field 'txtSelf'");
    target.txtFriend = finder.castView(finder.findRequiredView(source, R.id.rb_other_friend_title, "field 'txtFriend'"), R.id.rb_other_friend_title, "field 'txtFriend'");
    // The clear icon is wired first but stored as view2; the slot numbers don't follow the wiring
    // order, which doesn't matter because unbind clears all three.
    view = finder.findRequiredView(source, R.id.search_c_iv, "field 'searchClearIv' and method 'onClick'");
    target.searchClearIv = finder.castView(view, R.id.search_c_iv, "field 'searchClearIv'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nick_name_et, "field 'nickNameEt' and method 'onClick'");
    target.nickNameEt = finder.castView(view, R.id.nick_name_et, "field 'nickNameEt'");
    unbinder.view0 = view;
    // The nickname EditText also gets a click listener, so taps on the field reach onClick too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nickNameRL = finder.castView(finder.findRequiredView(source, R.id.friend_nick_name_rl, "field 'nickNameRL'"), R.id.friend_nick_name_rl, "field 'nickNameRL'");
    // check_nickname_bt has no field in the holder; it is looked up only to attach the click, so
    // the unbinder slot is its only reference.
    view = finder.findRequiredView(source, R.id.check_nickname_bt, "method 'onClick'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder with more to clear.
   */
  protected PayForOtherHolderUnbinder<T> createUnbinder(T target) {
    return new PayForOtherHolderUnbinder<T>(target);
  }

  protected static class PayForOtherHolderUnbinder<T extends RechargeShopMainAdapter.PayForOtherHolder> implements Unbinder {
    private T target;

    View view0;

    View view1;

    View view2;

    protected PayForOtherHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * The bind that returned this unbinder set all three slots; listeners are removed first, then
     * the five holder fields are nulled.
     */
    protected void clearFields(T target) {
      view0.setOnClickListener(null);
      view1.setOnClickListener(null);
      view2.setOnClickListener(null);
      target.txtSelf = null;
      target.txtFriend = null;
      target.searchClearIv = null;
      target.nickNameEt = null;
      target.nickNameRL = null;
    }
  }
}
