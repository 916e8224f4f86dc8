/*
 * Binds a TagsAdapter.TagHolder to its item view by looking up the required image and text views
 * and storing them in hallTagImg and hallTagTv; no listeners are attached here. The returned
 * unbinder holds the holder until unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package main.opalyer.homepager.first.hall.topview.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class TagsAdapter$TagHolder$$ViewBinder<T extends main.opalyer.homepager.first.hall.topview.mvp.TagsAdapter.TagHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    TagHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent, so the item layout must contain both ids.
    target.hallTagImg = finder.castView((View) finder.findRequiredView(source, R.id.hall_tag_img, "field 'hallTagImg'"), R.id.hall_tag_img, "field 'hallTagImg'");
    target.hallTagTv = finder.castView((View) finder.findRequiredView(source, R.id.hall_tag_tv, "field 'hallTagTv'"), R.id.hall_tag_tv, "field 'hallTagTv'");
    return unbinder;
  }

  protected TagHolderUnbinder<T> createUnbinder(T target) {
    return new TagHolderUnbinder<T>(target);
  }

  protected static class TagHolderUnbinder<T extends main.opalyer.homepager.first.hall.topview.mvp.TagsAdapter.TagHolder> implements Unbinder {
    private T holder;

    protected TagHolderUnbinder(T target) {
      holder = target;
    }

    @Override public final void unbind() {
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(holder);

      holder = null;
    }

    /**
     * Only the two fields are cleared; the click listener that TagHolder.bind put on the image
     * view stays in place.
     */
    protected void releaseViews(T holder) {
      holder.hallTagImg = null;
      holder.hallTagTv = null;
    }
  }
}
