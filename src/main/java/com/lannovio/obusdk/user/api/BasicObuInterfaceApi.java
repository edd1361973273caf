/*
 * Covers an OBU session from start to end: initialize with a Context, scan into a caller-supplied
 * Device list with a timeout, and connect by address or without one. It then exchanges raw, COS,
 * card or SE commands, runs the load MAC and write steps, and reads card records into
 * caller-supplied holders. Every method returns ServiceStatus except initialize, disconnectDevice
 * and releaseResources. Those three return nothing, so their failure cannot be seen through this
 * interface.
 */
package com.lannovio.obusdk.user.api;

import android.content.Context;

import com.lannovio.obusdk.data.CardInformation;
import com.lannovio.obusdk.data.ServiceStatus;

import java.util.List;

import etc.obu.service.CardConsumeRecord;
import etc.obu.service.CardOwner;
import etc.obu.service.CardTransactionRecord;
import etc.obu.service.Device;

/**
 * Basic OBU operations: service set-up, scan, connect, commands, card records.
 */
public interface BasicObuInterfaceApi {
    void initialize(Context context);

    ServiceStatus getScanResult(List<Device> data, long timeout);

    ServiceStatus connectDevice(String addr);

    ServiceStatus connectDevice();

    void disconnectDevice();

    void releaseResources();

    ServiceStatus transCommand(boolean channel, byte ins, byte[] indata, int sendlen, byte[] outdata);

    ServiceStatus cosCommand(byte byPort, String strCmd);

    ServiceStatus cardCommand(String strCmd);

    ServiceStatus seCommand(String strCmd);

    ServiceStatus getDeviceInformation();

    ServiceStatus getCardInformation(CardInformation cardInformation);

    ServiceStatus loadCreditGetMac1(String acc, int debitFlag, String tac, String time, String index, String key);

    ServiceStatus loadCreditWriteCard(String strCmd);

    ServiceStatus readCardTransactionRecord(String amt, int type, List<CardTransactionRecord> data);

    ServiceStatus readCardConsumeRecord(int recordSize, List<CardConsumeRecord> cardConsumeRecords);

    ServiceStatus readCardOwnerInfo(String order, CardOwner cardOwner);

    ServiceStatus moduleReset(byte debitFlag);
}
