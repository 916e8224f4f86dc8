/*
 * Fills the eleven view fields of a ranking row holder from its inflated layout, and supplies the
 * matching teardown. bind resolves each field by resource id through the finder, casts it to the
 * declared widget type and stores it on the holder. It returns a RoleUnbinder that owns the holder
 * until unbind is called. unbind nulls the same eleven fields once, dropping the holder's view
 * references, and throws if it is called again.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChanelRoleRankAdapter$RoleViewHolder$$ViewBinder<T extends ChanelRoleRankAdapter.RoleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from an overridable hook, so a subclass can supply a wider RoleUnbinder
    // that clears extra fields.
    RoleUnbinder<T> unbinder = createUnbinder(target);
    // Each line follows the same pattern: findRequiredView finds the id inside source, then
    // castView checks the type. The id and the field description are repeated so that a lookup
    // failure or a wrong widget type is reported against this field.
    target.rankIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_iv, "field 'rankIv'"), R.id.rank_iv, "field 'rankIv'");
    target.rankTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_tv, "field 'rankTv'"), R.id.rank_tv, "field 'rankTv'");
    target.rankCommomIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_iv, "field 'rankCommomIv'"), R.id.rank_commom_iv, "field 'rankCommomIv'");
    target.rankCommomTagTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'"), R.id.rank_commom_tag_tv, "field 'rankCommomTagTv'");
    target.rankCommomTagLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rank_commom_tag_ll, "field 'rankCommomTagLl'"), R.id.rank_commom_tag_ll, "field 'rankCommomTagLl'");
    target.roleVoicePlayIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.role_voice_play_iv, "field 'roleVoicePlayIv'"), R.id.role_voice_play_iv, "field 'roleVoicePlayIv'");
    target.rankRoleNickNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_role_nickname_tv, "field 'rankRoleNickNameTv'"), R.id.rank_role_nickname_tv, "field 'rankRoleNickNameTv'");
    target.rankRoleGamenameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_role_gamename_tv, "field 'rankRoleGamenameTv'"), R.id.rank_role_gamename_tv, "field 'rankRoleGamenameTv'");
    target.rankAuthorHeadIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_author_head_iv, "field 'rankAuthorHeadIv'"), R.id.rank_author_head_iv, "field 'rankAuthorHeadIv'");
    target.rankAuthorNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_author_name_tv, "field 'rankAuthorNameTv'"), R.id.rank_author_name_tv, "field 'rankAuthorNameTv'");
    target.rankWordProTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rank_word_pro_tv, "field 'rankWordProTv'"), R.id.rank_word_pro_tv, "field 'rankWordProTv'");
    return unbinder;
  }

  protected RoleUnbinder<T> createUnbinder(T target) {
    return new RoleUnbinder<T>(target);
  }

  /**
   * Holds the bound holder until unbind; a null target marks the bindings as already released.
   */
  protected static class RoleUnbinder<T extends ChanelRoleRankAdapter.RoleViewHolder> implements Unbinder {
    private T target;

    protected RoleUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice is treated as an error, not ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list exactly the fields assigned in bind; a field added to the holder needs an entry in
     * both places, or its view stays referenced after unbind.
     */
    protected void clearFields(T target) {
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
