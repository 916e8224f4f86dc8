/*
 * Connects an OtherHolder to the views found under source, covering editor, daily update, detail
 * content, friend link, end info and look-more sections plus eight related-item rows. bind stores
 * each found view in a target field, and for clickable views also keeps it in the unbinder and
 * attaches a debouncing listener that calls target.onClick or target.onRelatedItemClick. The
 * returned unbinder is the only handle for undoing this. Its unbind removes those listeners and
 * nulls the fields, and must be called at most once per bind.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Binds an OtherHolder's views from source and sends their clicks to onClick and onRelatedItemClick. Every
 * lookup is required, so a layout missing any of these ids fails here rather than leaving a null
 * field.
 */
public class GameSynopsisAdapter$OtherHolder$$ViewBinder<T extends GameSynopsisAdapter.OtherHolder>
		implements
		ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder exists before any lookup so that each clickable view can be recorded in it
		// as its listener is attached.
		OtherHolderUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView throws when the id is absent under source, and castView throws when the
		// found view does not fit the field's type. The quoted text only names the field in that
		// error message.
		target.mTvEditorWord = finder.castView(finder.findRequiredView(source, R.id.tv_editor_word, "field 'mTvEditorWord'"), R.id.tv_editor_word, "field 'mTvEditorWord'");
		target.mEditorLayout = finder.castView(finder.findRequiredView(source, R.id.editor_layout, "field 'mEditorLayout'"), R.id.editor_layout, "field 'mEditorLayout'");
		target.mTvDailyTitle = finder.castView(finder.findRequiredView(source, R.id.tv_daily_title, "field 'mTvDailyTitle'"), R.id.tv_daily_title, "field 'mTvDailyTitle'");
		target.mBinearList = finder.castView(finder.findRequiredView(source, R.id.binear_list, "field 'mBinearList'"), R.id.binear_list, "field 'mBinearList'");
		// Stored as returned by findRequiredView, with no castView step, unlike the lookups around
		// it.
		target.mViewDailyWhite = finder.findRequiredView(source, R.id.view_daily_white, "field 'mViewDailyWhite'");
		target.mTvDailyExpand = finder.castView(finder.findRequiredView(source, R.id.tv_daily_expand, "field 'mTvDailyExpand'"), R.id.tv_daily_expand, "field 'mTvDailyExpand'");
		target.mIvDailyExpand = finder.castView(finder.findRequiredView(source, R.id.iv_daily_expand, "field 'mIvDailyExpand'"), R.id.iv_daily_expand, "field 'mIvDailyExpand'");
		View view;
		// One lookup serves both the field and the listener. The message names both, so a missing
		// id reports each binding it breaks.
		view = finder.findRequiredView(source, R.id.daily_update_layout, "field 'mDailyUpdateLayout' and method 'onClick'");
		target.mDailyUpdateLayout = finder.castView(view, R.id.daily_update_layout, "field 'mDailyUpdateLayout'");
		// Kept apart from target.mDailyUpdateLayout so that unbindViews can still reach this view
		// to drop its listener.
		unbinder.dailyUpdateView = view;
		// ButterKnife's debouncing listener forwards to doClick only when the click is not blocked
		// by one just handled. target is final in bind so this anonymous class can capture it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is passed on as p0. The same target.onClick receives clicks
				// from all four views wired this way: daily_update_layout, detail_content_expand,
				// end_info_expand and look_more_layout.
				target.onClick(p0);
			}
		});
		target.mViewDailyGrey = finder.findRequiredView(source, R.id.view_daily_grey, "field 'mViewDailyGrey'");
		target.mTvDetailContent = finder.castView(finder.findRequiredView(source, R.id.tv_detail_content, "field 'mTvDetailContent'"), R.id.tv_detail_content, "field 'mTvDetailContent'");
		target.mViewDetailContentView = finder.findRequiredView(source, R.id.view_detail_content_view, "field 'mViewDetailContentView'");
		target.mTvDetailContentExpand = finder.castView(finder.findRequiredView(source, R.id.tv_detail_content_expand, "field 'mTvDetailContentExpand'"), R.id.tv_detail_content_expand, "field 'mTvDetailContentExpand'");
		target.mIvDetailContentExpand = finder.castView(finder.findRequiredView(source, R.id.iv_detail_content_expand, "field 'mIvDetailContentExpand'"), R.id.iv_detail_content_expand, "field 'mIvDetailContentExpand'");
		View view1;
		// Same pattern as daily_update_layout: a single lookup fills mDetailContentExpand, and the
		// view is recorded as detailContentExpandView for later listener removal.
		view1 = finder.findRequiredView(source, R.id.detail_content_expand, "field 'mDetailContentExpand' and method 'onClick'");
		target.mDetailContentExpand = finder.castView(view1, R.id.detail_content_expand, "field 'mDetailContentExpand'");
		unbinder.detailContentExpandView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mTvFriendlink = finder.castView(finder.findRequiredView(source, R.id.tv_friendlink, "field 'mTvFriendlink'"), R.id.tv_friendlink, "field 'mTvFriendlink'");
		target.mFriendlinkLayout = finder.castView(finder.findRequiredView(source, R.id.friendlink_layout, "field 'mFriendlinkLayout'"), R.id.friendlink_layout, "field 'mFriendlinkLayout'");
		target.mTvEndinfo = finder.castView(finder.findRequiredView(source, R.id.tv_endinfo, "field 'mTvEndinfo'"), R.id.tv_endinfo, "field 'mTvEndinfo'");
		target.mEndinfoLayout = finder.castView(finder.findRequiredView(source, R.id.endinfo_layout, "field 'mEndinfoLayout'"), R.id.endinfo_layout, "field 'mEndinfoLayout'");
		target.mViewEndInfo = finder.findRequiredView(source, R.id.view_end_info, "field 'mViewEndInfo'");
		target.mTvEndinfoExpand = finder.castView(finder.findRequiredView(source, R.id.tv_endinfo_expand, "field 'mTvEndinfoExpand'"), R.id.tv_endinfo_expand, "field 'mTvEndinfoExpand'");
		target.mIvEndinfoExpand = finder.castView(finder.findRequiredView(source, R.id.iv_endinfo_expand, "field 'mIvEndinfoExpand'"), R.id.iv_endinfo_expand, "field 'mIvEndinfoExpand'");
		View view2;
		// Same pattern again; the view is kept as endInfoExpandView so unbind can clear its
		// listener.
		view2 = finder.findRequiredView(source, R.id.end_info_expand, "field 'mEndInfoExpand' and method 'onClick'");
		target.mEndInfoExpand = finder.castView(view2, R.id.end_info_expand, "field 'mEndInfoExpand'");
		unbinder.endInfoExpandView = view2;
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mRelateFullLayout = finder.castView(finder.findRequiredView(source, R.id.related_full_layout, "field 'mRelateFullLayout'"), R.id.related_full_layout, "field 'mRelateFullLayout'");
		target.mViewLookMore = finder.findRequiredView(source, R.id.view_look_more, "field 'mViewLookMore'");
		target.mTvLookMore = finder.castView(finder.findRequiredView(source, R.id.tv_look_more, "field 'mTvLookMore'"), R.id.tv_look_more, "field 'mTvLookMore'");
		View view3;
		// Last of the four onClick views; it is kept as lookMoreLayoutView.
		view3 = finder.findRequiredView(source, R.id.look_more_layout, "field 'mLookMoreLayout' and method 'onClick'");
		target.mLookMoreLayout = finder.castView(view3, R.id.look_more_layout, "field 'mLookMoreLayout'");
		unbinder.lookMoreLayoutView = view3;
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The local view is reused here for a different purpose. These eight rows get only a
		// listener and a slot in the unbinder, with no field of their own; the holder reaches them
		// through mRelatedLayout, assigned below.
		view = finder.findRequiredView(source, R.id.related_item_ll_1, "method 'onRelatedItemClick'");
		unbinder.relatedItemView1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All eight rows call the same onRelatedItemClick with the clicked row as p0.
				target.onRelatedItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.related_item_ll_2, "method 'onRelatedItemClick'");
		unbinder.relatedItemView2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRelatedItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.related_item_ll_3, "method 'onRelatedItemClick'");
		unbinder.relatedItemView3 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRelatedItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.related_item_ll_4, "method 'onRelatedItemClick'");
		unbinder.relatedItemView4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRelatedItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.related_item_ll_5, "method 'onRelatedItemClick'");
		unbinder.relatedItemView5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRelatedItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.related_item_ll_6, "method 'onRelatedItemClick'");
		unbinder.relatedItemView6 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRelatedItemClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.related_item_ll_7, "method 'onRelatedItemClick'");
		unbinder.relatedItemView7 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRelatedItemClick(p0);
			}
		});
		// The eighth and last row. relatedItemView1 to relatedItemView8 follow the numbers of the
		// ids related_item_ll_1 to related_item_ll_8.
		view = finder.findRequiredView(source, R.id.related_item_ll_8, "method 'onRelatedItemClick'");
		unbinder.relatedItemView8 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRelatedItemClick(p0);
			}
		});
		// Looked up again for the list. Indexes 0 to 7 match related_item_ll_1 to
		// related_item_ll_8, the same views that got onRelatedItemClick listeners above.
		target.mRelatedLayout = Utils.listOf(
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_1, "field 'mRelatedLayout'"), 
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_2, "field 'mRelatedLayout'"), 
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_3, "field 'mRelatedLayout'"), 
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_4, "field 'mRelatedLayout'"), 
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_5, "field 'mRelatedLayout'"), 
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_6, "field 'mRelatedLayout'"), 
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_7, "field 'mRelatedLayout'"), 
				finder.<LinearLayout>findRequiredView(source, R.id.related_item_ll_8, "field 'mRelatedLayout'")
				);
		// Every field and listener is in place once this line is reached, since any failed lookup
		// throws before it.
		return unbinder;
	}

	/**
	 * A subclass of this binder can override this to return its own OtherHolderUnbinder subclass,
	 * which can then extend unbindViews.
	 */
	protected OtherHolderUnbinder<T> createUnbinder(T target) {
		return new OtherHolderUnbinder<T>(target);
	}

	/**
	 * Holds the bound target plus the twelve views that received listeners, so unbind can undo
	 * exactly what bind set up.
	 */
	protected static class OtherHolderUnbinder<T extends GameSynopsisAdapter.OtherHolder> implements Unbinder {
		/**
		 * Set to null by unbind and used as the marker that bindings are already cleared.
		 */
		private T target;

		/**
		 * Package-private so that bind, in the enclosing class, assigns it directly.
		 */
		View dailyUpdateView;

		View detailContentExpandView;

		View endInfoExpandView;

		View lookMoreLayoutView;

		View relatedItemView1;

		View relatedItemView2;

		View relatedItemView3;

		View relatedItemView4;

		View relatedItemView5;

		View relatedItemView6;

		View relatedItemView7;

		View relatedItemView8;

		protected OtherHolderUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A second call, or any call after a previous unbind, fails here instead of touching
			// the target again.
			if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
			// Views are released before target is nulled, because unbindViews receives the target
			// as its argument.
			unbindViews(target);
			this.target = null;
		}

		/**
		 * Protected and non-final, so a subclass unbinder can clear more state. unbind stays final
		 * so the once-only check cannot be bypassed.
		 */
		protected void unbindViews(T target) {
			target.mTvEditorWord = null;
			target.mEditorLayout = null;
			target.mTvDailyTitle = null;
			target.mBinearList = null;
			target.mViewDailyWhite = null;
			target.mTvDailyExpand = null;
			target.mIvDailyExpand = null;
			// Each listener is removed through the unbinder's own copy of the view before the
			// matching target field is nulled.
			dailyUpdateView.setOnClickListener(null);
			target.mDailyUpdateLayout = null;
			target.mViewDailyGrey = null;
			target.mTvDetailContent = null;
			target.mViewDetailContentView = null;
			target.mTvDetailContentExpand = null;
			target.mIvDetailContentExpand = null;
			detailContentExpandView.setOnClickListener(null);
			target.mDetailContentExpand = null;
			target.mTvFriendlink = null;
			target.mFriendlinkLayout = null;
			target.mTvEndinfo = null;
			target.mEndinfoLayout = null;
			target.mViewEndInfo = null;
			target.mTvEndinfoExpand = null;
			target.mIvEndinfoExpand = null;
			endInfoExpandView.setOnClickListener(null);
			target.mEndInfoExpand = null;
			target.mRelateFullLayout = null;
			target.mViewLookMore = null;
			target.mTvLookMore = null;
			lookMoreLayoutView.setOnClickListener(null);
			target.mLookMoreLayout = null;
			// The eight rows lose their listeners one by one, and only then is the list that
			// referenced them dropped as a whole.
			relatedItemView1.setOnClickListener(null);
			relatedItemView2.setOnClickListener(null);
			relatedItemView3.setOnClickListener(null);
			relatedItemView4.setOnClickListener(null);
			relatedItemView5.setOnClickListener(null);
			relatedItemView6.setOnClickListener(null);
			relatedItemView7.setOnClickListener(null);
			relatedItemView8.setOnClickListener(null);
			// Only the list reference is cleared; the row views it held are not changed beyond the
			// listeners removed above.
			target.mRelatedLayout = null;
		}
	}
}
