package main.opalyer.business.accountsafe;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the self page opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written.
 */
public class AccountSafeActivity extends BaseBusinessActivity {
}
