package etc.obu.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 类名称：CardConsumeRecord 
 * 类描述：OBU消费记录 
 */
public class CardConsumeRecord implements Parcelable {
	/**
	 * All fields are strings defaulting to empty, so a record built with the no-argument
	 * constructor returns "" rather than null from every getter until a setter stores null.
	 */
	private String applicationId = "";
	private String recordLength = "";
	private String applicationLockFlag = "";
	private String tollRoadNetworkId = "";
	private String tollStationId = "";
	private String tollLaneId = "";
	private String timeUnix = "";
	private String vehicleModel = "";
	private String passStatus = "";
	private String reserve1 = "";
	private String staffNo = "";
	private String mtcSequenceNo = "";
	private String vehicleNumber = "";
	private String reserve2 = "";

	/**
	 * Leaves every field at its empty default.
	 */
	public CardConsumeRecord() {

	}

	/**
	 * Reads the fourteen fields in exactly the order writeToParcel writes them; adding, removing
	 * or reordering a field in one method without the other shifts every later value into the
	 * wrong field.
	 */
	protected CardConsumeRecord(Parcel in) {
		// Fields read from a Parcel can be null if null was written, unlike the empty-string
		// defaults.
		applicationId = in.readString();
		recordLength = in.readString();
		applicationLockFlag = in.readString();
		tollRoadNetworkId = in.readString();
		tollStationId = in.readString();
		tollLaneId = in.readString();
		timeUnix = in.readString();
		vehicleModel = in.readString();
		passStatus = in.readString();
		reserve1 = in.readString();
		staffNo = in.readString();
		mtcSequenceNo = in.readString();
		vehicleNumber = in.readString();
		reserve2 = in.readString();
	}

	/**
	 * Required by Parcelable; Android finds it by the name CREATOR, so it must stay public static
	 * final.
	 */
	public static final Creator<CardConsumeRecord> CREATOR = new Creator<CardConsumeRecord>() {
		@Override
		public CardConsumeRecord createFromParcel(Parcel in) {
			return new CardConsumeRecord(in);
		}

		@Override
		public CardConsumeRecord[] newArray(int size) {
			return new CardConsumeRecord[size];
		}
	};

	/**
	 * @return the applicationId
	 */
	public String getApplicationId() {
		return applicationId;
	}

	/**
	 * @return the recordLength
	 */
	public String getRecordLength() {
		return recordLength;
	}

	/**
	 * @return the applicationLockFlag
	 */
	public String getApplicationLockFlag() {
		return applicationLockFlag;
	}

	/**
	 * @return the tollRoadNetworkId
	 */
	public String getTollRoadNetworkId() {
		return tollRoadNetworkId;
	}

	/**
	 * @return the tollStationId
	 */
	public String getTollStationId() {
		return tollStationId;
	}

	/**
	 * @return the tollLaneId
	 */
	public String getTollLaneId() {
		return tollLaneId;
	}

	/**
	 * @return the timeUnix
	 */
	public String getTimeUnix() {
		return timeUnix;
	}

	/**
	 * @return the vehicleModel
	 */
	public String getVehicleModel() {
		return vehicleModel;
	}

	/**
	 * @return the passStatus
	 */
	public String getPassStatus() {
		return passStatus;
	}

	/**
	 * @return the reserve1
	 */
	public String getReserve1() {
		return reserve1;
	}

	/**
	 * @return the staffNo
	 */
	public String getStaffNo() {
		return staffNo;
	}

	/**
	 * @return the mtcSequenceNo
	 */
	public String getMtcSequenceNo() {
		return mtcSequenceNo;
	}

	/**
	 * @return the vehicleNumber
	 */
	public String getVehicleNumber() {
		return vehicleNumber;
	}

	/**
	 * @return the reserve2
	 */
	public String getReserve2() {
		return reserve2;
	}

	/**
	 * @param applicationId
	 *            the applicationId to set
	 */
	public void setApplicationId(String applicationId) {
		// Setters store the value as given, with no length or format check, null included.
		this.applicationId = applicationId;
	}

	/**
	 * @param recordLength
	 *            the recordLength to set
	 */
	public void setRecordLength(String recordLength) {
		this.recordLength = recordLength;
	}

	/**
	 * @param applicationLockFlag
	 *            the applicationLockFlag to set
	 */
	public void setApplicationLockFlag(String applicationLockFlag) {
		this.applicationLockFlag = applicationLockFlag;
	}

	/**
	 * @param tollRoadNetworkId
	 *            the tollRoadNetworkId to set
	 */
	public void setTollRoadNetworkId(String tollRoadNetworkId) {
		this.tollRoadNetworkId = tollRoadNetworkId;
	}

	/**
	 * @param tollStationId
	 *            the tollStationId to set
	 */
	public void setTollStationId(String tollStationId) {
		this.tollStationId = tollStationId;
	}

	/**
	 * @param tollLaneId
	 *            the tollLaneId to set
	 */
	public void setTollLaneId(String tollLaneId) {
		this.tollLaneId = tollLaneId;
	}

	/**
	 * @param timeUnix
	 *            the timeUnix to set
	 */
	public void setTimeUnix(String timeUnix) {
		this.timeUnix = timeUnix;
	}

	/**
	 * @param vehicleModel
	 *            the vehicleModel to set
	 */
	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	/**
	 * @param passStatus
	 *            the passStatus to set
	 */
	public void setPassStatus(String passStatus) {
		this.passStatus = passStatus;
	}

	/**
	 * @param reserve1
	 *            the reserve1 to set
	 */
	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	/**
	 * @param staffNo
	 *            the staffNo to set
	 */
	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	/**
	 * @param mtcSequenceNo
	 *            the mtcSequenceNo to set
	 */
	public void setMtcSequenceNo(String mtcSequenceNo) {
		this.mtcSequenceNo = mtcSequenceNo;
	}

	/**
	 * @param vehicleNumber
	 *            the vehicleNumber to set
	 */
	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	/**
	 * @param reserve2
	 *            the reserve2 to set
	 */
	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}

	/**
	 * Lists every field for logging; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "CardConsumeRecord [applicationId=" + applicationId
				+ ", recordLength=" + recordLength + ", applicationLockFlag="
				+ applicationLockFlag + ", tollRoadNetworkId="
				+ tollRoadNetworkId + ", tollStationId=" + tollStationId
				+ ", tollLaneId=" + tollLaneId + ", timeUnix=" + timeUnix
				+ ", vehicleModel=" + vehicleModel + ", passStatus="
				+ passStatus + ", reserve1=" + reserve1 + ", staffNo=" + staffNo
				+ ", mtcSequenceNo=" + mtcSequenceNo + ", vehicleNumber="
				+ vehicleNumber + ", reserve2=" + reserve2 + "]";
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the Parcel layout, applicationId first and reserve2 last, matching the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(applicationId);
		dest.writeString(recordLength);
		dest.writeString(applicationLockFlag);
		dest.writeString(tollRoadNetworkId);
		dest.writeString(tollStationId);
		dest.writeString(tollLaneId);
		dest.writeString(timeUnix);
		dest.writeString(vehicleModel);
		dest.writeString(passStatus);
		dest.writeString(reserve1);
		dest.writeString(staffNo);
		dest.writeString(mtcSequenceNo);
		dest.writeString(vehicleNumber);
		dest.writeString(reserve2);
	}
}
