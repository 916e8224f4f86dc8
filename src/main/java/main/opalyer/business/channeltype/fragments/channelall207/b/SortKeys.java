/*
 * Keys that match the type tags of the publish-time and publish-quarter option lists in
 * ChannelFilter.
 */
package main.opalyer.business.channeltype.fragments.channelall207.b;

public class SortKeys {
    public static final String pubTimeKey = "works_pub_time";
    public static final String pubQuarterKey = "works_pub_quarter";
}
