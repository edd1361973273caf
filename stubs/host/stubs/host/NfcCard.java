package stubs.host;

import android.nfc.tech.IsoDep;

import com.garbebex.obusdkhenan.protocol.HexUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import obustub.ObuModel;

/**
 * Stand-in: the ETC card held to the phone. Robolectric's IsoDep shadow, answering each APDU
 * from the card/OBU model (obustub.ObuModel.shared) instead of a fixed reply. Tests name it in
 * {@code @Config(shadows = NfcCard.class)}.
 */
@Implements(IsoDep.class)
public class NfcCard extends ShadowIsoDep {
    @Implementation
    @Override
    protected byte[] transceive(byte[] data) {
        return HexUtil.fromHexString(ObuModel.shared.card(HexUtil.toHexString(data)));
    }
}
