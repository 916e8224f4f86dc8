package main.opalyer.business.channeltype.fragments.channelall207.b;

/**
 * One choice of the filter screen: the label shown, the value sent, and the request key (type)
 * the value is sent under.
 */
public class FilterOption {

    public String name;
    public String value;
    public String type;

    public FilterOption(String name, String value, String type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
}
