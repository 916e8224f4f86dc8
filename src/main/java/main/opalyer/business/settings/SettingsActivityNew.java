package main.opalyer.business.settings;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the self page opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written under its own issue.
 */
public class SettingsActivityNew extends BaseBusinessActivity {
}
