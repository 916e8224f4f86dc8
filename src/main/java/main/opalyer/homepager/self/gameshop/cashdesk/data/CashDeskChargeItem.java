package main.opalyer.homepager.self.gameshop.cashdesk.data;

/**
 * One way to pay in the cash desk: its type (1 Alipay, 2 WeChat, 3 charge card, 4 rainbow, 5
 * rainbow not enough), its icon and an optional note.
 */
public class CashDeskChargeItem {
    public int type;
    public int iconRes;
    public String text;

    public CashDeskChargeItem(int type, int iconRes, String text) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
    }
}
