package stubs.wechat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for WeChat's sign-in service, which exchanges the code of an authorisation for the
 * user's openid. The service can't be reached here: the stand-in derives a stable openid from the
 * code, so one authorisation always gives the same openid.
 */
public final class WxSignIn {
    private WxSignIn() {
    }

    public static String openid(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("o");
            for (int i = 0; i < 14; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
