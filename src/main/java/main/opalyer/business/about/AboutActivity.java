package main.opalyer.business.about;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the self page opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written.
 */
public class AboutActivity extends BaseBusinessActivity {
}
