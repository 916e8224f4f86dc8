package main.opalyer.business.settings.data;

/**
 * One row of the settings list: its icon and name, the text on its right, the row type (1 a normal
 * row, otherwise a login row), what the right side shows (1 arrow and text, 2 text, 3 a switch, 4
 * text, arrow and red dot), whether a gap goes above it, and its bottom line style.
 */
public class SettingBean {
    public int iconPath;
    public String txtName;
    public String rightInfo;
    public int type;
    public int showRightType;
    public boolean isNeedHead;
    public int showBtmType;

    public SettingBean(int iconPath, String txtName, String rightInfo, int type, int showRightType,
                       boolean isNeedHead, int showBtmType) {
        this.iconPath = iconPath;
        this.txtName = txtName;
        this.rightInfo = rightInfo;
        this.type = type;
        this.showRightType = showRightType;
        this.isNeedHead = isNeedHead;
        this.showBtmType = showBtmType;
    }
}
