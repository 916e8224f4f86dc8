package main.opalyer.business.realname;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * The first page and the recharge shop open the real-name settings screen by its class (the shop
 * adds "af" = "1"), so it must exist to compile. The screen itself is not written yet.
 */
public class RealNameSettingActivity extends BaseBusinessActivity {
}
