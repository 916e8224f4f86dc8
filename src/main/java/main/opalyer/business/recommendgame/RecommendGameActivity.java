package main.opalyer.business.recommendgame;

import main.opalyer.business.base.BaseBusinessActivity;

/**
 * The old guide page opens the recommended games screen by its class, so it must exist to
 * compile. The screen itself is not written yet.
 */
public class RecommendGameActivity extends BaseBusinessActivity {
}
