/*
 * Looks up the fifteen views of a TitleHolder row by resource id, stores them on the holder, and
 * returns an unbinder that later nulls all fifteen. bind resolves each id through the Finder and
 * casts each view to its widget type, except the two back views, which stay plain Views.
 * TitleHolderUnbinder keeps the holder as its only state until unbind clears the fields and then
 * its own reference; after that, another unbind throws. The fields named in bind and unbindFields
 * must match the @BindView fields declared on TitleHolder.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import main.opalyer.R;

public class UpGameDialogItem$TitleHolder$$ViewBinder<T extends UpGameDialogItem.TitleHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made first but handed back only after every lookup below has succeeded.
        TitleHolderUnbinder<T> unbinder = createUnbinder(target);
        // The two back views are kept as plain View, so they skip the castView type check.
        target.viewBack1 = (View) finder.findRequiredView(source, R.id.back_upinfo_back_view, "field 'viewBack1'");
        target.viewBack2 = (View) finder.findRequiredView(source, R.id.back_author_view, "field 'viewBack2'");
        target.txtTimeUpGame1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.upgame_time_txt, "field 'txtTimeUpGame1'"), R.id.upgame_time_txt, "field 'txtTimeUpGame1'");
        // upcontent_txt must be an ExpandableTextView; if the layout holds another type, castView
        // fails with the quoted field name.
        target.txtUpGameContent1 = (ExpandableTextView) finder.castView((View) finder.findRequiredView(source, R.id.upcontent_txt, "field 'txtUpGameContent1'"), R.id.upcontent_txt, "field 'txtUpGameContent1'");
        target.txtChooseStatus1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.upgameresult_txt, "field 'txtChooseStatus1'"), R.id.upgameresult_txt, "field 'txtChooseStatus1'");
        // Despite its ll prefix this field is a RelativeLayout, matching the holder's declaration.
        target.llUpGameChoose1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.upgamechooserl, "field 'llUpGameChoose1'"), R.id.upgamechooserl, "field 'llUpGameChoose1'");
        target.llUpGameChooseYes = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.upinfo_yes, "field 'llUpGameChooseYes'"), R.id.upinfo_yes, "field 'llUpGameChooseYes'");
        target.llUpGameChooseNo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.upinfo_no, "field 'llUpGameChooseNo'"), R.id.upinfo_no, "field 'llUpGameChooseNo'");
        target.moreLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.more_ll, "field 'moreLl'"), R.id.more_ll, "field 'moreLl'");
        target.moreIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.more_iv, "field 'moreIv'"), R.id.more_iv, "field 'moreIv'");
        target.backAuthorLl1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.back_author_ll, "field 'backAuthorLl1'"), R.id.back_author_ll, "field 'backAuthorLl1'");
        target.backLl1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.back_ll, "field 'backLl1'"), R.id.back_ll, "field 'backLl1'");
        target.imgUpOPen = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.upcontent_img, "field 'imgUpOPen'"), R.id.upcontent_img, "field 'imgUpOPen'");
        target.llUpOPen = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.upcontent_ll, "field 'llUpOPen'"), R.id.upcontent_ll, "field 'llUpOPen'");
        target.txtUpContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.upcontent_info_txt, "field 'txtUpContent'"), R.id.upcontent_info_txt, "field 'txtUpContent'");
        // A missing id aborts bind with an error before this point, so a returned unbinder means
        // all fifteen fields are set.
        return unbinder;
    }

    protected TitleHolderUnbinder<T> createUnbinder(T target) {
        return new TitleHolderUnbinder<>(target);
    }

    protected static class TitleHolderUnbinder<T extends UpGameDialogItem.TitleHolder> implements Unbinder {
        private T target;

        protected TitleHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Same once-only guard as the leave binder: a null target means bindings were already
            // cleared.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindFields(this.target);
                // Releasing the holder here is what makes a repeated unbind throw.
                this.target = null;
            }
        }

        /**
         * Must null exactly the fields bind assigned, so none of the row's views stay referenced
         * after unbind.
         */
        protected void unbindFields(T target) {
            target.viewBack1 = null;
            target.viewBack2 = null;
            target.txtTimeUpGame1 = null;
            target.txtUpGameContent1 = null;
            target.txtChooseStatus1 = null;
            target.llUpGameChoose1 = null;
            target.llUpGameChooseYes = null;
            target.llUpGameChooseNo = null;
            target.moreLl = null;
            target.moreIv = null;
            target.backAuthorLl1 = null;
            target.backLl1 = null;
            target.imgUpOPen = null;
            target.llUpOPen = null;
            target.txtUpContent = null;
        }
    }
}
