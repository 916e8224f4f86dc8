/*
 * Looks up the six views of a related-game row by id, casts each one to its holder field's type,
 * and stores it in a RelatedAdapter.RelatedViewHolder; the returned unbinder clears the same six
 * fields. bind and releaseViews must stay in step, so a field added to one needs the matching line
 * in the other.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * {@link main.opalyer.business.detailspager.relationgames.relategame.adapter.RelatedAdapter.RelatedViewHolder}
 */

public class RelatedAdapter$RelatedViewHolder$$ViewBinder<T extends RelatedAdapter.RelatedViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and holds the target, so it can later clear exactly the fields
    // assigned below.
    Unbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.iv_related_cover_activity, "field 'mIvRelatedCover'");
    // castView converts the found view to the field's declared type, ImageView here, and fails
    // with the field name in its message if the layout has a view of another type under that id.
    target.mIvRelatedCover = finder.castView(view, R.id.iv_related_cover_activity, "field 'mIvRelatedCover'");
    view = finder.findRequiredView(source, R.id.iv_related_game_sign, "field 'mIvRelatedSign'");
    target.mIvRelatedSign = finder.castView(view, R.id.iv_related_game_sign, "field 'mIvRelatedSign'");
    view = finder.findRequiredView(source, R.id.tv_related_word_num, "field 'mTvReltedWord'");
    target.mTvReltedWord = finder.castView(view, R.id.tv_related_word_num, "field 'mTvReltedWord'");
    view = finder.findRequiredView(source, R.id.tv_related_flower_num, "field 'mTvReltedFlower'");
    target.mTvReltedFlower = finder.castView(view, R.id.tv_related_flower_num, "field 'mTvReltedFlower'");
    view = finder.findRequiredView(source, R.id.tv_related_gName, "field 'mTvRelatedGameName'");
    target.mTvRelatedGameName = finder.castView(view, R.id.tv_related_gName, "field 'mTvRelatedGameName'");
    view = finder.findRequiredView(source, R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'");
    target.mTvRelatedAuthorName = finder.castView(view, R.id.tv_related_author_name, "field 'mTvRelatedAuthorName'");
    return unbinder;
  }

  protected RelatedViewHolderUnbinder<T> createUnbinder(T target) {
    return new RelatedViewHolderUnbinder<>(target);
  }

  protected static class RelatedViewHolderUnbinder<T extends RelatedAdapter.RelatedViewHolder> implements Unbinder {
    private T target;

    protected RelatedViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Nulling target after the release marks this unbinder as spent, so a repeated unbind throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Clearing every view reference lets the holder outlive its views without keeping them
      // reachable through these fields.
      target.mIvRelatedCover = null;
      target.mIvRelatedSign = null;
      target.mTvReltedWord = null;
      target.mTvReltedFlower = null;
      target.mTvRelatedGameName = null;
      target.mTvRelatedAuthorName = null;
    }
  }
}
