/*
 * Settings operations a presenter calls; clearing the cache and logging out report their result
 * through an OnListener.
 */
package main.box.mainfragment.Self.Setting;

//设置的底层接口
public interface ISettingModel {
    public void goSafeCenter();//进入账户安全中心

    public void goGameSettingCenter();//进入游戏设置中心

    public void ClearCache(OnListener onListener);

    public void Logout(OnListener onListener);

    public void Loggin();
}
