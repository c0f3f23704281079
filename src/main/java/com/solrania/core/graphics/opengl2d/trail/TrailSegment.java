package com.solrania.core.graphics.opengl2d.trail;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;

/**
 * A quad segment of a trail. It is recycled by TrailSegmentPool.
 *
 */
public final class TrailSegment extends Quad {
	
	/**
	 * Offsets run from the segment centre to its corners. halfLength is half the length of the
	 * size vector. sizeAngle is the direction of that vector in degrees, and reverseSizeAngle is
	 * its mirror, 180 minus sizeAngle.
	 */
	public float leftOffsetY, rightOffsetY, leftOffsetX, rightOffsetX, halfLength, sizeAngle, reverseSizeAngle;

	/**
	 * width and height are the size before the insets, which are taken off each side of the drawn
	 * quad. A segment that is not scalable keeps its size, and moveTo places one that is not
	 * centred by the lower-left corner of its unrotated box.
	 */
	private float width, height, insetX, insetY;
	private boolean scalable = true, centered = true;

	/**
	 * Every constructor runs configure, reset and computeBounds in this order, and the pool
	 * repeats the same sequence when it recycles a segment.
	 */
	public TrailSegment(float x, float y, float wx, float wy, float wangle) {
		super();
		this.configure(x, y, wx, wy, wangle);
		this.reset();
		this.computeBounds();
	}
	
	public TrailSegment(float x, float y, float wx, float wy) {
		super();
		this.configure(x, y, wx, wy, 0f);
		this.reset();
		this.computeBounds();
	}
	
	public TrailSegment(float wx, float wy) {
		super();
		this.configure(0, 0, wx, wy, 0f);
		this.reset();
		this.computeBounds();
	}
	
	public TrailSegment(float wx, float wy, float wangle) {
		super();
		this.configure(0, 0, wx, wy, wangle);
		this.reset();
		this.computeBounds();
	}

	/**
	 * Rebuilds the four corner offsets from rotationDegrees, sizeAngle and halfLength, so it must
	 * run after any of them changes.
	 */
	private void computeOffsets () {
		float perpendicular = this.rotationDegrees + this.sizeAngle;
		while (perpendicular >= 360f) perpendicular = perpendicular - 360f; // wrap into [0, 360)
		while (perpendicular < 0f) perpendicular = perpendicular + 360f;

		// The index counts tenths of a degree, truncated: 53.17 degrees reads entry 531. The wrap
		// above keeps it below 3600.
		int offsetAngleIndex = (int) (perpendicular * 10f);  // look-up index in FastMath tables
		// The sine gives the y offset and the cosine the x offset.
		this.leftOffsetY = FastMath.sinTable[offsetAngleIndex] * this.halfLength;
		this.leftOffsetX = FastMath.cosTable[offsetAngleIndex] * this.halfLength;
		
		float reversePerpendicular = this.rotationDegrees + this.reverseSizeAngle;
		while (reversePerpendicular >= 360f) reversePerpendicular = reversePerpendicular - 360f; // wrap into [0, 360)
		while (reversePerpendicular < 0f) reversePerpendicular = reversePerpendicular + 360f;

		int reverseAngleIndex = (int) (reversePerpendicular * 10f);  // look-up index in FastMath tables
		this.rightOffsetY = FastMath.sinTable[reverseAngleIndex] * this.halfLength;
		this.rightOffsetX = FastMath.cosTable[reverseAngleIndex] * this.halfLength;			
	}

    
	/**
	 * Stores the size vector (wx, wy) in sizeX and sizeY and the rotation in rotationDegrees.
	 * It then derives halfLength and sizeAngle and moves the segment to (px, py). Example: (3, 4)
	 * gives length 5, sine 0.8, sizeAngle about 53.1, reverseSizeAngle about 126.9 and halfLength
	 * 2.5.
	 */
	public final void configure (float px, float py, float wx, float wy, float wangle) {    
		
		this.sizeX = wx;
		this.sizeY = wy;
		this.rotationDegrees = wangle;
		this.width = wx + 2f * this.insetX;
		this.height = wy + 2f * this.insetY;

		float norm = this.sizeX * this.sizeX + this.sizeY * this.sizeY; // squared length of (wx, wy)
		// The table holds square roots in steps of 0.1 of norm, so norm 25 reads entry 250. Zero
		// and norms from 10000 up use Math.sqrt.
		if (norm < 10000f && norm > 0f) { 
			/* Use look-up table */
			this.halfLength = FastMath.sqrtTable[(int) (norm * 10f)];
		} else {
			this.halfLength = (float) Math.sqrt(norm);
		}
		
		// A zero size vector gives length 0, and this floor keeps the division below finite.
		if (this.halfLength <= 0f) {
			this.halfLength = 0.001f;
		}
		
		float angleSineRatio = this.sizeY / this.halfLength; // sine of the angle
		float sineMagnitude = Math.abs(angleSineRatio);
		
		// The table is read at the magnitude, and a negative wy turns the angle below zero.
		/* Use look-up tables for angle */
		if (sineMagnitude <= 1f) {
			this.sizeAngle = FastMath.asinTable[(int) (sineMagnitude * 1000f)];
		} else {
			// A ratio above 1 can come from the approximate square root. The table is then
			// read at the reciprocal, whose index stays at or below 1000.
			this.sizeAngle = FastMath.asinTable[(int) (1000f / sineMagnitude)];
		}
		if (angleSineRatio < 0f) {
			this.sizeAngle = -this.sizeAngle;
		}
		
		this.reverseSizeAngle = 180f - this.sizeAngle;
		
		// Halved only after the angle is taken, because the sine needs the full length as its
		// divisor.
		this.halfLength = this.halfLength / 2f;
		
		this.computeOffsets();
		
		// The bounds are shifted by the move, not recomputed, so callers follow configure with
		// computeBounds.
		this.moveTo (px, py);
    }

