package main.opalyer.NetWork.Data;

/**
 * One request parameter. values is the whole "name=value" pair, which is what the sign joins and
 * what an encrypted post puts in its query; param is the name the pairs are sorted by.
 */
public class DParamValue {
    public String param;
    public String values;

    public DParamValue(String param, String value) {
        this.param = param;
        this.values = param + "=" + value;
    }

    /**
     * Takes a "name=value" piece as it stands; the name is the part before the first "=".
     */
    public DParamValue(String values) {
        this.values = values;
        int index = values.indexOf('=');
        this.param = index >= 0 ? values.substring(0, index) : values;
    }

    public String getValues() {
        return values;
    }
}
