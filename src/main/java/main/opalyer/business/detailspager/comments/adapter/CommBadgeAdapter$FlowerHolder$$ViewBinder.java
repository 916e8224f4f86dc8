/*
 * Binds the flower row's icon and count views onto a FlowerHolder by resource id, and returns an
 * unbinder that clears them again. bind must run before the holder's two fields are read. unbind
 * works once: it nulls both fields and forgets the holder, and any later call throws.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommBadgeAdapter$FlowerHolder$$ViewBinder<T extends CommBadgeAdapter.FlowerHolder> implements ViewBinder<T> {
  public CommBadgeAdapter$FlowerHolder$$ViewBinder() {
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    CommBadgeAdapter$FlowerHolder$$ViewBinder.FlowerUnbinder unbinder = this.createUnbinder(target);
    // findRequiredView fails rather than returning null when the id is missing from the item
    // layout; the quoted field name is only used to describe that failure.
    View view1 = (View)finder.findRequiredView(source, R.id.comm_flower_img, "field \'imgCommFlower\'");
    target.imgCommFlower = (ImageView)finder.castView(view1, R.id.comm_flower_img, "field \'imgCommFlower\'");
    View view2 = (View)finder.findRequiredView(source, R.id.comm_flower_count, "field \'txtCommFlower\'");
    target.txtCommFlower = (TextView)finder.castView(view2, R.id.comm_flower_count, "field \'txtCommFlower\'");
    return unbinder;
  }

  protected CommBadgeAdapter$FlowerHolder$$ViewBinder.FlowerUnbinder<T> createUnbinder(T target) {
    return new CommBadgeAdapter$FlowerHolder$$ViewBinder.FlowerUnbinder(target);
  }

  /**
   * Keeps the holder only until unbind; setting it to null is how a second unbind call is detected
   * and rejected.
   */
  protected static class FlowerUnbinder<T extends CommBadgeAdapter.FlowerHolder> implements Unbinder {
    private T target;

    protected FlowerUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseViews(this.target);
        this.target = null;
      }
    }

    /**
     * Must null exactly the fields that bind assigned, so a view added to bind also needs a line
     * here.
     */
    protected void releaseViews(T target) {
      target.imgCommFlower = null;
      target.txtCommFlower = null;
    }
  }
}
