package main.opalyer.cmscontrol.presenter;

import main.opalyer.business.base.view.ivew.BaseView;

/**
 * CmsView
 * PackageName : main.opalyer.cmscontrol.presenter
 */
public interface CmsView extends BaseView {
	/**
	 * 请求到布局文件后显示cms
	 *
	 * @param json
     */
	void showContent(String json);
}
