package main.opalyer.homepager.self.gameshop.cashdesk.data;

/**
 * One count in the cash desk grid: type 1 a fixed count, type 2 the custom count typed in a
 * dialog; text is the label shown.
 */
public class CountItem {
    public int type;
    public int count;
    public String text;

    public CountItem(int type, int count, String text) {
        this.type = type;
        this.count = count;
        this.text = text;
    }
}
