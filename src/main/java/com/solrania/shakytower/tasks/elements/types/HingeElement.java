/*
 * Defines a hinge element whose one setting is a joint type choice, held by a JointTypeProvider
 * that receives this element, and which sets the inherited hasCount flag.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.bodies.JointType;
import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

public final class HingeElement extends ElementBase {
    private final ChoiceProperty<JointType> hingeTarget;

    public HingeElement() {
        super(ElementType2.HINGE);
        hasCount = true;
        hingeTarget = new JointTypeProvider(this);
        addProperty(hingeTarget);
    }

    public final JointType getHingeTarget() {
        return hingeTarget.getValue();
    }
}
