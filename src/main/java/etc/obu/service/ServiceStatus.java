package etc.obu.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * 类名称：ServiceStatus 
 * 类描述：OBU状态类，获取OBU概要信息存放该类中 
 */
public class ServiceStatus implements Parcelable {
	/**
	 * Both codes start at -1 and their texts at empty, so an instance nobody has filled reports -1
	 * rather than 0.
	 */
	private int ServiceCode = -1;// 模组操作返回的远程控制及再赋值时出错时返回的错误码
	private String ServiceInfo = "";// ServiceCode描述
	private int ObuCode = -1;// OBU返回码
	private String ObuInfo = "";// ObuCode描述
	private String Message = "";// 不同服务返回不同的数据
	/**
	 * Not initialised: getMap returns null until setMap is called, and setMap keeps the caller's
	 * map, not a copy.
	 */
	private Map<String, String> map;

	public ServiceStatus() {

	}

	/**
	 * Reads the fields, map included, in the order writeToParcel writes them; the two must change
	 * together.
	 */
	protected ServiceStatus(Parcel in) {
		ServiceCode = in.readInt();
		ServiceInfo = in.readString();
		ObuCode = in.readInt();
		ObuInfo = in.readString();
		Message = in.readString();
		map = in.readHashMap(ServiceStatus.class.getClassLoader());
	}

	/**
	 * Android rebuilds instances through this public static CREATOR.
	 */
	public static final Creator<ServiceStatus> CREATOR = new Creator<ServiceStatus>() {
		@Override
		public ServiceStatus createFromParcel(Parcel in) {
			return new ServiceStatus(in);
		}

		@Override
		public ServiceStatus[] newArray(int size) {
			return new ServiceStatus[size];
		}
	};

	/**
	 * @return the map
	 */
	public Map<String, String> getMap() {
		return map;
	}

	/**
	 * @param map
	 *            the map to set
	 */
	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	/**
	 * @return the serviceCode
	 */
	public int getServiceCode() {
		return ServiceCode;
	}

	/**
	 * @param serviceCode
	 *            the serviceCode to set
	 */
	public void setServiceCode(int serviceCode) {
		ServiceCode = serviceCode;
	}

	/**
	 * @return the serviceInfo
	 */
	public String getServiceInfo() {
		return ServiceInfo;
	}

	/**
	 * @param serviceInfo
	 *            the serviceInfo to set
	 */
	public void setServiceInfo(String serviceInfo) {
		ServiceInfo = serviceInfo;
	}

	/**
	 * @return the obuCode
	 */
	public int getObuCode() {
		return ObuCode;
	}

	/**
	 * @param obuCode
	 *            the obuCode to set
	 */
	public void setObuCode(int obuCode) {
		ObuCode = obuCode;
	}

	/**
	 * @return the obuInfo
	 */
	public String getObuInfo() {
		return ObuInfo;
	}

	/**
	 * @param obuInfo
	 *            the obuInfo to set
	 */
	public void setObuInfo(String obuInfo) {
		ObuInfo = obuInfo;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return Message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		Message = message;
	}

	@Override
	public String toString() {
		// The map is left out of this text.
		return "ServiceStatus [ServiceCode=" + ServiceCode + ", ServiceInfo="
				+ ServiceInfo + ", ObuCode=" + ObuCode + ", ObuInfo="
				+ ObuInfo + ", Message=" + Message + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ServiceCode);
		dest.writeString(ServiceInfo);
		dest.writeInt(ObuCode);
		dest.writeString(ObuInfo);
		dest.writeString(Message);
		dest.writeMap(map);
	}
}
