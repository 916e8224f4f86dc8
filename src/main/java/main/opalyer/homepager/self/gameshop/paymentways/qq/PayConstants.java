/*
 * QQ wallet configuration, plus extraParams, a shared map that QqPayment replaces with each
 * successful order's details.
 */
package main.opalyer.homepager.self.gameshop.paymentways.qq;

import java.util.HashMap;

public class PayConstants {

    public static final String APP_ID = "";
    public static final String PUB_ACC = "";
    public static final String CALLBACK_SCHEME = "qwalletYOUR_QQ_APP_ID";
    public static String secretKey = "";
    public static HashMap<String, String> extraParams;
}
