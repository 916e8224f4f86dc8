/*
 * Groups several game list responses with one custom channel and one group response; the last two
 * start as fresh objects, while the list starts null.
 */
package main.opalyer.homepager.first.nicechioce.model;

import java.util.List;

import main.opalyer.homepager.first.hall.data.CustomChannel;

public class ChannelBundle {
    public List<GameListResponse>  channelGroups;
    public CustomChannel customChannel = new CustomChannel();
    public GameListResponse groupResponse = new GameListResponse();
}
