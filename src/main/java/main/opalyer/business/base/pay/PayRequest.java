package main.opalyer.business.base.pay;

/**
 * One purchase as the web pages ask for it: who receives it, the goods, the pay channel
 * (pay_type "6" Alipay, "7" WeChat, "11" QQ) and the order extras sent with the order.
 */
public class PayRequest {
    public String payeeUid;
    public String goodsId;
    public String goodsName;
    public String goodsDesc;
    public int goodsNum;
    public String extra;
    public String payType;
    public int coinType;
    public int price;
    public int voucherType;
    public int voucherCount;
    public int actionNum;
    public int actionType;
    public int rebate;
    public int userAccount;
    public int shopAccount;
    public String gindex;
    public String ext;

    public PayRequest(String payeeUid, String goodsId, String goodsName, String goodsDesc, int goodsNum,
                      String extra, String payType, int coinType, int price, int voucherType,
                      int voucherCount, int actionNum, int actionType, int rebate, int userAccount,
                      int shopAccount, String gindex, String ext) {
        this.payeeUid = payeeUid;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsNum = goodsNum;
        this.extra = extra;
        this.payType = payType;
        this.coinType = coinType;
        this.price = price;
        this.voucherType = voucherType;
        this.voucherCount = voucherCount;
        this.actionNum = actionNum;
        this.actionType = actionType;
        this.rebate = rebate;
        this.userAccount = userAccount;
        this.shopAccount = shopAccount;
        this.gindex = gindex;
        this.ext = ext;
    }
}
