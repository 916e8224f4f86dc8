package main.opalyer.business.selfprofile.modifynickname;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * The profile page opens this screen by its class, so it must exist to compile. The screen
 * itself is not written yet.
 */
public class ModifyNickNamePager extends BaseBusinessActivity {
}
