package main.opalyer.business.mybadge.data;

import main.opalyer.Data.DataBase;

/**
 * The badges the user wears: one system badge and one game badge, either of which may be absent.
 */
public class DAdornBadge extends DataBase {
    public DBadgeInfo system;
    public DBadgeInfo game;
}
