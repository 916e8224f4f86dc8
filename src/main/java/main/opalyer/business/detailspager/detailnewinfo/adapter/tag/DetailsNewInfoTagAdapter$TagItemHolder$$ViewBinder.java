/*
 * Binds and clears the two views of a tag item holder: bind looks up the text view and the divider
 * by id in the source and stores them on the holder, and the returned unbinder later sets both
 * fields back to null.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter.tag;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DetailsNewInfoTagAdapter$TagItemHolder$$ViewBinder<T extends DetailsNewInfoTagAdapter.TagItemHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    TagItemHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the layout, and the label string names
    // the field in that failure.
    target.txtTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_tags_item_txt, "field 'txtTag'"), R.id.fragment_details_tags_item_txt, "field 'txtTag'");
    target.viewLine = (View) finder.findRequiredView(source, R.id.fragment_details_tags_item_view, "field 'viewLine'");
    return unbinder;
  }

  protected TagItemHolderUnbinder<T> createUnbinder(T target) {
    return new TagItemHolderUnbinder<>(target);
  }

  protected static class TagItemHolderUnbinder<T extends DetailsNewInfoTagAdapter.TagItemHolder> implements Unbinder {
    private T target;

    protected TagItemHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.txtTag = null;
      target.viewLine = null;
    }
  }
}
