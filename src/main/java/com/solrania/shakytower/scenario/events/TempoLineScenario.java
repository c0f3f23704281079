/*
 * Runs a timed level in which the tower height must stay inside a band that climbs by tween from
 * near the bottom of the view to the target height. setGoal reads target and band height from a
 * TempoLineGoal, onLevelChanged builds the tween over timeLimit, and each GAME frame of setFrame
 * checks the tower: leaving the band loses, reaching the target wins, otherwise the tween, red
 * markers and tower advance. bandLimit is recomputed wherever bandHeight may change.
 */
package com.solrania.shakytower.scenario.events;

import android.content.Context;
import android.view.ViewGroup;

import com.solrania.core.animation.FloatTween;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.audio.SoundManager;
import com.solrania.core.text.TimeFormatter;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.CameraDirector;
import com.solrania.shakytower.SoundCueController;
import com.solrania.shakytower.goal.Goal;
import com.solrania.shakytower.goal.impl.TempoLineGoal;
import com.solrania.shakytower.board.FadeSprite;
import com.solrania.shakytower.hud.CountDirection;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.scenario.utils.ScenarioViews;

/**
 * Scenario where the player must keep the tower top between two lines
 */
public final class TempoLineScenario extends LevelScene {

    /**
     * Margin from the edges of the band
     */
    private static final float lineMargin = SceneRenderer.orthoBottom + 6.0f;

    /**
     * Negative margin from the edges of the band
     */
    private static final float negativeLineMargin = -lineMargin;

    /**
     * Tween controlling the position of the tempo line
     */
    private FloatTween tempoLine;

    /**
     * Target height
     */
    private float targetHeight = 100.0f;

    /**
     * Height of the band
     */
    private float bandHeight = 40.0f;

    /**
     * Yellow marker at the target height
     */
    private final FadeSprite tempoMarker = new FadeSprite(255, 255, 0);

    /**
     * Red marker at the start line of the band
     */
    private final FadeSprite topLimitMarker = new FadeSprite(255, 0, 0);

    /**
     * Red marker at the end line of the band
     */
    private final FadeSprite bottomLimitMarker = new FadeSprite(255, 0, 0);

    /**
     * Limit of the top part of the tempo band
     */
    private float bandLimit;

    /**
     * bandLimit starts from the default bandHeight of 40 so it holds a value before any goal is
     * set.
     */
    public TempoLineScenario() {
        super();
        bandLimit = bandHeight - lineMargin;

        scenario = ShapeFactory.create(ShapeType.STANDARD);
    }

    /**
     * Sets up only on first entry: when isReturning is true the call stops after super, so markers
     * are not inserted into the renderer again and timer settings are left as they were.
     */
    @Override
    public final void setPrevious(final GameScene previous, final int offset) {
        super.setPrevious(previous, offset);
        if (isReturning()) return;
        getLevelStats().select("Tempo Line", 0);

        // Initialization
        SceneRenderer.insertEntityAtLayer(tempoMarker, -101);
        SceneRenderer.insertEntityAtLayer(topLimitMarker, -101);
        SceneRenderer.insertEntityAtLayer(bottomLimitMarker, -101);
        // onLevelChanged uses timeLimit as the tween duration, so the band climbs over the same
        // span the timer counts down.
        timeLimit = 80000;
        timerGauge.reset();
        timerGauge.direction = CountDirection.DOWNWARDS;

        tempoMarker.setActive(false);
        topLimitMarker.setActive(false);
        bottomLimitMarker.setActive(false);

        towerDirty = false;
    }

