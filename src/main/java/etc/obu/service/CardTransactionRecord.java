package etc.obu.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名称：CardTransactionRecord 
 * 类描述：ETC卡片交易记录信息 
 */
public class CardTransactionRecord implements Parcelable {
	/**
	 * All values are kept as strings defaulting to empty; amounts, dates and times are not parsed
	 * or checked here, so their format is whatever the caller stored.
	 */
	private String onlineSn = "";
	private String overdrawLimit = "";
	private String transAmount = "";
	private String transType = "";
	private String terminalNo = "";
	private String transDate = "";
	private String transTime = "";

	/**
	 * Leaves every field empty.
	 */
	public CardTransactionRecord() {

	}

	/**
	 * Reads seven fields in the order writeToParcel writes them, onlineSn first and transTime
	 * last. Changing one side without the other misplaces every later field.
	 */
	protected CardTransactionRecord(Parcel in) {
		onlineSn = in.readString();
		overdrawLimit = in.readString();
		transAmount = in.readString();
		transType = in.readString();
		terminalNo = in.readString();
		transDate = in.readString();
		transTime = in.readString();
	}

	/**
	 * Android locates this by the name CREATOR when unparcelling; it must stay public static
	 * final.
	 */
	public static final Creator<CardTransactionRecord> CREATOR = new Creator<CardTransactionRecord>() {
		@Override
		public CardTransactionRecord createFromParcel(Parcel in) {
			return new CardTransactionRecord(in);
		}

		@Override
		public CardTransactionRecord[] newArray(int size) {
			return new CardTransactionRecord[size];
		}
	};

	/**
	 * @return the onlineSn
	 */
	public String getOnlineSn() {
		return onlineSn;
	}

	/**
	 * @return the overdrawLimit
	 */
	public String getOverdrawLimit() {
		return overdrawLimit;
	}

	/**
	 * @return the transAmount
	 */
	public String getTransAmount() {
		return transAmount;
	}

	/**
	 * @return the transType
	 */
	public String getTransType() {
		return transType;
	}

	/**
	 * @return the terminalNo
	 */
	public String getTerminalNo() {
		return terminalNo;
	}

	/**
	 * @return the transDate
	 */
	public String getTransDate() {
		return transDate;
	}

	/**
	 * @return the transTime
	 */
	public String getTransTime() {
		return transTime;
	}

	/**
	 * @param onlineSn
	 *            the onlineSn to set
	 */
	public void setOnlineSn(String onlineSn) {
		this.onlineSn = onlineSn;
	}

	/**
	 * @param overdrawLimit
	 *            the overdrawLimit to set
	 */
	public void setOverdrawLimit(String overdrawLimit) {
		this.overdrawLimit = overdrawLimit;
	}

	/**
	 * @param transAmount
	 *            the transAmount to set
	 */
	public void setTransAmount(String transAmount) {
		this.transAmount = transAmount;
	}

	/**
	 * @param transType
	 *            the transType to set
	 */
	public void setTransType(String transType) {
		this.transType = transType;
	}

	/**
	 * @param terminalNo
	 *            the terminalNo to set
	 */
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	/**
	 * @param transDate
	 *            the transDate to set
	 */
	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	/**
	 * @param transTime
	 *            the transTime to set
	 */
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	@Override
	public String toString() {
		return "CardTransactionRecord [onlineSn=" + onlineSn
				+ ", overdrawLimit=" + overdrawLimit + ", transAmount="
				+ transAmount + ", transType=" + transType + ", terminalNo="
				+ terminalNo + ", transDate=" + transDate + ", transTime="
				+ transTime + "]";
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is returned.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order defines the Parcel layout and must match the Parcel constructor.
		dest.writeString(onlineSn);
		dest.writeString(overdrawLimit);
		dest.writeString(transAmount);
		dest.writeString(transType);
		dest.writeString(terminalNo);
		dest.writeString(transDate);
		dest.writeString(transTime);
	}
}
