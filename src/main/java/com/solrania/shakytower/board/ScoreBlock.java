package com.solrania.shakytower.board;

import com.solrania.shakytower.scenario.screens.MainMenuScene;

/**
 * Block that exits the game when clicked
 */
public final class ScoreBlock extends Block
{
  /**
   * Construct the block
   */
  public ScoreBlock( float rightOffset, float depthOffset )
  {
    super( 64537, rightOffset, depthOffset, 22, 350, 0.57f );
  }

  /**
   * Handle a click on the block
   */
  @Override
  public final void onClick()
  {
    // Base click handling runs before the game exits.
    super.onClick();
    MainMenuScene.exitGame();
  }
}
