package com.solrania.shakytower.start;

import com.solrania.core.graphics.opengl2d.skeleton.ShadowQueuedGLSurfaceView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game and runs the script that -Dscript names (one action a line, # comments), printing
 * what the screen shows after each action. Not a test of its own: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowQueuedGLSurfaceView.class)
public class StartGame {

    @BeforeClass
    public static void servers() throws Exception {
        Launcher.servers();
    }

    @AfterClass
    public static void serversDone() {
        Launcher.serversDone();
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty("log") != null) ShadowLog.stream = System.err;
        Launcher.start();
        System.out.println("> start\n" + Launcher.screen());
        final String script = System.getProperty("script");
        if (script == null) return;
        int errors = 0;
        for (String line : Files.readAllLines(Paths.get(script))) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                System.out.println(Launcher.run(line));
            } catch (RuntimeException e) {
                errors++;
                System.out.println("error: " + e);
            }
        }
        if (errors > 0) throw new AssertionError(errors + " action(s) failed");
    }
}
