package main.opalyer.business.selfprofile.modifynickname;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the profile page opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written under its own issue.
 */
public class ModifyNickNamePager extends BaseBusinessActivity {
}
