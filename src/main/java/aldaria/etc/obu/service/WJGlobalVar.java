/*
 * Defines plain record classes with no methods, each made of fixed-size fields that are allocated
 * when an instance is created, so their lengths never change and code writing into them must stay
 * inside those bounds. WJVariables keeps one static instance of each record, so every user in the
 * package shares the same objects. Fields without a modifier are package-private and can only be
 * reached from aldaria.etc.obu.service. Many records pair a length and a number with a two-byte
 * b_SW field ahead of fixed-width byte fields.
 */
package aldaria.etc.obu.service;

public class WJGlobalVar {

	/**
	 * Has only the length, the number and the two-byte status, with no further fields, like
	 * PROG_APDU_B4.
	 */
	public static class PROG_APDU_B0
	{
		int     cmdLength;
		int 	cmdNum;
		byte[]  b_SW = new byte[2];
	};
	
	/**
	 * b_SW1 through b_bindedPlate add up to 2+1+1+1+1+8+2+8+4+4+1+12 = 45 bytes, and b_SW2 with
	 * b_Balance add up to 2+4 = 6; only the card fields are public, so code outside the package
	 * can read those but not the counts or status words.
	 */
	public static class PROG_APDU_B1
	{
		int 	cmdLength1;
		int 	cmdLength2;
		int 	cmdNum;   
		byte[] 	b_SW1 = new byte[2];
		public byte 	b_userType;
		public byte 	b_cardVersion;
		public byte	b_cardType;
		public byte	b_VehicleMode;   
		public byte[]   b_cardIssuerID = new byte[8];
		public byte[]   b_roadswebID = new byte[2];
		public byte[]	b_cardNo = new byte[8];
		public byte[]	b_SignedDate = new byte[4];
		public byte[]	b_ExpiredDate = new byte[4];
		public byte	b_PlateColor;
		public byte[]	b_bindedPlate = new byte[12];
		byte[]	b_SW2 = new byte[2];
		public byte[]	b_Balance = new byte[4];
	};
	
	public static class PROG_APDU_B2
	{
		int     cmdLength; // 02+10+4+4+4+4+2 = 30 字节
		int 	cmdNum;
		byte[]	b_SW = new byte[2];
		byte[]	b_cid = new byte[10];
		byte[]	b_pt =new byte[4];
		byte[]	b_rnd =new byte[4];
		byte[]	b_cbb =new byte[4];
		byte[]	b_m1 =new byte[4];
		byte[]	b_on =new byte[2];
	};
	
	public static class PROG_APDU_B3
	{
		int     cmdLength; // 02+4
		int 	cmdNum;
		byte[]	b_SW = new byte[2];
		byte[]	b_tac = new byte[4];
	};
	public static class PROG_APDU_B4
	{
		int     cmdLength;
		int 	cmdNum;
		byte[]	b_SW = new byte[2];
	};
	 
