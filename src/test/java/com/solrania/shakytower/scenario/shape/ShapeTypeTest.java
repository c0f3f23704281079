package com.solrania.shakytower.scenario.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrania.shakytower.scenario.shape.generators.MediumBox;

import org.junit.Test;

/**
 * Level files store the brick shape as one byte (decision §7): each value names its type in the
 * listed order from 0, and every type builds its generator.
 */
public class ShapeTypeTest {
    private static final String[] ORDER = { "TRIANGLE", "TRAPEZIUM", "ROTATED", "RANDOM_SQUARE", "RANDOM_RECT",
            "THIN", "GROWING", "EIFFEL", "SLOPING", "ALTERNATING", "V2H1", "BIG", "DESCRESCENT", "IRREGULAR",
            "STANDARD", "TINY", "TRUNCATED", "IMPOSSIBLE" };

    @Test
    public void everyLevelFileShapeByteBuildsItsGenerator() {
        for (int value = 0; value < ORDER.length; value++) {
            final ShapeType type = ShapeType.fromValue(value);
            assertEquals(ORDER[value], type.name());
            ShapeFactory.create(type);
        }
        assertTrue(ShapeFactory.create(ShapeType.fromValue(14)) instanceof MediumBox);
        assertNull(ShapeType.fromValue(ORDER.length));
        assertNull(ShapeType.fromValue(-1));
    }
}