	/**
	 * Set y coordinate of the segment as a whole.
	 */
	public final void setY (float y) {
		
		// Only the y coordinates change, so the bounds move by the same difference instead of
		// being recomputed.
		float ydiff = y - this.centerY;
		
		this.maxY = this.maxY + ydiff;
		this.minY = this.minY + ydiff;
		
		this.centerY = y;
		// Odd entries of vertices are y coordinates. Each corner takes four bytes, x first, then
		// y.
		this.vertices[1] = y + this.rightOffsetY;
		this.vertices[3] = y + this.leftOffsetY;
		this.vertices[5] = y - this.leftOffsetY;
		this.vertices[7] = y - this.rightOffsetY;

		// Stored as a little-endian short in 1/16 units: 2.5 becomes 40, bytes 0x28 0x00. The cast
		// goes through int and keeps the low 16 bits, so coordinates outside -2048 to just under
		// 2048 wrap.
		short shortValue = (short) (vertices[1] * 16f);
		vertexBytes[2] =(byte)((shortValue) & 0xFF);  
		vertexBytes[3] =(byte)((shortValue >> 8) & 0xFF); 

		shortValue = (short) (vertices[3] * 16f);
		vertexBytes[6] =(byte)((shortValue) & 0xFF);  
		vertexBytes[7] =(byte)((shortValue >> 8) & 0xFF); 

		shortValue = (short) (vertices[5] * 16f);
		vertexBytes[10] =(byte)((shortValue) & 0xFF);  
		vertexBytes[11] =(byte)((shortValue >> 8) & 0xFF); 

		shortValue = (short) (vertices[7] * 16f);
		vertexBytes[14] =(byte)((shortValue) & 0xFF);  
		vertexBytes[15] =(byte)((shortValue >> 8) & 0xFF); 		
	}

	/**
	 * Set x coordinate of the segment as a whole.
	 */
	public final void setX (float x) {
		
		// Same as setY, but for the x coordinates, held in centerX and the even entries.
		float xdiff = x - this.centerX;
		
		this.minX = this.minX + xdiff;
		this.maxX = this.maxX + xdiff;
		
		this.centerX = x;
		this.vertices[0] = x + this.rightOffsetX;
		this.vertices[2] = x + this.leftOffsetX;
		this.vertices[4] = x - this.leftOffsetX;
		this.vertices[6] = x - this.rightOffsetX;

		short shortValue = (short) (vertices[0] * 16f);
		vertexBytes[0] =(byte)((shortValue) & 0xFF);  
		vertexBytes[1] =(byte)((shortValue >> 8) & 0xFF); 
		shortValue = (short) (vertices[2] * 16f);
		vertexBytes[4] =(byte)((shortValue) & 0xFF);  
		vertexBytes[5] =(byte)((shortValue >> 8) & 0xFF); 
		shortValue = (short) (vertices[4] * 16f);
		vertexBytes[8] =(byte)((shortValue) & 0xFF);  
		vertexBytes[9] =(byte)((shortValue >> 8) & 0xFF); 
		shortValue = (short) (vertices[6] * 16f);
		vertexBytes[12] =(byte)((shortValue) & 0xFF);  
		vertexBytes[13] =(byte)((shortValue >> 8) & 0xFF); 		
	}	
	
