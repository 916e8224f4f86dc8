package main.opalyer.business.mybadge;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the self page opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written under its own issue.
 */
public class MyBadgeActivity extends BaseBusinessActivity {
}
