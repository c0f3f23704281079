/*
 * Base for tower pieces, pairing a drawable quad with a physics shape of the same outline, built
 * as a rectangle, a circle or a four-corner Trail. Each constructor sets the same defaults, runs
 * the init hook, makes a dimmed sprite and a shape with friction, density and restitution set, and
 * estimates a mass. attachBody must be called before startAnimation, shatter, corrupt or an
 * animating setFrame, since those use body. Each frame, setFrame steps counters and colour fades,
 * moveTo applies a new pose to the sprite, and update queues the sprite for drawing.
 */
package com.solrania.shakytower.bricks;

import com.solrania.core.animation.Vector3Animator;
import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.graphics.opengl2d.trail.TrailQuad;
import com.solrania.core.physics.box2dwrappers.CircleShape;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.core.physics.box2dwrappers.PhysicsShape;
import com.solrania.core.physics.box2dwrappers.PolygonShape;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.PlayerProfile;
import com.solrania.shakytower.board.SwingLink;
import com.solrania.shakytower.bodies.BallType;
import com.solrania.shakytower.bodies.Orb;
import com.solrania.shakytower.scenario.events.LevelScene;

public abstract class BrickBase extends Sprite {
    public float width;
    public float height;
    protected int layer;
    public boolean dynamic;
    public Quad sprite;
    protected float friction;
    protected float density;
    public float restitution;
    public float mass;
    /**
     * Fixed by whichever constructor ran; rebuildShape re-centres corners only for IRREGULAR_QUAD.
     */
    private final BrickShape shape;
    private final PhysicsShape physicsShape;
    public PhysicsBody body;
    public float targetX;
    public float targetY;
    public float targetAngle;
    protected float deltaX;
    protected float deltaY;
    public boolean dirty;
    public boolean enabled;
    public boolean hit;
    public boolean paused;
    public boolean disposable;
    public boolean active;
    public boolean exploded;
    public boolean scaled;
    public boolean hidden;
    public boolean expiring;
    public boolean shattering;
    public boolean fallen;
    public boolean corrupted;
    public boolean movable;
    public boolean collidable;
    public boolean selectable;
    public boolean drawable;
    public int hitCount;
    public float wobble;
    public boolean animating;
    public int animationDuration;
    public int animationElapsed;
    /**
     * Four colour animators, seeded from the sprite by shatter or corrupt and advanced in setFrame
     * while shattering.
     */
    private final Vector3Animator particles[];
    private float angleOffset;
    public SwingLink bonus;
    public int elapsed;
    public int red;
    public int green;
    public int blue;
    public int alpha;
    public BrickType state;
    /**
     * Corner source for irregular bricks and null for the other constructors; rebuildShape shifts
     * its corners in place.
     */
    private Trail quad3;

    public BrickBase(final float pX, final float pY, final boolean brickDynamic) {
    	this.enabled = true;
    	this.active = true;
    	this.scaled = true;
    	this.hidden = false;
    	this.expiring = true;
    	this.shattering = false;
    	this.movable = true;
    	this.corrupted = false;
    	this.collidable = true;
    	this.selectable = true;
    	this.drawable = true;
    	this.hitCount = 0;
    	this.wobble = 0.0f;
    	this.animating = false;
    	this.animationDuration = 0;
    	this.animationElapsed = 0;
    	this.particles = new Vector3Animator[] { new Vector3Animator(), new Vector3Animator(), new Vector3Animator(), new Vector3Animator() };
    	this.angleOffset = 0.0f;
    	this.bonus = null;
    	this.elapsed = 0;
    	this.red = 255;
    	this.green = 255;
    	this.blue = 255;
    	this.alpha = 255;
    	this.layer = 0;
    	this.friction = 5.0f;
    	this.density = 12.0f;
    	this.exploded = false;
    	this.restitution = 0.015f;
    	this.dirty = false;
    	this.hit = false;
    	this.paused = false;
    	this.disposable = false;
    	this.width = pX;
    	this.height = pY;
    	this.dynamic = brickDynamic;
    	this.movable = brickDynamic;
    	// The hook runs before sprite, shape and physics shape are assigned, so an override cannot
    	// use them.
    	this.init();
        // The sprite is two units wider and taller than the physics box.
        this.sprite = LevelScene.inputBuffer.obtain(pX + 2.0f, pY + 2.0f);
        this.sprite.setFlipY(true);
    	// With scaled true, each colour channel becomes 178 and alpha stays 255.
    	this.setColor(this.red, this.green, this.blue, this.alpha);
    	this.shape = BrickShape.RECT;
        this.physicsShape = new PolygonShape(pX / 2.0f, pY / 2.0f);
    	this.physicsShape.setMaterial(this.friction, this.density, this.restitution);
		// Mass is area plus 244, times 1.5295 when the profile is in bonus range and 1.15
		// otherwise: a 10 by 20 brick gives 444 × 1.15 = 510.6, or 679.1 with the bonus.
		this.mass = ((PlayerProfile.getInstance().isBonusRange() ? 1.5295f : 1.15f) * (pX * pY + 244.0f));
    }

