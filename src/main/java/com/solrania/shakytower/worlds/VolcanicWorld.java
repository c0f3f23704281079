/*
 * Sets up the volcanic world. The constructor fixes its resources and gradient colours, and
 * initialize fills seventeen level slots, passing only level 5 to LevelManager. The first
 * onLevelsChanged builds a scaled backdrop and a fixed-size pillar; every call then sets the clear
 * colour and inserts the pillar at layer 90. update and setFrame move the backdrop and pin the
 * pillar to its lower edge, so onLevelsChanged must run before them. buildSprite gives every brick
 * an equal-channel grey chosen by its state.
 */
package com.solrania.shakytower.worlds;

import android.graphics.Color;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.text.MovingSprite;
import com.solrania.shakytower.board.StaticSprite;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.game.LevelManager;

public final class VolcanicWorld extends com.solrania.shakytower.game.Tile {
    private MovingSprite backdrop;
    private StaticSprite pillar;

    public VolcanicWorld() {
        super("Volcanic World", R.drawable.volcanic, R.raw.volcanic, R.drawable.volcanic_back, R.raw.volcanic_back, 17, 326, 2, 0.45f, Color.rgb(190, 190, 200), 710816, R.drawable.volcanic_world_icon);
        this.bottomRed = 163;
        this.bottomGreen = 164;
        this.bottomBlue = 139;
        this.topRed = 60;
        this.topGreen = 50;
        this.topBlue = 150;
    }

    @Override
    public final void initialize() {
        // Slots 0–16 are filled, and only level 5 is also passed to LevelManager.addLevel.
        this.levels[0] = new com.solrania.shakytower.game.Level(R.raw.level_drive_me_crazy, 714877);
        this.levels[1] = new com.solrania.shakytower.game.Level(R.raw.level_around_the_globe, 714887);
        this.levels[2] = new com.solrania.shakytower.game.Level(R.raw.level_inlying, 714897);
        this.levels[3] = new com.solrania.shakytower.game.Level(R.raw.level_inlying_2, 714907);
        this.levels[4] = new com.solrania.shakytower.game.Level(R.raw.level_inverted, 714917);
        this.levels[5] = new com.solrania.shakytower.game.Level(R.raw.level_much_higher_than_you_can, 714927);
        LevelManager.addLevel(this.levels[5]);
        this.levels[6] = new com.solrania.shakytower.game.Level(R.raw.level_not_enough, 714937);
        this.levels[7] = new com.solrania.shakytower.game.Level(R.raw.level_sensitive, 714947);
        this.levels[8] = new com.solrania.shakytower.game.Level(R.raw.level_watertap, 714957);
        this.levels[9] = new com.solrania.shakytower.game.Level(R.raw.level_delta, 714967);
        this.levels[10] = new com.solrania.shakytower.game.Level(R.raw.level_synchronized_jumps, 714977);
        this.levels[11] = new com.solrania.shakytower.game.Level(R.raw.level_gap, 714987);
        this.levels[12] = new com.solrania.shakytower.game.Level(R.raw.level_no_ground3, 714997);
        this.levels[13] = new com.solrania.shakytower.game.Level(R.raw.level_deadly_race3, 715007);
        this.levels[14] = new com.solrania.shakytower.game.Level(R.raw.level_patient, 715017);
        this.levels[15] = new com.solrania.shakytower.game.Level(R.raw.level_dont_panic, 715027);
        this.levels[16] = new com.solrania.shakytower.game.Level(R.raw.level_impassible_red, 715037);
    }

    @Override
    public final void onLevelsChanged() {
        super.onLevelsChanged();
        // visible2 makes the sprite build below run once. Later calls reuse the backdrop and the
        // pillar.
        if (!this.visible2) {
            this.visible2 = true;
            float width = SceneRenderer.orthoWidth * 1.27f;
            // For example, orthoWidth 800 gives width 1016 and height 467.36. The centre y
            // of h/2 + orthoBottom + 10 puts the bottom edge 10 above orthoBottom.
            float heightMax = 0.46f * width;
            this.backdrop = new MovingSprite(0.0f, (heightMax / 2.0f) + SceneRenderer.orthoBottom + 10.0f, width, heightMax, 290, 0.92f, 0.6f, 0.98f);
            // Uses a fixed 650×12 size, unlike the backdrop, which scales with orthoWidth.
            this.pillar = new StaticSprite(SceneRenderer.orthoBottom + -1.0f, 650.0f, 12.0f, 96);
            this.backdrop.quad2.setVisible(false);
            this.backdrop.setClamped();
        }
        // Runs on every call, after the sprites exist.
        SceneRenderer.setClearColor(167, 163, 139);
        SceneRenderer.insertEntityAtLayer(this.pillar, 90);
    }

    @Override
    public final void update() {
        // backdrop is null until onLevelsChanged has run once.
        this.backdrop.update();
    }

    @Override
    public final void setFrame(int frameNumber) {
        super.setFrame(frameNumber);
        this.backdrop.setFrame(frameNumber);
        // keeps the pillar attached below the moving backdrop
        this.pillar.sprite.setY((this.backdrop.quad2.centerY - ((this.backdrop.quad2.sizeY + this.pillar.sprite.sizeY) / 2.0f)) + 4.0f);
    }

    @Override
    public final void buildSprite(BrickBase brick) {
        int blue = 130;
        int red = 90;
        int green = 100;
        int alpha = 255;
        // Every path ends with red, green and blue equal. FIXED, the default case and a null state
        // give 100, FIXED_SLIPPERY gives 120, FIXED_BALL gives 90, and BLOWABLE gives 130 with
        // alpha 210.
        if (brick.state != null) {
            switch (brick.state) {
                case FIXED:
                    blue = 100;
                    red = 100;
                    break;
                case FIXED_SLIPPERY:
                    blue = 120;
                    green = 120;
                    red = 120;
                    break;
                case FIXED_BALL:
                    blue = 90;
                    green = 90;
                    break;
                case BLOWABLE:
                    alpha = 210;
                    green = 130;
                    red = 130;
                    break;
                default:
                    blue = 100;
                    red = 100;
                    break;
            }
        } else {
            blue = 100;
            red = 100;
        }
        brick.red = red;
        brick.green = green;
        brick.blue = blue;
        brick.alpha = alpha;
    }
}
