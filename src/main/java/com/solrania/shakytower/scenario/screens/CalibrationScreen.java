/*
 * Runs the tilt-sensor calibration screen. The start button's listener hides itself and starts
 * sampling through CalibrationStartTask. onUpdate then adds each frame's delta and posts
 * CalibrationCounterUpdater whenever the whole-second countdown changes. When the countdown ends,
 * the sampled tilt is stored in the profile as the correction, and a second sensor drives a
 * Pendant preview. A FINISH button (id 1) then appears; pressing it saves the chosen axis, the
 * calibrated flag and the corrections before goBack leaves. The views are kept in package-visible
 * statics so the helper runnables can update them.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.game.ButtonMode;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.text.Alignment;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.board.Pendant;
import com.solrania.shakytower.game.Level;
import com.solrania.shakytower.tilt.AxisMode;
import com.solrania.shakytower.tilt.OrientationSensors;

public final class CalibrationScreen extends BaseMenuScene implements AdapterView.OnItemSelectedListener {
    /**
     * When non-null, goBack restarts this level at 1 instead of returning to previousScene; the
     * one-argument constructor leaves it null.
     */
    private Level returnTarget;
   
    static TextView calibrationCounter;
    private static TextView panelTitle;
    static ViewGroup calibrationPanel1;
    static ViewGroup calibrationPanel;
    private ToggleButton finishLabel;
    static ViewGroup calibrationPanel2;
    
    private static Spinner axisSpinner;
    static Button calibrationStartButton;
    
    
    
    private int elapsedMs;
    private Pendant indicator;
    
    /**
     * CalibrationStartTask sets calibrating, which makes onUpdate run the countdown. finished
     * marks the period afterwards, when the Pendant preview follows finalSensor, and onUpdate
     * checks the two in that order.
     */
    boolean calibrating;
    private boolean finished;
    
    private GameScene previousScene;
    OrientationSensors sensor;
    /**
     * Created only when the countdown completes, so it stays null until then.
     */
    OrientationSensors finalSensor;
    /**
     * Whole seconds left in the countdown, shown by CalibrationCounterUpdater.
     */
    int secondsLeft;
    
    public CalibrationScreen(final GameScene gameScene) {
        this(gameScene, null);
    }
    
    public CalibrationScreen(final GameScene previousScene, final Level returnTarget) {
        super();
        this.returnTarget = returnTarget;
        this.previousScene = previousScene;
        final Activity activity = engine.getActivity();
        CalibrationScreen.calibrationPanel = (ViewGroup)activity.findViewById(R.id.panelCalibration);
        CalibrationScreen.calibrationPanel1 = (ViewGroup)activity.findViewById(R.id.calibrationPanel1);
        CalibrationScreen.calibrationPanel2 = (ViewGroup)activity.findViewById(R.id.calibrationPanel2);
        CalibrationScreen.panelTitle = (TextView)activity.findViewById(R.id.panelCalibrationTitle);
        CalibrationScreen.calibrationCounter = (TextView)activity.findViewById(R.id.calibrationCounter);
        CalibrationScreen.calibrationStartButton = (Button)activity.findViewById(R.id.buttonCalibrationStart);
        CalibrationScreen.axisSpinner = (Spinner)activity.findViewById(R.id.calibrationSpinner);
        // Samples the tilt offsets during the countdown; CalibrationStartTask starts it and it is
        // stopped once the offsets are stored.
        this.sensor = new OrientationSensors(null, true);
        Fonts.applyFont(CalibrationScreen.calibrationStartButton);
        Fonts.applyFont(CalibrationScreen.panelTitle);
        Fonts.applyFont(CalibrationScreen.calibrationCounter);
        CalibrationScreen.calibrationStartButton.setVisibility(View.VISIBLE);
        CalibrationScreen.calibrationStartButton.setOnClickListener(new CalibrationStartListener(this));
        final ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(activity, R.array.sensor_axis, android.R.layout.simple_spinner_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CalibrationScreen.axisSpinner.setAdapter(createFromResource);
        CalibrationScreen.axisSpinner.setOnItemSelectedListener(this);
    }
    
    @Override
    public final void setPrevious(final GameScene previous, final int mode) {
        super.setPrevious(previous, mode);
        engine.reloadTextureIfChanged(2, R.drawable.menu, R.raw.menu);
        // Every show resets this state, so returning to the screen restarts calibration from 4
        // seconds.
        this.calibrating = false;
        this.finished = false;
        this.elapsedMs = 0;
        this.secondsLeft = 4;
        SceneRenderer.clearEntities();
        this.clearButtons();
        // No back button appears on a first run; it is offered only once the profile is
        // calibrated.
        if (PlayerProfile.getInstance().isCalibrated()) {
            this.addButton(BaseMenuScene.backButton);
            SceneRenderer.insertEntity(BaseMenuScene.backButton);
        }
        CameraController.setCameraImmediate(0.0f, 0.0f, 1.0f);
        SceneRenderer.addEntity(IndicatorRing.getInstance());
        SceneRenderer.setClearColor(10, 10, 80);
        SceneRenderer.setEffect(ClearColors.getBackground());
        SceneRenderer.setFastBatching(false);
        SceneRenderer.setCustomBatching(true);
        this.runOnUi(new CalibrationCounterUpdater(this));
    }
    
    @Override
    public final void onUpdate(final int deltaMs) {
        super.onUpdate(deltaMs);
        if (this.calibrating) {
            this.elapsedMs += deltaMs;
            // sensor offsets are sampled for about 4.6 seconds
            if (this.elapsedMs >= 4599) {
                // On completion the sampled tilt becomes the profile's correction and the first
                // sensor stops. A second sensor then drives a Pendant preview, and the FINISH
                // button (id 1) is added so the player can confirm.
                this.calibrating = false;
                PlayerProfile.getInstance().setSnsCorrX(this.sensor.getTiltX());
                PlayerProfile.getInstance().setSnsCorrY(this.sensor.getTiltY());
                this.sensor.stopSensing(false);
                this.finalSensor = new OrientationSensors(null, false);
                this.finalSensor.startSensing(true);
                this.indicator = new Pendant(SceneRenderer.orthoWidth * 0.75f);
                SceneRenderer.insertEntity(this.indicator);
                this.finished = true;
                this.finishLabel = new ToggleButton(1, ButtonMode.FRONT, "FINISH", SceneRenderer.orthoRight - 42.0f, SceneRenderer.orthoBottom + 18.0f, 100.0f, 30.0f, Alignment.CENTER, 358, 12.0f, 12.0f);
                this.addButton(this.finishLabel);
                SceneRenderer.insertEntity(this.finishLabel);
                this.runOnUi(new CalibrationFinishedTask(this));
            }
            else {
                // Integer division truncates, so the counter reads 4 until 600 ms, 3 from 600, 2
                // from 1600, 1 from 2600 and 0 from 3600 until completion at 4599. The UI task is
                // posted only at each change.
                final int remainingSeconds = (4599 - this.elapsedMs) / 1000;
                if (remainingSeconds != this.secondsLeft) {
                    this.secondsLeft = remainingSeconds;
                    this.runOnUi(new CalibrationCounterUpdater(this));
                }
            }
        }
        else if (this.finished) {
            // After completion, the preview is tilted opposite to the live steering angle on every
            // update.
            this.indicator.tilt(-this.finalSensor.getSteeringAngle());
        }
    }
    
    @Override
    public final void onButtonActivated(final int buttonId) {
        super.onButtonActivated(buttonId);
        switch (buttonId) {
            case 0: {
                this.goBack();
                break;
            }
            case 1: {
                // FINISH takes the axis from the spinner's position. It then writes the calibrated
                // flag and tilt corrections to the profile and saves them before leaving.
                PlayerProfile.getInstance().setSnsAxis(AxisMode.fromValue(CalibrationScreen.axisSpinner.getSelectedItemPosition()));
                PlayerProfile.getInstance().setCalibrated();
                PlayerProfile.getInstance().setSnsCorrX(this.sensor.getTiltX());
                PlayerProfile.getInstance().setSnsCorrY(this.sensor.getTiltY());
                PlayerProfile.getInstance().save();
                this.goBack();
                break;
            }
            default: {}
        }
    }
    
    @Override
    public final boolean popScene() {
        // The exit task is posted only when the profile is already calibrated; true is returned
        // either way.
        if (PlayerProfile.getInstance().isCalibrated()) {
            this.runOnUi(new CalibrationExitTask(this));
        }
        return true;
    }
    
    @Override
    public final void onHide(final int mode) {
        super.onHide(mode);
        SceneRenderer.removeEntity(this.indicator);
        SceneRenderer.removeEntity(this.finishLabel);
        SceneRenderer.clearEffects();
        SceneRenderer.setFastBatching(false);
        SceneRenderer.setCustomBatching(false);
        this.runOnUi(new CalibrationHideTask(this));
        this.sensor.stopSensing(true);
        // finalSensor exists only after a completed countdown, hence the null check.
        if (this.finalSensor != null) {
            this.finalSensor.stopSensing(true);
        }
    }
    
    final void goBack() {
        // A level target takes priority over previousScene: the game restarts at level 1 of it
        // instead of replacing this scene.
        if (this.returnTarget != null) {
            this.returnTarget.startAtLevel(1);
        }
        else {
            engine.replaceScene(this.previousScene);
        }
    }
    
    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Only selections from the axis spinner are acted on; the spinner is passed to
        // AxisSelectionTask, which runs through LoadingScene.runAsync.
        if (adapterView == CalibrationScreen.axisSpinner) {
            LoadingScene.runAsync(new AxisSelectionTask(this, adapterView));
        }
    }
    
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
