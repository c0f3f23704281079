package com.solrania.core.graphics.opengl2d.trail;

/**
 * Fixed-size pool of 150 TrailSegments.
 * When the pool is exhausted, new TrailSegments are created instead.
 * Important: not thread safe.
 *
 */
public final class TrailSegmentPool {
	private int poolIndex = 0;
	  
	/**
	 * Segments beyond these 150 are made on demand and never enter the array.
	 */
	private final TrailSegment[] segments = new TrailSegment[150];
	
	/**
	 * Create the TrailSegments to recycle. Their initial dimensions are unimportant.
	 */
	public TrailSegmentPool() {
		this.reset();
	}
	
	/**
	 * Allows the reuse of all the TrailSegments.
	 */
	public final void reset () {
		// Allocates 150 fresh segments each time, so segments handed out before are not reused and
		// stay with their holders.
		int i = 0;
		poolIndex = 0;
		while (i < this.segments.length) {
			this.segments[i] = new TrailSegment(1f,1f);   // init size
			i++;
		}
	}
	
	/**
	 * Returns a segment at the origin with the given size vector.
	 * @param sizeX x component of the size vector.
	 * @param sizeY y component of the size vector.
	 */
	public final TrailSegment obtain (final float sizeX,final float sizeY) {
		TrailSegment trailsegment;
		
		// poolIndex only grows until reset. After 150 calls, every call allocates a new segment.
		if (poolIndex < this.segments.length) {
			trailsegment = this.segments[poolIndex++];
			trailsegment.configure(0,0,sizeX,sizeY,0f);
			trailsegment.reset();
			trailsegment.computeBounds();
		} else {
			trailsegment = new TrailSegment(sizeX,sizeY);
		}
		return trailsegment;
	}	
	
	/**
	 * Returns a segment at (1000, -100) with the given size vector.
	 * @param sizeX x component of the size vector.
	 * @param sizeY y component of the size vector.
	 */
	public final TrailSegment obtainDistant (final float sizeX,final float sizeY) {
		TrailSegment poolmember;
		if (poolIndex < this.segments.length) {
			poolmember = this.segments[poolIndex++];
			// Same as obtain, but the segment is placed at (1000, -100).
			poolmember.configure(1000,-100,sizeX,sizeY,0f);
			poolmember.reset();
			poolmember.computeBounds();
		} else {
			poolmember = new TrailSegment(1000,-100,sizeX,sizeY);
		}
		return poolmember;
}	
}
