package main.opalyer.business.channeltype.fragments.channelall207.data;

/**
 * One game row of the channel's full list as NewChannelAllAdapter shows it.
 */
public class ChannelAllBean {

    public int gid;
    public String gameName;
    public String author;
    public String imageUrl;
    public int flowerNum;
    public int wordNum;
}
