/*
 * Defines a mode changer element whose one setting is a shape type choice, held by a
 * ModeScenarioProvider and read back as a ShapeGenerator.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

public final class ModeChangerElement extends ElementBase {
    private final ChoiceProperty<ShapeType> modeScenario;

    public ModeChangerElement() {
        super(ElementType2.MODE_CHANGER);
        modeScenario = new ModeScenarioProvider(this);
        addProperty(modeScenario);
    }

    /**
     * Converts the current choice through ShapeFactory.create on each call, the same way
     * BrickDistributorElement builds its scenario.
     */
    public final ShapeGenerator getModeScenario() {
        return ShapeFactory.create(modeScenario.getValue());
    }
}
