/*
 * Stand-in for the maker's MD5 helper (outside code that can't be had here): the MD5 of the
 * text as 32 lower-case hex digits.
 */
package mrserver.gui.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class JavaMD5Hash {

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
