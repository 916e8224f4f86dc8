/*
 * Binds the notice row holder's three fields through Butter Knife: bind looks each view up by
 * resource id in the source, casts it to the field's type and assigns it, then returns an unbinder
 * that was built first from the same holder. unbind clears those three fields and then drops the
 * holder reference, so a second unbind throws IllegalStateException. createUnbinder and
 * releaseViews are protected hooks, so a subclass can extend the binding and its release together.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.MarqueTextView;
import main.opalyer.R;

@SuppressWarnings("ALL")
public class CmsChannelMainAdapter$NoticeViewHolder$$ViewBinder<T extends main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsChannelMainAdapter.NoticeViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        NoticeViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is missing from the inflated layout and names the
        // field in its message, so channelnoticell must contain all three ids.
        target.mNoticeLayout = finder.castView((View) finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'"), R.id.notice_layout, "field 'mNoticeLayout'");
        target.mTvNoticeContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'"), R.id.tv_notice_content, "field 'mTvNoticeContent'");
        target.mIvNoticeClose = finder.castView((View) finder.findRequiredView(source, R.id.iv_notice_close, "field 'mIvNoticeClose'"), R.id.iv_notice_close, "field 'mIvNoticeClose'");
        return unbinder;
    }

    protected NoticeViewHolderUnbinder<T> createUnbinder(T target) {
        return new NoticeViewHolderUnbinder<>(target);
    }

    protected static class NoticeViewHolderUnbinder<T extends main.opalyer.business.channeltype.fragments.cmschannel.adapter.CmsChannelMainAdapter.NoticeViewHolder>
            implements Unbinder {
        private T target;

        protected NoticeViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            // Nulling the target is what lets the check above catch a repeated unbind.
            target = null;
        }

        protected void releaseViews(T target) {
            target.mNoticeLayout = null;
            target.mTvNoticeContent = null;
            target.mIvNoticeClose = null;
        }
    }
}
