package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;

/**
 * Deformable frame held together by four jointed corner blocks.
 */
public final class FrameBlock extends BrickBase {
  private float cornerInset = 3.5f;

  // Variables
  private CornerBlock firstCorner;
  private CornerBlock secondCorner;
  private CornerBlock thirdCorner;
  private CornerBlock fourthCorner;

  /**
   * Constructor for arbitrary sized blocks.
   * 
   * @param x block position
   * @param y block position
   * @param width block dimension
   * @param height block dimension
   * @param world tower the block is added to
   */
  public FrameBlock(final float x, final float y, 
      final float width, final float height, final BrickTower world) {
    // The body is 7/8 of the requested size, while the corner rectangle below uses the full size.
    super(width * 7 / 8, height * 7 / 8, true);

    final Trail corners = new Trail(
        -width / 2, height / 2, width / 2, height / 2, 
        -width / 2, -height / 2, width / 2, -height / 2);
    
    // The frame must be added before the corners, because addCorner joins each corner to this
    // block's body.
    world.addBrick(this, x, y);
    SceneRenderer.insertEntity(this);

    // Add the corners
    firstCorner = addCorner(corners.x1 + x + cornerInset, corners.y1 + y - cornerInset, world, true);
    secondCorner = addCorner(corners.x2 + x - cornerInset, corners.y2 + y - cornerInset, world, false);
    thirdCorner = addCorner(corners.x3 + x + cornerInset, corners.y3 + y + cornerInset, world, false);
    fourthCorner = addCorner(corners.x4 + x - cornerInset, corners.y4 + y + cornerInset, world, true);

    // Create the box with joints
    world.physicsWorld.createDistanceJoint(firstCorner.body, secondCorner.body);
    world.physicsWorld.createDistanceJoint(secondCorner.body, thirdCorner.body);
    world.physicsWorld.createDistanceJoint(thirdCorner.body, fourthCorner.body);
    world.physicsWorld.createDistanceJoint(fourthCorner.body, firstCorner.body);
  }
  
  @Override
  protected final void init() {
    super.init();
    enabled = false;
    layer = 95;
    
    red = 255;
    green = 0;
    blue = 0;
    // Translucent red.
    alpha = 110;
  }
  
  /**
   * Connect corner to center, etc.
   */
  private CornerBlock addCorner(final float x, final float y, 
      final BrickTower world, final boolean pinned) {
    // Each corner is a square whose side is the inset, so it fits inside the frame's corner.
    final CornerBlock corner = new CornerBlock(this, cornerInset);
    world.addBrick(corner, x, y);
    if (pinned) {
      world.physicsWorld.createFixedJoint(corner.body, body);
    } else {
      world.physicsWorld.createDistanceJoint(corner.body, body);
    }
    return corner;
  }
  
  @Override
  public final void setFrame(final int delta) {
    super.setFrame(delta);

    // Convert the points into an array for texturing
    sprite.vertices[0] = firstCorner.targetX;
    sprite.vertices[1] = firstCorner.targetY;
    sprite.vertices[2] = secondCorner.targetX;
    sprite.vertices[3] = secondCorner.targetY;
    sprite.vertices[4] = thirdCorner.targetX;
    sprite.vertices[5] = thirdCorner.targetY;
    sprite.vertices[6] = fourthCorner.targetX;
    sprite.vertices[7] = fourthCorner.targetY;

    sprite.updateVertexBytes();
  }
}
