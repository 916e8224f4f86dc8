/*
 * Mutable holder for two string values, set and read through plain getters and setters; both start
 * null until set.
 */
package main.opalyer.business.forlove.data;

import main.opalyer.Data.DataBase;

/**
 * ClassName:ForLoveStringPair.
 * Description:  疯狂恋爱SPACE 的参数配置对
 */

public class ForLoveStringPair extends DataBase {

    private String firstValue;
    private String secondValue;

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }
}
