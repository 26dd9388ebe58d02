// Stand-in for the platform's StrUtil: string helpers.
package com.dallera.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StrUtil
{
    /**
     * True when the value is null or blank.
     */
    public static boolean isNull(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    /**
     * True when the value is 1, true or yes; the default when it is null or blank.
     */
    public static boolean isTrue(String value, boolean defaultValue)
    {
        if (isNull(value))
        {
            return defaultValue;
        }
        String v = value.trim().toLowerCase();
        return v.equals("1") || v.equals("true") || v.equals("yes");
    }

    /**
     * Null-safe equality.
     */
    public static boolean equals(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The MD5 hash of the text in lower-case hex.
     */
    public static String md5(String text)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
