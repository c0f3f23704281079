package com.solrania.shakytower.board;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.scenario.events.AchievementTracker;

/**
 * Portal ring. Every frame it pulls active bricks within its radius toward its centre and moves
 * a brick that reaches the centre to the linked ring.
 */
public final class SwingLink extends Sprite {

    /** Row and column of the palette entry used for tinting. */
    private int row;
    private int column;

    /** Rotation angles of the ring and the inner disc, in degrees. */
    private float angle = 0;
    private float shrinkAngle = 0;

    /** Centre of the ring. */
    private float x, y;

    /** Ring that receives the bricks reaching this one's centre. */
    private SwingLink next;

    /** Bricks scanned every frame. */
    private final BrickTower world;

    /** Squared pull radius, and the squared-distance threshold below which a brick is moved. */
    private final float radiusSq;
    private final float radius;

    /** Outer ring and inner disc. */
    private final TrailSegment ringSprite;
    private final TrailSegment shadowSprite;

    /**
     * The ring sprite is 2·l across, so its edge lies at the pull radius l. Example: l = 40 gives
     * a pull radius of 40 and moves a brick once distSq < 20, about 4.5 units from the centre.
     */
    public SwingLink(final float x, final float y, final float l, final BrickTower world) {
        this.x = x;
        this.y = y;
        this.world = world;
        this.radiusSq = l * l;
        this.radius = l / 2f;

        // Outer ring.
        ringSprite = new TrailSegment(l * 2, l * 2);
        // Inner disc, tinted like the linked ring.
        shadowSprite = new TrailSegment(l * 1.1f, l * 1.1f);
        shadowSprite.setFlipX(true);

        ringSprite.moveTo(x, y);
        shadowSprite.moveTo(x, y);
        ringSprite.setAlpha(200);
        shadowSprite.setAlpha(200);
    }

    /**
     * Stores the palette entry and tints the ring with it.
     */
    public final void setSlot(final int row, final int column) {
        this.row = row;
        this.column = column;
        // Example: row 2, column 1 gives entry 4; row 1, column 0 gives 0, which falls back to the
        // default entry.
        applyTint(ringSprite, (row - 1) * 3 + column);
    }

    public final int getRow() { return row; }

    public final int getColumn() { return column; }

    /** Links the ring that receives bricks and tints the inner disc with its palette entry. */
    public final void linkTo(final SwingLink next) {
        // next is dereferenced, so it must not be null. The disc takes next's palette entry as it
        // is now, so call setSlot on next first.
        this.next = next;
        applyTint(shadowSprite, (next.row - 1) * 3 + next.column);
    }

    @Override
    public final void update() {
        SceneRenderer.batchSprite(313, ringSprite, 2);
        SceneRenderer.batchSprite(313, shadowSprite, 2);
    }

    @Override
    public final void setFrame(final int elapsed) {
        // Ring and disc spin in opposite directions.
        angle += -0.01f * elapsed;
        // A single wrap keeps the angle in [0, 360) only while elapsed stays under 36000 ms. For
        // the disc the limit is 18000 ms.
        if (angle < 0) angle += 360;
        ringSprite.setAngle(angle);

        shrinkAngle += -0.02f * elapsed;
        if (shrinkAngle < 0) shrinkAngle += 360;
        shadowSprite.setAngle(360 - shrinkAngle);

        // Pull every active brick in range; move the ones that reach the centre to the linked ring.
        final int count = world.brickCount;
        for (int i = 0; i < count; i++) {
            final BrickBase bb = world.bricks[i];
            if (!bb.expiring) continue;
            final float dx = x - bb.targetX;
            final float dy = y - bb.targetY;
            final float distSq = dx * dx + dy * dy;
            if (distSq < radiusSq) {
                // A moved brick gets bonus = next, so the linked ring skips it instead of pulling
                // it back, which stops it bouncing between the two rings. Its elapsed is held at 0
                // while it stays in range.
                if (bb.bonus != this) {
                    if (distSq < radius) {
                        // Without a linked ring, a brick at the centre stays where it is, with no
                        // sound and no move.
                        if (next != null) {
                            SoundManager.playSoundDefault(3);
                            final float tX = next.x;
                            final float tY = next.y;
                            bb.body.moveTo(tX, tY);
                            bb.bonus = next;
                            bb.elapsed = 0;
                            AchievementTracker.getInstance().checkGroupThree();
                        }
                    } else {
                        // distSq is at least radius here, which is positive for l > 0, so d is
                        // never zero. The force points at the centre and scales at 90 per ms of
                        // elapsed.
                        final float d = FastMath.sqrtFast(distSq);
                        bb.body.applyForce(dx / d * 90f * elapsed,
                                dy / d * 90f * elapsed);
                    }
                } else {
                    bb.elapsed = 0;
                }
            }
        }
    }

    public final SwingLink getNext() {
        return next;
    }

    /** Palette indexed by {@code (row - 1) * 3 + column}; other values fall back to the default entry. */
    private static void applyTint(final Quad sprite, final int type) {
        int r = 100, g = 50, b = 255;
        switch (type) {
            case 1:
                r = 255;
                break;
            case 2:
                r = 235;
                b = 50;
                break;
            case 3:
                r = 50;
                break;
            case 4:
                g = 255;
                b = 100;
                break;
            case 5:
                r = 255;
                g = 255;
                break;
            case 6:
                r = 255;
                g = 255;
                b = 50;
                break;
            case 7:
                r = 50;
                g = 255;
                break;
            case 8:
                g = 10;
                r = 255;
                b = 165;
                break;
            case 9:
                r = 125;
                g = 125;
                b = 125;
                break;
            default:
                r = 255;
                g = 255;
                break;
        }
        sprite.setColor(r, b, g);
    }
}
