package etc.obu.service;

/**
 * Callback type of OBUManager.callBack; the manager reports nothing through it in this app.
 */
public interface BluetoothObuCallback {
}
