/*
 * Binds the eight view fields of FirstAlbumPager to views inside a given source and later clears
 * them. bind looks up each view by its resource id, casts it to the field's type and assigns it.
 * It returns an unbinder that holds the target until unbind is called. unbind nulls the same eight
 * fields and then drops the target, so the fragment stops referencing its views. A second unbind
 * on the same unbinder is rejected with an exception, which makes double release visible.
 */
package main.opalyer.homepager.first.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class FirstAlbumPager$$ViewBinder<T extends FirstAlbumPager> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any view is looked up, and it is returned only after
        // every field has been assigned.
        PagerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted field description if the id is not found in the
        // source. castView reports the same description if the view's type does not match.
        target.menuElv = (ExpandableListView) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_menu_elv,
                        "field 'menuElv'"), R.id.home_first_album_menu_elv, "field 'menuElv'");

        target.titleLeftTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_title_left_tv,
                        "field 'titleLeftTv'"), R.id.home_first_album_title_left_tv, "field 'titleLeftTv'");

        target.titleRightTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_title_right_tv,
                        "field 'titleRightTv'"), R.id.home_first_album_title_right_tv, "field 'titleRightTv'");

        target.relativeLayout = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_relativelayout,
                        "field 'relativeLayout'"), R.id.home_first_album_relativelayout, "field 'relativeLayout'");

        target.albumRv = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_rv,
                        "field 'albumRv'"), R.id.home_first_album_rv, "field 'albumRv'");

        target.menuLv = (ListView) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_menu_lv,
                        "field 'menuLv'"), R.id.home_first_album_menu_lv, "field 'menuLv'");

        target.menulayoutRv = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_menu_layout_rv,
                        "field 'menulayoutRv'"), R.id.home_first_album_menu_layout_rv, "field 'menulayoutRv'");

        target.bFAlbnumsImg = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.home_first_album_albnums_img,
                        "field 'bFAlbnumsImg'"), R.id.home_first_album_albnums_img, "field 'bFAlbnumsImg'");
        return unbinder;
    }

    /**
     * This is an overridable hook, so a subclass can supply an unbinder that also releases extra
     * fields.
     */
    protected PagerUnbinder<T> createUnbinder(T target) {
        return new PagerUnbinder<>(target);
    }

    protected static class PagerUnbinder<T extends FirstAlbumPager> implements Unbinder {
        private T target;

        protected PagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target being null marks that unbind has already run on this unbinder.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");

            releaseViews(this.target);
            this.target = null;
        }

        /**
         * Clears exactly the fields assigned in bind; a field added to bind must be added here
         * too.
         */
        protected void releaseViews(T target) {
            target.menuElv = null;
            target.titleLeftTv = null;
            target.titleRightTv = null;
            target.relativeLayout = null;
            target.albumRv = null;
            target.menuLv = null;
            target.menulayoutRv = null;
            target.bFAlbnumsImg = null;
        }
    }
}
