package main.opalyer.business.classicalgame;

import android.os.Bundle;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseBusinessActivity;

/**
 * 经典游戏: the hall header's "more" of the classic games. The hall opens it with no extras and no
 * file beside it says what it lists, so it is the titled page alone.
 */
public class ClassicalGameActivity extends BaseBusinessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString3(this, R.string.hall_classical_games));
    }
}