	public BrickBase(final float radius, final boolean dynamic) {
		this.enabled = true;
		this.active = true;
		this.scaled = true;
		this.hidden = false;
		this.expiring = true;
		this.shattering = false;
		this.movable = true;
		this.corrupted = false;
		this.collidable = true;
		this.selectable = true;
		this.drawable = true;
		this.hitCount = 0;
		this.wobble = 0.0f;
		this.animating = false;
		this.animationDuration = 0;
		this.animationElapsed = 0;
		this.particles = new Vector3Animator[] { new Vector3Animator(), new Vector3Animator(), new Vector3Animator(), new Vector3Animator() };
		this.angleOffset = 0.0f;
		this.bonus = null;
		this.elapsed = 0;
		this.red = 255;
		this.green = 255;
		this.blue = 255;
		this.alpha = 255;
    	this.layer = 0;
		this.friction = 5.0f;
		this.density = 12.0f;
    	this.exploded = false;
		this.restitution = 0.015f;
		this.dirty = false;
		this.hit = false;
		this.paused = false;
		this.disposable = false;
		this.width = 2.0f * radius;
		this.height = 2.0f * radius;
		this.dynamic = dynamic;
		this.movable = dynamic;
		this.init();
        this.sprite = LevelScene.inputBuffer.obtain(2.0f * radius + 2.0f, 2.0f * radius + 2.0f);
        this.sprite.setFlipY(true);
		this.setColor(this.red, this.green, this.blue, this.alpha);
		this.shape = BrickShape.CIRCLE;
        this.physicsShape = new CircleShape(radius);
		this.physicsShape.setMaterial(this.friction, this.density, this.restitution);
		// 4r² is the bounding square's area, so this matches the rectangle rule without the bonus
		// factor: radius 5 gives 344 × 1.15 = 395.6.
		this.mass = (4.0f * radius * radius + 244.0f) * 1.15f;
	}

	/**
	 * Irregular form: the outline comes from the four Trail corners, and width and height are
	 * taken from the sprite's bounds.
	 */
	public BrickBase(final Trail trail, final boolean dynamic) {
		this.enabled = true;
		this.active = true;
		this.scaled = true;
		this.hidden = false;
		this.expiring = true;
		this.shattering = false;
		this.movable = true;
		this.corrupted = false;
		this.collidable = true;
		this.selectable = true;
		this.drawable = true;
		this.hitCount = 0;
		this.wobble = 0.0f;
		this.animating = false;
		this.animationDuration = 0;
		this.animationElapsed = 0;
		this.particles = new Vector3Animator[] { new Vector3Animator(), new Vector3Animator(), new Vector3Animator(), new Vector3Animator() };
		this.angleOffset = 0.0f;
		this.bonus = null;
		this.elapsed = 0;
		this.red = 255;
		this.green = 255;
		this.blue = 255;
		this.alpha = 255;
    	this.layer = 0;
		this.friction = 5.0f;
		this.density = 12.0f;
    	this.exploded = false;
		this.restitution = 0.015f;
		this.dirty = false;
		this.hit = false;
		this.paused = false;
		this.disposable = false;
		this.dynamic = dynamic;
		this.movable = dynamic;
		this.quad3 = trail;
		this.init();
		this.shape = BrickShape.IRREGULAR_QUAD;
		// Placed at (1000, -100) until rebuildShape swaps in a quad at the spawn point.
		this.sprite = new TrailQuad(1000.0f, -100.0f, trail);
		this.sprite.setFlipped(true);
		this.setColor(this.red, this.green, this.blue, this.alpha);
		this.width = this.sprite.maxX - this.sprite.minX;
		this.height = this.sprite.maxY - this.sprite.minY;
		this.physicsShape = new PolygonShape(trail.x1, trail.y1, trail.x2, trail.y2, trail.x3, trail.y3, trail.x4, trail.y4);
		this.physicsShape.setMaterial(this.friction, this.density, this.restitution);
	    this.mass = (this.width * this.height + 244.0f) * 1.15f;
	}

