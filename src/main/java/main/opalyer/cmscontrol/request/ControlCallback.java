/*
 * Receives loaded CMS content together with the layout name it was requested for.
 */
package main.opalyer.cmscontrol.request;

import main.opalyer.business.base.view.ivew.BaseView;

/**
 * 数据回调器
 */

public interface ControlCallback extends BaseView {

    void onContentLoaded(String content,String  key);
}
