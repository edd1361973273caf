package stubs.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.garbebex.obusdkhenan.protocol.HexUtil;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import obustub.ObuModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in: a ZYT012 OBU (the garbebex library's device) over Robolectric's Bluetooth shadows.
 * It offers service fee9 (write …129600, notify …129601), reads the 0x33 frames the phone
 * writes and answers each whole request with one notification, from its own thread ~40 ms
 * later (never inside the write call), from the card/OBU model:
 * A4 (device info) → SE; A3 `80 L (idx N APDU)*` → card replies; AAA0 → card reply (INIT adds
 * the module's signature); AAA1 / AEA1 `(N APDU)*` → card / module replies; AEA0 APDU → module
 * reply; A5 01 C7 → card present. Reply payload: type+0x10, 00, LE length, 00, data.
 * {@link #failOn} makes the device answer one APDU with an error status instead.
 * A descriptor write is acknowledged ~40 ms later too; like a phone's GATT queue, the device
 * drops a characteristic write sent before that acknowledgement and counts it in
 * {@link #refusedWrites}.
 */
public final class GattObu {
    static final UUID SERVICE = UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
    static final UUID NOTIFY = UUID.fromString("d44bc439-abfd-45a2-b575-925416129601");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    public final ObuModel model;
    /** APDU prefix (upper-case hex) answered once with {@link #failStatus}. */
    public volatile String failOn;
    public volatile String failStatus = "6581";
    /** Characteristic writes dropped because a descriptor write was still unacknowledged. */
    public volatile int refusedWrites;
    private volatile boolean ackDue;
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "obu-device");
        t.setDaemon(true);
        return t;
    });

    public GattObu(String name, String address, ObuModel model) {
        this.model = model;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
    }

    private void attach(BluetoothGatt gatt) {
        model.powerUp();
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic w = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(w);
        service.addCharacteristic(n);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(n);
        BluetoothGattCallback app = sg.getGattCallback();
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                if (ackDue) {
                    refusedWrites++;
                    return;
                }
                byte[] v = c.getValue();
                in.write(v, 0, v.length);
                byte[] payload = request(in);
                if (payload != null) {
                    byte[] reply = frame(answer(HexUtil.toHexString(payload)));
                    thread.schedule(() -> {
                        n.setValue(reply);
                        app.onCharacteristicChanged(g, n);
                    }, 40, TimeUnit.MILLISECONDS);
                }
                app.onCharacteristicWrite(g, c, status);
            }

            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { app.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                ackDue = true;
                thread.schedule(() -> {
                    ackDue = false;
                    app.onDescriptorWrite(g, d, status);
                }, 40, TimeUnit.MILLISECONDS);
            }
        });
        // the link comes up after connectGatt has returned the gatt to the library
        thread.schedule(() -> sg.notifyConnection(device.getAddress()), 60, TimeUnit.MILLISECONDS);
    }

    /** The payload of a whole request (all its frames), or null while frames are still due. */
    private static byte[] request(ByteArrayOutputStream in) {
        byte[] b = in.toByteArray();
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        int i = 0;
        while (i + 4 <= b.length && i + 5 + (b[i + 3] & 0xFF) <= b.length) {
            int len = b[i + 3] & 0xFF;
            payload.write(b, i + 4, len);
            boolean last = (b[i + 2] & 0x7F) == 0;
            i += len + 5;
            if (last && i == b.length) {
                in.reset();
                return payload.toByteArray();
            }
        }
        return null;
    }

    private static byte[] frame(String payload) {
        byte[] p = HexUtil.fromHexString(payload);
        byte[] f = new byte[p.length + 5];
        f[0] = 0x33;
        f[3] = (byte) p.length;
        System.arraycopy(p, 0, f, 4, p.length);
        byte x = 0;
        for (int i = 1; i < f.length - 1; i++) x ^= f[i];
        f[f.length - 1] = x;
        return f;
    }

    private String card(String apdu) { return fails(apdu) ? failStatus : model.card(apdu); }

    private String esam(String apdu) { return fails(apdu) ? failStatus : model.esam(apdu); }

    private boolean fails(String apdu) {
        String f = failOn;
        if (f == null || !apdu.toUpperCase().startsWith(f)) return false;
        failOn = null;
        return true;
    }

    /** Answers one request payload: opcode(2) LE length(2) data. */
    String answer(String p) {
        String op = p.substring(0, 4), data = p.length() > 8 ? p.substring(8) : "";
        String out;
        if (op.equals("A501")) {
            out = "0000000001";
        } else if (op.equals("A400")) {
            out = "800C030A" + model.se + "9000";
        } else if (op.equals("A300")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 4; i < data.length(); ) {
                int n = Integer.parseInt(data.substring(i + 2, i + 4), 16);
                String r = card(data.substring(i + 4, i + 4 + 2 * n));
                sb.append(data, i, i + 2).append(String.format("%02X", r.length() / 2)).append(r);
                i += 4 + 2 * n;
            }
            out = "80" + String.format("%02X", sb.length() / 2) + sb;
        } else if (op.equals("AAA0")) {
            out = card(data);
            if (data.startsWith("8050") && out.endsWith("9000")) out += model.signature();
        } else if (op.equals("AEA0")) {
            out = esam(data);
        } else {
            boolean toCard = op.equals("AAA1");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.length(); ) {
                int n = Integer.parseInt(data.substring(i, i + 2), 16);
                String apdu = data.substring(i + 2, i + 2 + 2 * n);
                sb.append(toCard ? card(apdu) : esam(apdu));
                i += 2 + 2 * n;
            }
            out = sb.toString();
            while (out.length() < 12) out += "00"; // the library reads the status within 6 bytes
        }
        String type = String.format("%02X", (Integer.parseInt(op.substring(0, 2), 16) + 0x10) & 0xFF);
        int len = out.length() / 2;
        return type + "00" + String.format("%02X%02X", len % 256, len / 256) + "00" + out;
    }
}
