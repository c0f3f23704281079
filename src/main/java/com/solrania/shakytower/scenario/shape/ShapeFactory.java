/*
 * Maps each ShapeType mode to a new ShapeGenerator subclass that produces bricks for that mode.
 * Callers then go through ShapeGenerator.createBlock, which calls generate and returns the brick
 * disabled and restored, so the brick must be enabled before use. Modes and generator classes are
 * paired only by this switch, so it is the one place to change which generator a mode uses.
 */
package com.solrania.shakytower.scenario.shape;

import com.solrania.shakytower.scenario.shape.generators.AlternatingBars;
import com.solrania.shakytower.scenario.shape.generators.AlternatingBox;
import com.solrania.shakytower.scenario.shape.generators.BigBox;
import com.solrania.shakytower.scenario.shape.generators.DecayingBox;
import com.solrania.shakytower.scenario.shape.generators.GrowingBox;
import com.solrania.shakytower.scenario.shape.generators.JitteredShape;
import com.solrania.shakytower.scenario.shape.generators.MediumBox;
import com.solrania.shakytower.scenario.shape.generators.PassthroughBlock;
import com.solrania.shakytower.scenario.shape.generators.RandomRectBox;
import com.solrania.shakytower.scenario.shape.generators.RandomSquareBox;
import com.solrania.shakytower.scenario.shape.generators.RotatingShapes;
import com.solrania.shakytower.scenario.shape.generators.SensorBox;
import com.solrania.shakytower.scenario.shape.generators.ShrinkingBox;
import com.solrania.shakytower.scenario.shape.generators.SmallPlank;
import com.solrania.shakytower.scenario.shape.generators.TallPillar;
import com.solrania.shakytower.scenario.shape.generators.WedgeShapes;
import com.solrania.shakytower.scenario.shape.generators.WideSensorBox;
import com.solrania.shakytower.scenario.shape.generators.ZigzagStack;

public final class ShapeFactory {
    /**
     * Builds a fresh generator on every call, so per-generator state, such as the depth counter
     * that generate increments, is not shared between callers.
     */
    public static ShapeGenerator create(ShapeType mode) {
        // Stays null only on the default path, which throws, so a generator is always returned.
        ShapeGenerator shapeGenerator = null;

        // Eighteen modes are handled, each by a different generator class, so editing one case
        // affects only that mode. A null mode throws NullPointerException here.
        switch (mode) {
            case TRIANGLE: {
                shapeGenerator = new PassthroughBlock();
                break;
            }

            case TRAPEZIUM: {
                shapeGenerator = new RotatingShapes();
                break;
            }

            case ROTATED: {
                shapeGenerator = new DecayingBox();
                break;
            }

            case RANDOM_SQUARE: {
                shapeGenerator = new RandomSquareBox();
                break;
            }

            case RANDOM_RECT: {
                shapeGenerator = new RandomRectBox();
                break;
            }

            case THIN: {
                shapeGenerator = new TallPillar();
                break;
            }

            case GROWING: {
                shapeGenerator = new GrowingBox();
                break;
            }

            case EIFFEL: {
                shapeGenerator = new ZigzagStack();
                break;
            }

            case SLOPING: {
                shapeGenerator = new WideSensorBox();
                break;
            }

            case ALTERNATING: {
                shapeGenerator = new AlternatingBox();
                break;
            }

            case V2H1: {
                shapeGenerator = new AlternatingBars();
                break;
            }

            case BIG: {
                shapeGenerator = new BigBox();
                break;
            }

            case DESCRESCENT: {
                shapeGenerator = new ShrinkingBox();
                break;
            }

            case IRREGULAR: {
                shapeGenerator = new JitteredShape();
                break;
            }

            case STANDARD: {
                shapeGenerator = new MediumBox();
                break;
            }

            case TINY: {
                shapeGenerator = new SmallPlank();
                break;
            }

            case TRUNCATED: {
                shapeGenerator = new WedgeShapes();
                break;
            }

            case IMPOSSIBLE: {
                shapeGenerator = new SensorBox();
                break;
            }

            // Any mode without a case above fails here at run time instead of returning null to
            // the caller.
            default: {
                throw new RuntimeException("Unknown mode!");
            }
        }

        return shapeGenerator;
    }
}
