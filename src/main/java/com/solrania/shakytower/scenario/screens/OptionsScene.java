/*
 * Options screen that drives Android widgets from the activity layout while the GL renderer draws
 * the back button, an indicator ring and the background. The constructor looks up the views into
 * static fields shared with the helper runnables and wires their listeners. setPrevious loads the
 * stored settings into the widgets and onHide writes them back, both through runOnUi. Slider and
 * spinner listeners apply volume, sensitivity and sound mode at once, so changes take effect
 * before saving. When opened with a LevelScene it shows a close button that hands control back
 * through closeOptions; otherwise the back button and the menu lead to the main menu.
 */
package com.solrania.shakytower.scenario.screens;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.game.GameScene;
import com.solrania.core.game.SoundMode;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.ui.HorizontalSlider;
import com.solrania.core.ui.SliderListener;
import com.solrania.shakytower.CameraController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.LoadingScene;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.board.IndicatorRing;
import com.solrania.shakytower.full.R;
import com.solrania.shakytower.scenario.events.LevelScene;

public final class OptionsScene extends BaseMenuScene implements AdapterView.OnItemSelectedListener, SliderListener {

   /**
    * Static so the runnables in this package can reach the widgets; each constructor call
    * overwrites them with the current activity's views.
    */
   static Spinner musicSpinner;
   static Spinner vibrationsSpinner;
   static HorizontalSlider musicSlider;
   static HorizontalSlider musicSliderDisabled;
   static HorizontalSlider sensitivitySlider;
   static Button closeButton;
   private static Button recalibrateButton;
   static ViewGroup optionsPanel;
   static ViewGroup optionsBackground;
   private static ViewGroup optionsInnerPanel;
   private static TextView musicSettingsView;
   private static TextView vibrationSettingsView;
   private static TextView sensitivitySettingsView;
   private static TextView settingsTitleView;
   private static Drawable disabledProgressDrawable;
   private static MenuItem mainMenuItem;

   /**
    * Entry from the menus: with no level, the close button is hidden.
    */
   public OptionsScene() {
      this(null);
   }
   
