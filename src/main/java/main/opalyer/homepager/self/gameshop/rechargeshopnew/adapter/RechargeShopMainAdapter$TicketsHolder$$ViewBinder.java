/*
 * Binds the ticket holder's view fields to views found by id in the given source, and returns an
 * unbinder that clears them later. bind looks up each required view, casts it to the field's type
 * and stores it on the holder. One view, the friend-give text, also gets a debounced click
 * listener that forwards to the holder's onClick. The unbinder keeps the holder and that clickable
 * view, so unbind must come after bind and can run only once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RechargeShopMainAdapter$TicketsHolder$$ViewBinder<T extends RechargeShopMainAdapter.TicketsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable view can be recorded on it while binding.
    TicketsHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails if the id is absent from the source, and the quoted field name appears in
    // the error. A layout missing any of these views therefore stops bind before the later fields
    // are set.
    target.rbSelf = finder.castView(finder.findRequiredView(source, R.id.rb_ticket_self_title, "field 'rbSelf'"), R.id.rb_ticket_self_title, "field 'rbSelf'");
    target.rbFriend = finder.castView(finder.findRequiredView(source, R.id.rb_ticket_friend_title, "field 'rbFriend'"), R.id.rb_ticket_friend_title, "field 'rbFriend'");
    target.rvChooseCount = finder.castView(finder.findRequiredView(source, R.id.tickets_choosecount_recycleview, "field 'rvChooseCount'"), R.id.tickets_choosecount_recycleview, "field 'rvChooseCount'");
    target.rlFriend = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_ticket, "field 'rlFriend'"), R.id.rechargeshop_friend_ticket, "field 'rlFriend'");
    // friendLine is stored as a plain View, so it needs no cast step.
    target.friendLine = finder.findRequiredView(source, R.id.rechargeshop_friend_ticket_view, "field 'friendLine'");
    View view;
    // The description names both the field and onClick because this one view serves both.
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive' and method 'onClick'");
    target.txtFriendGive = finder.castView(view, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive'");
    // Kept so unbind can detach the listener from this exact view.
    unbinder.clickView = view;
    // The debouncing listener filters rapid repeated taps before they reach the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.amountViewEdit = finder.castView(finder.findRequiredView(source, R.id.amount_view, "field 'amountViewEdit'"), R.id.amount_view, "field 'amountViewEdit'");
    target.giveFriendRewardRl = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'"), R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'");
    target.giveFriendRewardOneImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'"), R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'");
    target.giveFriendRewardTwoImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'"), R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'");
    target.giveFriendRewardThreeImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'"), R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'");
    target.giveFriendRewardOneTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'"), R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'");
    target.giveFriendRewardTwoTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'"), R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'");
    target.giveFriendRewardThreeTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'"), R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'");
    target.txtIns = finder.castView(finder.findRequiredView(source, R.id.ticket_ins_txt, "field 'txtIns'"), R.id.ticket_ins_txt, "field 'txtIns'");
    target.txtInsChooseCount = finder.castView(finder.findRequiredView(source, R.id.tickets_choosecount_ins, "field 'txtInsChooseCount'"), R.id.tickets_choosecount_ins, "field 'txtInsChooseCount'");
    // The returned unbinder is the caller's only handle for clearing these fields later.
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can supply its own unbinder type.
   */
  protected TicketsHolderUnbinder<T> createUnbinder(T target) {
    return new TicketsHolderUnbinder<T>(target);
  }

  protected static class TicketsHolderUnbinder<T extends RechargeShopMainAdapter.TicketsHolder> implements Unbinder {
    /**
     * Set to null after unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View clickView;

    protected TicketsHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here instead of touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rbSelf = null;
      target.rbFriend = null;
      target.rvChooseCount = null;
      target.rlFriend = null;
      target.friendLine = null;
      // Removing the listener drops the view's reference to the holder through the anonymous
      // listener.
      clickView.setOnClickListener(null);
      target.txtFriendGive = null;
      target.amountViewEdit = null;
      target.giveFriendRewardRl = null;
      target.giveFriendRewardOneImg = null;
      target.giveFriendRewardTwoImg = null;
      target.giveFriendRewardThreeImg = null;
      target.giveFriendRewardOneTxt = null;
      target.giveFriendRewardTwoTxt = null;
      target.giveFriendRewardThreeTxt = null;
      target.txtIns = null;
      target.txtInsChooseCount = null;
    }
  }
}
