/*
 * Checks the lannovio OBU manager end to end: it initialises with the Robolectric application,
 * connects to a fixed address, then sends a load INIT command whose reply must carry the shared
 * OBU model's balance and signature.
 */
package obutest;

import static org.junit.Assert.assertEquals;

import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.user.interfaces.OBUManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import obustub.ObuModel;

/** The start's lannovio initialise, then JinYiReader2's connect and load-init calls. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LannovioSdkTest {

    @Test
    public void initialiseConnectAndLoadInit() {
        OBUManager obu = OBUManager.getInstance();
        obu.initialize(RuntimeEnvironment.getApplication());
        // The test expects status 0 from connectDevice before any load call is made.
        assertEquals(0, obu.connectDevice("00:11:22:33:44:55").getStatus());

        ServiceStatus init = obu.loadCreditT0reqData("805000020B01" + "00000000" + "000000000001");
        // The reply data is one string of "&"-joined parts; only the first two are checked.
        String[] parts = ((String) init.getData()).split("&");
        // The balance leads the first part as 8 upper-case hex digits, so a balance of 100 gives
        // "00000064".
        assertEquals(String.format("%08X", ObuModel.shared.balance), parts[0].substring(0, 8));
        assertEquals(36, parts[0].length());
        assertEquals(ObuModel.shared.signature(), parts[1]);
    }
}
