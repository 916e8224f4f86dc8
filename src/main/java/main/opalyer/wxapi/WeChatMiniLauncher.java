package main.opalyer.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatConfig;

/**
 * Opens a WeChat mini program (its user name and page path) through the WeChat SDK.
 */
public class WeChatMiniLauncher {

    private Context context;

    public WeChatMiniLauncher(Context context) {
        this.context = context;
    }

    public void launch(String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeichatConfig.APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
