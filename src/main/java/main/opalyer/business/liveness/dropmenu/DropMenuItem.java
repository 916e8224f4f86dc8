package main.opalyer.business.liveness.dropmenu;

/**
 * One line of a DropMenu: an id and the text shown.
 */
public class DropMenuItem {
    public int id;
    public String text;

    public DropMenuItem(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
