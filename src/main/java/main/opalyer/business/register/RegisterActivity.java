package main.opalyer.business.register;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the old login page opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written under its own issue.
 */
public class RegisterActivity extends BaseBusinessActivity {
}
