/*
 * Copies the four row views of an editor-word list item into the matching fields of an
 * EditorWordVH, and returns an unbinder that sets those fields back to null once.
 */
package main.opalyer.business.channeltype.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;

public class EditorWordAdapter$EditorWordVH$$ViewBinder<T extends EditorWordAdapter.EditorWordVH> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made first and keeps the target, so a later unbind clears the same four
        // fields that are assigned below.
        Unbinder unbinder = createUnbinder(target);
        View view;
        // Each lookup is required: if the row layout lacks the id, binding fails and reports the
        // quoted field name; castView then checks the view against the field's type.
        view = finder.findRequiredView(source, R.id.editor_word_item_comment_tv, "field 'editorWordItemCommentTv'");
        target.editorWordItemCommentTv = (TextView) finder.castView(view, R.id.editor_word_item_comment_tv, "field 'editorWordItemCommentTv'");
        view = finder.findRequiredView(source, R.id.editor_word_item_icon, "field 'editorWordItemIcon'");
        target.editorWordItemIcon = (CircleImageView) finder.castView(view, R.id.editor_word_item_icon, "field 'editorWordItemIcon'");
        view = finder.findRequiredView(source, R.id.editor_word_item_name_tv, "field 'editorWordItemNameTv'");
        target.editorWordItemNameTv = (TextView) finder.castView(view, R.id.editor_word_item_name_tv, "field 'editorWordItemNameTv'");
        view = finder.findRequiredView(source, R.id.editor_word_item_rv, "field 'editorWordItemRv'");
        target.editorWordItemRv = (LinearLayout) finder.castView(view, R.id.editor_word_item_rv, "field 'editorWordItemRv'");
        return unbinder;
    }

    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends EditorWordAdapter.EditorWordVH> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding a second time throws, because the first call sets target to null below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Dropping the reference marks this unbinder as used and stops it holding on to the
            // view holder.
            target = null;
        }

        protected void unbindViews(T target) {
            target.editorWordItemCommentTv = null;
            target.editorWordItemIcon = null;
            target.editorWordItemNameTv = null;
            target.editorWordItemRv = null;
        }
    }
}
