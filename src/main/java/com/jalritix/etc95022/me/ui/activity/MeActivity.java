/*
 * Personal-center screen that shows the user's menus and sends taps to other screens. initView
 * reads up to five lists from the intent extras, wires the click listeners and decides whether the
 * notice tip shows. initData builds the three adapters over those list fields and adds item click
 * handlers. onResume rereads the login state into isLogin and, when logged in, asks the presenter
 * for orders. The presenter's answer arrives in activeOrderQuery and sets the badge count on the
 * grid adapter. Menu items flagged closed show their close message instead of opening anything,
 * and most entries send a logged-out user to LoginActivity.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.imageload.GlideImageloader;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.PhoneUtil;
import com.jalritix.common.util.ShareUtils;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.TextUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.common.widgets.MyDialog;
import com.jalritix.etc95022.LoginActivity;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.adapter.MeCenterListGrideViewAdapter;
import com.jalritix.etc95022.me.ui.adapter.MeListAdapter;
import com.jalritix.etc95022.me.ui.adapter.MeListAdapter2;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.me.ui.presenter.ActivateRecordPresent;
import com.jalritix.etc95022.me.ui.view.ActivateRecordView;
import com.jalritix.etc95022.transference.bean.HomeDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeActivity extends BaseActivity<ActivateRecordPresent> implements View.OnClickListener, ActivateRecordView {


	@BindView(R.id.ll_center)
	LinearLayout llCenter;
	@BindView(R.id.iv_user_avatar)
	ImageView ivUserAvatar;
	@BindView(R.id.tv_user_name)
	TextView tvUserName;
	@BindView(R.id.tv_user_phone)
	TextView tvUserPhone;
	@BindView(R.id.iv_arrow)
	ImageView ivArrow;
	@BindView(R.id.iv)
	ImageView iv;
	@BindView(R.id.ll_no_activite)
	LinearLayout llNoActivite;
	@BindView(R.id.ll_have_activite)
	LinearLayout llHaveActivite;
	@BindView(R.id.ll_trip)
	LinearLayout llTrip;
	@BindView(R.id.ll_my_etc)
	LinearLayout llMyEtc;
	@BindView(R.id.ll_record)
	LinearLayout llRecord;
	@BindView(R.id.ll_share)
	LinearLayout llShare;
	@BindView(R.id.ll_service)
	LinearLayout llService;
	@BindView(R.id.lv)
	ListView lv;
	@BindView(R.id.gridview)
	GridView gridview;
	@BindView(R.id.lv2)
	ListView lv2;
	@BindView(R.id.ll_tou)
	LinearLayout llTou;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_new_msg)
	TextView tvNewMsg;
	@BindView(R.id.tv_setting)
	TextView tvSetting;
	@BindView(R.id.rl_center)
	RelativeLayout rlCenter;
	@BindView(R.id.ll_tip)
	LinearLayout llTip;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.ll_person)
	View ll_person;
	/**
	 * Filled only in initView from the extras with the same names. They stay null if the intent
	 * carried none (the home data had not arrived); the adapters then show no rows.
	 */
	List<HomeDataBean.MyMenuInfoListBean> myMenuInfoList;
	List<HomeDataBean.MyMenuCenterInfoListBean> centerInfoList;
	List<HomeDataBean.MyMenuTopInfoListBean> menuTopInfoList;
	List<HomeDataBean.MyMenuMainInfoListBean> menuMainInfoList;
	/**
	 * Only its size is read; null or empty keeps the tip hidden.
	 */
	List<?> blackEtcNoticeList;
	@Override
	public int getLayoutId() {
		return R.layout.activity_me;
	}

	/**
	 * Created in initData. onResume and activeOrderQuery both call grideViewAdapter, so they rely
	 * on initData having run first.
	 */
	MeListAdapter meListAdapter;
	MeListAdapter2 meListAdapter2;
	MeCenterListGrideViewAdapter grideViewAdapter;

	@Override
	public void initData() {
		// Each adapter keeps the list field as it stands at this moment, which may be null.
		meListAdapter = new MeListAdapter(act,centerInfoList);
		lv.setAdapter(meListAdapter);

		meListAdapter2 = new MeListAdapter2(act,menuMainInfoList);
		lv2.setAdapter(meListAdapter2);

		grideViewAdapter = new MeCenterListGrideViewAdapter(act,menuTopInfoList);
		gridview.setAdapter(grideViewAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // getItemAtPosition returns the adapter's element, cast to the type of the list
				 // that adapter was given; a null element is ignored.
				 HomeDataBean.MyMenuCenterInfoListBean item = (HomeDataBean.MyMenuCenterInfoListBean) parent.getItemAtPosition(position);
				 if(item == null){
				 	return;
				 }
				 // Only the exact flag "0" counts as closed; any other value, including an empty
				 // one, lets the item open.
				 if(item.getMenuOpenFlag().equals("0")){
				 	//关闭状态
					ToastUtil.showToast(act,item.getMenuCloseMsg());
				 	return;
				 }
				 // isLogin holds the value read in the last onResume; marks other than these two
				 // do nothing.
				 switch (item.getMenuMark()){
					 case "my_center_bill":
					 	if (!isLogin) {
							startActivity(new Intent(act, LoginActivity.class));
						}else {
							Intent intent2 =  new Intent(act,MyDistanseRecordActivity.class);
							startActivity(intent2);
						}
					 	break;
					 case "my_center_etccard":
						 if (!isLogin) {
							 startActivity(new Intent(act, LoginActivity.class));
						 }else {
							 Intent intent2 =  new Intent(act,MyetcCardListActivity.class);
							 startActivity(intent2);
						 }
						 break;
					 default:
						 break;
				 }


			}
		});

		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeDataBean.MyMenuMainInfoListBean item = (HomeDataBean.MyMenuMainInfoListBean) parent.getItemAtPosition(position);
				 if(item == null){
				 	return;
				 }
				if(item.getMenuOpenFlag().equals("0")){
					//关闭状态
					ToastUtil.showToast(act,item.getMenuCloseMsg());
					return;
				}
				
				 // Sharing needs a login, while the hotline entry goes to getCallPerssion whatever
				 // the login state.
				 switch (item.getMenuMark()){
					 case "my_main_share":
						 if (!isLogin) {
							 startActivity(new Intent(act, LoginActivity.class));
						 } else {
							 ShareUtils.wechat(act).shareUrlToFriend("https://share.example/profile/worldissue/app/index.html", "95022", "你的好友邀请你下载ETC95022手机APP。ETC激活、充值、圈存、行程查询等丰富功能等你来体验.");
						 }
						 break;
					 case "my_main_tel_service":
						 //服务热线
						 getCallPerssion("0000-0000000");
						 break;
					 default:
						 break;
				 }
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeDataBean.MyMenuTopInfoListBean item = (HomeDataBean.MyMenuTopInfoListBean) parent.getItemAtPosition(position);
				 if(item == null){
				 	return;
				 }
				 if(item.getMenuOpenFlag().equals("0")){
					 //关闭状态
					 ToastUtil.showToast(act,item.getMenuCloseMsg());
					 return;
				 }
				//跳转 1 我的激活列表  2、等待激活  3、已激活
				Intent intent = new Intent(act,ActivateRecordActivity.class);

				// Each known mark opens ActivateRecordActivity with activeType 1, 2 or 3 only when
				// logged in; otherwise LoginActivity opens and the prepared intent is not used.
				switch (item.getMenuMark()){
					case "my_top_activated_record":
						if (isLogin) {
							intent.putExtra("activeType",1);
							startActivity(intent);
						}else {
							startActivity(new Intent(act,LoginActivity.class));
						}
						break;
					case "my_top_wait_activate":
						if (isLogin) {
							intent.putExtra("activeType",2);

							startActivity(intent);
						}else {
							startActivity(new Intent(act,LoginActivity.class));
						}
						break;
					case "my_top_activated":
						if (isLogin) {
							intent.putExtra("activeType",3);

							startActivity(intent);
						}else {
							startActivity(new Intent(act,LoginActivity.class));
						}
						break;
					default:
						break;
				}
			}
		});

	}

	@Override
	public void setTitle() {

	}

	@Override
	public void attachView() {
		// Registers this activity with the presenter, so results can come back through the
		// ActivateRecordView method at the end of this class.
		mPresenter.setView(this);
	}

	@Override
	public void initView() {
		hideTooBar();
		Intent intent = getIntent();
		// Extras are optional; without them all five list fields stay null.
		if(intent !=null && intent.getExtras() != null){
			Bundle bundle = intent.getExtras();
			// Each cast checks only that the value is a List; element types are not checked until
			// an element is read.
			centerInfoList = (List<HomeDataBean.MyMenuCenterInfoListBean>) bundle.getSerializable("centerInfoList");
			menuMainInfoList = (List<HomeDataBean.MyMenuMainInfoListBean>) bundle.getSerializable("menuMainInfoList");
			myMenuInfoList = (List<HomeDataBean.MyMenuInfoListBean>) bundle.getSerializable("myMenuInfoList");
			menuTopInfoList = (List<HomeDataBean.MyMenuTopInfoListBean>) bundle.getSerializable("menuTopInfoList");
			blackEtcNoticeList = (List<?>) bundle.getSerializable("blackEtcNoticeList");
		}
		LogUtils.e("centerInfoList=========="+centerInfoList);

		llHaveActivite.setOnClickListener(this);
		llNoActivite.setOnClickListener(this);
		llRecord.setOnClickListener(this);
		tvSetting.setOnClickListener(this);
		llTrip.setOnClickListener(this);
		llMyEtc.setOnClickListener(this);
		llShare.setOnClickListener(this);
		llService.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ll_person.setOnClickListener(this);
		// Reads the stored login flag directly rather than isLogin; a logged-out user never sees
		// the tip.
		if((Boolean)SpUtil.get("sp_is_login",false)){
			if(myMenuInfoList != null && myMenuInfoList.size() != 0){
				// Only the first entry is used. A missing or invalid color text keeps the current color.
				TextUtil.setTextColor(tvUserName, myMenuInfoList.get(0).getMenuNoteColor());
				GlideImageloader.displayImage(myMenuInfoList.get(0).getCornermarkTitleBackground(),ivArrow);
			}
			// The tip shows when there is at least one notice; the notices themselves are not read
			// here.
			if(blackEtcNoticeList == null || blackEtcNoticeList.size() ==0){
				llTip.setVisibility(View.GONE);
			}else {
				llTip.setVisibility(View.VISIBLE);
			}
		}else {
			llTip.setVisibility(View.GONE);
		}
	}

	/**
	 * Written only in onResume from the stored flag; false until the first resume.
	 */
	boolean isLogin = false;
	@Override
	public void onClick(View view) {
		// Of the ids handled here, only ll_person checks isLogin, and a logged-in tap on it does
		// nothing.
		switch (view.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_close:
				llTip.setVisibility(View.GONE);
				break;
			case R.id.tv_setting:
				startActivity(new Intent(act,SettingActivity.class));
				break;
			case R.id.ll_no_activite:
				// Both activation rows and the record row open ActivateRecordActivity without any
				// activeType extra.
				startActivity(new Intent(act,ActivateRecordActivity.class));
				break;
			case R.id.ll_have_activite:
				startActivity(new Intent(act,ActivateRecordActivity.class));
				break;
			case R.id.ll_trip:
				startActivity(new Intent(act,MyDistanseRecordActivity.class));
				break;
			case R.id.ll_my_etc:
				startActivity(new Intent(act,MyetcCardListActivity.class));
				break;
			case R.id.ll_record:
				startActivity(new Intent(act,ActivateRecordActivity.class));

				break;
			case R.id.ll_service:
				//服务热线
				getCallPerssion("0000-0000000");

				break;
			case R.id.ll_person:
				if (!isLogin) {
					startActivity(new Intent(act, LoginActivity.class));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 检查拨打电话权限，有权限时弹出拨打确认对话框
	 * @param call 电话号码
	 */
	private void getCallPerssion(final String call) {
		/**
		 * 第 1 步: 检查是否有相应的权限
		 */
		boolean hasPermission = (ContextCompat.checkSelfPermission(act,
				Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
		// 有权限，弹出拨打确认
		if (hasPermission) {
			// The dialog appears only when the permission is already granted; when it is missing,
			// nothing is dialed on this tap.
			showPhoneDiag(call);
		} else {
			/**
			 * 第 2 步: 之前拒绝过则跳转到本应用的系统详情界面，让用户手动开启；否则请求权限
			 */
			if (ActivityCompat.shouldShowRequestPermissionRationale(act,
					Manifest.permission.CALL_PHONE)) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The package Uri points the system settings page at this app's own details.
				Uri uri = Uri.fromParts("package", act.getPackageName(), null);
				intent.setData(uri);
				act.startActivity(intent);

			} else {
				// 1001 is the request code that the platform passes back with the user's answer.
				ActivityCompat.requestPermissions(act,
						new String[]{Manifest.permission.CALL_PHONE},
						1001);
			}


		}
	}

	/**
	 * Asks for confirmation first; only the sure button dials through PhoneUtil.Call, and cancel
	 * does nothing here.
	 */
	private void showPhoneDiag(String phone){
		MyDialog myDialog = new MyDialog(act);
		myDialog.setTv_cancle("取消");
		myDialog.setTv_sure("确定");
		myDialog.setTv_contect("确认拨打"+phone);
		myDialog.setTv_titleGone();
		myDialog.setCancleSureListen(new MyDialog.CancleSureListen() {
			@Override
			public void sure() {
				PhoneUtil.Call(act, phone);
			}

			@Override
			public void cancle() {

			}
		});
		myDialog.show();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

	}

	@Override
	protected void onResume() {
		// Login state and phone number are reread on every resume, so a login or logout done on
		// another screen shows on return.
		String phone = (String) SpUtil.get("loginMobile", "");
		isLogin = (Boolean) SpUtil.get("sp_is_login", false);
		if(isLogin){//已登录
			// 隐藏  箭头
			ivArrow.setVisibility(View.GONE);
			tvUserName.setText(phone);
			tvSetting.setVisibility(View.VISIBLE);
			Map<String,String> map = new HashMap<>();
			// The query with orderStatus "01" feeds activeOrderQuery, whose list size becomes the
			// grid adapter's wait-active count.
			map.put("orderStatus","01");
			mPresenter.activeOrderQuery(map);
		}else {
			ivArrow.setVisibility(View.VISIBLE);
			tvSetting.setVisibility(View.GONE);
			tvUserName.setText("未登录");
			// A logged-out user gets the count reset to 0 directly, with no query.
			grideViewAdapter.setWaitActiveSize(0);

		}

		super.onResume();
	}

	@Override
	public void activeOrderQuery(List<ActiveDetailBean> datas) {
		// A null or empty result clears the badge, so a count from an earlier query does not stay.
		if(datas== null || datas.size() == 0){
			grideViewAdapter.setWaitActiveSize(0);
		}else {
			// For example, three returned orders set the count to 3.
			grideViewAdapter.setWaitActiveSize(datas.size());
		}
	}
}
