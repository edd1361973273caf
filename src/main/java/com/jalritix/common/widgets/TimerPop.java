/*
 * Bottom popup that shows a wheel date picker filled from a date string and reports the user's
 * choice through OnOKClickListener. Each constructor inflates pop_timer, wires the buttons to
 * onClick, then calls initTimer2 to build the WheelMain inside ll_timer before sizing the window
 * to full screen. show makes rl_bottom visible and anchors the window at the bottom; every button
 * path goes through dismiss2, which hides rl_bottom again before closing. The picked value comes
 * from wheelMain.getTime when OK is pressed.
 */
package com.jalritix.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalritix.common.R;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.widgets.WheelView.JudgeDate;
import com.jalritix.common.widgets.WheelView.ScreenInfo;
import com.jalritix.common.widgets.WheelView.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimerPop extends PopupWindow implements View.OnClickListener {
	private TextView tv_start_end;
	private WheelMain wheelMain;
	private View view;
	private LinearLayout ll_timer;
	private TextView btn_ok;
	private TextView btn_cancel;
	public OnOKClickListener oKClickListener;
	private Context context;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private String currentDate;
	private AniRelativeLayout rl_bottom;

	public TimerPop(Context context,String currentDate, int type, String time) {
		super(context);
		this.context = context;
		this.currentDate = currentDate;
		LogUtils.e("当前时间？？？？？？"+currentDate);
		this.view = View.inflate(context, R.layout.pop_timer, null);
		rl_bottom = (AniRelativeLayout) view.findViewById(R.id.rl_bottom);
		ll_timer = (LinearLayout) view.findViewById(R.id.ll_timer);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_ok = (TextView) view.findViewById(R.id.btn_ok);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(view);
		initTimer2(type, currentDate);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// With a focusable window, outside touches enabled and a background set below, a touch
		// outside the popup closes it.
		this.setOutsideTouchable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}


	public TimerPop(Context context, String currentDate, int type) {
		super(context);
		this.context = context;
		this.currentDate = currentDate;
		this.view = View.inflate(context, R.layout.pop_timer, null);
		rl_bottom = (AniRelativeLayout) view.findViewById(R.id.rl_bottom);
		ll_timer = (LinearLayout) view.findViewById(R.id.ll_timer);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_ok = (TextView) view.findViewById(R.id.btn_ok);
		tv_start_end = (TextView) view.findViewById(R.id.tv_start_end);
		// This constructor also shows a title view, which onClick handles as a third button.
		tv_start_end.setText("选择时间");
		btn_ok.setText("确定");
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		tv_start_end.setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(view);
		initTimer2(type, currentDate);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	public void show(View view){
		rl_bottom.setVisibility(View.VISIBLE);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	public void dismiss2(){
		rl_bottom.setVisibility(View.GONE);
		dismiss();
	}

	private void initTimer(int type, String time) {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		wheelMain = new WheelMain(ll_timer);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);// 获得月
		// For type 0 the day argument is 0; otherwise the three dot-separated parts become year,
		// month and day, and a string with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		if (type == 0) {
			wheelMain.initDateTimePicker(year, month, 0);
		} else {
			// 按 "年.月.日" 拆分
			String[] split = time.split("\\.");
			String year2 = split[0];
			String month2 = split[1];
			String day = split[2];
			wheelMain.initDateTimePicker(Integer.parseInt(year2), Integer.parseInt(month2), Integer.parseInt(day));
		}
	}

	private void initTimer2(int type, String time) {
		// As in initTimer, the context must be an Activity or this cast throws ClassCastException.
		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		wheelMain = new WheelMain(ll_timer);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		// When currentDate does not match the year-month pattern it is parsed as yyyy-MM-dd into
		// calendar; a ParseException is only printed and calendar keeps the current time.
		if (!JudgeDate.isDate(currentDate,"yyyy年MM月")) {
			try {
				calendar.setTime(dateFormat.parse(currentDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		LogUtils.e(""+time);
		// Fixed positions assume a yyyy-MM-dd style string: characters 0-3 are the year, 5-6 the
		// month and 8-9 the day. The month is made zero-based, so "07" becomes 6; a shorter string
		// throws StringIndexOutOfBoundsException.
		int year = Integer.parseInt(time.substring(0, 4));
		int month = Integer.parseInt(time.substring(5, 7))-1;// 获得月
		LogUtils.e("截取年月日======"+time.substring(0, 4)+time.substring(5, 7));
		// Type 0 passes 0 as the day, so only the first seven characters need to be present.
		if (type == 0) {
			wheelMain.initDateTimePicker(year, month, 0);
		} else {
			int day = Integer.parseInt(time.substring(8, 10));
			wheelMain.initDateTimePicker(year, month, day);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each branch closes the popup first and then notifies the listener if one is set.
		if (id == R.id.btn_cancel) {
			dismiss2();
			if (oKClickListener != null) {
				oKClickListener.onCancleClick();
			}
		} else if (id == R.id.btn_ok) {
			dismiss2();
			if (oKClickListener != null) {
				// The picked time is read only when a listener exists to receive it.
				String time = wheelMain.getTime();
				LogUtils.e("时间：："+time);
				oKClickListener.onOKClick(time);
			}
		} else if (id == R.id.tv_start_end) {
			dismiss2();
			if (oKClickListener!=null) {
				oKClickListener.onTitleClick(this);
			}
		}
	}

	// 设置监听方法
	public void setOnOKClickListener(OnOKClickListener listener) {
		this.oKClickListener = listener;
	}

	// 对外公布的监听接口
	public interface OnOKClickListener {
		void onOKClick(String time);
		void onCancleClick();
		void onTitleClick(TimerPop popupWindow);
	}

	public void setDialogTitle(String titleStr){
		tv_start_end.setText(titleStr);
	}
	public View getTitleView(){
		return tv_start_end;
	}
}
