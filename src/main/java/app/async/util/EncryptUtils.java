/*
 * Produces MD5 digests as hex strings: md5Hex and md5Bytes pass the digest to toHex, and return an
 * empty string when digesting fails.
 */
package app.async.util;

import java.security.MessageDigest;

/**
 * 编码与摘要工具
 */
public final class EncryptUtils
{
    public static String toHex(byte[] data)
    {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data)
        {
            // Masking with 0xff keeps a negative byte at two digits; for example, -1 becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 字符串的 MD5，小写十六进制；null 按空串计算
     */
    public static String md5Hex(String text)
    {
        // getBytes() without a charset uses the platform default.
        return md5Bytes((text == null ? "" : text).getBytes(), false);
    }

    /**
     * 字节的 MD5 十六进制串，upperCase 为 true 时大写
     */
    public static String md5Bytes(byte[] data, boolean upperCase)
    {
        try
        {
            String hex = toHex(MessageDigest.getInstance("MD5").digest(data));
            return upperCase ? hex.toUpperCase() : hex;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
