package main.opalyer.business.friendly.mybadge.data;

/**
 * One row of the badge wall: type 0 is the count header, 2 a badge, 3 to 6 the gold, silver,
 * copper and system section titles (count is the section size) and 7 the footer.
 */
public class CommonData {
    public int type;
    public int count;
    public TotalBadgeBean badge;

    public CommonData(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public CommonData(int type, TotalBadgeBean badge) {
        this.type = type;
        this.badge = badge;
    }
}
