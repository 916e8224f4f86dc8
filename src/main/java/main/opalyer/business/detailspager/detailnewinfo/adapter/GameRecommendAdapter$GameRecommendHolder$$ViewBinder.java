/*
 * Fills the three TextView fields of a GameRecommendHolder from its item view and returns an
 * Unbinder that later clears them. bind looks up each id in source with findRequiredView, casts
 * the result to TextView and stores it on target; the quoted field names only label the lookup in
 * error reports. The Unbinder keeps the target until unbind, which nulls the same three fields and
 * then drops the target, so unbind may run only once.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameRecommendAdapter$GameRecommendHolder$$ViewBinder<T extends GameRecommendAdapter.GameRecommendHolder > implements ViewBinder<T >
{
    @Override
    public Unbinder bind (final Finder finder, final T target, Object source)
    {
        // The unbinder is created before any lookup, so it refers to the same target whose fields
        // are filled below.
        GameRecommendHolderUnbinder<T > unbinder = createUnbinder (target);
        View view;
        view = finder.findRequiredView (source, R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'");
        target. txtContent = (TextView) finder.castView (view, R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'");

        view = finder.findRequiredView (source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
        target. txtTitle = (TextView) finder.castView (view, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");

        view = finder.findRequiredView (source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
        target. txtMore = (TextView) finder.castView (view, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");

        return unbinder;
    }

    protected GameRecommendHolderUnbinder<T > createUnbinder (T target)
    {
        return new GameRecommendHolderUnbinder<T > (target);
    }

    protected static class GameRecommendHolderUnbinder<T extends GameRecommendAdapter.GameRecommendHolder >implements Unbinder
    {
        private T target;
        protected GameRecommendHolderUnbinder (T target)
        {
            this. target = target;
        }

        @Override
        public final void unbind ()
        {
            // A null target means unbind already ran; a second call throws instead of passing
            // silently.
            if (target == null)
            {
                throw new IllegalStateException ("Bindings already cleared.");
            }
            unbindViews (target);
            target = null;
        }

        protected void unbindViews (T target)
        {
            target. txtContent = null;
            target. txtTitle = null;
            target. txtMore = null;
        }
    }
}
