package main.opalyer.business.gamedetail.comment.setfinetype.mvp;

import main.opalyer.NetWork.Data.DResult;

/**
 * Sets or clears the fine type of a comment.
 */
public interface FineTypeModel {

    DResult fetchFineTypes(int gindex, int cid, int status, int type);
}
