package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

/**
 * Block anchored to the base by a joint, either directly or through a pivot at one edge.
 */
public final class JointedBlock extends BrickBase {

  /**
   * Constructor - For anchor points.
   * 
   * @param x block position
   * @param y block position
   * @param width anchor requested size
   * @param height anchor requested size
   * @param type joint kind
   * @param edgeType edge used for an edge joint
   * @param world tower the block is added to
   */
  public JointedBlock(final float x, final float y, final float width, final float height,
      final JointType type, final int edgeType, final BrickTower world) {
    // Axis-aligned rectangle centred on the origin, with corners in x1..x4 order: (-,+), (+,+),
    // (-,-), (+,-).
    this(x, y, new Trail(
        -width / 2, height / 2, width / 2, height / 2, -width / 2, -height / 2, width / 2,
          -height / 2), type, edgeType, world);
  }

  /**
   * Constructor - For anchor points.
   * 
   * @param x block position
   * @param y block position
   * @param corners anchor requested size
   * @param type joint kind
   * @param edgeType edge used for an edge joint
   * @param world tower the block is added to
   */
  public JointedBlock(final float x, final float y, final Trail corners, final JointType type,
      final int edgeType, final BrickTower world) {
    super(corners, true);

    float pivotX = 0;
    float pivotY = 0;
    float offset = 0;

    // Additional form only required if a side joint was requested
    world.addBrick(this, x, y);
    if (JointType.EDGE == type) {
      // 0: x1,x2
      // 1: x2,x4
      // 2: x4,x3
      // 3: x3,x1
      switch (edgeType) {
      case 0:
        pivotX = (corners.x1 + corners.x2) / 2;
        pivotY = (corners.y1 + corners.y2) / 2;
        offset = FastMath.hypotFast(corners.x1 - corners.x2, corners.y1 - corners.y2) / 2;
        break;
      case 1:
        pivotX = (corners.x2 + corners.x4) / 2;
        pivotY = (corners.y2 + corners.y4) / 2;
        offset = FastMath.hypotFast(corners.x2 - corners.x4, corners.y2 - corners.y4) / 2;
        break;
      case 2:
        pivotX = (corners.x4 + corners.x3) / 2;
        pivotY = (corners.y4 + corners.y3) / 2;
        offset = FastMath.hypotFast(corners.x4 - corners.x3, corners.y4 - corners.y3) / 2;
        break;
      case 3:
        pivotX = (corners.x3 + corners.x1) / 2;
        pivotY = (corners.y3 + corners.y1) / 2;
        offset = FastMath.hypotFast(corners.x3 - corners.x1, corners.y3 - corners.y1) / 2;
        break;
      }

      // Create the new center anchor
      final PivotBlock pivotPoint = new PivotBlock(this, offset);

      // Armature revolves at the provided origin
      world.addBrick(pivotPoint, x + pivotX, y + pivotY);
      SceneRenderer.insertEntity(pivotPoint);

      // Set the main anchor point for the new center anchor
      world.physicsWorld.createRevoluteJoint(pivotPoint.body, world.bricks[0].body, 7000f);

      // Attach the center anchor to the provided body
      world.physicsWorld.createFixedJoint(body, pivotPoint.body);
    } else {
      // Pin this block to the first brick of the tower
      world.physicsWorld.createRevoluteJoint(body, world.bricks[0].body, 10000f);
      paused = true;
    }
  }

  @Override
  protected final void init() {
    super.init();
    
    // Properties
    scaled = false;
    enabled = false;
    expiring = false;
    movable = false;
    layer = 119;

    if (LevelManager.selectedTile != null) {
      LevelManager.selectedTile.buildSprite(this);
    }
  }

  /**
   * Empty so none of the base per-frame logic runs.
   */
  @Override
  public final void setFrame(final int delta2) {
  }
}
