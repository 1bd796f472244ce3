/*
 * Computes MD5 hashes as lowercase hex strings using one shared MessageDigest created in the
 * static initializer. Calls are serialized by locking on the class, and digest() resets the digest
 * for the next call.
 */
package com.torsavio.marscommunity.util;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    protected static char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f',
    };
    protected static MessageDigest digest;
    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5Util", "MD5Util messagedigest  init failed!", e);
        }
    }


    /**
     * getBytes uses the platform default charset, so the hash depends on that encoding for
     * non-ASCII text.
     */
    public static String md5(String str) {
        return md5(str.getBytes());
    }

    public static String md5(byte[] bt) {
        byte[] bytes;
        synchronized (Md5Utils.class) {
            // update and digest run in one synchronized block, so no other thread's bytes can mix
            // into this hash.
            digest.update(bt);
            bytes = digest.digest();
        }

        return toHexString(bytes);
    }

    private static String toHexString(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    private static String toHex(byte[] buffer, int offset, int length) {
        StringBuffer s = new StringBuffer( length * 2 );
        int endOffset = offset + length;

        for ( int i = offset; i < endOffset; i++ ) {
            appendHexPair( buffer[ i ], s );
        }

        return s.toString();
    }

    private static void appendHexPair( byte b, StringBuffer s ) {
        // Emits the upper nibble then the lower nibble, so byte 0xA7 gives "a7". Masking with an
        // int drops the sign extension of negative bytes.
        char c0 = hexDigits[ ( b & 0xf0 ) >> 4 ];
        char c1 = hexDigits[ b & 0xf ];
        s.append( c0 );
        s.append( c1 );
    }
}
