/*
 * Shows the signing step of ETC activation: the card number, card type and pay way while unsigned,
 * or the signed panel once signed. reshow builds a SignEntry from the fragment arguments. onResume
 * asks the presenter whether the contract is in effect, and activeOrderContactQuery advances to
 * the next step when the answer is NORMAL. wxSign starts a WeChat authorization. openWxCapService
 * then sends the openid with the order and card data to the presenter, and the reply in
 * activeOrderContactSave opens a WeChat mini program at the returned path.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.TextUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.activation.ui.entry.SignEntry;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.transference.presenter.WxSignApplyPresenter;
import com.jalritix.etc95022.transference.view.ActiveOrderContractSaveView;
import com.jalritix.etc95022.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignFragment extends LinkedFragment<WxSignApplyPresenter> implements ActiveOrderContractSaveView {
    @BindView(R.id.ll_unsign_wrap)
    LinearLayout ll_unsign_wrap;

    @BindView(R.id.sv_sign_wrap)
    ScrollView sv_sign_wrap;

    @BindView(R.id.tv_etc_card_number)
    TextView tv_etc_card_number;

    @BindView(R.id.tv_etc_card_type)
    TextView tv_etc_card_type;

    @BindView(R.id.ll_payway_wrap)
    LinearLayout ll_payway_wrap;

    @BindView(R.id.rg_pay_way)
    RadioGroup rg_pay_way;

    @BindView(R.id.rb_wechat)
    RadioButton rb_wechat;

    @BindView(R.id.rb_jd)
    RadioButton rb_jd;

    @BindView(R.id.rb_bank)
    RadioButton rb_bank;

    /**
     * Created in attachView and set to call this fragment back through
     * ActiveOrderContractSaveView.
     */
    WxSignApplyPresenter mPresenter;

    /**
     * Current signing data, set by reshow and read by onResume, saveStatus and openWxCapService,
     * so reshow must run before any of them.
     */
    SignEntry signEntry;

    IWXAPI api;
    /**
     * Starts empty. reshow replaces it from the arguments, and again from the order record when
     * one is present.
     */
    String orderId = "";

    @Override
    public void initView() {
        reshow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    public void attachView() {
        mPresenter = new WxSignApplyPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(act, "YOUR_WX_APP_ID");
        // Static handle through which WXEntryActivity can reach this fragment; the last fragment
        // to run initData holds it.
        WXEntryActivity.signFragment = this;
    }

    @Override
    public boolean check() {
        return true;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void destroy() {
        // Clears the static handle only if it still points here, so destroying an older instance
        // does not unregister a newer one.
        if (WXEntryActivity.signFragment == this) {
            WXEntryActivity.signFragment = null;
        }
    }

    @Override
    public SignFragment getFragment() {
        return this;
    }

    /**
     * Called on an existing instance, but returns a new fragment at position 3 with its previous
     * step and arguments set. next is not set here and must be linked through setNext before
     * saveStatus runs.
     */
    public SignFragment create(Bundle b, FragmentLinker last) {
        SignFragment signFragment = new SignFragment();
        signFragment.position = 3;
        signFragment.last = last;
        signFragment.setArguments(b);
        return signFragment;
    }

    @Override
    public void reshow() {
        Bundle bundle = getArguments();
        // Requires arguments to be set. The order record, when present, overrides the card and
        // order data read from the bundle.
        ActiveDetailBean infoEntry = (ActiveDetailBean) bundle.getSerializable("ActiveRecordBean");
        signEntry = (SignEntry) bundle.getSerializable("sign");
        String cardNo = bundle.getString("cardNo");
        orderId = bundle.getString("orderId");
        // Info jumps here past Write (status 19) with no "sign" entry: build it from Info's keys.
        if (signEntry == null) signEntry = new SignEntry(false, cardNo, null, bundle.getString("ocrVehicleNum"), bundle.getString("ocrVehicleColor"), 1, orderId);
        LogUtils.e("卡号：：：" + signEntry.getEtcCardNumber());
        if (infoEntry!=null) {
            // Statuses 11 to 18 take the card number from the bundle, statuses 19 to 23 take it
            // from the record's card id, and any other status keeps the entry built above. For
            // example, status 15 keeps the bundle's cardNo but takes the vehicle and order data
            // from the record.
            if (infoEntry.getOrderStatus() > 10 && infoEntry.getOrderStatus() < 19) {
                signEntry = new SignEntry(false, cardNo, infoEntry.getEtcCardType(), infoEntry.getEtcCardVehicleNum(), infoEntry.getEtcCardVehicleNumColor(), 1, infoEntry.getOrderId());
            } else if (infoEntry.getOrderStatus() >= 19 && infoEntry.getOrderStatus() <= 23) {
                signEntry = new SignEntry(false, infoEntry.getEtcCardId(), infoEntry.getEtcCardType(), infoEntry.getEtcCardVehicleNum(), infoEntry.getEtcCardVehicleNumColor(), 1, infoEntry.getOrderId());
            }
            // Set from the record for every status, including those outside both ranges.
            orderId = infoEntry.getOrderId();
        }
        if (signEntry!=null){
            if (signEntry.isSigned()){
                reshowSignState(signEntry);
            }else {
                reshowUnSignState();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads signEntry, so reshow, called through initView, must have set it. The query result
        // arrives in activeOrderContactQuery.
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("carLicence",signEntry.getLicence());
        mPresenter.activeOrderContactQuery(map);
    }

    private void reshowUnSignState() {
        // Posted to the UI thread, so the view updates run there whichever thread calls this
        // method.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_unsign_wrap.setVisibility(View.VISIBLE);
                sv_sign_wrap.setVisibility(View.GONE);
                String cardNumber = signEntry.getEtcCardNumber();
                LogUtils.e("etc卡号：："+signEntry.getEtcCardNumber());
                tv_etc_card_number.setText(TextUtil.divideCard(cardNumber));
                LogUtils.e("显示的etc卡号：：："+tv_etc_card_number.getText().toString().trim());
                // The card type comes from the characters at index 8 and 9 of the card number:
                // "23" shows 记账卡, while any other pair or an empty number shows 储值卡. A non-empty
                // number is expected to have at least ten characters.
                if (!TextUtils.isEmpty(signEntry.getEtcCardNumber())&&signEntry.getEtcCardNumber().substring(8,10).equals("23")){
                    tv_etc_card_type.setText("记账卡");
                }else {
                    tv_etc_card_type.setText("储值卡");
                }

                ll_payway_wrap.setVisibility(View.VISIBLE);
                // Pay way 1 checks rb_wechat, 2 checks rb_jd and 3 checks rb_bank; any other value
                // leaves the group as it is.
                switch (signEntry.getPayWay()){
                    case 1:
                        rb_wechat.setChecked(true);
                        break;
                    case 2:
                        rb_jd.setChecked(true);
                        break;
                    case 3:
                        rb_bank.setChecked(true);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void reshowSignState(SignEntry entry) {
        ll_unsign_wrap.setVisibility(View.GONE);
        sv_sign_wrap.setVisibility(View.VISIBLE);
    }

    @Override
    void saveStatus() {
        // Hands the card number and order id to the next step through its arguments. This runs
        // from onDestroyView and needs next to be linked with its arguments set.
        Bundle b = next.getFragment().getArguments();
        b.putString("cardNo", signEntry.getEtcCardNumber());
        b.putString("orderId", signEntry.getOrderId());
    }

    public void wxSign() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(act, "请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; WeChat returns the state value with its response so the
        // reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "95022";
        api.sendReq(req);
    }

    /**
     * Expects the openid obtained after wxSign. The presenter's reply comes back in
     * activeOrderContactSave.
     */
    public void openWxCapService(String openid) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId",signEntry.getOrderId());
        map.put("deviceType","android");
        map.put("carLicence",signEntry.getLicence());
        map.put("openid",openid);
        map.put("etcCardId",signEntry.getEtcCardNumber());
        mPresenter.activeOrderContactSave(map);
    }

    @Override
    public void activeOrderContactSave(String data) {
        try {
            // The reply's data field holds the mini program page path. A missing field or invalid
            // JSON is caught and only printed, so nothing opens.
            JSONObject jobj = new JSONObject(data);
            LogUtils.e("跳转链接：：：" + jobj.getString("data"));
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = jobj.getString("data");
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void activeOrderContactQuery(String result) {
        LogUtils.e("签约查询数据：：："+result);
        // Only the exact text NORMAL counts as signed: the WeChat button reads 已开通, the banner is
        // marked done and the next step is shown. Null, empty or any other text shows 未开通 and
        // marks the banner not done.
        if (!TextUtils.isEmpty(result)&&result.equals("NORMAL")){
            rb_wechat.setText("已开通");
            if (act instanceof ActivateETCActivity){
                ((ActivateETCActivity)act).changeBanner(this,true);
                ((ActivateETCActivity)act).showFragment(next);
            }
        }else {
            rb_wechat.setText("未开通");
            if (act instanceof ActivateETCActivity){
                ((ActivateETCActivity)act).changeBanner(this,false);
            }
        }
    }

    @Override
    public void setLoadingMessage(String content) {
        if (!TextUtils.isEmpty(content)){
            if (content.equals("1")){
            }
        }
    }
}
