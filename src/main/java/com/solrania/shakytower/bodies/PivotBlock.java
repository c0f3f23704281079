package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;

/**
 * Internal pivot anchor for edge joints.
 *
 */
final class PivotBlock extends BrickBase {
  final JointedBlock owner;

  /**
   * One-time constructor.  Visibility set accordingly.
   * @param joint
   * @param size
   */
  public PivotBlock(final JointedBlock joint, final float size) {
    // Sized by the half edge length passed from JointedBlock, and drawn dark grey on layer 314.
    // The flags make it a static helper that never expires.
    super(size, true);
    
    // Metadata
    owner = joint;
    
    // Properties
    scaled = false;
    enabled = false;
    expiring = false;
    movable = false;
    paused = true;
    layer = 314;
    sprite.setColor(50, 50, 50);
  }
  
  @Override
  public final void setFrame(final int delta) {
  }
}
