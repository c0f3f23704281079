/*
 * Installs a downloaded level pack. installVirtualGood picks a free folder name under levels/,
 * refuses any name that resolves outside that folder, moves the downloaded file there, and checks
 * and signs every level in it. Each outcome posts SdCardErrorRunnable, CorruptedPackErrorRunnable
 * or LevelPackSuccessRunnable to the UI thread. Those dialogs use getTopActivity to pick the
 * activity they appear on.
 */
package com.solrania.shakytower.ads;

import android.app.Activity;
import android.util.Log;

import com.solrania.core.game.GameActivity;
import com.solrania.core.util.Checksum;
import com.solrania.core.util.FileSigner;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.utils.UserLevelsAdapter;
import com.tapjoy.TJCVirtualGoods;
import com.tapjoy.StoreItem;

import java.io.File;
import java.io.IOException;

public final class VirtualGoodsInstaller
{
    /**
     * Moves the file at item.getLocalPath() into levels/ under item.getName(), then verifies and signs each level.
     * The result dialogs run on the UI thread.
     */
    public static void installVirtualGood(StoreItem item)
    {
        File srcFile = new File(item.getLocalPath());
        Log.i("tapjoy item downloaded", item.getLocalPath());
        String pathToLevels = Fonts.storageDir  + "/levels/";
        String dstPath = pathToLevels + item.getName();
        Log.i("tapjoy item downloaded 2, name", item.getName());
        Log.i("tapjoy item downloaded 3, dst path", dstPath);
        File dstFile = new File(dstPath);
        int count = 0;
        String suffix = "";
        // find a free folder name, giving up after 20 attempts
        while (dstFile.exists())
        {
        	count++;
        	// With levels/Pack and levels/Pack (1) present, the loop settles on suffix " (2)";
        	// after trying " (20)" it stops even if that name is taken.
        	suffix = " (" + count + ")";
        	dstFile = new File(dstPath + suffix);
        	
        	if (count>19) break;
        }
        Log.i("tapjoy item downloaded 4, suffix", suffix);

        // Rejects a name such as "../x", whose canonical path escapes levels/.
        if (!isInsideFolder(new File(pathToLevels), dstFile)) {
            Log.i("tapjoy item downloaded 5", "invalid pack name");
            STActivity.getActivity().runOnUiThread(new SdCardErrorRunnable());
            return;
        }
        
        // On a fresh SD card the levels folder does not exist yet.
        new File(pathToLevels).mkdirs();
        // renameTo reports failure by returning false rather than throwing.
        boolean success = srcFile.renameTo(dstFile);
        if (!success) {
            Log.i("tapjoy item downloaded 5", "renaming failed");
            STActivity.getActivity().runOnUiThread(new SdCardErrorRunnable());
        }
        else
        {
            Log.i("tapjoy item downloaded 5", "renaming ok");
        	   Log.i("tapjoy item downloaded 6", "verifying: " + item.getName() + suffix);
            // Verification uses the suffixed name, the folder the pack actually landed in.
            success = verifyPackIntegrity(item.getName() + suffix);
            
            if (!success) {
             Log.i("tapjoy item downloaded 7", "some errors");
             STActivity.getActivity().runOnUiThread(new CorruptedPackErrorRunnable());
            }
            else
            {
           	 Log.i("tapjoy item downloaded 7", "success");
	           STActivity.getActivity().runOnUiThread(new LevelPackSuccessRunnable(item.getName() + suffix));
            }
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator keeps a sibling such as levels2 from counting as inside
            // levels.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }

    public static Activity getTopActivity() {
        Activity activity = STActivity.game.getActivity();
        // Falls back to TJCVirtualGoods.y only when the game activity is not running and that
        // value is set.
        if (!STActivity.game.getActivity().isRunning() && TJCVirtualGoods.y != null) {
            activity = TJCVirtualGoods.y;
        }
        return activity;
    }

    private static boolean verifyPackIntegrity(String packId) {
        boolean success = true;
        // A null listing fails the whole pack; an empty one passes, since the loop never runs.
        File[] levels = UserLevelsAdapter.listLevelFiles(packId);
        if (levels == null) {
            Log.i("verify integrity", "NOK levels null " + packId);
            return false;
        }
        // The loop does not stop at a failure, so every file that passes the checksum is still
        // signed with the device id.
        for (File file : levels) {
            String lvlPath = file.getAbsolutePath();
            if (Checksum.verifyIntegrity(lvlPath)) {
                if (!FileSigner.sign(lvlPath, GameActivity.getDeviceIdString())) {
                    success = false;
                    Log.i("add phone integrity", "NOK for " + lvlPath);
                }
            }
            else {
                success = false;
                Log.i("verify integrity hash", "NOK for " + lvlPath);
            }
        }
        return success;
    }

}
