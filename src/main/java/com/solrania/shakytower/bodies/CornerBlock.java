package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;

/**
 * Internal use corner point.
 */
final class CornerBlock extends BrickBase {
  final FrameBlock owner;

  /**
   * Once-time constructor. Visibility set accordingly.
   * 
   * @param frame to connect to
   * @param width dimension of block
   */
  public CornerBlock(final FrameBlock frame, final float width) {
    // Sized by the frame's corner inset (3.5). It is light and bouncy so the frame can deform.
    super(width, true);

    // Metadata
    owner = frame;

    // Properties
    enabled = false;
    restitution = 0.8f;
    density = .05f;
    layer = 113;
  }
}
