package main.alipay;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;

/**
 * The old pay page's Alipay client payment: hands the goods on to the current version's
 * AlipayClient, which creates the order with the server and runs the Alipay SDK; its outcome
 * (paid or not) reaches the app through the current version's pay callbacks.
 */
public class Alipay {

	private final AlipayClient client;

	public Alipay(String goodsName, String goodsDesc, int price, Context context, String goodsId,
			Activity activity, int goodsNum) {
		client = new AlipayClient(activity != null ? activity : context, 0, goodsName, goodsDesc, price,
				goodsId, goodsNum, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "");
	}

	public void payInfo() {
		client.alipayCientPay();
	}

	/** A new order number: the time to the second and five random digits, e.g. 0612153042 + 48213. */
	public static String getOutTradeNo() {
		String time = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
		return time + String.format(Locale.US, "%05d", new Random().nextInt(100000));
	}
}
