/*
 * Copies the views of a ChannelViewHolder's item view into its sixteen annotated fields, and later
 * clears them again. bind looks up each id in the source view, casts the view to the field's type
 * and stores it on the holder. It then returns an unbinder that keeps hold of the holder. That
 * unbinder's unbind nulls the same sixteen fields and drops its own reference, so the pair must be
 * used in order: bind once, then unbind at most once.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * The ChannelViewHolder constructor calls ButterKnife.bind(this, itemView), which uses this binder
 * with that item view as source. The constructor then reads mEditorTitleLayout and
 * mAllTitleLayout, so both must already be set when bind returns.
 */
public class ChannelHallAdapter$ChannelViewHolder$$ViewBinder<T extends ChannelHallAdapter.ChannelViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made through the overridable createUnbinder before any lookup. If a lookup
    // below throws, the unbinder is never returned and the fields already assigned stay set.
    ChannelHallAdapter$ChannelViewHolder$$ViewBinder.ChannelViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an IllegalStateException when the id is absent from the source.
    // castView does the same when the found view is not of the field's type. The quoted field
    // description goes into either message.
    view = finder.findRequiredView(source, R.id.img_title, "field 'titleImg'");
    target.titleImg = finder.castView(view, R.id.img_title, "field 'titleImg'");
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'mTvChannelTitle'");
    target.mTvChannelTitle = finder.castView(view, R.id.title_name_tv, "field 'mTvChannelTitle'");
    view = finder.findRequiredView(source, R.id.condtion_rg, "field 'rgMain'");
    target.rgMain = finder.castView(view, R.id.condtion_rg, "field 'rgMain'");
    view = finder.findRequiredView(source, R.id.first_rb, "field 'rbFirst'");
    target.rbFirst = finder.castView(view, R.id.first_rb, "field 'rbFirst'");
    view = finder.findRequiredView(source, R.id.sencend_rb, "field 'rbSencend'");
    target.rbSencend = finder.castView(view, R.id.sencend_rb, "field 'rbSencend'");
    view = finder.findRequiredView(source, R.id.third_rb, "field 'rbThird'");
    target.rbThird = finder.castView(view, R.id.third_rb, "field 'rbThird'");
    // rbFive receives the view with id four_rb; the binding follows the holder's annotation, not
    // the field name.
    view = finder.findRequiredView(source, R.id.four_rb, "field 'rbFive'");
    target.rbFive = finder.castView(view, R.id.four_rb, "field 'rbFive'");
    view = finder.findRequiredView(source, R.id.refresh_img, "field 'imgRefresh'");
    target.imgRefresh = finder.castView(view, R.id.refresh_img, "field 'imgRefresh'");
    view = finder.findRequiredView(source, R.id.more_tv, "field 'txtMore'");
    target.txtMore = finder.castView(view, R.id.more_tv, "field 'txtMore'");
    view = finder.findRequiredView(source, R.id.editor_full_layout, "field 'mEditorFullLayout'");
    target.mEditorFullLayout = finder.castView(view, R.id.editor_full_layout, "field 'mEditorFullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_editor, "field 'mRecyclerEditor'");
    target.mRecyclerEditor = finder.castView(view, R.id.recycler_editor, "field 'mRecyclerEditor'");
    view = finder.findRequiredView(source, R.id.all_full_layout, "field 'mAllFullLayout'");
    target.mAllFullLayout = finder.castView(view, R.id.all_full_layout, "field 'mAllFullLayout'");
    view = finder.findRequiredView(source, R.id.recycler_all, "field 'mRecyclerAll'");
    target.mRecyclerAll = finder.castView(view, R.id.recycler_all, "field 'mRecyclerAll'");
    view = finder.findRequiredView(source, R.id.tv_custom_channel, "field 'mTvCustomChannel'");
    target.mTvCustomChannel = finder.castView(view, R.id.tv_custom_channel, "field 'mTvCustomChannel'");
    view = finder.findRequiredView(source, R.id.editor_title_layout, "field 'mEditorTitleLayout'");
    target.mEditorTitleLayout = finder.castView(view, R.id.editor_title_layout, "field 'mEditorTitleLayout'");
    view = finder.findRequiredView(source, R.id.all_title_layout, "field 'mAllTitleLayout'");
    target.mAllTitleLayout = finder.castView(view, R.id.all_title_layout, "field 'mAllTitleLayout'");
    return viewBinding;
  }

  /**
   * A subclass can override this to return an unbinder that clears more fields.
   */
  protected ChannelHallAdapter$ChannelViewHolder$$ViewBinder.ChannelViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChannelHallAdapter$ChannelViewHolder$$ViewBinder.ChannelViewHolderUnbinder<T>(target);
  }

  protected static class ChannelViewHolderUnbinder<T extends ChannelHallAdapter.ChannelViewHolder> implements Unbinder {
    private T target;

    protected ChannelViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must list the same fields bind assigns; any field left out keeps its view after unbind.
     */
    protected void releaseViews(T target) {
      target.titleImg = null;
      target.mTvChannelTitle = null;
      target.rgMain = null;
      target.rbFirst = null;
      target.rbSencend = null;
      target.rbThird = null;
      target.rbFive = null;
      target.imgRefresh = null;
      target.txtMore = null;
      target.mEditorFullLayout = null;
      target.mRecyclerEditor = null;
      target.mAllFullLayout = null;
      target.mRecyclerAll = null;
      target.mTvCustomChannel = null;
      target.mEditorTitleLayout = null;
      target.mAllTitleLayout = null;
    }
  }
}
