/*
 * Sends hex command strings to an ISO-DEP NFC tag through an Iso7816.Tag wrapper and reports each
 * reply to a ReadOKListener under the caller's tag number. The static TECHLISTS and FILTERS list
 * the IsoDep, NfcV and NfcF techs and a tech-discovered intent filter. A reader is built from the
 * discovered Tag, then used through connect and readCard, and finally onPause closes the tag. The
 * listener must be set before readCard handles a known tag.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;

import com.jalritix.common.util.LogUtils;
import com.jalritix.etc95022.manager.ReadOKListener;
import com.jalritix.etc95022.transference.presenter.TradeQuancunPresenter;

/**
 * 直连
 */
public class NFCReader implements ReaderStatus2{
	private SharedPreferences sp;
	/**
	 * 读卡结果
	 */
	public ReadOKListener readOKListener;
	private int rwriteFlag = 0;
	String terminalNo = "0000000000000002";
	boolean isReadCardNum = false;
	public static String[][] TECHLISTS;
	public static IntentFilter[] FILTERS;
	int tag1 = -1;
	int loop18 = 1;
	String[] cmdsStr = new String[12];
	TradeQuancunPresenter mPresenter;
	static {
		try {
			TECHLISTS = new String[][]{new String[] { IsoDep.class.getName() },new String[] { NfcV.class.getName() },new String[] { NfcF.class.getName() }};
			FILTERS = new IntentFilter[] {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*") };
		} catch (Exception e) {}
	}
	/**
	 * p must be an android Tag, or the cast throws.
	 */
	public NFCReader(Activity context,Parcelable p) {
		this.act = context;
		this.mPresenter = mPresenter;
		// When the tag has no IsoDep, isotag stays null; connect and onPause skip it and readCard reports failure.
		IsoDep dep = IsoDep.get((Tag) p);
		if (dep != null) {
			this.isotag = new Iso7816.Tag(dep);
		}
	}
	Activity act;
	@Override
	public void connect(int tag1) {	
		this.tag1 = tag1;
		if (this.isotag != null) {
			this.isotag.connect();
		}
	}
	
	
	
	@Override
	public void readCard(int tag, String cmd) {
		LogUtils.e("NFC发送指令：：："+cmd+"--tag--"+tag);
		// A missing tag gives an empty result, which never ends in 9000 and so is reported as a
		// failure.
		String result = isotag == null ? "" : isotag.cmd(cmd);
		LogUtils.i("result::"+result);
		// Only tags 2002, 2003, 2004, 2006, 9007 and 9013 get a callback, and any other tag's
		// reply is dropped. Success means the reply ends with the status word 9000.
		if (tag == 2002) {
			if (result.endsWith("9000")) {
				readOKListener.onReadeOK(result,tag);
			} else {
				readOKListener.onReadeFail(result,tag);
			}
		} else if(tag == 2003) {
			if (result.endsWith("9000")) {
				readOKListener.onReadeOK(result,tag);
			} else {
				readOKListener.onReadeFail(result,tag);
			}
		} else if(tag == 2004) {
			if (result.endsWith("9000")) {
				readOKListener.onReadeOK(result,tag);
			} else {
				//读取出错
				readOKListener.onReadeFail(result,tag);
			}
		} else if(tag == 2006) {
			if (result.endsWith("9000")) {
				readOKListener.onReadeOK(result,tag);
			} else {
				//读取出错
				readOKListener.onReadeFail(result,tag);
			}
		} else if (tag == 9007) {
			// For 9007 the status word is cut off, so "1234569000" is reported as "123456".
			if (result.endsWith("9000")) {
				// 去掉末尾的状态码9000
				readOKListener.onReadeOK(result.substring(0, result.length() - 4),tag);
			} else {
				readOKListener.onReadeFail(result,9007);
			}
		} else if(tag == 9013) {
			if (result.endsWith("9000")) {
				readOKListener.onReadeOK(result,9013);
			} else {
				readOKListener.onReadeFail(result,tag);
			}
		}  
	}

	public void setIsReadCard(boolean isReadCard) {
		isReadCardNum = isReadCard;
	}
	
	private Iso7816.Tag isotag = null;
	
	private boolean isQcInit = false; 
	@Override
	public void onPause() {
		isQcInit = false;
		if (isotag != null) {
			isotag.close();
		}
	}


	public void setReadOKListener(ReadOKListener listener) {
		readOKListener = listener;
	}
}
