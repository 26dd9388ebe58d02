// Stand-in for the platform's Base64, over java.util.Base64.
package com.dallera.util;

import java.nio.charset.StandardCharsets;

public class Base64
{
    /**
     * The bytes in Base64.
     */
    public static String encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * The bytes of a Base64 text.
     */
    public static byte[] decode(String text)
    {
        return java.util.Base64.getDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
    }
}
