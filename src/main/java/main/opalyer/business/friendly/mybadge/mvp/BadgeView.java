/*
 * Callbacks the badge presenter uses to deliver either a loaded badge bean or an error message.
 */
package main.opalyer.business.friendly.mybadge.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;

public interface BadgeView extends BaseView {

    void showError(String msg);

    void showBadges(MyBadgeBean badges);
}
