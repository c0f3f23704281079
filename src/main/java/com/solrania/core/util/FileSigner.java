package com.solrania.core.util;

import com.solrania.core.game.GameActivity;

import java.io.RandomAccessFile;

/**
 * Signs files and verifies signatures on files using a cryptographic hash.
 *
 */
public final class FileSigner {

    /**
     * Generates the signature of the file then writes it into the last 40 bytes of the file.
     *
     * @param path        file path
     * @param deviceId    android device ID
     * @return            true if the file was successfully signed
     */
    public static boolean sign(String path, String deviceId) {
        try {
            String signature = computeSignature(path, deviceId);
            RandomAccessFile randomAccessFile = new RandomAccessFile(path, "rw");
            try {
                randomAccessFile.skipBytes((int) (randomAccessFile.length() - 40));
                randomAccessFile.write(signature.getBytes());
            } finally {
                randomAccessFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Signs the file contents using the ID of the device, then verifies that the signature
     * stored in the file matches the generated signature.
     *
     * @param path      file path
     * @return          true if the signature matches
     */
    public static boolean verify(String path) {
        String sig1 = computeSignature(path, GameActivity.getDeviceIdString());
        String sig2 = Checksum.readTail(path);
        return sig1 != null && sig1.equals(sig2);
    }

    /**
     * Generates a hash signature for the game resource at this path.
     *
     * @param path        full file path to the resource
     * @param androidId   unique id given to the device by android
     * @return            signature hash of the resource
     */
    private static String computeSignature(final String path, final String androidId) {
        return Checksum.fileDigest(path, androidId + "stprotected");
    }
}
