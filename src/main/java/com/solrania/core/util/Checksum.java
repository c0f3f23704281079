package com.solrania.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates checksums of game resources using the SHA-1 cryptographic hash function. The class also
 * allows the verification of checksums.
 *
 */
public final class Checksum {

    /**
     * Generate a cryptographic hash from the passed in String using SHA-1.
     *
     * @param value  String to be hashed
     * @return       hash of string using SHA-1
     */
    public static String sha1(String value) {
        String checksum = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(value.getBytes("iso-8859-1"), 0, value.length());
            checksum = toHex(md.digest());
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        return checksum;
    }

    /**
     * Takes a byte array. Retrieve each 4 bits (nibble), high nibble first, and convert the number
     * represented by the nibble to its hexadecimal representation (a character).
     *
     * @param msg   array of bytes to convert
     * @return      string of hex characters
     */
    private static String toHex(byte[] msg) {
        StringBuffer buffer = new StringBuffer();
        for(int byteIndex = 0; byteIndex < msg.length; byteIndex++) {
            int nibble = (int) ((msg[byteIndex] >>> 4) & 0x0F);
            int written = 0;
            do {
                if (nibble >= 0 && nibble <= 9)
                    buffer.append((char)(nibble+48));
                else
                    buffer.append((char)(nibble+87));
                nibble = msg[byteIndex] & 0x0F;
                written++;
            } while(written <= 1);
        }
        return buffer.toString();
    }

    /**
     * Takes the file specified by the given file path and checks the integrity of the file by
     * comparing file checksum to the stored checksum.
     *
     * @param path  file path
     * @return      true if checksums match, false otherwise
     */
    public static boolean verifyIntegrity(final String path) {
        final String sum1 = Checksum.fileDigest(path, "stintegrity");
        final String sum2 = Checksum.readTail(path);
        return sum1 != null && sum1.equals(sum2);
    }

    /**
     * Retrieves the last 40 bytes (tail) of the file specified along the file path.
     *
     * @param path  file path
     * @return      the last 40 bytes of the file
     */
    public static String readTail(String path) {
        int count;
        int skipped = 0;
        String tail = "";
        try {
            long bytesToSkip = new File(path).length() - 40;
            InputStream fileInputStream = new FileInputStream(path);
            try {
                while(skipped < bytesToSkip) {
                    long remaining = bytesToSkip - skipped;
                    count = (int) fileInputStream.skip(remaining);
                    skipped += count;
                }
                byte[] buffer = new byte[40];
                do {
                    count = fileInputStream.read(buffer);
                    if(count > 0)
                        tail += new String(buffer, 0, count);
                } while(count != -1);
            } finally {
                fileInputStream.close();
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return tail;
    }

    static String fileDigest(final String path, String salt) {
        String checksum = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // Make sure we do not count the checksum we will have to store at the end of the file
            long fileSize = new File(path).length() - 40;
            InputStream fileInputStream = new FileInputStream(path);
            try {
                int total = 0;
                int count;
                byte[] buffer = new byte[1024];
                do {
                    // Make sure we do not count the checksum we will have to store at the end of the file
                    int bufferSize = buffer.length;
                    if(total + bufferSize <= fileSize)
                        count = fileInputStream.read(buffer);
                    else
                        count = fileInputStream.read(buffer, 0, (int) Math.max(0, fileSize - total));
                    if(count > 0) {
                        total += count;
                        md.update(buffer, 0, count);
                    }
                } while(total < fileSize && count != -1);
                md.update(("" + fileSize).getBytes("iso-8859-1"));
                if(salt != null && !salt.equals(""))
                    md.update(salt.getBytes("iso-8859-1"));
            } finally {
                fileInputStream.close();
            }
            checksum = toHex(md.digest());
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return checksum;
    }
}
