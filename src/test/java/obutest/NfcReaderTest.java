package obutest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.garbebex.obusdkhenan.protocol.HexUtil;
import com.jalritix.etc95022.manager.ReadOKListener;
import com.jalritix.etc95022.reader.NFCReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import obustub.ObuModel;

/** NFCReader reads the card number and balance of the model card through Iso7816.Tag. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NfcReaderTest {

    @Test
    public void readsCardThroughIsoDep() {
        ObuModel card = new ObuModel();
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 1L));
        NFCReader reader = new NFCReader(Robolectric.buildActivity(Activity.class).get(), tag);
        IsoDep dep = ReflectionHelpers.getField(ReflectionHelpers.getField(reader, "isotag"), "nfcTag");
        final String[] ok = new String[10000];
        reader.setReadOKListener(new ReadOKListener() {
            public void onReadeOK(String msg, int type) { ok[type] = msg; }
            public void onReadeFail(String msg, int type) { ok[type] = "FAIL " + msg; }
        });
        reader.connect(9000);

        shadowOf(dep).setTransceiveResponse(HexUtil.fromHexString(card.card("00A40000021001")));
        reader.readCard(2002, "00A40000021001");
        assertEquals(card.cardNo, ok[2002].substring(46).substring(20, 40));

        shadowOf(dep).setTransceiveResponse(HexUtil.fromHexString(card.card("805C000204")));
        reader.readCard(9007, "805C000204");
        assertEquals(String.format("%08X", card.balance), ok[9007]);
    }
}