   public OptionsScene(LevelScene levelScene) {
      final Activity activity = engine.getActivity();
      optionsInnerPanel = (ViewGroup) activity.findViewById(R.id.panelOptionsInternal);
      optionsPanel = (ViewGroup) activity.findViewById(R.id.panelOptions);
      optionsBackground = (ViewGroup) activity.findViewById(R.id.panelOptionsBgrnd);
      musicSlider = (HorizontalSlider) activity.findViewById(R.id.sliderMusic);
      musicSliderDisabled = (HorizontalSlider) activity.findViewById(R.id.sliderMusicDisabled);
      sensitivitySlider = (HorizontalSlider) activity.findViewById(R.id.sliderSensitivity);
      closeButton = (Button) activity.findViewById(R.id.buttonCloseOptions);
      recalibrateButton = (Button) activity.findViewById(R.id.buttonRecalibrate);
      settingsTitleView = (TextView) activity.findViewById(R.id.settingsTitle);
      musicSettingsView = (TextView) activity.findViewById(R.id.musicSettings);
      vibrationSettingsView = (TextView) activity.findViewById(R.id.vibrationSettings);
      sensitivitySettingsView = (TextView) activity.findViewById(R.id.sensitivitySettings);
      DeviceConfig.isLargeLayout();
      // Large layouts get extra top padding
      final int padding = (int) (DeviceConfig.isLargeLayout() ? 33*SceneRenderer.screenDensity : 0);
      // Padding is in pixels: 33 × density, e.g. 66 at density 2.0; other layouts get 0.
      optionsInnerPanel.setPadding(0, padding, 0, 0);

      Fonts.applyFont(musicSettingsView);
      Fonts.applyFont(vibrationSettingsView);
      Fonts.applyFont(sensitivitySettingsView);
      Fonts.applyFont(settingsTitleView);
      Fonts.applyFont(closeButton);
      Fonts.applyFont(recalibrateButton);
      // Only a level-hosted options screen gets a close listener; from the menus the button is
      // hidden and no listener is set.
      if (levelScene != null) {
         closeButton.setOnClickListener(new OptionsCloseListener(this, levelScene, this));
         closeButton.setVisibility(View.VISIBLE);
      } else {
         closeButton.setVisibility(View.GONE);
      }
      // Registered in both cases; the listener itself handles a null level.
      recalibrateButton.setOnClickListener(new OptionsRecalibrateListener(this, levelScene, this));

      musicSpinner = (Spinner) activity.findViewById(R.id.musicSpinner);
      // The music spinner's position is turned into a SoundMode with fromValue, so the order of
      // the music_options array decides which mode each entry selects.
      final ArrayAdapter<CharSequence> adapter =
            ArrayAdapter.createFromResource(activity, R.array.music_options,
                  android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      musicSpinner.setAdapter(adapter);
      musicSpinner.setOnItemSelectedListener(this);

      vibrationsSpinner = (Spinner) activity.findViewById(R.id.VibrationsSpinner);
      final ArrayAdapter<CharSequence> vibrationsSpinnerAdapter =
            ArrayAdapter.createFromResource(activity, R.array.vibrations,
                  android.R.layout.simple_spinner_item);
      vibrationsSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      vibrationsSpinner.setAdapter(vibrationsSpinnerAdapter);
      vibrationsSpinner.setOnItemSelectedListener(this);

      musicSlider.setSliderListener(this);
      sensitivitySlider.setSliderListener(this);

      // The disabled drawable is loaded only when the slider doesn't already hold the cached one,
      // so re-creating the scene on the same view reuses it.
      if (musicSliderDisabled.getProgressDrawable() != disabledProgressDrawable) {
         disabledProgressDrawable = STActivity.game.getActivity().getResources().
                 getDrawable(R.drawable.progress_horizontal_disabled);
         musicSliderDisabled.setProgressDrawable(disabledProgressDrawable);
      }
      // The greyed slider only displays a position and takes no touch input.
      musicSliderDisabled.setEnabled(false);
   }
   
   @Override
   public final void setPrevious(final GameScene scene,final int rID) {
      // The base step runs first, so backButton exists before it is added below.
      super.setPrevious(scene, rID);
      // The renderer and the button list are emptied, so only this scene's entities remain.
      SceneRenderer.clearEntities();
      clearButtons();
      addButton(backButton);
      SceneRenderer.insertEntity(backButton);

      CameraController.setCameraImmediate(0, 0, 1F);
      SceneRenderer.addEntity(IndicatorRing.getInstance());

      // Widget updates are posted to the UI thread; the GL setup below doesn't wait for them.
      loadSettings();

      SceneRenderer.setClearColor(10, 10, 80);
      SceneRenderer.setEffect(ClearColors.getDefault());

      SceneRenderer.setFastBatching(false);
      SceneRenderer.setCustomBatching(true);
   }

   public final void loadSettings() {
      runOnUi(new OptionsLoadRunnable(this));
   }
   
   @Override
   public final void onHide(final int rID) {
      super.onHide(rID);

      SceneRenderer.clearEffects();
      SceneRenderer.setFastBatching(false);
      SceneRenderer.setCustomBatching(false);

      // Settings are written when the scene is hidden, not as widgets change, except sensitivity,
      // which onSliderTouch already stores on every touch.
      saveSettings();
   }

   public final void saveSettings() {
      runOnUi(new OptionsSaveRunnable(this));
   }

   @Override
   public final void onButtonActivated(final int bId) {
      super.onButtonActivated(bId);
      // Only id 0, the shared back button, is handled here; it opens the main menu.
      switch (bId) {
         case 0:
            engine.replaceScene(new MainMenuScene((byte) 0));
            break;
      }
   }

   @Override
   public final void onCreateMenu(final Menu menu) {
      // Kept in a field so onMenuItemSelected can compare by identity with the item the menu
      // returned.
      mainMenuItem = menu.add(R.string.menuItemMainMenu);
      super.onCreateMenu(menu);
   }

   @Override
   public final void onMenuItemSelected(final MenuItem item) {
      if (item == mainMenuItem) {
         engine.replaceScene(new MainMenuScene((byte) 0));
      }
      super.onMenuItemSelected(item);
   }

   @Override
   public void onSliderTouch(HorizontalSlider slider, int touchState) {
      // Lifting the finger also queues the bubble burst at the thumb.
      if (touchState == MotionEvent.ACTION_UP) {
         // The burst is queued with LoadingScene.queueEvent instead of being spawned directly
         // inside this touch callback.
         LoadingScene.queueEvent(new SliderParticlesRunnable(this, slider));
      }
      if (slider == musicSlider) {
         // Volume is applied live: progress 40 of 100 gives a scale of 0.4 and a sound volume of
         // 0.24, and the greyed copy follows the thumb.
         float progress = (float) musicSlider.getProgress() / musicSlider.getMax();
         SoundManager.setVolumeScale(progress);
         SoundManager.setSoundVolume(progress * 0.6f);
         musicSliderDisabled.setProgress(musicSlider.getProgress());
      } else if (slider == sensitivitySlider) {
         // Sensitivity is stored on every touch event, and an active level gets it as its base
         // scale at once.
         PlayerProfile.getInstance().setSensitivity(((float) sensitivitySlider.getProgress() / sensitivitySlider.getMax()));
         if ((engine.getCurrentScene() instanceof LevelScene)) {
             ((LevelScene) engine.getCurrentScene()).setBaseScale(PlayerProfile.getInstance().getSensitivity());
         }
      }
   }

   @Override
   public void onItemSelected(AdapterView<?> adapterView, final View view, final int i, final long l) {
      // The vibration spinner shares this listener but changes nothing here; OptionsSaveRunnable
      // applies it on save.
      if (adapterView == musicSpinner) {
         Spinner s = (Spinner) adapterView;
         SoundMode mode = SoundMode.fromValue(s.getSelectedItemPosition());
         SoundManager.setSoundMode(mode);

         applyMusicMode(mode);
      }
   }

   /**
    * Static because OptionsLoadRunnable also calls it after restoring the saved mode. Any mode
    * other than NO_SOUND enables the volume slider. Only MUSIC_SFX keeps music going, resuming it
    * if it isn't playing; every other mode pauses it.
    */
   static void applyMusicMode(SoundMode mode) {
      boolean state = mode != SoundMode.NO_SOUND;
      musicSlider.setEnabled(state);

      // A running level is told to refresh its sound state for the new mode.
      if ((STActivity.game.getCurrentScene() instanceof LevelScene)) {
          ((LevelScene) STActivity.game.getCurrentScene()).updateSoundState();
      }

      // Exactly one of the two sliders is shown: the live one when sound is on, the greyed copy
      // otherwise.
      if (state) {
         musicSlider.setVisibility(View.VISIBLE);
         musicSliderDisabled.setVisibility(View.GONE);
      } else {
         musicSlider.setVisibility(View.GONE);
         musicSliderDisabled.setVisibility(View.VISIBLE);
      }

      if (SoundMode.MUSIC_SFX != mode) {
         SoundManager.pauseMusic();
      } else if (!SoundManager.isMusicPlaying()) {
         SoundManager.resumeMusic();
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {
   }

   @Override
   public final boolean popScene() {
      // The switch to the main menu is posted to the UI thread, and true is reported without
      // waiting for it.
      runOnUi(new ReturnToMenuRunnable(this));
      return true;
   }
}
