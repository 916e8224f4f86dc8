/*
 * System-message operations: reload the list, fetch the next page and mark notices read by id.
 */
package main.box.mainfragment.Self.SysMsg;

import java.util.List;

//系统消息，底层接口

public interface IModelSelfSysMsg {
    void refresh();

    void loadMore();

    void reSetNotify(List<String> ids);
}