    @Override
    public final void setFrame(final int frame) {
        super.setFrame(frame);

        switch (state) {
        case WELCOME:

            // Wait for user input and flag change
            long welcomeTime = frame;

            // The game starts once endRequested is set while the activity is not paused; this
            // branch runs once, as state leaves WELCOME.
            if (endRequested && !STActivity.paused) {

                touchReleased = false;

                // Start gauges
                timerGauge.start();

                // Change game mode to GAME
                state = StageState.GAME;

                // Sound cue
                SoundCueController.resetTimers();

                if (!instantDrop) {
                    final boolean postInitialization = false;
                    CameraDirector.renderFrame(postInitialization);
                }
                enableAiming();
                pauseInput(true);

                setBrickLifetime(700);
                SoundManager.playSoundDefault(15);
            }

            if (!currentLevel.isReady()) {
                brickTower.step(welcomeTime);
            }
            break;
        case GAME:

            // Check if tower is still alive
            long gameTime = frame;
            float towerHeight = brickTower.getTowerHeight();

            // At the tween start value (orthoBottom + 6, equal to lineMargin) the bottom limit is 0,
            // so an empty tower passes.
            float bottomTempoLimit = tempoLine.value + negativeLineMargin;
            // topTempoLimit minus bottomTempoLimit is bandLimit + lineMargin + 2, which is
            // bandHeight + 2, so the default band allows a 42-unit window; at the tween end value,
            // orthoBottom + targetHeight + 6, bottomTempoLimit equals targetHeight.
            float topTempoLimit = tempoLine.value + bandLimit - -2.0f;

            // Limits use the tween value from the previous frame because tempoLine.update runs
            // after these checks; the band test comes first, so a tower above topTempoLimit loses
            // even if it also reached targetHeight.
            if (towerHeight < bottomTempoLimit || towerHeight > topTempoLimit) {
                disableAiming();
                clearFixedFallMode();

                heightGauge.setActive(false);

                state = StageState.GAMEOVER;
                scoreKeeper.checkCollisionAchievements(currentLevel, timerGauge, this);

                final String failString = "You have failed to keep the top of the tower within the red lines!"
                        + "\n\nHeight required: " + targetHeight
                        + "\nHeight achieved: " + heightGauge.displayValue;
                onLevelLost(failString);

                timerGauge.reset();

                // topLimitMarker sits at the tween value and bottomLimitMarker at that value plus
                // bandHeight; falling below lights the first, rising above lights the second.
                if (towerHeight < bottomTempoLimit) {
                    topLimitMarker.startGlow();
                }
                if (towerHeight > topTempoLimit) {
                    bottomLimitMarker.startGlow();
                }

                break;
            } else if (towerHeight >= targetHeight) {
                disableAiming();

                state = StageState.GAMEOVER;
                scoreKeeper.checkMoveAchievements(currentLevel, timerGauge, heightGauge.displayValue,
                        0.0f);

                final String message = "Congratulations!"
                        + "\nYou've reached " + targetHeight;
                onLevelWon(message);
                timerGauge.reset();

                tempoMarker.setActive(true);
                break;
            }

            // Only a frame that neither lost nor won advances the tween, moves both red markers
            // with it and steps the tower.
            tempoLine.update(gameTime);
            topLimitMarker.setY(tempoLine.value);
            bottomLimitMarker.setY(tempoLine.value + bandHeight);

            brickTower.step(gameTime);

            tickCollisionCooldown();
            if (currentLevelInfo != null) {
                currentLevelInfo.tick(gameTime, brickTower);
            }
            break;
        case GAMEOVER:
            break;
        default:
            break;
        }
    }

    /**
     * tempoLine is null until this runs, and the GAME state of setFrame reads it. targetHeight and
     * bandHeight come from the last setGoal, else the defaults 100 and 40; the red markers start
     * at the tween start and the yellow marker sits at its end.
     */
    @Override
    public final void onLevelChanged(final Level level) {
        bandLimit = bandHeight - lineMargin;
        tempoLine = new FloatTween(SceneRenderer.orthoBottom + 6.0f);
        tempoLine.animateTo(SceneRenderer.orthoBottom + targetHeight + 6.0f,
                timeLimit);

        topLimitMarker.setY(tempoLine.getStartValue());
        bottomLimitMarker.setY(tempoLine.getStartValue() + bandHeight);
        tempoMarker.setY(tempoLine.endValue);
    }

    /**
     * Only a TempoLineGoal changes the band: primary becomes targetHeight, secondary becomes
     * bandHeight and bandLimit is recomputed; a secondary of 30, for example, gives a 32-unit
     * window.
     */
    @Override
    public final void setGoal(final Goal goal) {
        super.setGoal(goal);

        // Check for other stuff to set up
        if (goal instanceof TempoLineGoal) {
            final TempoLineGoal tempoLineGoal = (TempoLineGoal) goal;
            targetHeight = tempoLineGoal.getPrimary();
            bandHeight = tempoLineGoal.getSecondary();

            bandLimit = bandHeight - lineMargin;
        }
    }

    /**
     * targetHeight is a float, so a target of 100 is captioned as "100.0".
     */
    @Override
    protected final void addInfoViews(final Context context,
            final ViewGroup group) {
        ScenarioViews.addLabel("TEMPO LINE", context, group);
        ScenarioViews.addIconCaption(373,
                targetHeight + "", context, group);

        addTimerIcon(context, group);
    }

    /**
     * Adds the timer's current time as the time-bonus score and returns that same time, formatted,
     * as the summary.
     */
    @Override
    protected final String getLevelSummary() {
        addScore("Time bonus", timerGauge.getTime());

        final String summary = TimeFormatter.format(timerGauge
                .getTime());
        return summary;
    }
}
