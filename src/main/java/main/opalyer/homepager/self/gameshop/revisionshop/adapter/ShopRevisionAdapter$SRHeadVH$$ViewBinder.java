/*
 * Looks up the header holder's six views, one avatar image and five text views, by id in source
 * and stores them in its fields; the returned unbinder clears them again. bind and clearFields
 * must name the same fields. unbind can be called only once, since it nulls its target after
 * clearing and throws when target is already null.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ShopRevisionAdapter$SRHeadVH$$ViewBinder<T extends ShopRevisionAdapter.SRHeadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // mIvUserHead is cast to the field's image view type, so a view of another type under that id
    // makes the cast fail.
    target.mIvUserHead = finder.castView(finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'"), R.id.iv_user_head, "field 'mIvUserHead'");
    target.mTvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"), R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserLevel = finder.castView(finder.findRequiredView(source, R.id.tv_user_level, "field 'mTvUserLevel'"), R.id.tv_user_level, "field 'mTvUserLevel'");
    target.mTvUserFlower = finder.castView(finder.findRequiredView(source, R.id.tv_user_flower, "field 'mTvUserFlower'"), R.id.tv_user_flower, "field 'mTvUserFlower'");
    target.mTvUserRainbow = finder.castView(finder.findRequiredView(source, R.id.tv_user_rainbow, "field 'mTvUserRainbow'"), R.id.tv_user_rainbow, "field 'mTvUserRainbow'");
    target.mTvUserJuan = finder.castView(finder.findRequiredView(source, R.id.tv_user_juan, "field 'mTvUserJuan'"), R.id.tv_user_juan, "field 'mTvUserJuan'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ShopRevisionAdapter.SRHeadVH> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, because clearFields works through the holder
      // reference.
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mIvUserHead = null;
      target.mTvUserName = null;
      target.mTvUserLevel = null;
      target.mTvUserFlower = null;
      target.mTvUserRainbow = null;
      target.mTvUserJuan = null;
    }
  }
}
