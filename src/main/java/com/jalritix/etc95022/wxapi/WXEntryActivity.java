/*
 * Entry point for WeChat SDK callbacks. onCreate hands the launching intent to IWXAPI, which
 * reports results through onResp. For a successful SendAuth response, the code is exchanged via
 * WxSignIn.openid and the result is passed to the static signFragment. The activity finishes as
 * soon as the intent is handled.
 */
package com.jalritix.etc95022.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalritix.etc95022.activation.ui.fragment.SignFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import stubs.wechat.WxSignIn;

/**
 * 接收微信的回调：授权成功后用code换取openid，交给签约页面开通车主服务
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Must be set by the fragment before it starts authorisation. If it is null when the reply
     * arrives, the result is dropped.
     */
    public static SignFragment signFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types, errors and cancellations are ignored without any feedback.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && signFragment != null) {
            signFragment.openWxCapService(WxSignIn.openid(((SendAuth.Resp) resp).code));
        }
    }
}
