/*
 * Holds the action name for the channel summary request.
 */
package main.opalyer.homepager.guide.simplechannel.data;

public class ChannelApi {
    public static final String CHANNEL_SUMMARY_ACTION = "get_channel_summary";
}
