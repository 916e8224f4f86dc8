package main.weixinOrder;

import android.content.Context;

import main.box.data.DRemberValue;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;

/**
 * The old pay page's WeChat payment: hands the goods on to the current version's WeichatOrder,
 * which checks for the WeChat app, creates the order with the server and sends the pay request.
 */
public class WeixinOrder {

	private final WeichatOrder order;

	public WeixinOrder(Context context) {
		order = new WeichatOrder(context);
	}

	public void createOrder(String goodsId, String goodsName, String goodsDesc, int price, int goodsNum) {
		order.createOrder(goodsId, goodsName, goodsDesc, price, goodsNum, 0, DRemberValue.Login.uid, 0, 0, 0,
				0, 0, 0, 0, 0, "", "");
	}
}
