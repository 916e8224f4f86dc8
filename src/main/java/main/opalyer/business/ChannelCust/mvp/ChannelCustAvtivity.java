package main.opalyer.business.ChannelCust.mvp;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the first page opens this channel editor by its class (request 10001) and
 * reloads its custom tags only on RESULT_OK, so it must exist to compile. The editor itself is
 * still to be written; until then it answers no result.
 */
public class ChannelCustAvtivity extends BaseBusinessActivity {
}
