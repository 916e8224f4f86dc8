package main.opalyer.homepager.collection.detail;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the collection tab opens this screen by its class, so it must exist to compile. The screen
 * itself is still to be written under its own issue.
 */
public class CollectionDetailActivity extends BaseBusinessActivity {
}
