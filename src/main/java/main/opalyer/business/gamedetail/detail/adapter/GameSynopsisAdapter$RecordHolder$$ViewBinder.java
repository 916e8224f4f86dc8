/*
 * Binds the single record-title view of a RecordHolder and sends its clicks through a debouncing
 * listener to target.onClick. The unbinder keeps that view so unbind can remove the listener and
 * clear the field, at most once.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameSynopsisAdapter$RecordHolder$$ViewBinder<T extends GameSynopsisAdapter.RecordHolder>
		implements
		ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		RecordHolderUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// A single required lookup serves both the field and the click method. It throws if the id
		// is absent under source.
		view = finder.findRequiredView(source, R.id.a_detail_record_title_choose, "field 'txtRecordTitleCHoose' and method 'onClick'");
		target.txtRecordTitleCHoose = finder.castView(view, R.id.a_detail_record_title_choose, "field 'txtRecordTitleCHoose'");
		// Saved in the unbinder because the target field is nulled during unbind, while the
		// listener still has to be removed from this view.
		unbinder.chooseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		return unbinder;
	}

	protected RecordHolderUnbinder<T> createUnbinder(T target) {
		return new RecordHolderUnbinder<T>(target);
	}

	protected static class RecordHolderUnbinder<T extends GameSynopsisAdapter.RecordHolder> implements Unbinder {
		private T target;

		View chooseView;

		protected RecordHolderUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);
			this.target = null;
		}

		/**
		 * The listener is removed first, through chooseView, and then the field is cleared.
		 */
		protected void unbindViews(T target) {
			chooseView.setOnClickListener(null);
			target.txtRecordTitleCHoose = null;
		}
	}
}
