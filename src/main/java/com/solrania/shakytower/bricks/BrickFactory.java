/*
 * Turns a BrickType into its concrete brick, either from a bounding width and height through
 * create or from a four-corner Trail through createIrregular. Each accepted type gets a new object
 * of one class, while every other value throws a RuntimeException, and a null type makes the
 * switch throw NullPointerException. createIrregular accepts fourteen types, all also accepted by
 * create, and refuses BALL, BALLOON, MARBLE, DEAD_BALL and BOMB, which create builds among its
 * nineteen.
 */
package com.solrania.shakytower.bricks;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bodies.Balloon;
import com.solrania.shakytower.bodies.Bomb;
import com.solrania.shakytower.bodies.Cage;
import com.solrania.shakytower.bodies.FixedSlipperyBlock;
import com.solrania.shakytower.bodies.GlueBlock;
import com.solrania.shakytower.bodies.GyroBlock;
import com.solrania.shakytower.bodies.HeavyBlock;
import com.solrania.shakytower.bodies.IceBlock;
import com.solrania.shakytower.bodies.Inflatable;
import com.solrania.shakytower.bodies.MercuryBlock;
import com.solrania.shakytower.bodies.Orb;
import com.solrania.shakytower.bodies.Pebble;
import com.solrania.shakytower.bodies.PulsingBlock;
import com.solrania.shakytower.bodies.RandomBall;
import com.solrania.shakytower.bodies.RandomSpinner;
import com.solrania.shakytower.bodies.RubberBlock;
import com.solrania.shakytower.bodies.StaticBlock;
import com.solrania.shakytower.bodies.WanderingBall;

public final class BrickFactory {

    public static BrickBase create(final BrickType brickType, final float width, final float heigth) {
        BrickBase result;
        switch (brickType) {
			// FREEZED_CHECKPOINT, FIXED_BALL, LOCK, KEY, GROUND, FREEZING_CHECKPOINT,
			// NORMAL_CHECKPOINT and DEAD have no class here and share the throw with default.
			case FREEZED_CHECKPOINT:
			case FIXED_BALL:
			case LOCK:
			case KEY:
			case GROUND:
			case FREEZING_CHECKPOINT:
			case NORMAL_CHECKPOINT:
			case DEAD:
			default:
				throw new RuntimeException("Unknown brick!");
	
            // Block cases pass width and heigth through unchanged.
            case AEROGEL:
                result = new HeavyBlock(width, heigth);
            	break;
            
            // Round pieces take a radius from the larger side, so 30 by 20 gives 15; BALL and
            // MARBLE differ only in the flag passed to RandomBall.
            case BALL:
                result = new RandomBall(Math.max(width, heigth) / 2.0f, false);
            	break;
            
            // BALLOON uses the smaller side instead, so 30 by 20 gives radius 10.
            case BALLOON:
                result = new Balloon(Math.min(width, heigth) / 2.0f);
            	break;
            
            case BOMB:
                result = new Bomb(width, heigth);
            	break;
            
            case BLOWABLE:
                result = new Inflatable(width, heigth);
                break;
                
            // DEAD_BALL builds a plain Orb with the same larger-side radius as BALL.
            case DEAD_BALL:
                result = new Orb(Math.max(width, heigth) / 2.0f);
                break;
                
            case DECRESCENT:
                result = new Pebble(width, heigth);
                break;
                
            // FIDGET passes both dimensions to WanderingBall rather than a radius.
            case FIDGET:
                result = new WanderingBall(width, heigth);
                break;
                
            case FIXED:
                result = new StaticBlock(width, heigth);
            	break;
            
            case FIXED_SLIPPERY:
                result = new FixedSlipperyBlock(width, heigth);
                break;
                
            case FLICKER:
                result = new PulsingBlock(width, heigth);
                break;
                
            case GLUE:
                result = new GlueBlock(width, heigth);
                break;
                
            case GYRO:
                result = new GyroBlock(width, heigth);
                break;
            
            case ICE:
                result = new IceBlock(width, heigth);
                break;
            
            case MARBLE:
                result = new RandomBall(Math.max(width, heigth) / 2.0f, true);
                break;
            
            case MERCURY:
                result = new MercuryBlock(width, heigth);
                break;
            
            case NORMAL:
                result = new RandomSpinner(width, heigth);
                break;
            
            case RUBBER:
                result = new RubberBlock(width, heigth);
                break;
            
            case WHEEL:
                result = new Cage(width, heigth);
                break;
        }
        // result is assigned on every path that does not throw, so the value returned is never
        // null.
        return result;
    }

    /**
     * Each accepted type maps to the same class as in create, given the trail in place of
     * dimensions.
     */
    public static BrickBase createIrregular(final BrickType brickType, final Trail trail) {
        BrickBase result;
        switch (brickType){
			// These thirteen types have no irregular form and throw like default.
			case FREEZED_CHECKPOINT:
			case DEAD_BALL:
			case BALL:
			case BALLOON:
			case BOMB:
			case DEAD:
			case KEY:
			case LOCK:
			case MARBLE:
			case NORMAL_CHECKPOINT:
			case FIXED_BALL:
			case GROUND:
			case FREEZING_CHECKPOINT:
			default:
                throw new RuntimeException("Unknown brick!");
                
            case AEROGEL:
                result = new HeavyBlock(trail);
            	break;
            
            case BLOWABLE:
                result = new Inflatable(trail);
                break;
                
            case DECRESCENT:
                result = new Pebble(trail);
            	break;
            
            case FIDGET:
                result = new WanderingBall(trail);
            	break;
            
            case FIXED:
                result = new StaticBlock(trail);
            	break;
            
            case FIXED_SLIPPERY:
                result = new FixedSlipperyBlock(trail);
            	break;
            
            case FLICKER:
                result = new PulsingBlock(trail);
            	break;
            
            case GLUE:
                result = new GlueBlock(trail);
                break;
                
            case GYRO:
                result = new GyroBlock(trail);
            	break;
            
            case ICE:
                result = new IceBlock(trail);
            	break;
            
            case MERCURY:
                result = new MercuryBlock(trail);
            	break;
            
            case NORMAL:
                result = new RandomSpinner(trail);
            	break;
            
            case RUBBER:
                result = new RubberBlock(trail);
            	break;
            
            case WHEEL:
                result = new Cage(trail);
            	break;
        }
        return result;
    }
}
