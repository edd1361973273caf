/*
 * Parcelable holder for five string fields about a card owner, so the data can cross Android
 * process or component boundaries. Fields start as empty strings, and setters store any value
 * including null. The Parcel constructor and writeToParcel must list the fields in the same order.
 */
package etc.obu.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名称：CardOwner 
 * 类描述：ETC卡片持有人信息类 
 */
public class CardOwner implements Parcelable {
	/**
	 * Empty-string defaults mean a new object's getters return "" rather than null until a setter
	 * or the Parcel constructor replaces them.
	 */
	private String ownerId = "";
	private String staffId = "";
	private String ownerName = "";
	private String ownerLicenseNumber = "";
	private String ownerLicenseType = "";

	public CardOwner() {

	}

	/**
	 * Reads ownerId, staffId, ownerName, ownerLicenseNumber, ownerLicenseType in that order;
	 * adding or moving a field here without the same change in writeToParcel shifts every later
	 * value.
	 */
	protected CardOwner(Parcel in) {
		ownerId = in.readString();
		staffId = in.readString();
		ownerName = in.readString();
		ownerLicenseNumber = in.readString();
		ownerLicenseType = in.readString();
	}

	/**
	 * Android uses this to rebuild instances from a Parcel and to size arrays of them.
	 */
	public static final Creator<CardOwner> CREATOR = new Creator<CardOwner>() {
		@Override
		public CardOwner createFromParcel(Parcel in) {
			return new CardOwner(in);
		}

		@Override
		public CardOwner[] newArray(int size) {
			return new CardOwner[size];
		}
	};

	/**
	 * @return the ownerId
	 */
	public String getOwnerId() {
		return ownerId;
	}

	/**
	 * @return the staffId
	 */
	public String getStaffId() {
		return staffId;
	}

	/**
	 * @return the ownerName
	 */
	public String getOwnerName() {
		return ownerName;
	}

	/**
	 * @return the ownerLicenseNumber
	 */
	public String getOwnerLicenseNumber() {
		return ownerLicenseNumber;
	}

	/**
	 * @return the ownerLicenseType
	 */
	public String getOwnerLicenseType() {
		return ownerLicenseType;
	}

	/**
	 * @param ownerId
	 *            the ownerId to set
	 */
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * @param staffId
	 *            the staffId to set
	 */
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	/**
	 * @param ownerName
	 *            the ownerName to set
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * @param ownerLicenseNumber
	 *            the ownerLicenseNumber to set
	 */
	public void setOwnerLicenseNumber(String ownerLicenseNumber) {
		this.ownerLicenseNumber = ownerLicenseNumber;
	}

	/**
	 * @param ownerLicenseType
	 *            the ownerLicenseType to set
	 */
	public void setOwnerLicenseType(String ownerLicenseType) {
		this.ownerLicenseType = ownerLicenseType;
	}

	@Override
	public int describeContents() {
		// Zero: no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the reads in the Parcel constructor.
		dest.writeString(ownerId);
		dest.writeString(staffId);
		dest.writeString(ownerName);
		dest.writeString(ownerLicenseNumber);
		dest.writeString(ownerLicenseType);
	}

	@Override
	public String toString() {
		return "CardOwner [ownerId=" + ownerId + ", staffId=" + staffId
				+ ", ownerName=" + ownerName + ", ownerLicenseNumber="
				+ ownerLicenseNumber + ", ownerLicenseType=" + ownerLicenseType
				+ "]";
	}
}
