/*
 * Fills a rank item's title, description and codes from a channel type and a love flag when it is
 * built, reading the texts from string resources.
 */
package main.opalyer.business.channeltype.fragments.channelrankzh;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

/**
 * Rank labels and codes chosen by channel type.
 */
 public class ChannelRankItem{
        public String title;
        public String description;
        public int secondaryCode=0;
        public int primaryCode=0;
        public int sortType=0;
        public int selectedIndex=0;
        public String selectedValue="0";
        public String[] playLabels= ResourceUtil.getStringArray2(R.array.home_screen_rank_play_str);

        /**
         * Type 1 splits on isLove, types 8 and 9 share one setup, and so do 6 and 7. Any other
         * type leaves title and description null and every code at 0.
         */
        public ChannelRankItem(int type,boolean isLove){
            if(type==1){
                if(isLove){
                    title=ResourceUtil.getString2(R.string.week_love);
                secondaryCode=11;
                        primaryCode=11;
                }else{
                    title = ResourceUtil.getString2(R.string.week_flower);
                        primaryCode=1;
                        secondaryCode=1;
                }
                sortType=6;
                description = ResourceUtil.getString2(R.string.week_share);
            }else if(type==8||type==9){
                title = ResourceUtil.getString2(R.string.week_like);
                description = ResourceUtil.getString2(R.string.week_comment_heat);
                primaryCode=8;
                secondaryCode=8;
                sortType=7;

            }else if(type==6||type==7){
                title = ResourceUtil.getString2(R.string.popular_s);
                description = ResourceUtil.getString2(R.string.week_comment_heat);
                primaryCode=2;
                secondaryCode=2;
                sortType=7;
            }
        }

}
