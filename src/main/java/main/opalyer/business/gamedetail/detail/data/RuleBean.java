/*
 * Holds a single card rule string in the public field card_rule.
 */
package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

public class RuleBean extends DataBase
{
    public String card_rule;
}
