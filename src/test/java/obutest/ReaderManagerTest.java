/*
 * Checks that ReaderManager2 picks the vendor reader class from a Bluetooth device name and a
 * command type. Each lookup passes through the same fixed device address and a started Robolectric
 * activity. The assertions run in sequence, and the last one relies on the reader chosen by the
 * call before it.
 */
package obutest;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jalritix.etc95022.manager.AldaRiaReader2;
import com.jalritix.etc95022.manager.AltersReader2;
import com.jalritix.etc95022.manager.CguReaderFaXingImp;
import com.jalritix.etc95022.manager.CguReaderQCImp;
import com.jalritix.etc95022.manager.JinYiReader2;
import com.jalritix.etc95022.manager.JuLiReader2;
import com.jalritix.etc95022.manager.ReaderManager2;
import com.jalritix.etc95022.manager.WoQiReader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** ReaderManager2 hands each OBU name prefix to its vendor's reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderManagerTest {

    /**
     * Sets the command type on the manager and then asks it for the reader that matches the name.
     * Only the reader's class is returned.
     */
    Class<?> readerFor(Activity activity, String name, int cmdType) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ReaderManager2 manager = ReaderManager2.getInstance(activity, device);
        manager.setCmdType(cmdType);
        return manager.getReader(name, device).getClass();
    }

    @Test
    public void prefixPicksReader() {
        // The manager is built with a real, set-up activity rather than a mock.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(AldaRiaReader2.class, readerFor(activity, "ZYT0081234", 0));
        assertEquals(JuLiReader2.class, readerFor(activity, "ZYT0031234", 0));
        assertEquals(JuLiReader2.class, readerFor(activity, "JL-OBU", 0));
        assertEquals(WoQiReader2.class, readerFor(activity, "ZYT0121234", 0));
        assertEquals(JinYiReader2.class, readerFor(activity, "ZYT0021234", 0));
        assertEquals(AltersReader2.class, readerFor(activity, "ZYT0011234", 0));
        // A name of digits alone, with no ZYT prefix, must still map to a reader.
        assertEquals(CguReaderFaXingImp.class, readerFor(activity, "52181234", 0));
        // This is the only lookup made with command type 1.
        assertEquals(CguReaderQCImp.class, readerFor(activity, "ZYT0181234", 1));
        // an unknown name keeps the reader picked before
        assertEquals(CguReaderQCImp.class, readerFor(activity, "XYZ", 0));
    }
}
