package main.opalyer.business.login.bindorg;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the login page, after a third-party sign-in, opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written under its own issue.
 */
public class LoginBindActivity extends BaseBusinessActivity {
}
