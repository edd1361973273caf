package com.lannovio.obusdk.recharge;

import android.content.Context;

import com.lannovio.obusdk.data.CardInformation;
import com.lannovio.obusdk.data.CreditForLoadResult;
import com.lannovio.obusdk.data.DeviceInformation;
import com.lannovio.obusdk.data.FunctionStatus;
import com.lannovio.obusdk.manage.BleApi;

import java.util.List;

import etc.obu.service.CardConsumeRecord;
import etc.obu.service.CardOwner;
import etc.obu.service.CardTransactionRecord;
import etc.obu.service.Device;
import obustub.ObuModel;

/**
 * Stand-in: the SDK's Bluetooth service, whose protocol is not in the tree. Any well-formed
 * address connects; commands are answered from obustub.ObuModel.shared while connected. Scan,
 * record reads and the MAC1/TAC load calls (unused by the app) fail.
 */
public class ServiceControl {

    private String address;
    private boolean connected;

    public boolean openService(Context context) {
        return true;
    }

    public void closeService() {
        connected = false;
    }

    public boolean getScanResult(List<Device> data, long timeout) {
        return false;
    }

    public FunctionStatus connectDevice(String name, String addr) {
        if (addr == null || !addr.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) return FunctionStatus.PARA_INVALID;
        address = addr;
        connected = true;
        ObuModel.shared.powerUp();
        return FunctionStatus.SUCCESS;
    }

    public FunctionStatus connectDevice() {
        return address == null ? FunctionStatus.PARA_INVALID : connectDevice("", address);
    }

    public void disconnectDevice() {
        connected = false;
    }

    public int transCommand(boolean channel, byte ins, byte[] indata, int sendlen, byte[] outdata) {
        return -1;
    }

    public String cosCommand(byte port, String cmd) {
        return connected ? BleApi.cosCommand(port, cmd) : null;
    }

    public String cosCommand(boolean isCard, String cmd) {
        return connected ? (isCard ? ObuModel.shared.card(cmd) : ObuModel.shared.esam(cmd)) : null;
    }

    public DeviceInformation getDeviceInformation() {
        return connected ? new DeviceInformation() : null;
    }

    public boolean getCardInformation(CardInformation info) {
        return false;
    }

    public boolean loadCreditGetMac1(int debitFlag, String tac, String time, String index, String key, CreditForLoadResult result) {
        return false;
    }

    public boolean loadCreditWriteCard(String cmd, CreditForLoadResult result) {
        return false;
    }

    public boolean readCardTransactionRecord(String amt, int type, List<CardTransactionRecord> data) {
        return false;
    }

    public boolean readCardConsumeRecord(int size, List<CardConsumeRecord> data) {
        return false;
    }

    public boolean readCardOwnerRecord(String order, CardOwner owner) {
        return false;
    }

    public boolean ModuleReset(byte debitFlag) {
        return connected;
    }

    public String getDeviceSE() {
        return connected ? ObuModel.shared.se : null;
    }

    public boolean writeSn(String sn) {
        ObuModel.shared.sn = sn;
        return true;
    }
}
