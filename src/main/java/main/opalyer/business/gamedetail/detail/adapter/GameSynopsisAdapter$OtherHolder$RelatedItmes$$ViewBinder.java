/*
 * Fills the five cover, sign, word, flower and name fields of a RelatedItmes from views found
 * under source. Nothing here is clickable, so the unbinder only has to null those fields, once.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameSynopsisAdapter$OtherHolder$RelatedItmes$$ViewBinder<T extends GameSynopsisAdapter.OtherHolder.RelatedItmes>
		implements
		ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// Created first even though no view references go into it; it carries only the target.
		RelatedItemsUnbinder<T> unbinder = createUnbinder(target);
		// Any missing id or mismatched view type throws here, before later fields are assigned.
		target.mIvRelatedCover = finder.castView(finder.findRequiredView(source, R.id.iv_related_cover, "field 'mIvRelatedCover'"), R.id.iv_related_cover, "field 'mIvRelatedCover'");
		target.mIvRelatedSign = finder.castView(finder.findRequiredView(source, R.id.iv_related_game_sign, "field 'mIvRelatedSign'"), R.id.iv_related_game_sign, "field 'mIvRelatedSign'");
		target.mTvReltedWord = finder.castView(finder.findRequiredView(source, R.id.tv_relted_word, "field 'mTvReltedWord'"), R.id.tv_relted_word, "field 'mTvReltedWord'");
		target.mTvReltedFlower = finder.castView(finder.findRequiredView(source, R.id.tv_relted_flower, "field 'mTvReltedFlower'"), R.id.tv_relted_flower, "field 'mTvReltedFlower'");
		target.mTvRelatedGameName = finder.castView(finder.findRequiredView(source, R.id.tv_related_game_name, "field 'mTvRelatedGameName'"), R.id.tv_related_game_name, "field 'mTvRelatedGameName'");
		return unbinder;
	}

	protected RelatedItemsUnbinder<T> createUnbinder(T target) {
		return new RelatedItemsUnbinder<T>(target);
	}

	/**
	 * Holds just the target, because this binder attaches no listeners that would need removing.
	 */
	protected static class RelatedItemsUnbinder<T extends GameSynopsisAdapter.OtherHolder.RelatedItmes> implements Unbinder {
		private T target;

		protected RelatedItemsUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// Repeating unbind throws instead of silently succeeding.
			if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);
			this.target = null;
		}

		/**
		 * Nulls the same five fields bind assigned, so the item holds no views after unbinding.
		 */
		protected void unbindViews(T target) {
			target.mIvRelatedCover = null;
			target.mIvRelatedSign = null;
			target.mTvReltedWord = null;
			target.mTvReltedFlower = null;
			target.mTvRelatedGameName = null;
		}
	}
}
