// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (the XRecyclerView library, not served
// by any registry): a RecyclerView that shows header views above the adapter's items and a footer
// below them. Row 0 is the refresh header row, left empty here, so the added headers start at row
// 1 as the app's span lookups expect. The footer row shows only while loading more is enabled.
// The app turns pull-to-refresh and loading more off and registers no loading listener, so this
// stand-in runs neither; the footer callback therefore never fires. The app adds headers under the
// obfuscated names n and p (two builds of the library) and sets the footer with o.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    private final List<View> headerViews = new ArrayList<View>();
    private final View refreshHeader;
    private View footView;
    private boolean loadingMoreEnabled = true;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new View(context);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // No pull-to-refresh in this stand-in (see the header).
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        changed();
    }

    /** Adds a header view below the earlier ones. */
    public void n(View view) {
        fullWidth(view);
        headerViews.add(view);
        changed();
    }

    /** Adds a header view below the earlier ones (the same call under another build's name). */
    public void p(View view) {
        n(view);
    }

    /** Uses the view as the load-more footer. */
    public void o(View view) {
        fullWidth(view);
        footView = view;
        changed();
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        o(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * The layout manager's scroll estimate passes over the empty refresh row and counts one row
     * above the first header, so at the top the list would still report it can scroll up, and a
     * SwipeRefreshLayout around it would never take a pull. Row 0 or 1 starting at the top is the top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0 && getChildCount() > 0) {
            View first = getChildAt(0);
            if (getChildAdapterPosition(first) <= 1 && getLayoutManager().getDecoratedTop(first) >= getPaddingTop()) {
                return false;
            }
        }
        return super.canScrollVertically(direction);
    }

    private static void fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void changed() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + offset() + i, toPosition + offset() + i);
                    }
                }
            });
        }

        private int offset() {
            return 1 + headerViews.size();
        }

        private boolean isInner(int position) {
            return position >= offset() && position < offset() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled && footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            if (isInner(position)) {
                return inner.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? inner.getItemId(position - offset()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footView);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                return new FixedHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isInner(position)) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }
    }
}
