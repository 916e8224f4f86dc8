/*
 * Holds two ChannelResponse objects, both created up front so neither starts null.
 */
package main.opalyer.homepager.first.newchannelhall.bean;

public class ChannelResultPair {
    public ChannelResponse first = new ChannelResponse();
    public ChannelResponse second = new ChannelResponse();
}
