package com.cgutech.newbluetoothapi;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cgutech.bluetoothstatusapi.exception.ErrorStateException;

import obustub.ObuModel;

/**
 * Stand-in: the OBU Bluetooth handler, whose protocol is not in the tree. Connecting always
 * succeeds; every event and reply is posted to the main looper, as the library reports later
 * from its own thread. Replies are answered from obustub.ObuModel.shared, "000000" standing for
 * the 3-byte frame header the readers skip:
 * <ul>
 * <li>"a3" 01 len APDU → header + card reply;</li>
 * <li>"a7" 55… (device serial) → header 00 SE header; c3 len INIT xor → header 00 reply 00
 * signature; c4 len [len APDU]* xor → header 00 replies, filler, 9000;</li>
 * <li>secure module: sendEsamCmd → "b4" header + reply; sendEncryptEsamCmd [len(2) APDU]* →
 * "b7" 00000000 + the first failing status word, else the last;</li>
 * <li>any other channel (wake-up / mode commands, which the model has no part in) → "b0" 0000009000.</li>
 * </ul>
 */
public class BluetoothObuHandler {

    private static final BluetoothObuHandler instance = new BluetoothObuHandler();
    private static final String HEAD = "000000";

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothObuCallback callback;
    private Receiver receiver;
    private boolean connected;

    public static BluetoothObuHandler getInstance() {
        return instance;
    }

    public void setReCount(int count) {
    }

    public void initializeObu(Context context, BluetoothObuCallback callback) {
        this.callback = callback;
    }

    public void setGloableReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public void connectToObu(BluetoothDevice device, int timeoutMs) throws ErrorStateException {
        if (callback == null) throw new ErrorStateException("not initialized");
        connected = true;
        ObuModel.shared.powerUp();
        post(new Runnable() {
            public void run() {
                callback.onConnect();
            }
        });
    }

    public boolean isObuConnected() {
        return connected;
    }

    public void disconnectObu() throws ErrorStateException {
        connected = false;
        post(new Runnable() {
            public void run() {
                callback.onDisconnect();
            }
        });
    }

    public void stopScan() throws ErrorStateException {
    }

    public void sendObuCmd(String channel, String hex) throws ErrorStateException {
        sendObuCmd(channel, hex, 0, 0);
    }

    public void sendObuCmd(String channel, String hex, int retries, int timeoutMs) throws ErrorStateException {
        ObuModel m = ObuModel.shared;
        String h = hex.toUpperCase();
        if ("a3".equalsIgnoreCase(channel)) {
            answer("b3", HEAD + m.card(h.substring(4)));
        } else if ("a7".equalsIgnoreCase(channel) && h.startsWith("55")) {
            answer("b7", HEAD + "00" + m.se + HEAD);
        } else if ("a7".equalsIgnoreCase(channel) && h.startsWith("C3")) {
            answer("b7", HEAD + "00" + m.card(h.substring(6, h.length() - 2)) + "00" + m.signature());
        } else if ("a7".equalsIgnoreCase(channel) && h.startsWith("C4")) {
            StringBuilder r = new StringBuilder(HEAD + "00");
            for (int i = 6; i + 2 < h.length() - 2; ) {
                int n = Integer.parseInt(h.substring(i, i + 2), 16) * 2;
                r.append(m.card(h.substring(i + 2, i + 2 + n)));
                i += 2 + n;
            }
            while (r.length() < 140) r.append("00");
            answer("b7", r.append("9000").toString());
        } else {
            answer("b0", HEAD + "9000");
        }
    }

    public void sendEsamCmd(String apdu) throws ErrorStateException {
        answer("b4", HEAD + ObuModel.shared.esam(apdu));
    }

    public void sendEncryptEsamCmd(String list) throws ErrorStateException {
        String status = "9000";
        for (int i = 0; i + 4 <= list.length(); ) {
            int n = Integer.parseInt(list.substring(i, i + 4), 16) * 2;
            String r = ObuModel.shared.esam(list.substring(i + 4, i + 4 + n));
            status = r.substring(r.length() - 4);
            if (!status.equals("9000")) break;
            i += 4 + n;
        }
        answer("b7", "00000000" + status);
    }

    private void answer(final String channel, final String data) throws ErrorStateException {
        if (!connected) throw new ErrorStateException("not connected");
        post(new Runnable() {
            public void run() {
                if (receiver != null) receiver.onRecv(channel, com.garbebex.obusdkhenan.protocol.HexUtil.fromHexString(data));
                callback.onReceiveObuCmd(channel, data);
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
