package com.lannovio.obusdk.recharge;

import android.content.Context;

import com.lannovio.obusdk.data.CardInformation;
import com.lannovio.obusdk.data.CreditForLoadResult;
import com.lannovio.obusdk.data.DeviceInformation;
import com.lannovio.obusdk.data.FunctionStatus;

import java.util.List;

import etc.obu.service.CardConsumeRecord;
import etc.obu.service.CardOwner;
import etc.obu.service.CardTransactionRecord;
import etc.obu.service.Device;

/**
 * Stand-in for the lannovio OBU library's service control, whose protocol is not in the tree.
 * The service opens (so the app's start runs through initialize), but no lannovio device is
 * reachable on this host: a scan finds none, a connection finds no device, commands get no answer.
 */
public class ServiceControl {
    private Context context;

    public boolean openService(Context context) {
        this.context = context;
        return context != null;
    }

    public void closeService() {
        context = null;
    }

    public boolean getScanResult(List<Device> devices, long timeout) {
        return false;
    }

    public FunctionStatus connectDevice(String name, String addr) {
        return FunctionStatus.NO_FIND_DEVICE;
    }

    public FunctionStatus connectDevice() {
        return FunctionStatus.NO_FIND_DEVICE;
    }

    public void disconnectDevice() {
    }

    public int transCommand(boolean channel, byte ins, byte[] in, int len, byte[] out) {
        return -1;
    }

    public String cosCommand(byte port, String apdu) {
        return null;
    }

    public String cosCommand(boolean isCard, String apdu) {
        return null;
    }

    public DeviceInformation getDeviceInformation() {
        return null;
    }

    public boolean getCardInformation(CardInformation info) {
        return false;
    }

    public boolean loadCreditGetMac1(int flag, String acc, String tac, String time, String index, CreditForLoadResult result) {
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

    public boolean ModuleReset(byte flag) {
        return false;
    }

    public String getDeviceSE() {
        return null;
    }

    public boolean writeSn(String sn) {
        return false;
    }
}
