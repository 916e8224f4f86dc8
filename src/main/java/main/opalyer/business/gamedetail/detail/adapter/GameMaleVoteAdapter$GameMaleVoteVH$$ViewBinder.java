/*
 * Binds the views of one vote-card holder by resource id and connects its card and vote button to
 * the holder's onClick. bind looks up each required view, casts it to the field's type and stores
 * it on the target. For the two clickable views it also records the raw View on an InnerUnbinder,
 * so their listeners can be removed later. The returned unbinder clears every bound field and both
 * listeners, and it may be used only once.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameMaleVoteAdapter$GameMaleVoteVH$$ViewBinder<T extends GameMaleVoteAdapter.GameMaleVoteVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be recorded on it as
    // they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field so that a missing view or a wrong view type can be
    // reported against it; castView then returns the view as the field's declared type.
    target.gameDetailMaleVoteItemCoverIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_cover_iv, "field 'gameDetailMaleVoteItemCoverIv'"), R.id.game_detail_male_vote_item_cover_iv, "field 'gameDetailMaleVoteItemCoverIv'");
    target.gameDetailMaleVoteItemNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_name_tv, "field 'gameDetailMaleVoteItemNameTv'"), R.id.game_detail_male_vote_item_name_tv, "field 'gameDetailMaleVoteItemNameTv'");
    target.gameDetailMaleVoteItemSignIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_sign_iv, "field 'gameDetailMaleVoteItemSignIv'"), R.id.game_detail_male_vote_item_sign_iv, "field 'gameDetailMaleVoteItemSignIv'");
    target.playVoiceIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_voice_iv, "field 'playVoiceIv'"), R.id.game_detail_male_vote_item_voice_iv, "field 'playVoiceIv'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_cv, "field 'gameDetailMaleVoteItemCv' and method 'onClick'");
    target.gameDetailMaleVoteItemCv = (CardView) finder.castView(view, R.id.game_detail_male_vote_item_cv, "field 'gameDetailMaleVoteItemCv'");
    // The raw view is kept on the unbinder so unbindViews can detach the listener from this same
    // view, independent of the target's field.
    unbinder.cardView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view variable is reused for the second clickable view, and that view is recorded
    // separately as buttonView.
    view = (View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_btn, "field 'gameDetailMaleVoteItemBtn' and method 'onClick'");
    target.gameDetailMaleVoteItemBtn = (TextView) finder.castView(view, R.id.game_detail_male_vote_item_btn, "field 'gameDetailMaleVoteItemBtn'");
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gameDetailMaleVoteItemNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_num_tv, "field 'gameDetailMaleVoteItemNumTv'"), R.id.game_detail_male_vote_item_num_tv, "field 'gameDetailMaleVoteItemNumTv'");
    target.gameDetailMaleVoteVoiceLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.game_detail_male_vote_item_voice_ll, "field 'gameDetailMaleVoteVoiceLL'"), R.id.game_detail_male_vote_item_voice_ll, "field 'gameDetailMaleVoteVoiceLL'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected GameMaleVoteAdapter$GameMaleVoteVH$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GameMaleVoteAdapter.GameMaleVoteVH> implements Unbinder {
    View cardView;

    View buttonView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second unbind throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the recorded cardView and buttonView, alongside nulling the
     * matching fields.
     */
    protected void unbindViews(T target) {
      target.gameDetailMaleVoteItemCoverIv = null;
      target.gameDetailMaleVoteItemNameTv = null;
      target.gameDetailMaleVoteItemSignIv = null;
      target.playVoiceIv = null;
      cardView.setOnClickListener(null);
      target.gameDetailMaleVoteItemCv = null;
      buttonView.setOnClickListener(null);
      target.gameDetailMaleVoteItemBtn = null;
      target.gameDetailMaleVoteItemNumTv = null;
      target.gameDetailMaleVoteVoiceLL = null;
    }
  }
}