	/**
	 * Moves the centre to (x, y), or the corner when not centred, and keeps the shape. The bounds
	 * shift by the move, so they are valid afterwards only if they were valid before.
	 */
	public final void moveTo (float x, float y) {
		if (!this.centered) {
			x += this.sizeX / 2f;
			y += this.sizeY / 2f;
		}
		/* Set the new position of the root of the quad */
		final float xdiff = x - this.centerX;
		final float ydiff = y - this.centerY;

		this.minX = this.minX + xdiff;
		this.maxX = this.maxX + xdiff;
		this.maxY = this.maxY + ydiff;
		this.minY = this.minY + ydiff;
		
		this.centerX = x;
		this.centerY = y;
		this.vertices[0] = x + this.rightOffsetX;
		this.vertices[1] = y + this.rightOffsetY;
		this.vertices[2] = x + this.leftOffsetX;
		this.vertices[3] = y + this.leftOffsetY;
		this.vertices[4] = x - this.leftOffsetX;
		this.vertices[5] = y - this.leftOffsetY;
		this.vertices[6] = x - this.rightOffsetX;
		this.vertices[7] = y - this.rightOffsetY;
		
		short shortValue = (short) (vertices[0] * 16f);
		vertexBytes[0] =(byte)((shortValue) & 0xFF);  
		vertexBytes[1] =(byte)((shortValue >> 8) & 0xFF); 
		shortValue = (short) (vertices[1] * 16f);
		vertexBytes[2] =(byte)((shortValue) & 0xFF);  
		vertexBytes[3] =(byte)((shortValue >> 8) & 0xFF); 
		shortValue = (short) (vertices[2] * 16f);
		vertexBytes[4] =(byte)((shortValue) & 0xFF);  
		vertexBytes[5] =(byte)((shortValue >> 8) & 0xFF); 
		shortValue = (short) (vertices[3] * 16f);
		vertexBytes[6] =(byte)((shortValue) & 0xFF);  
		vertexBytes[7] =(byte)((shortValue >> 8) & 0xFF);
		shortValue = (short) (vertices[4] * 16f);
		vertexBytes[8] =(byte)((shortValue) & 0xFF);  
		vertexBytes[9] =(byte)((shortValue >> 8) & 0xFF);
		shortValue = (short) (vertices[5] * 16f);
		vertexBytes[10] =(byte)((shortValue) & 0xFF);  
		vertexBytes[11] =(byte)((shortValue >> 8) & 0xFF);
		shortValue = (short) (vertices[6] * 16f);
		vertexBytes[12] =(byte)((shortValue) & 0xFF);  
		vertexBytes[13] =(byte)((shortValue >> 8) & 0xFF);
		shortValue = (short) (vertices[7] * 16f);
		vertexBytes[14] =(byte)((shortValue) & 0xFF);  
		vertexBytes[15] =(byte)((shortValue >> 8) & 0xFF);
	}
	
