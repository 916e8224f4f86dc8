package mian.box.control.waterfull.pla.lib;

/**
 * The waterfall list's scroll listener under the name its pages implement.
 */
public interface ScrollListener extends PLA_AbsListView.OnScrollListener {
}
