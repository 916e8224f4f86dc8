/*
 * View callbacks for the @-mention list: one loaded DAtData page, or failure.
 */
package main.opalyer.business.mynews.getcomments.mvp;

import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.mynews.getcomments.data.DAtData;

public interface AtMeCmtView extends BaseView{

    void onListAtSuccess(DAtData data);
    void onListAtFail();


}
