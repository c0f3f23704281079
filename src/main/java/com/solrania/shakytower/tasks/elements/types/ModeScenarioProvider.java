package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

/**
 * Choice property for ModeChangerElement that turns its stored byte into a ShapeType.
 */
final class ModeScenarioProvider extends ChoiceProperty<ShapeType> {

    final ModeChangerElement owner;

    ModeScenarioProvider(ModeChangerElement owner) {
        this.owner = owner;
    }

    @Override
    public final ShapeType getValue() {
        return ShapeType.fromValue(value);
    }
}
