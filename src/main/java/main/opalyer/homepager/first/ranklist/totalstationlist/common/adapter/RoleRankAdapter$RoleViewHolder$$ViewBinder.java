/*
 * Binds the eleven views of one role ranking row into a RoleViewHolder and returns an unbinder for
 * them. bind first creates the InnerUnbinder, then fills each field by finding the view by id in
 * the source through the Finder and casting it to the field's declared type. The unbinder keeps
 * the holder until unbind is called. That call sets the same eleven fields back to null and
 * forgets the holder.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RoleRankAdapter$RoleViewHolder$$ViewBinder<T extends RoleRankAdapter.RoleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is handed back only if every lookup below
    // succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each findRequiredView call throws, with the quoted field name in its message, when the id is
    // missing, so the row layout must contain all eleven ids. castView then fits the found view to
    // the field's type.
    target.rankIv = finder.castView((View) finder.findRequiredView(source, R.id.rank_iv, "field 'rankIv'"), R.id.rank_iv, "field 'rankIv'");
    target.rankTv = finder.castView((View) finder.findRequiredView(source, R.id.rank_tv, "field 'rankTv'"), R.id.rank_tv, "field 'rankTv'");
    target.rankCommomIv = finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_iv, "field 'rankCommomIv'"), R.id.rank_commom_iv, "field 'rankCommomIv'");
    target.rankCommomTagTv = finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'"), R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'");
    target.rankCommomTagLl = finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_tag_ll, "field 'rankCommomTagLl'"), R.id.rank_commom_tag_ll, "field 'rankCommomTagLl'");
    target.roleVoicePlayIv = finder.castView((View) finder.findRequiredView(source, R.id.role_voice_play_iv, "field 'roleVoicePlayIv'"), R.id.role_voice_play_iv, "field 'roleVoicePlayIv'");
    target.rankRoleNickNameTv = finder.castView((View) finder.findRequiredView(source, R.id.rank_role_nickname_tv, "field 'rankRoleNickNameTv'"), R.id.rank_role_nickname_tv, "field 'rankRoleNickNameTv'");
    target.rankRoleGamenameTv = finder.castView((View) finder.findRequiredView(source, R.id.rank_role_gamename_tv, "field 'rankRoleGamenameTv'"), R.id.rank_role_gamename_tv, "field 'rankRoleGamenameTv'");
    target.rankAuthorHeadIv = finder.castView((View) finder.findRequiredView(source, R.id.rank_author_head_iv, "field 'rankAuthorHeadIv'"), R.id.rank_author_head_iv, "field 'rankAuthorHeadIv'");
    target.rankAuthorNameTv = finder.castView((View) finder.findRequiredView(source, R.id.rank_author_name_tv, "field 'rankAuthorNameTv'"), R.id.rank_author_name_tv, "field 'rankAuthorNameTv'");
    target.rankWordProTv = finder.castView((View) finder.findRequiredView(source, R.id.rank_word_pro_tv, "field 'rankWordProTv'"), R.id.rank_word_pro_tv, "field 'rankWordProTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder subtype.
   */
  protected RoleRankAdapter$RoleViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new RoleRankAdapter$RoleViewHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RoleRankAdapter.RoleViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the holder reference is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * This list must match the assignments in bind one for one, or a field would keep its view
     * after unbind.
     */
    protected void unbindViews(T target) {
      target.rankIv = null;
      target.rankTv = null;
      target.rankCommomIv = null;
      target.rankCommomTagTv = null;
      target.rankCommomTagLl = null;
      target.roleVoicePlayIv = null;
      target.rankRoleNickNameTv = null;
      target.rankRoleGamenameTv = null;
      target.rankAuthorHeadIv = null;
      target.rankAuthorNameTv = null;
      target.rankWordProTv = null;
    }
  }
}
