/*
 * Binds the header row's views into StickViewVH fields and sends its taps back to the holder. bind
 * looks up each required view in source through the Finder, casts it to the field's type and
 * stores it on target. The five tappable views also get a debouncing click listener that calls
 * target.onClick, and each of them is kept in the unbinder. A later unbind clears every bound
 * field and detaches those five listeners; a second unbind throws.
 */
package main.opalyer.business.channeltype.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.R;

/**
 * Generic over the holder type, so the same binder serves StickViewVH and any subclass of it.
 */
public class ChannelTypeAdapter$StickViewVH$$ViewBinder<T extends ChannelTypeAdapter.StickViewVH> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created before any lookup so that each clickable view can be recorded in it as soon as
        // its listener is attached.
        StickViewUnbinder<T> unbinder = createUnbinder(target);
        // Every lookup is required: when the id is absent from source, the Finder fails with the
        // quoted field description instead of leaving the field null.
        target.typeNewTitleNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_name_tv, "field 'typeNewTitleNameTv'"), R.id.type_new_title_name_tv, "field 'typeNewTitleNameTv'");
        target.typeNewTitleSpeedTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_speed_tv, "field 'typeNewTitleSpeedTv'"), R.id.type_new_title_speed_tv, "field 'typeNewTitleSpeedTv'");
        target.typeNewTitleSpeedIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_speed_iv, "field 'typeNewTitleSpeedIv'"), R.id.type_new_title_speed_iv, "field 'typeNewTitleSpeedIv'");
        // Kept in a local because the same view is used three times: cast into the field, stored
        // in the unbinder and given the listener.
        View lv_sp = (View) finder.findRequiredView(source, R.id.type_new_title_speed_lv, "field 'typeNewTitleSpeedLv' and method 'onClick'");
        target.typeNewTitleSpeedLv = (LinearLayout) finder.castView(lv_sp, R.id.type_new_title_speed_lv, "field 'typeNewTitleSpeedLv'");
        unbinder.speedLayoutView = lv_sp;
        // All five listeners call the same target.onClick, which tells the tabs apart by view id;
        // the debouncing base class drops taps that come too close together.
        lv_sp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View lv_new = (View) finder.findRequiredView(source, R.id.type_new_title_new_tv, "field 'typeNewTitleNewTv' and method 'onClick'");
        target.typeNewTitleNewTv = (TextView) finder.castView(lv_new, R.id.type_new_title_new_tv, "field 'typeNewTitleNewTv'");
        unbinder.newView = lv_new;
        lv_new.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.typeNewTitleLevelTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_level_tv, "field 'typeNewTitleLevelTv'"), R.id.type_new_title_level_tv, "field 'typeNewTitleLevelTv'");
        target.typeNewTitleLevelIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_level_iv, "field 'typeNewTitleLevelIv'"), R.id.type_new_title_level_iv, "field 'typeNewTitleLevelIv'");
        View lv_lev = (View) finder.findRequiredView(source, R.id.type_new_title_level_lv, "field 'typeNewTitleLevelLv' and method 'onClick'");
        target.typeNewTitleLevelLv = (LinearLayout) finder.castView(lv_lev, R.id.type_new_title_level_lv, "field 'typeNewTitleLevelLv'");
        unbinder.levelLayoutView = lv_lev;
        lv_lev.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.typeNewTitleUpdateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_update_tv, "field 'typeNewTitleUpdateTv'"), R.id.type_new_title_update_tv, "field 'typeNewTitleUpdateTv'");
        target.typeNewTitleUpdateIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_update_iv, "field 'typeNewTitleUpdateIv'"), R.id.type_new_title_update_iv, "field 'typeNewTitleUpdateIv'");
        View lv_up = (View) finder.findRequiredView(source, R.id.type_new_title_update_lv, "field 'typeNewTitleUpdateLv' and method 'onClick'");
        target.typeNewTitleUpdateLv = (LinearLayout) finder.castView(lv_up, R.id.type_new_title_update_lv, "field 'typeNewTitleUpdateLv'");
        unbinder.updateLayoutView = lv_up;
        lv_up.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View v_over = (View) finder.findRequiredView(source, R.id.type_new_title_over_tv, "field 'typeNewTitleOverTv' and method 'onClick'");
        target.typeNewTitleOverTv = (TextView) finder.castView(v_over, R.id.type_new_title_over_tv, "field 'typeNewTitleOverTv'");
        unbinder.overView = v_over;
        v_over.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scroll view gets no listener here; the holder sets its scroll callback in
        // bindScroll.
        target.typeNewTitleScroll = (ScrollListenerHorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.type_new_title_scroll, "field 'typeNewTitleScroll'"), R.id.type_new_title_scroll, "field 'typeNewTitleScroll'");
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder that bind fills in.
     */
    protected ChannelTypeAdapter$StickViewVH$$ViewBinder.StickViewUnbinder<T> createUnbinder(T target) {
        return new ChannelTypeAdapter$StickViewVH$$ViewBinder.StickViewUnbinder<T>(target);
    }

    /**
     * Holds the target and the five clickable views from bind until unbind.
     */
    protected static class StickViewUnbinder<T extends ChannelTypeAdapter.StickViewVH> implements Unbinder {
        private T target;
        View speedLayoutView;
        View newView;
        View levelLayoutView;
        View updateLayoutView;
        View overView;

        protected StickViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * A null target marks the bindings as released, so unbind works once and throws
         * IllegalStateException on every later call.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Click listeners are detached from the stored views as the fields are cleared, so the
         * views no longer call into a holder whose fields are null.
         */
        protected void releaseViews(T target) {
            target.typeNewTitleNameTv = null;
            target.typeNewTitleSpeedTv = null;
            target.typeNewTitleSpeedIv = null;
            speedLayoutView.setOnClickListener(null);
            target.typeNewTitleSpeedLv = null;
            newView.setOnClickListener(null);
            target.typeNewTitleNewTv = null;
            target.typeNewTitleLevelTv = null;
            target.typeNewTitleLevelIv = null;
            levelLayoutView.setOnClickListener(null);
            target.typeNewTitleLevelLv = null;
            target.typeNewTitleUpdateTv = null;
            target.typeNewTitleUpdateIv = null;
            updateLayoutView.setOnClickListener(null);
            target.typeNewTitleUpdateLv = null;
            overView.setOnClickListener(null);
            target.typeNewTitleOverTv = null;
            target.typeNewTitleScroll = null;
        }
    }
}
