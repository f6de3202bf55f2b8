/*
 * Turns the current 30-second window into a counter and derives a six-digit code from it with
 * HMAC-SHA1, keyed by the secret from resources.
 */
package com.tellalin.rubber.utlis;

import com.tellalin.rubber.R;
import com.tellalin.rubber.config.JGApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于时间的一次性密码（RFC 6238：HmacSHA1，30 秒一步，6 位），获取短信验证码时作为 checkCode 发送。
 * 共享密钥在字符串资源 totp_secret 中。
 */
public class TOTP {

    private static final long TIME_STEP = 30;

    public static String generateMyTOTP() {
        String secret = JGApplication.getInstance().getString(R.string.totp_secret);
        // Integer division floors: 95,000 ms is 95 s, and 95 / 30 gives counter 3, so the code
        // changes every 30 s.
        return generateTOTP(secret.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis() / 1000 / TIME_STEP);
    }

    static String generateTOTP(byte[] key, long counter) {
        byte[] msg = new byte[8];
        // The counter goes in big-endian with the lowest byte last; counter 3 gives seven zero
        // bytes and then 3.
        for (int i = 7; i >= 0; i--) {
            msg[i] = (byte) (counter & 0xff);
            counter >>= 8;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(msg);
            // 动态截取（RFC 4226）
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // %06d keeps leading zeros, so 42 becomes "000042".
            return String.format("%06d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
