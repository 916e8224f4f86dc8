/*
 * Callback the end-vote screen receives with the server's result for a submitted vote.
 */
package main.opalyer.business.detailspager.detailnewinfo.endvote.impl;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.BaseView;

public abstract interface IEndVoteSelectView extends BaseView {
    
    public abstract void onGetEndVoteSelectResultSuccess(final DResult<Object> result);
    
}