	/**
	 * b_SW through b_transTime add up to 2+2+3+1+4+6+4+3 = 25 bytes.
	 */
	public static class PROG_APDU_B5
	{
		int cmdLength;
		int cmdNum;   
		byte[] b_SW = new byte[2];
		byte[]	b_onlineSn = new byte[2];
		byte[]	b_overdrawLimit = new byte[3];
		byte b_transType;
		byte[]	b_transAmount = new byte[4];
		byte[]	b_terminalNo = new byte[6];
		byte[]	b_transDate = new byte[4];
		byte[]	b_transTime = new byte[3];
	};
	/**
	 * b_SW through b_reserve2 add up to 45 bytes, or 43 without the status word.
	 */
	public static class PROG_APDU_B6
	{
		int cmdLength; // 消费记录
		int cmdNum;   
		byte[] b_SW = new byte[2];
		byte b_applicationId;
		byte[] b_tollRoadNetworkId = new byte[2];
		byte[] b_tollStationId = new byte[2];
		byte b_recordLength;
		byte b_mtcSequenceNo;
		byte b_applicationLockFlag;
		byte[] b_timeUnix = new byte[4];
		byte b_tollLaneId;
		byte[] b_reserve1 = new byte[9];
		byte[] b_staffNo = new byte[3];
		byte b_vehicleModel;
		byte b_passStatus;
		byte[] b_vehicleNumber = new byte[12];
		byte[] b_reserve2 = new byte[4]; // 保留
	};
	/**
	 * b_SW through b_staffId add up to 2+1+20+1+32+1 = 57 bytes.
	 */
	public static class PROG_APDU_B7
	{
		int cmdLength; // 卡持有人信息
		int cmdNum;   
		byte[] b_SW = new byte[2];
		byte b_ownerId;
		byte[] b_ownerName = new byte[20];
		byte b_ownerLicenseType;
		byte[] b_ownerLicenseNumber = new byte[32];
		byte b_staffId;
	};
	/**
	 * PROG_APDU_B8 and PROG_APDU_B9 are only a length plus a buffer, 256 and 512 bytes.
	 */
	public static class PROG_APDU_B8
	{
		int cmdLength;
		byte[] b_data  = new byte[256];
	};
	public static class PROG_APDU_B9
	{
		int cmdLength;
		byte[] b_data  = new byte[512];
	};
	
	/**
	 * b_apdudata holds ten rows of 512 bytes, and b_apdulen has one byte per row; b_apdulist
	 * starts at zero, and b_singedflag, which PROG_APDU_B11 lacks, starts false beside the 64-byte
	 * b_singed buffer.
	 */
	public static class PROG_APDU_B10
	{
		int cmdLength;
		byte b_apdulist = 0;
		byte[] b_apdulen  = new byte[10];
		byte[] b_apdudata[] = new byte[10][512];
		boolean b_singedflag = false;
		byte[] b_singed  = new byte[64];
		
	};	
	public static class PROG_APDU_B11
	{
		int cmdLength;
		byte b_apdulist = 0;
		byte[] b_apdulen  = new byte[10];
		byte[] b_apdudata[] = new byte[10][512];
		byte[] b_singed  = new byte[64];
		
	};
	public static class PROG_APDU_B12
	{
		int cmdLength;
		byte[] b_SN = new byte[16];
	};
	
	/**
	 * Has no length, number or status field; its fields add up to 16+6+2+1+1 = 26 bytes.
	 */
	public static class PROG_APDU_B14
	{ 
		byte[] b_SN = new byte[16];
		byte[] b_BleMAC = new byte[6];
		byte[] b_Version = new byte[2];
		byte   b_ObuStatus;
		byte   b_Battery;
	};
	
	/**
	 * b_SW through b_Check add up to 2+4+2+2+1+1+1+8+12+1+2+4+2 = 42 bytes.
	 */
	public static class PROG_APDU_B15
	{ 
		int cmdLength;
		int cmdNum;   
		byte[] b_SW = new byte[2]; 		
		byte[] b_UnixTime = new byte[4];
		byte[] b_RoadNet = new byte[2];
		byte[] b_RoadStation = new byte[2];
		byte  b_RoadVane;
		byte  b_VechType;
		byte  b_Reserved;
		byte[] b_CardNum = new byte[8];
		byte[] b_VechNum = new byte[12];
		byte  b_CardType;
		byte[] b_SpendMonney = new byte[2];
		byte[] b_ObuMac = new byte[4];
		byte[] b_Check = new byte[2];
	}; 
	
	/**
	 * Holds three one-byte header fields, an int Length and a 1024-byte Content buffer, the same
	 * size as WJVariables.RxBuffer.
	 */
	public static class BLE_REC_VALID_DATA
	{
		public byte FrameType;
		public byte DataType;
		public byte ErrorCode;
		public int Length;
		public byte Content[] = new byte[1024];
	};
}
