package main.opalyer.business.recommendgame;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * Shortest form: the old guide page opens the recommended games screen by its class, so it must
 * exist to compile. The screen itself is still to be written under its own issue.
 */
public class RecommendGameActivity extends BaseBusinessActivity {
}
