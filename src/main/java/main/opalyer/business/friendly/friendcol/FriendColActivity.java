package main.opalyer.business.friendly.friendcol;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the collection tab opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written.
 */
public class FriendColActivity extends BaseBusinessActivity {
}
