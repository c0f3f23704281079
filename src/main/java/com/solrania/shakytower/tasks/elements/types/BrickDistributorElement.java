/*
 * Defines a brick distributor element with three settings registered in order: a float rate, a
 * shape scenario choice and a brick type choice. The scenario getter does not return the choice
 * itself but a ShapeGenerator built from it.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.scenario.shape.ShapeFactory;
import com.solrania.shakytower.scenario.shape.ShapeGenerator;
import com.solrania.shakytower.scenario.shape.ShapeType;
import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;
import com.solrania.shakytower.tasks.properties.FloatProperty;

public final class BrickDistributorElement extends ElementBase {

    private final FloatProperty brickRate = new FloatProperty();
    private final ChoiceProperty<ShapeType> brickScenario;
    private final ChoiceProperty<BrickType> brickType;

    public BrickDistributorElement() {
        super(ElementType2.BRICK_DISTRIBUTOR);
        addProperty(brickRate);
        brickScenario = new ShapeTypeProvider(this);
        addProperty(brickScenario);
        brickType = new BrickTypeProvider(this);
        addProperty(brickType);
    }

    public final float getBrickRate() {
        return brickRate.getValue();
    }

    /**
     * Each call hands the current ShapeType choice to ShapeFactory.create, so callers get a
     * generator matching the choice at the time of the call.
     */
    public final ShapeGenerator getBrickScenario() {
        return ShapeFactory.create(brickScenario.getValue());
    }

    public final BrickType getBrickType() {
        return brickType.getValue();
    }
}
