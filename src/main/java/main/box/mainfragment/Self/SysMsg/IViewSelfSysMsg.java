/*
 * Screen callbacks for the end of a refresh or of a page load, and for bottom and item taps.
 */
package main.box.mainfragment.Self.SysMsg;

//消息，主界面接口

public interface IViewSelfSysMsg {
    public void refreshFinish();//刷新完毕

    public void loadMorefinish();//加载更多完毕

    void clickBottm();

    void clickItem(int position);
}
