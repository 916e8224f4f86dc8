/*
 * Fetches each block of the featured tab by channel tag id, and also buys goods with vouchers and
 * reads the channel description. Every fetch hands back its parsed model directly, or null on
 * failure. A caller gets the whole result from the return value, with no callback.
 */
package main.opalyer.business.channeltype.fragments.channelfine.mvp;

import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelFancyTwo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelNewlyThree;

/**
 * Data calls of the featured tab. A null return means failure.
 */
public interface ChannelFineSource {

    DChannelMonthlyOne getChannelMonthlyOne(String tag_id);

    DAutoMonthlyIndex getAutoMonthlyIndex(String tag_id);

    DChannelFancyTwo getChannelFancyTwo(String tag_id);

    DChannelNewlyThree getChannelNewlyThree(String tag_id);

    DChannelArticleFour getChannelArticleFour(String tag_id);

    /**
     * Unlike the fetches, this reports its outcome as a boolean rather than through a null result.
     */
    boolean buyVoucherGoods(String goods_id, int voucher_type, int voucher_count);

    ChannelDescInfo getChannelDescInfo(String tag_id);
}
