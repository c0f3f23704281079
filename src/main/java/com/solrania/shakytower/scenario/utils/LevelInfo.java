/*
 * Reads a level pack's descriptor from storageDir/levels/<id>/info.stlp into a LevelInfo. The file
 * holds four lines in order: title, description, difficulty name and level count. The type and
 * count are parsed leniently, and the count is kept between 1 and the active tile count.
 */
package com.solrania.shakytower.scenario.utils;

import android.util.Log;

import com.solrania.core.util.Checksum;
import com.solrania.shakytower.Difficulty;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.game.LevelManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Provides level details.
 */
public final class LevelInfo {

    String title = "";

    String description = "";

    Difficulty levelType = null;

    int levelCount;

    private String id;

    boolean locked = false;

    private LevelInfo(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public static LevelInfo load(String id) {
        final String filePath = Fonts.storageDir + "/levels/" + id
                + "/info.stlp";

        LevelInfo li = new LevelInfo(id);

        // A missing file leaves locked true; after a complete read, locked is replaced by the
        // result of Checksum.verifyIntegrity.
        li.locked = !(new File(filePath).exists());

        try {
            FileInputStream fstream = new FileInputStream(filePath);

            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            li.title = br.readLine();
            li.description = br.readLine();
            // level type must have matching name in the list of available types
            li.levelType = parseLevelType(br.readLine());
            li.levelCount = parseLevelCount(br.readLine());
            in.close();

            li.locked = Checksum.verifyIntegrity(filePath);
        } catch (Exception e) {
            // Any read or parse failure is logged, and the LevelInfo is returned with whatever
            // fields were set before the failure.
            Log.i("ERROR", e.getMessage());
        }
        return li;
    }

    private static Difficulty parseLevelType(String typeString) {
        Difficulty levelType = null;
        try {
            // An unknown name, or a null line at the end of the file, gives null instead of an
            // exception.
            levelType = Difficulty.valueOf(typeString);
        } catch (Exception e) {
        }
        return levelType;
    }

    private static int parseLevelCount(String formatted) {
        int count = 1;
        try {
            count = Integer.parseInt(formatted);
        } catch (Exception e) {
        }

        // Traced: "abc" or a missing line gives 1, "0" or "-3" gives 1, and a value above
        // getActiveTileCount() is cut down to that count.
        if (count <= 0) {
            count = 1;
        }

        if (count > LevelManager.getActiveTileCount()) {
            return LevelManager.getActiveTileCount();
        }

        return count;
    }

}
