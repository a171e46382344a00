/*
 * Converts strings to and from Base64 with Android's codec, using UTF-8 bytes in both directions.
 */
package com.rallevio.japanessbasic.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    public static String encode(String str) throws UnsupportedEncodingException {
        // With DEFAULT flags, long output is wrapped with line breaks and ends in a newline.
        return Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
    }

    public static String decode(String str) throws UnsupportedEncodingException {
        return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
    }
}
