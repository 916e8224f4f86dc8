/*
 * Implements the system-message model interface. refresh and loadMore each build an anonymous
 * ApiRequest whose finish callback ignores the response and start it with load, while reSetNotify
 * does nothing.
 */
package main.box.mainfragment.Self.SysMsg;

import java.util.List;

import main.box.root.ApiRequest;

//系统消息，底层实现

public class DModelSelfSysMsg implements IModelSelfSysMsg {

    @Override
    public void reSetNotify(List<String> ids) {
    }

    @Override
    public void refresh() {
        new ApiRequest("", "") {
            @Override
            public void finish(Object s) {

            }
        }.load();
    }

    @Override
    public void loadMore() {
        new ApiRequest("", "") {
            @Override
            public void finish(Object s) {
            }
        }.load();
    }

}
