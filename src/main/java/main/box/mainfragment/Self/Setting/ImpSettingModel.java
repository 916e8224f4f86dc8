/*
 * Concrete settings model that PresenterSetting creates in its constructor and forwards each
 * login, logout, cache-clearing and navigation request to.
 */
package main.box.mainfragment.Self.Setting;

//设置的接口实现

public class ImpSettingModel implements ISettingModel {

    @Override
    public void goSafeCenter() {
    }

    @Override
    public void goGameSettingCenter() {
    }

    @Override
    public void ClearCache(OnListener onListener) {
    }

    @Override
    public void Logout(OnListener onListener) {
    }

    @Override
    public void Loggin() {
    }
}
