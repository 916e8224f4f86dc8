/*
 * Wires the basket buy-count row's views into BuyBasketHolder and returns an Unbinder that undoes
 * the wiring. bind first creates the unbinder. For each of the five clickable views it then stores
 * the view in one of the slots view0 to view4, so unbind can later detach the listener. All five
 * clicks go to the holder's single onClick(View), which receives the tapped view and has to tell
 * the views apart by id. unbind may run once: it clears the listeners and nulls every bound field,
 * and a second call throws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.AmountView;
import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.R;

/**
 * ButterKnife binder for BuyBasketHolder: it finds each @BindView field's view by id in
 * rechargeshop_basket_item_buycount and stores it, and sends clicks on the @OnClick ids to
 * onClick. findRequiredView throws when an id is absent.
 */
public class RechargeShopMainAdapter$BuyBasketHolder$$ViewBinder<T extends RechargeShopMainAdapter.BuyBasketHolder> implements ViewBinder<T> {
  /**
   * Returns the unbinder that holds the clickable views; the caller keeps it to release the
   * holder's views later. castView fails when the found view's class does not match the field's
   * type.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BuyBasketHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // countRv is looked up first and carries no click; the order of lookups only decides which
    // missing id is reported first.
    target.countRv = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'"), R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    // The description names both the field and the method, so a missing id reports both in the
    // exception message.
    view = finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt' and method 'onClick'");
    target.countTitleTxt = finder.castView(view, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt'");
    // Kept in the unbinder because the holder's field is nulled on unbind while the listener still
    // has to be removed from this view.
    unbinder.view0 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentBuyCountTxt = finder.castView(finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_buycount_content, "field 'contentBuyCountTxt'"), R.id.txt_rechargeshop_choosetab_buycount_content, "field 'contentBuyCountTxt'");
    // amount_view is bound as a field only and gets no click wiring here.
    target.amountViewEdit = finder.castView(finder.findRequiredView(source, R.id.amount_view, "field 'amountViewEdit'"), R.id.amount_view, "field 'amountViewEdit'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive' and method 'onClick'");
    target.txtFriendGive = finder.castView(view, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.giveFriendPriceAll = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend, "field 'giveFriendPriceAll'"), R.id.rechargeshop_friend, "field 'giveFriendPriceAll'");
    // The one-month, one-year and seven-day price views all route to the same onClick and are
    // stored as view2 to view4.
    view = finder.findRequiredView(source, R.id.onemouth_price, "field 'giveFriendOneMouthLL' and method 'onClick'");
    target.giveFriendOneMouthLL = finder.castView(view, R.id.onemouth_price, "field 'giveFriendOneMouthLL'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oneyear_price, "field 'giveFriend_oneYearLL' and method 'onClick'");
    target.giveFriend_oneYearLL = finder.castView(view, R.id.oneyear_price, "field 'giveFriend_oneYearLL'");
    unbinder.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sevenday_price, "field 'giveFriend_sevenDayLL' and method 'onClick'");
    target.giveFriend_sevenDayLL = finder.castView(view, R.id.sevenday_price, "field 'giveFriend_sevenDayLL'");
    unbinder.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining friend-gift, reward and radio-group views are bound as fields only and need no
    // slot in the unbinder.
    target.giveFriendGiftdRl = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_gift, "field 'giveFriendGiftdRl'"), R.id.rechargeshop_friend_gift, "field 'giveFriendGiftdRl'");
    target.giveFriendRewardRl = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'"), R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'");
    target.giveFriendRewardOneTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'"), R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'");
    target.giveFriendRewardOneImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'"), R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'");
    target.giveFriendRewardTwoTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'"), R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'");
    target.giveFriendRewardTwoImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'"), R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'");
    target.giveFriendRewardThreeTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'"), R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'");
    target.giveFriendRewardThreeImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'"), R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'");
    target.rgTitle = finder.castView(finder.findRequiredView(source, R.id.rg_basket_title, "field 'rgTitle'"), R.id.rg_basket_title, "field 'rgTitle'");
    target.rbSelgBasket = finder.castView(finder.findRequiredView(source, R.id.rb_basket_self_title, "field 'rbSelgBasket'"), R.id.rb_basket_self_title, "field 'rbSelgBasket'");
    target.rbFriendBasket = finder.castView(finder.findRequiredView(source, R.id.rb_basket_friend_title, "field 'rbFriendBasket'"), R.id.rb_basket_friend_title, "field 'rbFriendBasket'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that clears extra fields.
   */
  protected BuyBasketHolderUnbinder<T> createUnbinder(T target) {
    return new BuyBasketHolderUnbinder<T>(target);
  }

  protected static class BuyBasketHolderUnbinder<T extends RechargeShopMainAdapter.BuyBasketHolder> implements Unbinder {
    private T target;

    /**
     * Hold the views that carry click listeners, in the order bind wires them: the title, the
     * friend-give text and the three price views.
     */
    View view0;

    View view1;

    View view2;

    View view3;

    View view4;

    protected BuyBasketHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be skipped; target is nulled after clearing, and that
     * is what makes a second call throw.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners come off the stored views first; then each holder field is nulled so the holder no
     * longer references the layout.
     */
    protected void clearFields(T target) {
      // Every bind that returned this unbinder has filled all five slots, so none is null here.
      view0.setOnClickListener(null);
      view1.setOnClickListener(null);
      view2.setOnClickListener(null);
      view3.setOnClickListener(null);
      view4.setOnClickListener(null);
      target.countRv = null;
      target.countTitleTxt = null;
      target.contentBuyCountTxt = null;
      target.amountViewEdit = null;
      target.txtFriendGive = null;
      target.giveFriendPriceAll = null;
      target.giveFriendOneMouthLL = null;
      target.giveFriend_oneYearLL = null;
      target.giveFriend_sevenDayLL = null;
      target.giveFriendGiftdRl = null;
      target.giveFriendRewardRl = null;
      target.giveFriendRewardOneTxt = null;
      target.giveFriendRewardOneImg = null;
      target.giveFriendRewardTwoTxt = null;
      target.giveFriendRewardTwoImg = null;
      target.giveFriendRewardThreeTxt = null;
      target.giveFriendRewardThreeImg = null;
      target.rgTitle = null;
      target.rbSelgBasket = null;
      target.rbFriendBasket = null;
    }
  }
}
