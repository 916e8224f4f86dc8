/*
 * Static WeChat Pay settings read by the order code; API_KEY is filled in during signing, and
 * SUCESSPAY holds the latest order's details.
 */
package main.opalyer.homepager.self.gameshop.paymentways.weichat;

import java.util.HashMap;

/** 微信支付 配置区域 */
public class WeichatConfig {
  /** 微信公众账号或开放平台 APPID */
  public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

  /**微信支付商户号 */
  public static final String MCH_ID = "WECHAT_MCH_ID_PLACEHOLDER";

  /**
   * 生成签名的密钥 md5
   */
  public static String API_KEY = "";

  public static String API_SIGNED_KEY = "API_SIGNED_KEY_PLACEHOLDER";

  public static HashMap<String, String> SUCESSPAY;
}
