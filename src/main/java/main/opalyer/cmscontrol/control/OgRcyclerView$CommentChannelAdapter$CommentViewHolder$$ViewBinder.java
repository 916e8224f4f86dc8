/*
 * Binds the fourteen view fields of a comment row holder to their layout ids, and clears them
 * again. bind looks up each required view through the Finder, casts it to the field's type and
 * stores it on the holder, then returns an unbinder that keeps the holder. Calling unbind nulls
 * the same fields once; any later call throws.
 */
package main.opalyer.cmscontrol.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;

/**
 * The type bound lets the binder assign the holder's package-private view fields directly, and
 * subclasses of the holder reuse the same binder.
 */
public class OgRcyclerView$CommentChannelAdapter$CommentViewHolder$$ViewBinder<T extends OgRcyclerView.CommentChannelAdapter.CommentViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it holds the target that release will later
    // clear; it does not depend on the views found below.
    ViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView treats a missing id as an error; the quoted field name is only the text
    // used to describe which binding failed.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgUser'");
    // castView converts the found view to the field's declared type, such as CircleImageView for
    // imgUser, using the same id and description for its error.
    target.imgUser = finder.castView(view, R.id.img_head, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txt_uname, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_uname, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_sendtime, "field 'txtSendTime'");
    target.txtSendTime = finder.castView(view, R.id.txt_sendtime, "field 'txtSendTime'");
    view = finder.findRequiredView(source, R.id.img_badge_one, "field 'imgBadgeOne'");
    target.imgBadgeOne = finder.castView(view, R.id.img_badge_one, "field 'imgBadgeOne'");
    view = finder.findRequiredView(source, R.id.img_badge_two, "field 'imgBadgeTwo'");
    target.imgBadgeTwo = finder.castView(view, R.id.img_badge_two, "field 'imgBadgeTwo'");
    view = finder.findRequiredView(source, R.id.img_badge_three, "field 'imgBadgeThree'");
    target.imgBadgeThree = finder.castView(view, R.id.img_badge_three, "field 'imgBadgeThree'");
    view = finder.findRequiredView(source, R.id.img_headimage_title, "field 'imgHeadTitle'");
    target.imgHeadTitle = finder.castView(view, R.id.img_headimage_title, "field 'imgHeadTitle'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtCotent'");
    target.txtCotent = finder.castView(view, R.id.txt_content, "field 'txtCotent'");
    view = finder.findRequiredView(source, R.id.txt_user_lv, "field 'txtUserLv'");
    target.txtUserLv = finder.castView(view, R.id.txt_user_lv, "field 'txtUserLv'");
    view = finder.findRequiredView(source, R.id.ll_badge_one, "field 'llBadgeOne'");
    target.llBadgeOne = finder.castView(view, R.id.ll_badge_one, "field 'llBadgeOne'");
    view = finder.findRequiredView(source, R.id.ll_badge_two, "field 'llBadgeTwo'");
    target.llBadgeTwo = finder.castView(view, R.id.ll_badge_two, "field 'llBadgeTwo'");
    view = finder.findRequiredView(source, R.id.ll_badge_three, "field 'llBadgeThree'");
    target.llBadgeThree = finder.castView(view, R.id.ll_badge_three, "field 'llBadgeThree'");
    view = finder.findRequiredView(source, R.id.ll_fromgame, "field 'llFromGame'");
    target.llFromGame = finder.castView(view, R.id.ll_fromgame, "field 'llFromGame'");
    view = finder.findRequiredView(source, R.id.txt_fromgame, "field 'txtFromGame'");
    target.txtFromGame = finder.castView(view, R.id.txt_fromgame, "field 'txtFromGame'");
    // The caller keeps this unbinder; calling unbind on it is the only way the fields set above
    // are cleared.
    return viewBinding;
  }

  /**
   * Kept as an overridable factory so a subclass binder can return its own unbinder that releases
   * extra fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind; a null target means the fields were already cleared.
   */
  protected static class ViewHolderUnbinder<T extends OgRcyclerView.CommentChannelAdapter.CommentViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the clear-once check cannot be bypassed; subclasses change only releaseViews.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference marks this unbinder as used and stops it from keeping the holder
      // alive.
      this.target = null;
    }

    /**
     * Must null exactly the fields that bind sets, so the holder keeps no views after unbind.
     */
    protected void releaseViews(T target){
        target.imgUser = null;
        target.txtName = null;
        target.txtSendTime = null;
        target.imgBadgeOne = null;
        target.imgBadgeTwo = null;
        target.imgBadgeThree = null;
        target.imgHeadTitle = null;
        target.txtCotent = null;
        target.txtUserLv = null;
        target.llBadgeOne = null;
        target.llBadgeTwo = null;
        target.llBadgeThree = null;
        target.llFromGame = null;
        target.txtFromGame = null;
    }
  }
}
