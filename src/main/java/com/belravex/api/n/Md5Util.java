/*
 * Hashes strings or whole files with MessageDigest MD5 and renders the 16-byte digest as 32
 * characters.
 */
package com.belravex.api.n;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a string or a file.
 */
public class Md5Util {
    public static String md5(String s) {
        MessageDigest md = digest();
        try {
            md.update(s.getBytes("UTF-8"));
        } catch (IOException e) {
            // Returns empty instead of throwing. Every Java platform supports UTF-8, so this path
            // is not expected.
            return "";
        }
        return hex(md.digest());
    }

    public static String fileMd5(String path) {
        MessageDigest md = digest();
        try {
            // Reads in 8 KiB chunks, so large files are never held in memory whole. Any read
            // failure returns an empty string instead of a hash.
            InputStream in = new FileInputStream(path);
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                md.update(b, 0, n);
            }
            in.close();
        } catch (IOException e) {
            return "";
        }
        return hex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this unchecked exception means a broken
            // runtime, not bad input.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] d) {
        StringBuilder sb = new StringBuilder();
        for (byte x : d) {
            // Masking with 0xff makes negative bytes positive; for example, byte -1 becomes "ff"
            // rather than "ffffffff".
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
