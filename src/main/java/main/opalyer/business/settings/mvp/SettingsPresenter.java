/*
 * Drives the settings screen. Each action wraps a blocking call in Observable.just(""), runs it on
 * RxJava's io scheduler and handles the result on the Android main thread. A result reaches the
 * SettingsView only while isOnDestroy is false, so a closed screen is never updated. The model is
 * created once in the constructor. cleanMemory chains into loadCacheSize so the displayed size
 * refreshes after clearing. buildSettingList supplies the fixed rows the screen shows.
 */
package main.opalyer.business.settings.mvp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.CacheManager;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.settings.SettingsActivityNew;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.business.settings.data.SettingBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingsPresenter extends BasePresenter {

    private final String  tag="SettingsPresenter";

    private SettingsModel model;
    /**
     * Set to true when a cache-size or cache-clean result reaches a live view.
     */
    private boolean loaded=false;

    public SettingsPresenter(){
        model=new SettingsModelImpl();
    }

    @Override
    public void attachView(BaseView view){
        // Casts to SettingsView, so a BaseView of any other type throws ClassCastException.
        attachSettingsView((SettingsView) view);
    }

    @Override
    public BaseView getMvpView(){
        return getSettingsView();
    }

    public void loadUnnamedUser() {
        // The "" item is only a trigger; map runs the blocking model call on the io thread chosen
        // below.
        Observable.just("").map(new Func1<String, DUnnamedInfo>() {
                      @Override
                      public DUnnamedInfo call(String s) {
                          return model.checkUnnamedUser();
                      }
                  })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DUnnamedInfo>() {
                    @Override
                    public void call(DUnnamedInfo o) {
                        // A null result, which the model returns on any failure, is dropped
                        // without notifying the view.
                        if (o != null) {
                            if (!isOnDestroy) {
                                getSettingsView().onCheckUnnamedUserSuccess(o);
                            }
                        } else {
                            if (!isOnDestroy) {
                            }
                        }
                    }
                });
    }

    public void loadCacheSize() {
        Observable.just("").map(new Func1<String, String>() {
                      @Override
                      public String call(String s) {
                          return CacheManager.getCacheSize();
                      }
                  })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String o) {
                        if (o != null) {
                            if (!isOnDestroy) {
                                loaded = true;
                                // keep one decimal place and append the unit
                                StringBuffer sb = new StringBuffer();
                                // CacheManager gives one decimal and the unit ("1.2MB", "512.0KB",
                                // "0B"): an MB size keeps one character after the '.', any other
                                // drops its final "B"; each then gets its unit back.
                                if (o.contains("MB")) {
                                    // For "12.3MB", indexOf('.') is 2, so substring(0, 4) gives
                                    // "12.3" before "MB" is added back; an MB string with no '.'
                                    // gives indexOf -1 and keeps only its first character.
                                    sb.append(o.substring(0, o.indexOf(".") + 2));
                                    sb.append("MB");
                                } else {
                                    // For "512.0KB" this keeps "512.0K" and adds "B"; "0B" becomes
                                    // "0" and then "0B" again.
                                    sb.append(o.substring(0, o.length() - 1));
                                    sb.append("B");
                                }
                                getSettingsView().setCache(sb.toString());
                            }
                        }
                    }
                });
    }

    public void cleanMemory() {
        // The disk cache is cleared on the io thread; the null returned is only a completion
        // signal that the subscriber ignores.
        Observable.just("").map(new Func1<String, String>() {
                      @Override
                      public String call(String s) {
                          CacheManager.clearCache();
                          return null;
                      }
                  })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String o) {
                        if (!isOnDestroy) {
                            loaded = true;
                            // ImageLoad.cleanMemory takes the activity, so in-memory images are
                            // cleared only when the view is a SettingsActivityNew.
                            if(getSettingsView() instanceof SettingsActivityNew) {
                                ImageLoad.cleanMemory((SettingsActivityNew) getSettingsView());
                            }
                            getSettingsView().showMsg(ResourceUtil.getString2(R.string.clean_memory_success));
                            // Reloads the cache size so the screen shows the value after clearing.
                            loadCacheSize();
                        }
                    }
                });

    }

    public void logout() {
        Observable.just("").map(new Func1<String, DResult>() {
                      @Override
                      public DResult call(String s) {
                          return model.logout();
                      }
                  })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult o) {
                        if (!isOnDestroy) {
                            // Success calls onLogoutSuccess, a failure with a server message shows
                            // that message, and a null result or empty message shows the net_error
                            // string.
                            if (o != null && o.isSuccess()) {
                                getSettingsView().onLogoutSuccess();
                            } else if (o != null && !TextUtils.isEmpty(o.getMsg())) {
                                getSettingsView().showMsg(o.getMsg());
                            } else {
                                getSettingsView().showMsg(ResourceUtil.getString2(R.string.net_error));
                            }
                        }
                    }
                });

    }

    public SettingsView getSettingsView() {
        // Casts the base presenter's attached view; it is only a SettingsView because attachView
        // casts on entry.
        return (SettingsView) super.getMvpView();
    }

    @Override
    public void detachView(){
        super.detachView();
    }

    public void attachSettingsView(SettingsView view) {
        super.attachView(view);
    }

    /**
     * Builds a new list on each call with 14 rows, whose add order below is the display order.
     */
    public List<SettingBean> buildSettingList(){
        List<SettingBean> mSettingsList = new ArrayList<>();
        SettingBean mSettingPERSONAL_INFO = new SettingBean(R.mipmap.personal_info, ResourceUtil.getString2(R.string.setting_self_info), "", 1, 1, true,1);
        SettingBean mSettingSAFE_NUM = new SettingBean(R.mipmap.settings_safe, ResourceUtil.getString2(R.string.setting_safe_num),ResourceUtil.getString2(R.string.realnamegif), 1, 4, false,1);
        SettingBean younger_model=new SettingBean(R.mipmap.settings_safe, ResourceUtil.getString2(R.string.youngset_title),"",1,1,false,1);

        SettingBean mSettingREALNAME = new SettingBean(R.mipmap.settings_real_name, ResourceUtil.getString2(R.string.setting_realname), "", 1,1,false,1);

        String Device="";
        // If userData or its login is null, the device row gets an empty string as its text.
        if(MyApplication.userData!=null&&MyApplication.userData.login!=null){
            Device= MyApplication.userData.login.device;
        }
        SettingBean mSettingDEVICE = new SettingBean(R.mipmap.settings_device, ResourceUtil.getString2(R.string.setting_device), Device, 1, 2, false,2);
        SettingBean mSettingMODIFY_PASSWORD = new SettingBean(R.mipmap.home_self_modifypassword, ResourceUtil.getString2(R.string.setting_change_pa), "", 1, 1, true,1);
        SettingBean mSettingH5ROLLBACK = new SettingBean(R.mipmap.home_setting_roleback, ResourceUtil.getString2(R.string.setting_role_back), "", 1, 1, false,2);
        SettingBean mSettingSetWebBrowseModel = new SettingBean(R.mipmap.home_self_set, ResourceUtil.getString2(R.string.setting_browseset), "", 1, 1, true,1);
        SettingBean mSettingSETTINGS_SHOW_IMAGE_MODEL = new SettingBean(R.mipmap.home_self_wifi, ResourceUtil.getString2(R.string.setting_wifi), "", 1, 3,false,1);
        SettingBean mSettingNotificationMODIFY_PASSWORD = new SettingBean(R.mipmap.home_self_notify_fun, ResourceUtil.getString2(R.string.setting_norice_set), "", 1, 3, false,1);
        SettingBean mSettingCLEAR_IMAGE_CACH = new SettingBean(R.mipmap.home_self_storge, ResourceUtil.getString2(R.string.setting_save_path), "", 1, 1,false,1);
        SettingBean mSettingCLEAR_MEMORY = new SettingBean(R.mipmap.home_self_clean, ResourceUtil.getString2(R.string.setting_clear_cache), ResourceUtil.getString2(R.string.settings_memory_default), 1, 2, false,2);
        // The switch-account and log-out rows pass 0 for the icon and the later numbers, and 2 as
        // the fourth argument, where the other rows pass 1.
        SettingBean mSettingSWITCH_ACCONT = new SettingBean(0, ResourceUtil.getString2(R.string.setting_change_user), "", 2, 0, false,0);
        SettingBean mSettingLOGN_OUT = new SettingBean(0, ResourceUtil.getString2(R.string.setting_cancel_login), "", 2, 0, false,0);

        // Rows are added in the order the screen lists them, from personal info down to log-out.
        mSettingsList.add(mSettingPERSONAL_INFO);//个人信息
        mSettingsList.add(mSettingSAFE_NUM);
        mSettingsList.add(younger_model);//青少年模式
        mSettingsList.add(mSettingREALNAME);//实名制
        mSettingsList.add(mSettingDEVICE);

        mSettingsList.add(mSettingMODIFY_PASSWORD);
        mSettingsList.add(mSettingH5ROLLBACK);//ROLLBACK
        mSettingsList.add(mSettingSetWebBrowseModel);//WebSet
        mSettingsList.add(mSettingSETTINGS_SHOW_IMAGE_MODEL);//图片加载
        mSettingsList.add(mSettingNotificationMODIFY_PASSWORD);//通知设置
        mSettingsList.add(mSettingCLEAR_IMAGE_CACH);
        mSettingsList.add(mSettingCLEAR_MEMORY);//CLEAR
        mSettingsList.add(mSettingSWITCH_ACCONT);//SWITCH
        mSettingsList.add(mSettingLOGN_OUT);//EXIT

        return mSettingsList;
    }
}
