/*
 * Wires the ten header views of the profile page holder to the holder's fields and hands back an
 * unbinder: the avatar, the user name, the nickname, their edit rows and the leave-slip row. The
 * holder's constructor runs this binding before it attaches click listeners, so every field used
 * there must be set here. Unbinding sets each field back to null once and rejects any later call.
 */
package main.opalyer.business.selfprofile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PersonalProfileAdapter$SPHeadVH$$ViewBinder<T extends PersonalProfileAdapter.SPHeadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // Each field is looked up in the source view and cast to its declared type; the description
    // string only appears in the error raised when the id is absent from the inflated layout.
    target.mIvHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'"), R.id.iv_head, "field 'mIvHead'");
    target.mIvModifyHead = finder.castView(finder.findRequiredView(source, R.id.iv_modify_head, "field 'mIvModifyHead'"), R.id.iv_modify_head, "field 'mIvModifyHead'");
    target.mTvProfileUname = finder.castView(finder.findRequiredView(source, R.id.tv_profile_uname, "field 'mTvProfileUname'"), R.id.tv_profile_uname, "field 'mTvProfileUname'");
    target.mTvProfileNickName = finder.castView(finder.findRequiredView(source, R.id.tv_profile_nickname, "field 'mTvProfileNickName'"), R.id.tv_profile_nickname, "field 'mTvProfileNickName'");
    target.mIvModifyNickname = finder.castView(finder.findRequiredView(source, R.id.iv_modify_nickname, "field 'mIvModifyNickname'"), R.id.iv_modify_nickname, "field 'mIvModifyNickname'");
    target.mHFLayout = finder.castView(finder.findRequiredView(source, R.id.headface_profile_layout, "field 'mHFLayout'"), R.id.headface_profile_layout, "field 'mHFLayout'");
    target.mNKLayout = finder.castView(finder.findRequiredView(source, R.id.nickname_profile_layout, "field 'mNKLayout'"), R.id.nickname_profile_layout, "field 'mNKLayout'");
    target.userLeavesLipll = finder.castView(finder.findRequiredView(source, R.id.user_leaveslip_layout, "field 'userLeavesLipll'"), R.id.user_leaveslip_layout, "field 'userLeavesLipll'");
    target.userLeavesLipTxtStatus = finder.castView(finder.findRequiredView(source, R.id.tv_user_leaveslip_status, "field 'userLeavesLipTxtStatus'"), R.id.tv_user_leaveslip_status, "field 'userLeavesLipTxtStatus'");
    target.userLeavesLipImg = finder.castView(finder.findRequiredView(source, R.id.iv_user_leaveslip, "field 'userLeavesLipImg'"), R.id.iv_user_leaveslip, "field 'userLeavesLipImg'");
    return unbinder;
  }

  /**
   * Kept separate from bind so that a subclass of this binder can return an unbinder that clears
   * more fields.
   */
  protected SPHeadUnbinder<T> createUnbinder(T target) {
    return new SPHeadUnbinder<T>(target);
  }

  protected static class SPHeadUnbinder<T extends PersonalProfileAdapter.SPHeadVH> implements Unbinder {
    private T target;

    protected SPHeadUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once cleared, target stays null, so this guard turns a repeated unbind into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Must list the same ten fields that bind assigns; a field left out here keeps its view
     * reachable after unbinding.
     */
    protected void unbindFields(T target) {
      target.mIvHead = null;
      target.mIvModifyHead = null;
      target.mTvProfileUname = null;
      target.mTvProfileNickName = null;
      target.mIvModifyNickname = null;
      target.mHFLayout = null;
      target.mNKLayout = null;
      target.userLeavesLipll = null;
      target.userLeavesLipTxtStatus = null;
      target.userLeavesLipImg = null;
    }
  }
}
