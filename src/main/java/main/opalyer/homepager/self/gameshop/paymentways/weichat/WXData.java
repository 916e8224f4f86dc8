/*
 * Copies the five WeChat pay values out of a created OrderNumber into public fields, once, in the
 * constructor, so later reassignments of the order's fields do not reach this object.
 */
package main.opalyer.homepager.self.gameshop.paymentways.weichat;

import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

/**
 * What a WeChat pay request takes from the created order.
 */
public class WXData {
    public String prepayId;
    public String nonceStr;
    public long time;
    public String encryptKey;
    public String numKey;

    public WXData(OrderNumber orderNumber) {
        prepayId = orderNumber.prepayId;
        nonceStr = orderNumber.nonce_str;
        time = orderNumber.time;
        encryptKey = orderNumber.encryptKey;
        numKey = orderNumber.numKey;
    }
}
