/*
 * Holds one shared string constant for the home guide's channel-summary action.
 */
package main.opalyer.homepager.guide.data;

public class HomeGuideConstant
{
    public static final String ACTION_GET_CHANNEL_SUMMARY = "get_channel_summary";
}
