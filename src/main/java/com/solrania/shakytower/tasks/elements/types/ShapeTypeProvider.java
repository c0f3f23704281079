package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

/**
 * Choice property for BrickDistributorElement that turns its stored byte into a ShapeType.
 */
final class ShapeTypeProvider extends ChoiceProperty<ShapeType> {

    final BrickDistributorElement owner;

    ShapeTypeProvider(BrickDistributorElement owner) {
        this.owner = owner;
    }

    @Override
    public final ShapeType getValue() {
        return ShapeType.fromValue(value);
    }
}