	/**
	 * Here (x, y) is the size vector, not a location. The centre stays at centerX and centerY, and
	 * the bounds are rebuilt from the corners.
	 */
	@Override
	public final void setSize (final float x, final float y) {
		
		// A segment that is not scalable, or an unchanged size vector, skips all table lookups and
		// byte packing.
		if (!this.scalable || this.sizeX == x && this.sizeY == y) {
			return;
		}
		
		this.sizeX = x;
		this.sizeY = y;

		float norm = x * x + y * y; // squared length of (x, y)
		if (norm < 10000f && norm > 0f) { 
			/* use look-up table */
			this.halfLength = FastMath.sqrtTable[(int) (norm * 10f)];
		} else {
			this.halfLength = (float) Math.sqrt(norm);
		}
		
		float angleSineRatio = y / this.halfLength; // sine of the angle
		float sineMagnitude = Math.abs(angleSineRatio);

		if (sineMagnitude <= 1f) {
			this.sizeAngle = FastMath.asinTable[(int) (sineMagnitude * 1000f)];
		} else {
			this.sizeAngle = FastMath.asinTable[(int) (1000f / sineMagnitude)];
		}
		if (angleSineRatio < 0f) {
			this.sizeAngle = -this.sizeAngle;
		}
		this.reverseSizeAngle = 180f - this.sizeAngle;

		// Same order as configure: the angle needs the full length, and the offsets need the half.
		this.halfLength = this.halfLength / 2f;
		
		float perpendicular = this.rotationDegrees + this.sizeAngle;
        while (perpendicular >= 360f) perpendicular = perpendicular - 360f; // wrap into [0, 360)
        while (perpendicular < 0f) perpendicular = perpendicular + 360f;
        
        int offsetAngleIndex = (int) (perpendicular * 10f);  // look-up index in FastMath tables
		this.leftOffsetY = FastMath.sinTable[offsetAngleIndex] * this.halfLength;
		this.leftOffsetX = FastMath.cosTable[offsetAngleIndex] * this.halfLength;

        float reversePerpendicular = this.rotationDegrees + this.reverseSizeAngle;
        while (reversePerpendicular >= 360f) reversePerpendicular = reversePerpendicular - 360f; // wrap into [0, 360)
        while (reversePerpendicular < 0f) reversePerpendicular = reversePerpendicular + 360f;
        
        int reverseIndex = (int) (reversePerpendicular * 10f);  // look-up index in FastMath tables
		this.rightOffsetY = FastMath.sinTable[reverseIndex] * this.halfLength;
		this.rightOffsetX = FastMath.cosTable[reverseIndex] * this.halfLength;
		
		this.vertices[0] = this.centerX + this.rightOffsetX;
		this.vertices[1] = this.centerY + this.rightOffsetY;
		this.vertices[2] = this.centerX + this.leftOffsetX;
		this.vertices[3] = this.centerY + this.leftOffsetY;
		this.vertices[4] = this.centerX - this.leftOffsetX;
		this.vertices[5] = this.centerY - this.leftOffsetY;
		this.vertices[6] = this.centerX - this.rightOffsetX;
		this.vertices[7] = this.centerY - this.rightOffsetY;

		// The extreme corners are chosen from the quadrant of rotationDegrees instead of being
		// compared. rotationDegrees is not wrapped here, so values below 0 take the first branch
		// and values from 270 up take the last.
		if (this.rotationDegrees < 90f) {
			this.minX = this.vertices[0];
			this.maxX = this.vertices[6];
			this.maxY = this.vertices[3];
			this.minY = this.vertices[5];
		} else if (this.rotationDegrees < 180f) {
			this.minX = this.vertices[2];
			this.maxX = this.vertices[4];
			this.maxY = this.vertices[7];
			this.minY = this.vertices[1];
		} else if (this.rotationDegrees < 270f) {
			this.minX = this.vertices[6];
			this.maxX = this.vertices[0];
			this.maxY = this.vertices[5];
			this.minY = this.vertices[3];
		} else {
			this.minX = this.vertices[4];
			this.maxX = this.vertices[2];
			this.maxY = this.vertices[1];
			this.minY = this.vertices[7];
		}
		
		short shortValue = (short) (this.vertices[0] * 16f);
		this.vertexBytes[0] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[1] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[1] * 16f);
		this.vertexBytes[2] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[3] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[2] * 16f);
		this.vertexBytes[4] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[5] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[3] * 16f);
		this.vertexBytes[6] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[7] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[4] * 16f);
		this.vertexBytes[8] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[9] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[5] * 16f);
		this.vertexBytes[10] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[11] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[6] * 16f);
		this.vertexBytes[12] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[13] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[7] * 16f);
		this.vertexBytes[14] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[15] = (byte) ((shortValue >> 8) & 0xFF);
	}	
	
	/**
	 * Rotates in place. Passing the current centre makes the bound shift zero, and the bounds
	 * are then rebuilt from the new corners.
	 */
	public final void setAngle (float wangle) {
		
		this.rotationDegrees = wangle;
		computeOffsets();
		setX (centerX);
		setY (centerY);
		computeBounds();
	}

	/**
	 * Sets half the length of the size vector and rebuilds the corners around the centre, as
	 * setAngle does.
	 */
	public final void setHalfLength (float halfLength) {
		this.halfLength = halfLength;
		computeOffsets();
		setX (centerX);
		setY (centerY);
		computeBounds();
	}

	public final void setWidth (float width) {
		this.width = width;
		setSize(width - 2f * this.insetX, this.sizeY);
	}

	public final void setHeight (float height) {
		this.height = height;
		setSize(this.sizeX, height - 2f * this.insetY);
	}

	public final void setInsetX (float insetX) {
		this.insetX = insetX;
		setSize(this.width - 2f * insetX, this.sizeY);
	}

	public final void setInsetY (float insetY) {
		this.insetY = insetY;
		setSize(this.sizeX, this.height - 2f * insetY);
	}

	public final void setScalable (boolean scalable) {
		this.scalable = scalable;
	}

	public final void setCentered (boolean centered) {
		this.centered = centered;
	}

	/**
	 * Sets the rotation and location of the TrailSegment.
	 * @param x x coordinate of the centre
	 * @param y y coordinate of the centre
	 * @param degrees rotation in degrees
	 */
	@Override
	public final void setTransform (float x, float y, float degrees) {
		
		// Uses the stored sizeAngle and halfLength, so the size vector stays as configure or
		// setSize last set it.
		this.rotationDegrees = degrees;
		
		float perpendicular = degrees + this.sizeAngle;
		while (perpendicular >= 360f) perpendicular = perpendicular - 360f; // wrap into [0, 360)
		while (perpendicular < 0f) perpendicular = perpendicular + 360f;
		
		int offsetAngleIndex = (int) (perpendicular * 10f); // look-up index in FastMath tables
		this.leftOffsetY = FastMath.sinTable[offsetAngleIndex] * this.halfLength;
		this.leftOffsetX = FastMath.cosTable[offsetAngleIndex] * this.halfLength;
		
		float reversePerpendicular = degrees + this.reverseSizeAngle;
		while (reversePerpendicular >= 360f) reversePerpendicular = reversePerpendicular - 360f; // wrap into [0, 360)
		while (reversePerpendicular < 0f) reversePerpendicular = reversePerpendicular + 360f;
		
		int reverseAngleIndex = (int) (reversePerpendicular * 10f); // look-up index in FastMath tables
		this.rightOffsetY = FastMath.sinTable[reverseAngleIndex] * this.halfLength;
		this.rightOffsetX = FastMath.cosTable[reverseAngleIndex] * this.halfLength;
		
		this.centerX = x;
		this.centerY = y;
		this.vertices[0] = x + this.rightOffsetX;
		this.vertices[1] = y + this.rightOffsetY;
		this.vertices[2] = x + this.leftOffsetX;
		this.vertices[3] = y + this.leftOffsetY;
		this.vertices[4] = x - this.leftOffsetX;
		this.vertices[5] = y - this.leftOffsetY;
		this.vertices[6] = x - this.rightOffsetX;
		this.vertices[7] = y - this.rightOffsetY;

		// Same quadrant choice as in setSize, keyed on degrees.
		if (degrees < 90f) {
			this.minX = this.vertices[0];
			this.maxX = this.vertices[6];
			this.maxY = this.vertices[3];
			this.minY = this.vertices[5];
		} else if (degrees < 180f) {
			this.minX = this.vertices[2];
			this.maxX = this.vertices[4];
			this.maxY = this.vertices[7];
			this.minY = this.vertices[1];
		} else if (degrees < 270) {
			this.minX = this.vertices[6];
			this.maxX = this.vertices[0];
			this.maxY = this.vertices[5];
			this.minY = this.vertices[3];
		} else {
			this.minX = this.vertices[4];
			this.maxX = this.vertices[2];
			this.maxY = this.vertices[1];
			this.minY = this.vertices[7];
		}
		
		short shortValue = (short) (this.vertices[0] * 16f);
		this.vertexBytes[0] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[1] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[1] * 16f);
		this.vertexBytes[2] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[3] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[2] * 16f);
		this.vertexBytes[4] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[5] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[3] * 16f);
		this.vertexBytes[6] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[7] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[4] * 16f);
		this.vertexBytes[8] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[9] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[5] * 16f);
		this.vertexBytes[10] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[11] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[6] * 16f);
		this.vertexBytes[12] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[13] = (byte) ((shortValue >> 8) & 0xFF);
		shortValue = (short) (this.vertices[7] * 16f);
		this.vertexBytes[14] = (byte) ((shortValue) & 0xFF);
		this.vertexBytes[15] = (byte) ((shortValue >> 8) & 0xFF);
	}
	
	@Override
	public final void scaleSize(float factor) {
		// Scales the size vector, so factor 2 turns (3, 4) into (6, 8). A factor of 1 or a
		// negative factor leaves the segment as it is.
		if (factor != 1f && !(factor < 0f)) {
			setSize(this.sizeX * factor, this.sizeY * factor);
		}
	}
}