	protected void init() {
	}

    /**
     * Puts the body in collision category 1 and reapplies its filtering.
     */
    private void releaseBody() {
    	this.body.setFilterCategory(1);
    	this.body.refilter();
    }

    /**
     * Sets category 2 and restarts the counter that setFrame steps once per call; body must
     * already be attached.
     */
    public final void startAnimation(final int duration){
    	this.body.setFilterCategory(2);
    	this.animationElapsed = 0;
    	this.animationDuration = duration;
    	this.animating = true;
    }

    /**
     * Links both ways, so code holding only the body can reach this brick through userData, and
     * adds the shape before filtering is set.
     */
    public void attachBody(final PhysicsBody body, final float spawnX, final float spawnY){
        this.body = body;
        body.userData = this;
        this.rebuildShape(spawnX, spawnY);
		this.releaseBody();
    }

	protected void rebuildShape(final float spawnX, final float spawnY) {
		this.body.addShape(this.physicsShape);
		if (this.dynamic) {
			this.body.computeMass();
		}
		// Irregular quads are re-centred on the body's centre and get a fresh sprite.
		if (BrickShape.IRREGULAR_QUAD == this.shape) {
			// The body's centre is read after any mass computation; subtracting it makes the
			// corners relative to it, e.g. x corners 10 and 30 with centre 20 become -10 and 10.
			final float cX = this.body.centerX;
			final float cY = this.body.centerY;
			this.quad3.x1 -= cX;
			this.quad3.x2 -= cX;
			this.quad3.x3 -= cX;
			this.quad3.x4 -= cX;
			this.quad3.y1 -= cY;
			this.quad3.y2 -= cY;
			this.quad3.y3 -= cY;
			this.quad3.y4 -= cY;
			// The new quad takes the old sprite's colours, visibility, lock and flips, so those
			// settings survive the swap.
			final Quad quad = new TrailQuad(spawnX, spawnY, this.quad3);
			quad.copyColorsFrom(this.sprite);
			quad.setVisible(this.sprite.isVisible());
			quad.setLocked(this.sprite.isLocked());
			quad.setFlipX(this.sprite.isFlipX());
			quad.setFlipY(this.sprite.isFlipY());
			this.sprite = quad;
			if (!this.visible) {
				this.quad = this.sprite;
			}
		}
	}

    @Override
	public void update(){
    	if (this.sprite != null){
            SceneRenderer.batchSprite(this.layer, this.sprite, 2);
    	}
    }

	@Override
	public void setFrame(final int dt) {
		// The counter counts calls, not dt: after startAnimation(5) the sixth call finds 5 >= 5,
		// clears animating and refilters the body.
		if (this.animating) {
			if (this.animationElapsed >= this.animationDuration) {
				this.animating = false;
				this.body.refilter();
			}
			++this.animationElapsed;
		}
		// Steps the colour animators by dt and writes them back, fading toward the colour chosen
		// by shatter or corrupt.
		if (this.shattering) {
			for (int i = 0; i < this.particles.length; ++i) {
				this.particles[i].advance(dt);
			}
			this.sprite.setColors(this.particles);
		}
		// elapsed is not reset here, so once past 250 the bonus is cleared again on every later
		// frame.
		if (this.expiring) {
			this.elapsed += dt;
			if (this.elapsed > 250) {
				this.bonus = null;
			}
		}
	}

    public void moveToKeepingAngle(final float x, final float y){
    	this.moveTo(x, y, this.targetAngle);
    }

	/**
	 * Updates the sprite only when x moves by more than 0.1, y by more than 0.09 or the angle by
	 * more than 0.12; x going from 5.0 to 5.05 alone leaves sprite, targets and dirty untouched.
	 */
	public void moveTo(final float x, final float y, final float angle) {
		if (this.sprite != null) {
			this.deltaX = this.targetX - x;
			this.deltaY = this.targetY - y;
			final float deltaAngle = this.targetAngle - angle;
			if (deltaX > 0.1f || -deltaX > 0.1f || (deltaY > 0.09f || -deltaY > 0.09f) || (deltaAngle > 0.12f || -deltaAngle > 0.12f)) {
				// The offset reaches the sprite only; targetAngle keeps the raw angle so later
				// comparisons ignore it.
				this.sprite.setTransform(x, y, this.angleOffset + angle);
				this.targetX = x;
				this.targetY = y;
				this.targetAngle = angle;
				this.dirty = true;
			}
		}
	}

