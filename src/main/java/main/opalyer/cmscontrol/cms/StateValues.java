/*
 * Holds three shared string constants, "true", "false" and "change", for comparing state values.
 */
package main.opalyer.cmscontrol.cms;

public class StateValues {
    public static final String trueValue = "true";
    public static final String falseValue = "false";
    public static final String changeValue = "change";
}
