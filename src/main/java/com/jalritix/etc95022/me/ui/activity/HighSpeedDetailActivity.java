/*
 * Shows one highway trip record handed over by the caller. initData reads a serializable record
 * stored under the key "DistenseRecordBean" in the intent extras. It copies the record's amount,
 * card number, plate and entry and exit details into text views that ButterKnife binds in
 * onCreate.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.bean.DistenseRecordBean;

public class HighSpeedDetailActivity extends BaseActivity {

	@BindView(R.id.txt_money)
	TextView txtMoney;
	@BindView(R.id.txt_card_num)
	TextView txtCardNum;
	@BindView(R.id.txt_car_license)
	TextView txtCarLicense;
	@BindView(R.id.tv_in)
	TextView tvIn;
	@BindView(R.id.tv_in_num)
	TextView tvInNum;
	@BindView(R.id.txt_in_time)
	TextView txtInTime;
	@BindView(R.id.txt_fee_in_num)
	TextView txtFeeInNum;
	@BindView(R.id.tv_out)
	TextView tvOut;
	@BindView(R.id.tv_out_num)
	TextView tvOutNum;
	@BindView(R.id.txt_out_time)
	TextView txtOutTime;
	@BindView(R.id.txt_fee_out_num)
	TextView txtFeeOutNum;

	@Override
	public void initData() {
		Bundle arg = getIntent().getExtras();

		// With no extras, or no record under that key, every view keeps the text the layout gives
		// it.
		if (arg != null) {
			//通行记录详情
			DistenseRecordBean bean = (DistenseRecordBean) arg.getSerializable("DistenseRecordBean");
			if (bean != null) {
				// Appending "" turns the amount into a string whatever its type; a null object
				// value is shown as the text "null" instead of throwing.
				txtMoney.setText(bean.getTransAmount() + "");
				txtCardNum.setText("ETC卡号：" + bean.getEtcCardNoView());
				txtCarLicense.setText("车牌号：" + bean.getEtcCarLicense());

				//出入口信息
				{
					// Names, dates and the entry lane go through the same "" concatenation, so
					// each of these accepts any type.
					tvIn.setText(bean.getEtcInSiteName() + "");
					txtInTime.setText(bean.getEtcInSiteDate() + "");
					tvOut.setText(bean.getEtcOutSiteName() + "");
					txtOutTime.setText(bean.getEtcOutSiteDate() + "");
					tvInNum.setText(bean.getInLanId() + "");
					tvOutNum.setText(bean.getOutLaneId());
				}
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_high_speed_detail;
	}

	@Override
	public void setTitle() {
		// toolbarTitle comes from BaseActivity; this only sets the fixed screen title.
		toolbarTitle.setText("高速通行");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

	}

	@Override
	public void attachView() {

	}

	@Override
	public void initView() {

	}
}
