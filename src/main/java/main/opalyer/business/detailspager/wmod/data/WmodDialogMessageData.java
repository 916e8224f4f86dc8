package main.opalyer.business.detailspager.wmod.data;

import main.opalyer.Data.DataBase;

/**
 * The note shown in the voice mod download dialog (get_download_mark). The field name is the
 * reply's key.
 */
public class WmodDialogMessageData extends DataBase {
    private String mark;

    public String getMark() {
        return mark;
    }
}
