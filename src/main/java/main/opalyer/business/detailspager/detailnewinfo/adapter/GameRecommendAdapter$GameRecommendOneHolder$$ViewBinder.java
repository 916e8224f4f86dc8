/*
 * Binds the five views of a GameRecommendOneHolder from its item view and returns an Unbinder that
 * clears them again. Four lookups go through findRequiredView and castView, which casts each view
 * to its field's type, TextView or LinearLayout; viewBack is stored as a plain View. The Unbinder
 * holds the target until unbind, which nulls all five fields and then the target, so a second
 * unbind throws.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameRecommendAdapter$GameRecommendOneHolder$$ViewBinder<T extends GameRecommendAdapter.GameRecommendOneHolder > implements ViewBinder<T >
{
    @Override
    public Unbinder bind (final Finder finder, final T target, Object source)
    {
        // createUnbinder is protected, so a subclass can return its own Unbinder while reusing
        // these lookups.
        GameRecommendOneHolderUnbinder<T > unbinder = createUnbinder (target);
        View view;
        view = finder.findRequiredView (source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
        target. txtMore = (TextView) finder.castView (view, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");

        view = finder.findRequiredView (source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
        target. txtTitle = (TextView) finder.castView (view, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");

        view = finder.findRequiredView (source, R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'");
        target. txtContent = (TextView) finder.castView (view, R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'");

        view = finder.findRequiredView (source, R.id.view_back_comm, "field 'viewBack'");
        // No castView here: the field is typed View, so any view found under this id is accepted.
        target. viewBack = view;

        view = finder.findRequiredView (source, R.id.ll_back_commm, "field 'llBack'");
        target. llBack = (LinearLayout) finder.castView (view, R.id.ll_back_commm, "field 'llBack'");

        return unbinder;
    }

    protected GameRecommendOneHolderUnbinder<T > createUnbinder (T target)
    {
        return new GameRecommendOneHolderUnbinder<T > (target);
    }

    protected static class GameRecommendOneHolderUnbinder<T extends GameRecommendAdapter.GameRecommendOneHolder >implements Unbinder
    {
        private T target;
        protected GameRecommendOneHolderUnbinder (T target)
        {
            this. target = target;
        }

        @Override
        public final void unbind ()
        {
            if (target == null)
            {
                throw new IllegalStateException ("Bindings already cleared.");
            }
            unbindViews (target);
            // Clearing the reference after unbindViews is what marks this Unbinder as used for the
            // null check above.
            target = null;
        }

        protected void unbindViews (T target)
        {
            target. txtMore = null;
            target. txtTitle = null;
            target. txtContent = null;
            target. viewBack = null;
            target. llBack = null;
        }
    }
}