    public void setDepth(final int depth){
    	if (this.sprite != null) {
            this.sprite.setAlpha(depth);
    	}
    }

	/**
	 * Returns true whenever shatter or corrupt was called, even if that call did nothing. Poison
	 * balls shatter any brick whose state is not DEAD.
	 */
	public final boolean onHit(final Orb ball) {
		boolean move;
		if (BallType.POISON == ball.type) {
			if (BrickType.DEAD == this.state) {
				move = false;
			} else {
				this.shatter();
				move = true;
			}
		} else if (BrickType.DEAD == this.state && ((Orb)this).type == BallType.VIRUS) {
			move = false;
		} else {
			this.corrupt();
			move = true;
		}
		return move;
	}

    public void shatter(){
    	if (!this.shattering) {
            this.shattering = true;
            this.sprite.getColors(this.particles);
    		for (int i = 0; i < this.particles.length; ++i) {
    			this.particles[i].setTarget(255, 40, 40);
    		}
    		this.releaseBody();
    	}
    }

	/**
	 * Guarded by corrupted rather than shattering, so a shattered brick can still be corrupted,
	 * which re-seeds the animators and retargets them to 191, 62, 255.
	 */
	public void corrupt() {
		if (!this.corrupted) {
			this.shattering = true;
			this.corrupted = true;
			this.sprite.getColors(this.particles);
			for (int i = 0; i < this.particles.length; ++i) {
				this.particles[i].setTarget(191, 62, 255);
			}
			this.releaseBody();
		}
	}

	public void onTouch(final float x, final float y, final BrickTower tower) {
	}

	/**
	 * Acts only when scaled: sets hit, shows the colour without the 0.7 dimming setColor applies,
	 * and starts a 5-call animation if a body is attached.
	 */
	public void restore(){
		if (this.scaled){
        	this.hit = true;
        	this.sprite.setColorAndAlpha(this.red, this.green, this.blue, this.alpha);
        	if (this.body != null){
                this.startAnimation(5);
        	}
		}
	}

	/**
	 * When scaled, each colour channel is multiplied by 0.7 and truncated, e.g. 255 gives 178 and
	 * 100 gives 70; alpha is never dimmed.
	 */
	protected final void setColor(final int red, final int green, final int blue, final int alpha) {
		if (this.scaled) {
			this.sprite.setColorAndAlpha((int)(0.7f * red), (int)(0.7f * green), (int)(0.7f * blue), alpha);
		} else {
            this.sprite.setColorAndAlpha(red, green, blue, alpha);
		}
	}

    /**
     * Sizes s so width over height equals ratio while fitting inside width × scale by height ×
     * scale, with the width at most maxSize for a positive ratio.
     */
    protected static void fitSprite(final Quad s, final float width, final float height, final float scale, final float ratio, final float maxSize) {
    	final float targetScaleX;
    	final float targetScaleY;
    	// Wide case: height is capped first, e.g. 100 by 50, scale 1, ratio 2, maxSize 80 gives
    	// height min(50, 40) = 40 and width 80, which fits, so 80 × 40.
    	if (width > height){
			float maxRatio = height * scale;
			float r = maxSize / ratio;
			if (maxRatio > r){
				maxRatio = r;
			}
    		r = maxRatio * ratio;
    		if (r > width * scale){
        		r = width * scale;
        		if (r > maxSize){
                	r = maxSize;
        		}
        		targetScaleX = r;
        		targetScaleY = r / ratio;
    		} else {
        		targetScaleX = r;
            	targetScaleY = maxRatio;
    		}
    	} else {
    		// Tall or square case: width is capped first, e.g. 40 by 100, scale 1, ratio 0.5,
    		// maxSize 60 gives width 40 and height 80, which fits, so 40 × 80.
    		float maxRatio = width * scale;
    		if (maxRatio > maxSize){
    			maxRatio = maxSize;
    		}
    		float r = maxRatio / ratio;
    		if (r > height * scale){
    			r = height * scale;
        		float r2 = maxSize / ratio;
        		if (r > r2){
        			r = r2;
        		}
        		r2 = r * ratio;
        		targetScaleX = r2;
        		targetScaleY = r;
    		} else {
        		targetScaleX = maxRatio;
            	r = maxRatio / ratio;
            	targetScaleY = r;
    		}
    	}
        s.setSize(targetScaleX, targetScaleY);
    }
}
