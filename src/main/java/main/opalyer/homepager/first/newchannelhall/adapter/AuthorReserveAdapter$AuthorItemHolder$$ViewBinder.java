/*
 * Connects each of the nine view fields of an AuthorReserveAdapter item holder to its view in the
 * card layout, and provides a way to undo that. bind creates the unbinder first. It then looks up
 * each view by resource id in source and stores it on the target, cast to the field's type. The
 * returned Unbinder later sets the same nine fields back to null, and it can be used only once.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class AuthorReserveAdapter$AuthorItemHolder$$ViewBinder<T extends AuthorReserveAdapter.AuthorItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder only holds the target, so it clears exactly the fields assigned below.
    AuthorReserveAdapter$AuthorItemHolder$$ViewBinder.HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout. A layout without any one of these ids therefore breaks holder creation instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.txt_author_reserve_time, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_author_reserve_time, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_author_reserve_count, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txt_author_reserve_count, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.txt_author_reserve_game_name, "field 'txtGname'");
    target.txtGname = finder.castView(view, R.id.txt_author_reserve_game_name, "field 'txtGname'");
    view = finder.findRequiredView(source, R.id.txt_author_reserve_game_author_name, "field 'txtAname'");
    target.txtAname = finder.castView(view, R.id.txt_author_reserve_game_author_name, "field 'txtAname'");
    view = finder.findRequiredView(source, R.id.img_author_reserve, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_author_reserve, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_author_reserve_ischeck, "field 'imgIsCheck'");
    target.imgIsCheck = finder.castView(view, R.id.img_author_reserve_ischeck, "field 'imgIsCheck'");
    view = finder.findRequiredView(source, R.id.txt_author_reserve_ischeck, "field 'txtIsCheck'");
    target.txtIsCheck = finder.castView(view, R.id.txt_author_reserve_ischeck, "field 'txtIsCheck'");
    view = finder.findRequiredView(source, R.id.ll_author_reserve_ischeck, "field 'llIsCheck'");
    target.llIsCheck = finder.castView(view, R.id.ll_author_reserve_ischeck, "field 'llIsCheck'");
    view = finder.findRequiredView(source, R.id.rl_author_reserve_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_author_reserve_back, "field 'rlBack'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder, for example one whose
   * clearViews also clears extra fields.
   */
  protected AuthorReserveAdapter$AuthorItemHolder$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends AuthorReserveAdapter.AuthorItemHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws here instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must list the same fields that bind assigns; a field left out here would keep its view
     * referenced after unbind.
     */
    protected void clearViews(T target) {
      target.txtTitle = null;
      target.txtCount = null;
      target.txtGname = null;
      target.txtAname = null;
      target.imgBack = null;
      target.imgIsCheck = null;
      target.txtIsCheck = null;
      target.llIsCheck = null;
      target.rlBack = null;
    }
  }
}
