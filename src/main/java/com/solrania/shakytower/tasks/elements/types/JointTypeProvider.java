package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.bodies.JointType;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

/**
 * Choice property for HingeElement that turns its stored byte into a JointType.
 */
final class JointTypeProvider extends ChoiceProperty<JointType> {

    final HingeElement owner;

    JointTypeProvider(HingeElement owner) {
        this.owner = owner;
    }

    @Override
    public final JointType getValue() {
        return JointType.fromValue(value);
    }
}
