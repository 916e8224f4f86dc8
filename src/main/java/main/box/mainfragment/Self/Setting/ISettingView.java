/*
 * Callbacks a settings screen implements: show or close a progress dialog with a tip, end cache
 * clearing, show a message and change login status.
 */
package main.box.mainfragment.Self.Setting;

//设置

public interface ISettingView {
    public void showDialog(String tip);

    public void cancelDialog();

    public void clearCacheFinish();

    public void showTip(String string);

    public void loginChange(int status);
}
