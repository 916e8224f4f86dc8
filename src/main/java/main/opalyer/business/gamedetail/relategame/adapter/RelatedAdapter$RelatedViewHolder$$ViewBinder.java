/*
 * Binds the six views of a related-game row to RelatedViewHolder fields by layout id and returns
 * an Unbinder that clears them. These views are the cover, the sign, the word count, the flower
 * count, the game name and the author name. Each view is found with findRequiredView and cast with
 * castView to the field's type. The field description string is passed along so that a missing or
 * mistyped view can be named in the error that ButterKnife raises.
 */
package main.opalyer.business.gamedetail.relategame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RelatedAdapter$RelatedViewHolder$$ViewBinder<T extends RelatedAdapter.RelatedViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RelatedAdapter$RelatedViewHolder$$ViewBinder.RelatedViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mIvRelatedCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_related_cover_activity, "field 'mIvRelatedCover'"), R.id.iv_related_cover_activity, "field 'mIvRelatedCover'");
    target.mIvRelatedSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_related_game_sign, "field 'mIvRelatedSign'"), R.id.iv_related_game_sign, "field 'mIvRelatedSign'");
    target.mTvReltedWord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_related_word_num, "field 'mTvReltedWord'"), R.id.tv_related_word_num, "field 'mTvReltedWord'");
    target.mTvReltedFlower = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_related_flower_num, "field 'mTvReltedFlower'"), R.id.tv_related_flower_num, "field 'mTvReltedFlower'");
    target.mTvRelatedGameName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_related_gName, "field 'mTvRelatedGameName'"), R.id.tv_related_gName, "field 'mTvRelatedGameName'");
    target.mTvRelatedAuthorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'"), R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'");
    return unbinder;
  }

  protected RelatedAdapter$RelatedViewHolder$$ViewBinder.RelatedViewHolderUnbinder<T> createUnbinder(T target) {
    return new RelatedAdapter$RelatedViewHolder$$ViewBinder.RelatedViewHolderUnbinder<T>(target);
  }

  /**
   * Keeps the bound holder so unbind can clear its fields, then lets go of it.
   */
  protected static class RelatedViewHolderUnbinder<T extends RelatedAdapter.RelatedViewHolder> implements Unbinder {
    private T target;

    protected RelatedViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is set to null once the fields are cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    /**
     * Clears every field that bind set, so the holder no longer refers to the row's views.
     */
    protected void clearFields(T target) {
      target.mIvRelatedCover = null;
      target.mIvRelatedSign = null;
      target.mTvReltedWord = null;
      target.mTvReltedFlower = null;
      target.mTvRelatedGameName = null;
      target.mTvRelatedAuthorName = null;
    }
  }
}
