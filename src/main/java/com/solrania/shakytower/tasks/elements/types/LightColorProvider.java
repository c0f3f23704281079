package com.solrania.shakytower.tasks.elements.types;

import com.solrania.core.graphics.opengl2d.lighting.Direction;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

/**
 * Choice property for LightLinearElement that turns its stored byte into a Direction.
 */
final class LightColorProvider extends ChoiceProperty<Direction> {

    final LightLinearElement owner;

    LightColorProvider(LightLinearElement owner) {
        this.owner = owner;
    }

    @Override
    public final Direction getValue() {
        return Direction.fromValue(value);
    }
}
