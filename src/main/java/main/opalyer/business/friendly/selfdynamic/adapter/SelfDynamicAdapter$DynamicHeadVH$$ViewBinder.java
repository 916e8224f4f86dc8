/*
 * Wires the header row holder's nine view fields to views in its layout and provides an undo step
 * that releases them. bind looks up each id in source through the Finder, casts the view into the
 * matching field on the target, and returns an unbinder created before any lookup. unbind then
 * nulls the same nine fields and drops its own target reference, so a holder can be unbound only
 * once.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class SelfDynamicAdapter$DynamicHeadVH$$ViewBinder<T extends SelfDynamicAdapter.DynamicHeadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but returned only after every lookup succeeds; a missing view
    // makes findRequiredView throw out of bind before anything is handed back.
    SelfDynamicAdapter$DynamicHeadVH$$ViewBinder.DynamicHeadVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_wiki_detail, "field 'mTvWikiDetail'");
    target.mTvWikiDetail = finder.castView(view, R.id.tv_wiki_detail, "field 'mTvWikiDetail'");
    view = finder.findRequiredView(source, R.id.tv_wiki_expand, "field 'mTvWikiExpand'");
    target.mTvWikiExpand = finder.castView(view, R.id.tv_wiki_expand, "field 'mTvWikiExpand'");
    view = finder.findRequiredView(source, R.id.wiki_expand_layout, "field 'mWikiExpandLayout'");
    target.mWikiExpandLayout = finder.castView(view, R.id.wiki_expand_layout, "field 'mWikiExpandLayout'");
    view = finder.findRequiredView(source, R.id.wiki_layout, "field 'mWikiLayout'");
    target.mWikiLayout = finder.castView(view, R.id.wiki_layout, "field 'mWikiLayout'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_selfinfo_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_logintime, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_selfinfo_logintime, "field 'mTvLogin'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_register, "field 'mTvRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_selfinfo_register, "field 'mTvRegister'");
    view = finder.findRequiredView(source, R.id.tv_selfinfo_more, "field 'mTvInfoMore'");
    target.mTvInfoMore = finder.castView(view, R.id.tv_selfinfo_more, "field 'mTvInfoMore'");
    view = finder.findRequiredView(source, R.id.self_dynamic_head, "field 'mSelfDynamicHead'");
    target.mSelfDynamicHead = finder.castView(view, R.id.self_dynamic_head, "field 'mSelfDynamicHead'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder type that clears extra fields.
   */
  protected DynamicHeadVHUnbinder<T> createUnbinder(T target) {
    return new SelfDynamicAdapter$DynamicHeadVH$$ViewBinder.DynamicHeadVHUnbinder<T>(target);
  }

  protected static class DynamicHeadVHUnbinder<T extends SelfDynamicAdapter.DynamicHeadVH> implements Unbinder {
    private T target;

    protected DynamicHeadVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must list exactly the fields assigned in bind; a field left out here keeps its view
     * reference after unbind.
     */
    protected void clearViews(T target) {
      target.mTvWikiDetail = null;
      target.mTvWikiExpand = null;
      target.mWikiExpandLayout = null;
      target.mWikiLayout = null;
      target.mTvAge = null;
      target.mTvLogin = null;
      target.mTvRegister = null;
      target.mTvInfoMore = null;
      target.mSelfDynamicHead = null;
    }
  }
}
