/*
 * Binds the game-section row holder to the views of its shared row layout. bind looks up the title
 * and "all" link, six containers (one per game-count layout), every per-slot region inside them,
 * and the back-area views. It casts each one to the field's type and assigns it to the holder. The
 * returned unbinder clears the same set of fields once and refuses a second call. Any id missing
 * from the inflated layout, or any view of the wrong widget type, fails the whole bind, so the
 * layout file and this field list must change together.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * T is bounded by RelatedHolder so that every field assignment below is checked against that
 * holder's declared types.
 */
public class GameRelatedAdapter$RelatedHolder$$ViewBinder<T extends GameRelatedAdapter.RelatedHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Create the unbinder up front. It is returned only after every lookup has succeeded.
        RelatedHolderUnbinder<T> unbinder = this.createUnbinder(target);
        // Header widgets: the section title and the "all" link, whose visibility and click handler
        // the adapter sets on each bind.
        target.txtTitle = (TextView) ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field \'txtTitle\'"), R.id.fragment_details_item_gamedetail_item_title, "field \'txtTitle\'"));
        target.txtMore = (TextView) ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field \'txtMore\'"), R.id.fragment_details_item_gamedetail_item_more, "field \'txtMore\'"));
        // One container per game-count layout (one to six). The adapter hides all six on each bind
        // and then shows the single one that matches the section's game count.
        target.llOneGame = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_onegame_ll, "field \'llOneGame\'"), R.id.realatelayout_onegame_ll, "field \'llOneGame\'"));
        target.llTwoGame = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_twogame_ll, "field \'llTwoGame\'"), R.id.realatelayout_twogame_ll, "field \'llTwoGame\'"));
        target.llThreeGame = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_threegame_ll, "field \'llThreeGame\'"), R.id.realatelayout_threegame_ll, "field \'llThreeGame\'"));
        target.llFourGame = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_fourgame_ll, "field \'llFourGame\'"), R.id.realatelayout_fourgame_ll, "field \'llFourGame\'"));
        target.llFiveGame = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_fivegame_ll, "field \'llFiveGame\'"), R.id.realatelayout_fivegame_ll, "field \'llFiveGame\'"));
        target.llSixGame = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_sixgame_ll, "field \'llSixGame\'"), R.id.realatelayout_sixgame_ll, "field \'llSixGame\'"));
        // The two-game slots are RelativeLayouts, not LinearLayouts. This matches the
        // RelativeLayout parameter of the adapter's bindGameItemRelative, so changing their type
        // in the layout means changing the holder field, this cast and that method together.
        target.llTwoGame1 = (RelativeLayout) ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_two_onegame, "field \'llTwoGame1\'"), R.id.fragment_details_realatelayout_main_two_onegame, "field \'llTwoGame1\'"));
        target.llTwoGame2 = (RelativeLayout) ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_two_twogame, "field \'llTwoGame2\'"), R.id.fragment_details_realatelayout_main_two_twogame, "field \'llTwoGame2\'"));
        // Per-slot regions for the three- to six-game layouts. The adapter later searches inside
        // each one for its cover, mark, name and word-count child views, so these must be bound
        // before the holder constructor runs those lookups.
        target.llThreeGame1 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_three_onegame, "field \'llThreeGame1\'"), R.id.fragment_details_realatelayout_main_three_onegame, "field \'llThreeGame1\'"));
        target.llThreeGame2 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_three_twogame, "field \'llThreeGame2\'"), R.id.fragment_details_realatelayout_main_three_twogame, "field \'llThreeGame2\'"));
        target.llThreeGame3 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_three_threegame, "field \'llThreeGame3\'"), R.id.fragment_details_realatelayout_main_three_threegame, "field \'llThreeGame3\'"));
        target.llFourGame1 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_onegame, "field \'llFourGame1\'"), R.id.fragment_details_realatelayout_main_four_onegame, "field \'llFourGame1\'"));
        target.llFourGame2 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_twogame, "field \'llFourGame2\'"), R.id.fragment_details_realatelayout_main_four_twogame, "field \'llFourGame2\'"));
        target.llFourGame3 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_threegame, "field \'llFourGame3\'"), R.id.fragment_details_realatelayout_main_four_threegame, "field \'llFourGame3\'"));
        target.llFourGame4 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_four_fourgame, "field \'llFourGame4\'"), R.id.fragment_details_realatelayout_main_four_fourgame, "field \'llFourGame4\'"));
        // Bound and cleared like every other field. It is looked up by its own id and not by a
        // per-slot id.
        target.fiveGamesBottomFourLl = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.five_games_bottom_four_ll, "field \'fiveGamesBottomFourLl\'"), R.id.five_games_bottom_four_ll, "field \'fiveGamesBottomFourLl\'"));
        // The five-game slots live inside llFiveGame, which the adapter resizes on each bind to a
        // width of gridWidth.
        target.llFiveGame1 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_onegame, "field \'llFiveGame1\'"), R.id.fragment_details_realatelayout_main_five_onegame, "field \'llFiveGame1\'"));
        target.llFiveGame2 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_twogame, "field \'llFiveGame2\'"), R.id.fragment_details_realatelayout_main_five_twogame, "field \'llFiveGame2\'"));
        target.llFiveGame3 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_threegame, "field \'llFiveGame3\'"), R.id.fragment_details_realatelayout_main_five_threegame, "field \'llFiveGame3\'"));
        target.llFiveGame4 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_fourgame, "field \'llFiveGame4\'"), R.id.fragment_details_realatelayout_main_five_fourgame, "field \'llFiveGame4\'"));
        target.llFiveGame5 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_five_fivegame, "field \'llFiveGame5\'"), R.id.fragment_details_realatelayout_main_five_fivegame, "field \'llFiveGame5\'"));
        // Six slots is the maximum. A section with more games still fills only these.
        target.llSixGame1 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_onegame, "field \'llSixGame1\'"), R.id.fragment_details_realatelayout_main_six_onegame, "field \'llSixGame1\'"));
        target.llSixGame2 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_twogame, "field \'llSixGame2\'"), R.id.fragment_details_realatelayout_main_six_twogame, "field \'llSixGame2\'"));
        target.llSixGame3 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_threegame, "field \'llSixGame3\'"), R.id.fragment_details_realatelayout_main_six_threegame, "field \'llSixGame3\'"));
        target.llSixGame4 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_fourgame, "field \'llSixGame4\'"), R.id.fragment_details_realatelayout_main_six_fourgame, "field \'llSixGame4\'"));
        target.llSixGame5 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_fivegame, "field \'llSixGame5\'"), R.id.fragment_details_realatelayout_main_six_fivegame, "field \'llSixGame5\'"));
        target.llSixGame6 = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_realatelayout_main_six_sixgame, "field \'llSixGame6\'"), R.id.fragment_details_realatelayout_main_six_sixgame, "field \'llSixGame6\'"));
        // Back-area views. imgBack receives the blurred cover in the single-game case, and
        // frameLayoutBack is shown only in that case.
        target.imgBack = (ImageView) ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_back, "field \'imgBack\'"), R.id.fragment_details_back, "field \'imgBack\'"));
        target.llBack = (LinearLayout) ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_back_ll, "field \'llBack\'"), R.id.realatelayout_back_ll, "field \'llBack\'"));
        // viewBack is declared as a plain View, so the found view is assigned directly and the
        // castView type check is skipped.
        target.viewBack = (View) finder.findRequiredView(source, R.id.fragment_details_back_view, "field \'viewBack\'");
        // frameLayoutBack is declared as a RelativeLayout even though its name suggests a frame.
        // The cast follows the field's declared type, not the name.
        target.frameLayoutBack = (RelativeLayout) ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.realatelayout_onegame_back, "field \'frameLayoutBack\'"), R.id.realatelayout_onegame_back, "field \'frameLayoutBack\'"));
        // All required views are now in place, so the holder constructor's findViewById calls on
        // the slot containers can run safely after this returns.
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass can return an unbinder that also clears fields it adds.
     */
    protected RelatedHolderUnbinder<T> createUnbinder(T target) {
        return new RelatedHolderUnbinder<>(target);
    }

    /**
     * Holds the one holder it will clear. The reference is dropped after unbinding so the holder
     * is not kept alive by this object.
     */
    protected static class RelatedHolderUnbinder<T extends GameRelatedAdapter.RelatedHolder> implements Unbinder {
        private T target;

        protected RelatedHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran. A repeated call throws instead of silently
            // doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields are cleared before the target reference is dropped, because unbindFields
                // needs the holder.
                this.unbindFields(this.target);
                this.target = null;
            }
        }

        /**
         * Must clear exactly the fields that bind assigns. Any field added to bind but left out
         * here keeps its view reference after unbinding.
         */
        protected void unbindFields(T target) {
            target.txtTitle = null;
            target.txtMore = null;
            target.llOneGame = null;
            target.llTwoGame = null;
            target.llThreeGame = null;
            target.llFourGame = null;
            target.llFiveGame = null;
            target.llSixGame = null;
            target.llTwoGame1 = null;
            target.llTwoGame2 = null;
            target.llThreeGame1 = null;
            target.llThreeGame2 = null;
            target.llThreeGame3 = null;
            target.llFourGame1 = null;
            target.llFourGame2 = null;
            target.llFourGame3 = null;
            target.llFourGame4 = null;
            target.fiveGamesBottomFourLl = null;
            target.llFiveGame1 = null;
            target.llFiveGame2 = null;
            target.llFiveGame3 = null;
            target.llFiveGame4 = null;
            target.llFiveGame5 = null;
            target.llSixGame1 = null;
            target.llSixGame2 = null;
            target.llSixGame3 = null;
            target.llSixGame4 = null;
            target.llSixGame5 = null;
            target.llSixGame6 = null;
            target.imgBack = null;
            target.llBack = null;
            target.viewBack = null;
            target.frameLayoutBack = null;
        }
    }
}
