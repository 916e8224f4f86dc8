package main.opalyer.homepager.self.gameshop.ordercreate;

import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

/**
 * Result of OrderCreator: the order the server created, or the status and message it refused with.
 */
public interface OrderCreateCallback {
    void onGetOrderNumber(OrderNumber orderNumber);

    void onGetOrderNumberFail(int status, String msg);
}
