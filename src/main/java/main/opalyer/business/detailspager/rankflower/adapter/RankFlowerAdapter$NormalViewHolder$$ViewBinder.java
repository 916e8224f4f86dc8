/*
 * Wires the ten view fields of a ranking row holder to views found by id in the given source, and
 * returns an unbinder that releases them. Each lookup goes through findRequiredView, so a layout
 * that lacks one of these ids fails at bind time instead of leaving a null field. castView then
 * converts the found view to the field's declared type. The unbinder keeps a reference to the
 * holder until unbind clears every bound field and drops that reference.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RankFlowerAdapter$NormalViewHolder$$ViewBinder<T extends RankFlowerAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any field is assigned. createUnbinder is the protected hook a subclass can
    // override to return an unbinder that also clears its own extra fields.
    NormalViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mIvRankIcon = finder.castView(finder.findRequiredView(source, R.id.iv_rank_icon, "field 'mIvRankIcon'"), R.id.iv_rank_icon, "field 'mIvRankIcon'");
    target.mTvRankNumber = finder.castView(finder.findRequiredView(source, R.id.tv_rank_number, "field 'mTvRankNumber'"), R.id.tv_rank_number, "field 'mTvRankNumber'");
    target.mIvUserHead = finder.castView(finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'"), R.id.iv_user_head, "field 'mIvUserHead'");
    target.mIvUserHeadSecond = finder.castView(finder.findRequiredView(source, R.id.iv_user_head_second, "field 'mIvUserHeadSecond'"), R.id.iv_user_head_second, "field 'mIvUserHeadSecond'");
    target.mIvUserHeadThird = finder.castView(finder.findRequiredView(source, R.id.iv_user_head_third, "field 'mIvUserHeadThird'"), R.id.iv_user_head_third, "field 'mIvUserHeadThird'");
    target.mIvUserAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_user_head_avatar, "field 'mIvUserAvatar'"), R.id.iv_user_head_avatar, "field 'mIvUserAvatar'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvSendFlower = finder.castView(finder.findRequiredView(source, R.id.tv_send_flower, "field 'mTvSendFlower'"), R.id.tv_send_flower, "field 'mTvSendFlower'");
    target.mTvFlowerNumber = finder.castView(finder.findRequiredView(source, R.id.tv_flower_number, "field 'mTvFlowerNumber'"), R.id.tv_flower_number, "field 'mTvFlowerNumber'");
    target.mRankFlowerLayout = finder.castView(finder.findRequiredView(source, R.id.rank_flower_layout, "field 'mRankFlowerLayout'"), R.id.rank_flower_layout, "field 'mRankFlowerLayout'");
    return unbinder;
  }

  protected NormalViewHolderUnbinder<T> createUnbinder(T target) {
    return new NormalViewHolderUnbinder<T>(target);
  }

  protected static class NormalViewHolderUnbinder<T extends RankFlowerAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    protected NormalViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double release: after the first unbind the target is null, so any repeat
      // call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must stay in step with bind: every field assigned there is nulled here, so a new bound field
     * has to be added in both places.
     */
    protected void clearFields(T target) {
      target.mIvRankIcon = null;
      target.mTvRankNumber = null;
      target.mIvUserHead = null;
      target.mIvUserHeadSecond = null;
      target.mIvUserHeadThird = null;
      target.mIvUserAvatar = null;
      target.mTvName = null;
      target.mTvSendFlower = null;
      target.mTvFlowerNumber = null;
      target.mRankFlowerLayout = null;
    }
  }
}
