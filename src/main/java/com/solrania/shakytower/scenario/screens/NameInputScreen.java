/*
 * Scene for typing a name into an Android EditText. setPrevious adds the indicator ring, sets the
 * background and posts ShowKeyboardRunnable, which reveals the input panel and opens the soft
 * keyboard on the name field. The view fields are package-visible so those runnables can use them.
 * Button 0 returns to returnScene when set and otherwise pops the scene. onHide restores batching
 * and effects and posts InputPanelRunnable.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrania.core.game.ButtonScene;
import com.solrania.core.game.GameScene;
import com.solrania.core.graphics.opengl2d.color.ClearColors;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.toggle.ToggleButton;
import com.solrania.shakytower.board.IndicatorRing;

public final class NameInputScreen extends ButtonScene {
    /**
     * When non-null, button 0 replaces the current scene with this one instead of popping.
     */
    private GameScene returnScene;
    
    protected ToggleButton layout;
    EditText nameField;
    InputMethodManager inputMethod;
    Button submitButton;
    
    TextView hintLabel;
    View inputPanel;
    View infoPanel;
    /**
     * When true, ShowKeyboardRunnable also fades in infoPanel.
     */
    boolean showInfo;
    
    public NameInputScreen() {
        super();
    }
    
    @Override
    public final void setPrevious(final GameScene previous, final int mode) {
        super.setPrevious(previous, mode);
        SceneRenderer.addEntity(IndicatorRing.getInstance());
        this.layout.setPressed(false);
        // The view work is posted through runOnUi rather than done here.
        this.runOnUi(new ShowKeyboardRunnable(this));
        SceneRenderer.setClearColor(10, 10, 80);
        SceneRenderer.setEffect(ClearColors.getBackground());
        SceneRenderer.setFastBatching(false);
        SceneRenderer.setCustomBatching(true);
    }
    
    @Override
    public final void onHide(final int mode) {
        super.onHide(mode);
        // Undoes the effect and custom batching set in setPrevious.
        SceneRenderer.clearEffects();
        SceneRenderer.setFastBatching(false);
        SceneRenderer.setCustomBatching(false);
        this.scheduleShowInput();
        SceneRenderer.removeEntity(this.layout);
    }
    
    /**
     * Posts InputPanelRunnable through runOnUi; onHide calls this on every hide.
     */
    public final void scheduleShowInput() {
        this.runOnUi(new InputPanelRunnable(this));
    }
    
    @Override
    public final void onButtonActivated(final int buttonId) {
        super.onButtonActivated(buttonId);
        if (buttonId == 0) {
            if (this.returnScene != null) {
                engine.replaceScene(this.returnScene);
            }
            else {
                engine.popScene();
            }
        }
    }
    
    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        // The back key always pops, even when returnScene is set, unlike button 0.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            engine.popScene();
        }
        return super.onKeyUp(keyCode, keyEvent);
    }
}
