package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.*;
import com.solrania.shakytower.board.*;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ScratchM1Test {
    static Trail tr() { return new Trail(-5, 3, 5, 3, -5, -3, 5, -3); }
    @Test
    public void all() throws Exception {
        try { org.robolectric.Robolectric.buildActivity(com.solrania.shakytower.STActivity.class).setup(); } catch (Throwable x) { System.out.println("SCR start " + x + " @ " + where(x)); }
        System.out.println("SCR game " + com.solrania.shakytower.STActivity.game);
        final BrickTower t = new BrickTower();
        t.resetState(SceneRenderer.unitScale);
        StaticBlock ground = new StaticBlock(160, 10);
        t.addBrick(ground, 0, SceneRenderer.unitScale + 1);
        Map<String, Callable<Object>> m = new LinkedHashMap<>();
        for (final BrickType bt : BrickType.values()) {
            m.put("create " + bt, () -> BrickFactory.create(bt, 10, 6));
            m.put("irregular " + bt, () -> BrickFactory.createIrregular(bt, tr()));
        }
        m.put("Bomb", () -> new Bomb(10, 10, t));
        m.put("ChainBridge", () -> new ChainBridge(0, 40, 40, 4, 5, t));
        m.put("ColorBall", () -> { ColorBall b = new ColorBall(8, 8, t); b.setLevel(3); return b; });
        m.put("PivotBlock2", () -> new PivotBlock2(0, 40, 20, 10, t));
        m.put("Chain", () -> new Chain(0, 40, 20, 10, 4, 2, 0, t));
        m.put("OrbDead", () -> new Orb(5));
        m.put("OrbPoison", () -> new Orb(8, 8, BallType.POISON));
        m.put("OrbTrail", () -> new Orb(tr(), BallType.VIRUS));
        m.put("FixedBall", () -> new FixedBall(5));
        m.put("FreezingBlock", () -> new FreezingBlock(1, 10, 10));
        m.put("NormalCheckpoint", () -> new NormalCheckpoint(2, 10, 10));
        m.put("OrbitingRing", () -> { OrbitingRing r = new OrbitingRing(0, 40, 10); r.setColor(1,2,3); return r; });
        m.put("JointedCenter", () -> new JointedBlock(0, 40, 10, 10, JointType.CENTER, 0, t));
        m.put("JointedEdge", () -> new JointedBlock(0, 40, 10, 10, JointType.EDGE, 1, t));
        m.put("PanelPairH", () -> new PanelPair(0, 40, 20, 10, t, false));
        m.put("PanelPairV", () -> new PanelPair(0, 40, 20, 10, t, true));
        m.put("SpriteGrid", () -> new SpriteGrid(0, 40, 20, 10));
        m.put("FrameBlock", () -> new FrameBlock(0, 40, 20, 10, t));
        m.put("LevelBlock", () -> { LevelBlock b = new LevelBlock(8, t); b.setLevel(2); return b; });
        m.put("TargetTracker", () -> { TargetTracker b = new TargetTracker(0, 40, 10); b.setColor(1,2,3); b.setTracking(true); return b; });
        m.put("LockBlock", () -> { LockBlock b = new LockBlock(10, 10); b.setColorIndex(2); return b; });
        m.put("SegmentRing", () -> new SegmentRing(0, 40, 10, 6, 2, t));
        m.put("ColorBlock", () -> { ColorBlock b = new ColorBlock(0, 40, 10, 10); b.setColor(2); return b; });
        m.put("SeeSaw", () -> new SeeSaw(0, 40, 40, 4, t));
        m.put("LinkChain", () -> new LinkChain(0, 40, 10, 10, 5, t));
        m.put("SwingLink", () -> { SwingLink s = new SwingLink(0, 40, 5, t); s.setSlot(1, 1); return s; });
        m.put("Firework", () -> new Firework(10, 10, t));
        m.put("Cage", () -> new Cage(10, 10));
        m.put("Pendulum", () -> new Pendulum(0, 40, 20, t));
        m.put("WindFan", () -> new WindFan(0, 40, 20, 10, 3, t));
        m.put("DirectedSprite", () -> new DirectedSprite(0, 40, 10, 10, Direction.EAST));
        m.put("DirectedSpriteT", () -> new DirectedSprite(0, 40, tr(), Direction.EAST));
        m.put("TimedCheckpointBlock", () -> new TimedCheckpointBlock(10, 10, 1));
        m.put("OneShotBlock", () -> new OneShotBlock(10));
        m.put("ShuttleBlock", () -> new ShuttleBlock(10, 10, true));
        m.put("RandomShard", () -> new RandomShard());
        List<Object> objs = new ArrayList<>();
        for (Map.Entry<String, Callable<Object>> e : m.entrySet()) {
            try {
                Object o = e.getValue().call();
                if (o instanceof BrickBase && ((BrickBase) o).body == null) t.addBrick((BrickBase) o, 0, 40);
                objs.add(o);
                System.out.println("SCR ok " + e.getKey());
            } catch (Throwable x) {
                System.out.println("SCR FAIL " + e.getKey() + " " + x + " @ " + where(x));
            }
        }
        for (int f = 0; f < 300; f++) {
            t.step(16);
            for (Object o : new ArrayList<>(objs)) {
                try {
                    ((com.solrania.core.graphics.opengl2d.skeleton.Sprite) o).setFrame(16);
                    ((com.solrania.core.graphics.opengl2d.skeleton.Sprite) o).update();
                } catch (Throwable x) {
                    System.out.println("SCR FRAMEFAIL " + o.getClass().getSimpleName() + " " + x + " @ " + where(x));
                    objs.remove(o);
                }
            }
        }
        System.out.println("SCR bricks " + t.brickCount);
    }
    static String where(Throwable x) {
        StringBuilder b = new StringBuilder();
        for (StackTraceElement s : x.getStackTrace()) if (s.getClassName().startsWith("com.solrania")) { b.append(s).append(" | "); if (b.length() > 300) break; }
        return b.toString();
    }
}
