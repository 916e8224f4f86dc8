package main.opalyer.business.bindsecurity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import main.opalyer.business.accountsafe.data.BindStatus;
import main.opalyer.business.accountsafe.data.UserSecurityInfo;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.bindsecurity.fragments.bind.BindFragment;

/**
 * Binds or changes the phone (bind_type 0), the email (1) or the security question (2) in a
 * BindFragment. The caller passes "bind_type", the user's state as "userinfo" and the state
 * numbers as "bindstatus"; a successful binding answers result code 33 with "bind_type" and
 * "data".
 */
public class BindSecurityActivity extends BaseBusinessActivity {
    public int bindType;
    public UserSecurityInfo userSecurityInfo;
    public BindStatus mBindStatus;
    /**
     * Set by the fragment once it has given a result.
     */
    public boolean setResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bindType = bundle.getInt("bind_type", 0);
            userSecurityInfo = (UserSecurityInfo) bundle.getSerializable("userinfo");
            mBindStatus = (BindStatus) bundle.getSerializable("bindstatus");
        }
        if (userSecurityInfo == null) {
            userSecurityInfo = new UserSecurityInfo();
        }
        if (mBindStatus == null) {
            mBindStatus = new BindStatus();
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setLayout(container);
        if (savedInstanceState == null) {
            // the only page, so it is visible from the start
            BindFragment fragment = new BindFragment();
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    /**
     * "Change" when the item is bound already, "bind" otherwise.
     */
    public void setBindTitle() {
        switch (bindType) {
            case 0:
                setTitle(userSecurityInfo.mobileStatus == mBindStatus.mobileReBind ? "更换绑定手机号" : "绑定手机号");
                break;
            case 1:
                setTitle(userSecurityInfo.emailStatus == mBindStatus.emailReBind ? "更换绑定邮箱" : "绑定邮箱");
                break;
            case 2:
                setTitle(TextUtils.isEmpty(userSecurityInfo.userquestion) ? "绑定密保" : "更换绑定密保");
                break;
            default:
                break;
        }
    }
}
