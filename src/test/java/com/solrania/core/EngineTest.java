/*
 * Exercises the physics wrapper and the animation atlas reader without Android. A box falls onto
 * static ground, comes to rest and reports contacts, and a body on a prismatic joint holds its
 * place. Destroying one body leaves another's position and its angle, reported in degrees,
 * unchanged. A frame table read from a hand-built stream yields texture corners and pixel sizes.
 */
package com.solrania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrania.core.graphics.opengl2d.animation.AnimationReader;
import com.solrania.core.physics.box2dwrappers.ContactListener;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.core.physics.box2dwrappers.PolygonShape;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EngineTest {

    /** A body as BrickBase builds one: a box with its material, and mass only when dynamic. */
    private static PhysicsBody box(PhysicsWorld world, float x, float y, float hx, float hy, boolean dynamic) {
        // Only dynamic boxes get computeMass. The ground test relies on this by asserting that the
        // ground stays exactly at -100.
        final PhysicsBody body = world.createBody(x, y, 0, false);
        final PolygonShape shape = new PolygonShape(hx, hy);
        shape.setMaterial(5.0f, 12.0f, 0.015f);
        body.addShape(shape);
        if (dynamic) body.computeMass();
        return body;
    }

    @Test
    public void boxFallsOntoStaticGroundAndRestsWithAContact() {
        final PhysicsWorld world = new PhysicsWorld(0, -40);
        final PhysicsBody ground = box(world, 0, -100, 200, 10, false);
        final PhysicsBody brick = box(world, 0, 100, 10, 5, true);
        final List<PhysicsBody[]> contacts = new ArrayList<PhysicsBody[]>();
        world.setContactListener(new ContactListener() {
            public void onContact(float x, float y, PhysicsBody a, PhysicsBody b, float impulse) {
                contacts.add(new PhysicsBody[] { a, b });
            }
        });
        brick.resetContacts();
        // Each step is 50 × 0.004255319, about 0.213. One step cannot close the 185-unit gap
        // between the brick's bottom at 95 and the ground's top at -90, so there is no contact
        // yet.
        world.step(0, -40, 50 * 0.004255319f, 5, 1);
        assertTrue(brick.untouched);
        assertTrue(contacts.isEmpty());
        // 300 more steps, about 64 time units in all, let the brick land and settle.
        for (int i = 0; i < 300; i++) {
            world.step(0, -40, 50 * 0.004255319f, 5, 1);
        }
        // The resting height is the ground's top, -100 + 10 = -90, plus the brick's half height of
        // 5, which gives -85.
        assertEquals(-85, brick.posY, 0.5f);
        assertEquals(0, brick.posX, 0.5f);
        assertEquals(-100, ground.posY, 0f);
        assertFalse(brick.untouched);
        assertFalse(contacts.isEmpty());
        // The first reported contact must name two different bodies.
        assertTrue(contacts.get(0)[0] != contacts.get(0)[1]);
        // a box on an upright slide (a level's platform) is held where it is by the slide's motor
        final PhysicsBody panel = box(world, 100, 0, 10, 5, true);
        // After 50 more steps the panel must still be within 1 unit of where it was created, (100,
        // 0), so the joint keeps gravity from pulling it down.
        PhysicsWorld.createPrismaticJoint(panel, ground, 0, 1f, -50, 50);
        for (int i = 0; i < 50; i++) world.step(0, -40, 50 * 0.004255319f, 5, 1);
        assertEquals(0, panel.posY, 1f);
        assertEquals(100, panel.posX, 1f);
    }

    @Test
    public void slotsStayDenseAndAnglesComeInDegrees() {
        // Gravity is zero, so positions should not change over the step.
        final PhysicsWorld world = new PhysicsWorld(0, 0);
        final PhysicsBody first = box(world, 10, 10, 5, 5, false);
        // Created at a quarter turn, π/2 radians, which the angle field must report as 90.
        final PhysicsBody turned = world.createBody(50, 60, (float) (Math.PI / 2), false);
        world.destroyBody(first);
        world.step(0, 0, 0.1f, 5, 1);
        assertEquals(50, turned.posX, 1e-3f);
        assertEquals(60, turned.posY, 1e-3f);
        assertEquals(90, turned.angle, 1e-2f);
    }

    @Test
    public void atlasReadFromAFrameTable() throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        // width, height, frame count, entry count; then index, x, y, w, h in 1/32768 units
        for (int v : new int[] { 256, 128, 2, 2, 1, 0, 0, 16384, 32768 - 1, 2, 16384, 0, 8192, 16384 }) {
            // writeShort keeps only the low 16 bits. 32768 would be read back as -32768, so the
            // full extent is written as 32767.
            out.writeShort(v);
        }
        final AnimationReader atlas = new AnimationReader(new ByteArrayInputStream(bytes.toByteArray()));
        final byte[] frame = new byte[16];
        // For frame 2 the corners follow from x 16384 plus width 8192, giving a right edge of
        // 24576, and from y 0 plus height 16384, giving a bottom of 16384.
        atlas.readFrame(2, frame);
        final int[] corners = new int[8];
        for (int i = 0; i < 8; i++) {
            // Each corner value is read little-endian, low byte first, and cast to short so it
            // keeps its sign.
            corners[i] = (short) ((frame[2 * i + 1] & 0xff) << 8 | frame[2 * i] & 0xff);
        }
        // TL, TR, BL, BR
        assertEquals("[16384, 0, 24576, 0, 16384, 16384, 24576, 16384]", java.util.Arrays.toString(corners));
        // 64 pixels each way: 8192/32768 of the 256 width and 16384/32768 of the 128 height.
        assertEquals(64, atlas.getAdvance(2), 1e-3f);
        assertEquals(64, atlas.getHeight(2), 1e-3f);
        // 128 is 16384/32768 of the 256-pixel width.
        assertEquals(128, atlas.getX(1), 1e-3f);
        assertEquals(256, atlas.getWidth());
    }
}
