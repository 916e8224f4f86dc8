package mian.box.control.waterfull;

/**
 * The waterfall list's refresh and load-more listener under the name the channel pages implement.
 */
public interface LoadMoreListener extends XListView.IXListViewListener {
}
