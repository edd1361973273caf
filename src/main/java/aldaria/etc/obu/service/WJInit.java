/*
 * Parses the reply frame held in the shared buffer gble_rec_valid_data into the matching shared
 * g_prog_apdu_* record, with one static method per record. Most methods treat byte 0 as a command
 * count and byte 1 as a response length. They find the two-byte status word at the end of that
 * response, and only on 0x90 0x00 do they copy fixed-size fields in order from offset 2. The
 * raw-copy, APDU-list and tagged-reply parsers instead copy whole or tagged payloads. Every save
 * method returns 0 on success and a negative code otherwise, and reads whatever the buffer holds
 * when called, so the buffer must be filled with the reply before the matching method runs.
 */
package aldaria.etc.obu.service;

import static aldaria.etc.obu.service.WJVariables.*;

public class WJInit {
	
	/**
	 * 功能描述:加载app B0 数据
	 *
	 * @return int,0成功，-1失败
	 */
	public static int save_prog_apdu_b0() {
		// Byte 0 is the command count and byte 1 the length of the first response, status word
		// included. The status word is its last two bytes, so with a length of 6 they sit at
		// Content[6] and Content[7].
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b0.cmdNum = gble_rec_valid_data.Content[0];
			g_prog_apdu_b0.cmdLength = gble_rec_valid_data.Content[1];
			// Java bytes are signed, so a length byte of 0x80 or more reads as negative and fails
			// this check, as does a length too short to hold a status word.
			if (g_prog_apdu_b0.cmdLength >= 2) {
				g_prog_apdu_b0.b_SW[0] = gble_rec_valid_data.Content[2 + g_prog_apdu_b0.cmdLength - 2];
				g_prog_apdu_b0.b_SW[1] = gble_rec_valid_data.Content[2 + g_prog_apdu_b0.cmdLength - 1];
				// Only status 0x90 0x00 counts as success; b_SW keeps the two bytes read even when
				// the method returns -1.
				if(g_prog_apdu_b0.b_SW[0] == (byte)0x90 && g_prog_apdu_b0.b_SW[1] == 0x00){
					return 0;
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 功能描述:加载app B1 数据
	 *
	 * @return int,0成功，-1失败
	 */
	public static int save_prog_apdu_b1() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b1.cmdNum = gble_rec_valid_data.Content[Index++];
			// This reply must carry exactly two responses, the second of which supplies b_Balance.
			if(g_prog_apdu_b1.cmdNum != 0x02)
				return -1;
			g_prog_apdu_b1.cmdLength1 = gble_rec_valid_data.Content[Index++];
			if (g_prog_apdu_b1.cmdLength1 >= 2) {
				// The first status word is read before any field is copied, so a failing status
				// leaves the record fields from an earlier call untouched.
				g_prog_apdu_b1.b_SW1[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b1.cmdLength1 - 2];
				g_prog_apdu_b1.b_SW1[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b1.cmdLength1 - 1];
				if(g_prog_apdu_b1.b_SW1[0] == (byte)0x90 && g_prog_apdu_b1.b_SW1[1] == 0x00){
					// The record fields fill 43 bytes from offset 2, leaving Index at 45.
					for(int i=0;i<8;i++)
						g_prog_apdu_b1.b_cardIssuerID[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b1.b_cardType = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b1.b_cardVersion = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<2;i++)
						g_prog_apdu_b1.b_roadswebID[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<8;i++)
						g_prog_apdu_b1.b_cardNo[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<4;i++)
						g_prog_apdu_b1.b_SignedDate[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<4;i++)
						g_prog_apdu_b1.b_ExpiredDate[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<12;i++)
						g_prog_apdu_b1.b_bindedPlate[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b1.b_userType = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b1.b_PlateColor = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b1.b_VehicleMode = gble_rec_valid_data.Content[Index++];
					// skip two bytes
					Index +=2;
					// The two skipped bytes are offsets 45 and 46, where the first status word
					// sits when cmdLength1 is 45; the byte after them is the second response's
					// length.
					g_prog_apdu_b1.cmdLength2 = gble_rec_valid_data.Content[Index++];
					// With a cmdLength2 of 6, Index is 48, the balance is Content[48..51] and the
					// second status word is Content[52..53].
					if(g_prog_apdu_b1.cmdLength2>=2){
						g_prog_apdu_b1.b_SW2[0] = gble_rec_valid_data.Content[Index+ g_prog_apdu_b1.cmdLength2 - 2];
						g_prog_apdu_b1.b_SW2[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b1.cmdLength2 - 1];
						if(g_prog_apdu_b1.b_SW2[0] == (byte)0x90 && g_prog_apdu_b1.b_SW2[1] == 0x00){
							for(int i=0;i<4;i++)
								g_prog_apdu_b1.b_Balance[i] = gble_rec_valid_data.Content[Index++];
							return 0;
						}else return -1;
					} else return -1;
				} else return -1;
			} else return -1;
		} else return -1;
	}

	/**
	 * 功能描述:加载app B2 数据
	 *
	 * @return int,0成功，-1失败
	 */
	public static int save_prog_apdu_b2() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b2.cmdNum = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b2.cmdLength = gble_rec_valid_data.Content[Index++];
			if (g_prog_apdu_b2.cmdLength >= 2) {
				g_prog_apdu_b2.b_SW[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b2.cmdLength - 2];
				g_prog_apdu_b2.b_SW[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b2.cmdLength - 1];
				if(g_prog_apdu_b2.b_SW[0] == (byte)0x90 && g_prog_apdu_b2.b_SW[1] == 0x00){
					// The fields take 16 bytes from offset 2, with two bytes skipped after b_on,
					// so a response length of 18 puts the status word directly after b_m1 at
					// Content[18..19].
					for(int i=0;i<4;i++)
						g_prog_apdu_b2.b_cbb[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b2.b_on[0] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b2.b_on[1] = gble_rec_valid_data.Content[Index++];
					Index +=2;
					for(int i=0;i<4;i++)
						g_prog_apdu_b2.b_rnd[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<4;i++)
						g_prog_apdu_b2.b_m1[i] = gble_rec_valid_data.Content[Index++];
					return 0;
				} else return -1;
			} else return -1;
		} else return -1;
	}

	public static int save_prog_apdu_b3() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b3.cmdNum = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b3.cmdLength = gble_rec_valid_data.Content[Index++];
			if (g_prog_apdu_b3.cmdLength >= 2){
					g_prog_apdu_b3.b_SW[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b3.cmdLength - 2];
					g_prog_apdu_b3.b_SW[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b3.cmdLength - 1];
					if(g_prog_apdu_b3.b_SW[0] == (byte)0x90 && g_prog_apdu_b3.b_SW[1] == 0x00){
						// The four tac bytes sit at offsets 2 to 5, so a response length of 6
						// holds exactly these plus the status word.
						for(int i=0;i<4;i++){
							g_prog_apdu_b3.b_tac[i] = gble_rec_valid_data.Content[Index++];
						}
						return 0;
					}else return -1;
				}
			else return -1;
		} else return -1;
	}

	public static int save_prog_apdu_b4() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b4.cmdNum = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b4.cmdLength = gble_rec_valid_data.Content[Index++];
			if (g_prog_apdu_b4.cmdLength >= 2) {
				g_prog_apdu_b4.b_SW[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b4.cmdLength - 2];
				g_prog_apdu_b4.b_SW[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b4.cmdLength - 1];
				// Only the status word is checked; nothing beyond the count and length is stored.
				if(g_prog_apdu_b4.b_SW[0] == (byte)0x90 && g_prog_apdu_b4.b_SW[1] == 0x00){
					return 0;
				} else return -1;
			} else return -1;
		} else return -1;
	}

	public static int save_prog_apdu_b5() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b5.cmdNum = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b5.cmdLength = gble_rec_valid_data.Content[Index++];
			if (g_prog_apdu_b5.cmdLength >= 2) {
				g_prog_apdu_b5.b_SW[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b5.cmdLength - 2];
				g_prog_apdu_b5.b_SW[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b5.cmdLength - 1];
				if(g_prog_apdu_b5.b_SW[0] == (byte)0x90 && g_prog_apdu_b5.b_SW[1] == 0x00){
					// The fields fill 23 bytes from offset 2, matching a response length of 25.
					g_prog_apdu_b5.b_onlineSn[0] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b5.b_onlineSn[1] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<3;i++)
						g_prog_apdu_b5.b_overdrawLimit[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<4;i++)
						g_prog_apdu_b5.b_transAmount[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b5.b_transType = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<6;i++)
						g_prog_apdu_b5.b_terminalNo[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<4;i++)
						g_prog_apdu_b5.b_transDate[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<3;i++)
						g_prog_apdu_b5.b_transTime[i] = gble_rec_valid_data.Content[Index++];
					return 0;
				}else return -1;
			} else return -1;
		} else return -1;
	}

	public static int save_prog_apdu_b6() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b6.cmdNum = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b6.cmdLength = gble_rec_valid_data.Content[Index++];
			if (g_prog_apdu_b6.cmdLength >= 2) {
				g_prog_apdu_b6.b_SW[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b6.cmdLength - 2];
				g_prog_apdu_b6.b_SW[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b6.cmdLength - 1];
				if(g_prog_apdu_b6.b_SW[0] == (byte)0x90 && g_prog_apdu_b6.b_SW[1] == 0x00){
					// The fields fill 43 bytes from offset 2, matching a response length of 45.
					g_prog_apdu_b6.b_applicationId = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b6.b_recordLength = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b6.b_applicationLockFlag = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<2;i++)
						g_prog_apdu_b6.b_tollRoadNetworkId[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<2;i++)
						g_prog_apdu_b6.b_tollStationId[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b6.b_tollLaneId = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<4;i++)
						g_prog_apdu_b6.b_timeUnix[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b6.b_vehicleModel = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b6.b_passStatus = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<9;i++)
						g_prog_apdu_b6.b_reserve1[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<3;i++)
						g_prog_apdu_b6.b_staffNo[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b6.b_mtcSequenceNo = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<12;i++)
						g_prog_apdu_b6.b_vehicleNumber[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<4;i++)
						g_prog_apdu_b6.b_reserve2[i] = gble_rec_valid_data.Content[Index++];

					return 0;
				} else return -1;
			} else return -1;
		} else return -1;
	}

	public static int save_prog_apdu_b7() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b7.cmdNum = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b7.cmdLength = gble_rec_valid_data.Content[Index++];
			if (g_prog_apdu_b7.cmdLength >= 2) {
				g_prog_apdu_b7.b_SW[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b7.cmdLength - 2];
				g_prog_apdu_b7.b_SW[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b7.cmdLength - 1];
				if(g_prog_apdu_b7.b_SW[0] == (byte)0x90 && g_prog_apdu_b7.b_SW[1] == 0x00){
					// The fields fill 55 bytes from offset 2, matching a response length of 57.
					g_prog_apdu_b7.b_ownerId = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b7.b_staffId = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<20;i++)
						g_prog_apdu_b7.b_ownerName[i] = gble_rec_valid_data.Content[Index++];
					for(int i=0;i<32;i++)
						g_prog_apdu_b7.b_ownerLicenseNumber[i] = gble_rec_valid_data.Content[Index++];
					g_prog_apdu_b7.b_ownerLicenseType = gble_rec_valid_data.Content[Index++];
					return 0;
				} else return -1;
			} else return -1;
		} else return -1;
	}

	public static int save_prog_apdu_b8() {
		if (gble_rec_valid_data.Length > 0) {
			// Here cmdLength is the whole buffer length rather than a length byte from the frame,
			// and the full buffer is copied unparsed; an empty buffer returns -1.
			g_prog_apdu_b8.cmdLength = gble_rec_valid_data.Length;
			System.arraycopy(gble_rec_valid_data.Content, 0, g_prog_apdu_b8.b_data, 0, g_prog_apdu_b8.cmdLength);
			return 0;
		} else return -1;
	}
	public static int save_prog_apdu_b9() {
		if (gble_rec_valid_data.Length > 0) {
			// Same raw copy as save_prog_apdu_b8, into g_prog_apdu_b9.
			g_prog_apdu_b9.cmdLength = gble_rec_valid_data.Length;
			System.arraycopy(gble_rec_valid_data.Content, 0, g_prog_apdu_b9.b_data, 0, g_prog_apdu_b9.cmdLength);
			return 0;
		} else return -1;
	}

	public static int save_prog_apdu_b10() {
		int i,Index = 0;
		// The flag is cleared first so that a signature from an earlier frame is not reported when
		// this frame fails or carries none.
		g_prog_apdu_b10.b_singedflag = false;
		// An empty buffer returns -2, while a zero count or a malformed list returns -1.
		if (gble_rec_valid_data.Length > 0) {
			g_prog_apdu_b10.cmdLength = gble_rec_valid_data.Length;
			g_prog_apdu_b10.b_apdulist=gble_rec_valid_data.Content[Index++];
			// A count byte of 0x80 or more is negative in Java and is rejected here along with
			// zero.
			if(g_prog_apdu_b10.b_apdulist > 0) {
				// The count may not exceed the slots in b_apdulen or b_apdudata.
				if (g_prog_apdu_b10.b_apdulist > g_prog_apdu_b10.b_apdulen.length
						|| g_prog_apdu_b10.b_apdulist > g_prog_apdu_b10.b_apdudata.length)
					return -1;
				// Each entry is a length byte followed by that many bytes. For Content [2, 3, a,
				// b, c, 1, d] with Length 7, entry 0 copies a, b, c and Index moves to 5, then
				// entry 1 copies d and Index ends at 7.
				for (i = 0; i < g_prog_apdu_b10.b_apdulist; i++) {
					if (Index >= gble_rec_valid_data.Length)
						return -1;
					g_prog_apdu_b10.b_apdulen[i] = gble_rec_valid_data.Content[Index++];
					// The entry length must be non-negative, fit in the bytes left after it and
					// fit in its destination slot.
					if (g_prog_apdu_b10.b_apdulen[i] < 0
							|| g_prog_apdu_b10.b_apdulen[i] > gble_rec_valid_data.Length - Index
							|| g_prog_apdu_b10.b_apdulen[i] > g_prog_apdu_b10.b_apdudata[i].length)
						return -1;
					System.arraycopy(gble_rec_valid_data.Content, Index, g_prog_apdu_b10.b_apdudata[i], 0, g_prog_apdu_b10.b_apdulen[i]);
					Index = Index + g_prog_apdu_b10.b_apdulen[i];
				}
				// If 64 or more bytes remain after the last entry, the first 64 are taken as the
				// signature and the flag is set. Fewer leave the flag false and still return 0.
				if((gble_rec_valid_data.Length-Index) >= 64) {
					System.arraycopy(gble_rec_valid_data.Content, Index, g_prog_apdu_b10.b_singed, 0, 64);
					g_prog_apdu_b10.b_singedflag = true;
				}
				return 0;
			} else return -1;
		} else return -2;
	}

	public static int save_prog_apdu_b11() {
		int i,Index = 0;
		// The signature flag cleared here and set below belongs to g_prog_apdu_b10, so it is
		// shared with save_prog_apdu_b10, while the signature bytes themselves go into
		// g_prog_apdu_b11.
		g_prog_apdu_b10.b_singedflag = false;
		if (gble_rec_valid_data.Length > 0) {
			g_prog_apdu_b11.cmdLength = gble_rec_valid_data.Length;
			g_prog_apdu_b11.b_apdulist = gble_rec_valid_data.Content[Index++];
			if(g_prog_apdu_b11.b_apdulist > 0) {
				if (g_prog_apdu_b11.b_apdulist > g_prog_apdu_b11.b_apdulen.length
						|| g_prog_apdu_b11.b_apdulist > g_prog_apdu_b11.b_apdudata.length)
					return -1;
				// Entries are parsed as in save_prog_apdu_b10, with the same bounds checks and
				// return codes.
				for (i = 0; i < g_prog_apdu_b11.b_apdulist; i++) {
					if (Index >= gble_rec_valid_data.Length)
						return -1;
					g_prog_apdu_b11.b_apdulen[i] = gble_rec_valid_data.Content[Index++];
					if (g_prog_apdu_b11.b_apdulen[i] < 0
							|| g_prog_apdu_b11.b_apdulen[i] > gble_rec_valid_data.Length - Index
							|| g_prog_apdu_b11.b_apdulen[i] > g_prog_apdu_b11.b_apdudata[i].length)
						return -1;
					System.arraycopy(gble_rec_valid_data.Content, Index, g_prog_apdu_b11.b_apdudata[i], 0, g_prog_apdu_b11.b_apdulen[i]);
					Index = Index + g_prog_apdu_b11.b_apdulen[i];
				}
				if((gble_rec_valid_data.Length - Index) >= 64) {
					g_prog_apdu_b10.b_singedflag = true;
					System.arraycopy(gble_rec_valid_data.Content, Index , g_prog_apdu_b11.b_singed, 0, 64);
				}
				return 0;
			} else return -1;
		} else return -2;
	}

	public static int save_prog_apdu_b12() {
		g_prog_apdu_b12.cmdLength = gble_rec_valid_data.Length;
		// At least 17 bytes are required: the 0xC0 tag in byte 0 and 16 bytes after it.
		if (g_prog_apdu_b12.cmdLength < 17)
			return -1;
		if (gble_rec_valid_data.Content[0] == (byte) 0xC0) {
			// Everything after the tag is copied, so with Length 17 the bytes Content[1..16] land
			// in b_SN.
			System.arraycopy(gble_rec_valid_data.Content, 1, g_prog_apdu_b12.b_SN, 0, g_prog_apdu_b12.cmdLength - 1);
			return 0;
		} else return -1;
	}

	/**
	 * type picks the expected tag and field: 0 for a 16-byte b_SN under 0xC0, 1 for a 2-byte
	 * b_Version under 0xC1, 2 for b_Battery under 0xC2, 3 for a 6-byte b_BleMAC under 0xC5 and 4
	 * for b_ObuStatus under 0xCC. Any other type returns -1.
	 */
	public static int save_prog_apdu_b14(int type) {
		int len=0;
		len = gble_rec_valid_data.Length;

		switch(type){
			case 0:
				// Each minimum length is the tag byte plus the payload size, for example 1 + 16 =
				// 17 here.
				if(len < 17) return -1;
				if(gble_rec_valid_data.Content[0] == (byte)0xc0) {
					System.arraycopy(gble_rec_valid_data.Content, 1, g_prog_apdu_b14.b_SN, 0, 16);
					return 0;
				} else return -1;
			case 1:
				if(len < 3) return -1;
				if(gble_rec_valid_data.Content[0] == (byte)0xc1){
					System.arraycopy(gble_rec_valid_data.Content, 1, g_prog_apdu_b14.b_Version, 0, 2);
					return 0;
				} else return -1;
			case 2:
				if(len < 2) return -1;
				if( gble_rec_valid_data.Content[0] == (byte)0xc2){
					g_prog_apdu_b14.b_Battery = gble_rec_valid_data.Content[1];
					return 0;
				} else return -1;
			case 3://读取OBU蓝牙地址
				if(len < 7) return -1;
				if( gble_rec_valid_data.Content[0] == (byte)0xc5){
					System.arraycopy(gble_rec_valid_data.Content, 1, g_prog_apdu_b14.b_BleMAC, 0, 6);
					return 0;
				} else return -1;
			case 4: //本地OBU状态数据获取
				if(len < 2) return -1;
				if( gble_rec_valid_data.Content[0] == (byte)0xCC){
					g_prog_apdu_b14.b_ObuStatus = gble_rec_valid_data.Content[1];
					return 0;
				} else return -1;
			default:
				return -1;
		}
	}

	public static int save_prog_apdu_b15() {
		int Index = 0;
		if (gble_rec_valid_data.Length >= 2) {
			g_prog_apdu_b15.cmdNum = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b15.cmdLength = gble_rec_valid_data.Content[Index++];
			g_prog_apdu_b15.b_SW[0] = gble_rec_valid_data.Content[Index + g_prog_apdu_b15.cmdLength - 2];
			g_prog_apdu_b15.b_SW[1] = gble_rec_valid_data.Content[Index + g_prog_apdu_b15.cmdLength - 1];
			if(g_prog_apdu_b15.b_SW[0] == (byte)0x90 && g_prog_apdu_b15.b_SW[1] == 0x00){
				// The fields fill 38 bytes from offset 2, matching a response length of 40.
				for(int i=0;i<4;i++)
					g_prog_apdu_b15.b_UnixTime[i] = gble_rec_valid_data.Content[Index++];
				for(int i=0;i<2;i++)
					g_prog_apdu_b15.b_RoadNet[i] = gble_rec_valid_data.Content[Index++];
				for(int i=0;i<2;i++)
					g_prog_apdu_b15.b_RoadStation[i] = gble_rec_valid_data.Content[Index++];
				g_prog_apdu_b15.b_RoadVane = gble_rec_valid_data.Content[Index++];
				g_prog_apdu_b15.b_CardType = gble_rec_valid_data.Content[Index++];
				for(int i=0;i<8;i++)
					g_prog_apdu_b15.b_CardNum[i] = gble_rec_valid_data.Content[Index++];
				g_prog_apdu_b15.b_VechType = gble_rec_valid_data.Content[Index++];
				for(int i=0;i<12;i++)
					g_prog_apdu_b15.b_VechNum[i] = gble_rec_valid_data.Content[Index++];
				for(int i=0;i<2;i++)
					g_prog_apdu_b15.b_SpendMonney[i] = gble_rec_valid_data.Content[Index++];
				for(int i=0;i<4;i++)
					g_prog_apdu_b15.b_ObuMac[i] = gble_rec_valid_data.Content[Index++];
				g_prog_apdu_b15.b_Reserved = gble_rec_valid_data.Content[Index++];
				return 0;
			} else return -1;
		} else return -1;
	}

	// Returns the payload whose length is given by the second byte, starting at offset 2
	public static byte[] decode_se() {
		// Null is returned when the buffer has fewer than 5 bytes or when the declared length runs
		// past its end.
		byte[] out = null;
		if (gble_rec_valid_data.Length >= 5) {
			byte source = gble_rec_valid_data.Content[0];
			// Masking with 0xFF reads the length as 0 to 255 rather than as a signed byte. With
			// Length 10, a length of 8 copies Content[2..9], while a length of 9 returns null.
			int dlen = gble_rec_valid_data.Content[1] & 0xFF;
			byte msgType = gble_rec_valid_data.Content[4];
			if (dlen <= gble_rec_valid_data.Length - 2) {
				out = new byte[dlen];
				System.arraycopy(gble_rec_valid_data.Content, 2, out, 0, dlen);
			}
		}
		return out;
	}
}
