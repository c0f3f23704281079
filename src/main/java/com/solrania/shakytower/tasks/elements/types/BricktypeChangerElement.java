/*
 * Defines an element that carries one brick type choice, held by a ChangedBrickTypeProvider and
 * returned as the brick type to change to.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

public final class BricktypeChangerElement extends ElementBase {

    /**
     * Field initialisers run after the super call, so this provider already exists when the
     * constructor registers it.
     */
    private final ChoiceProperty<BrickType> brickTypeChange = new ChangedBrickTypeProvider(this);

    public BricktypeChangerElement() {
        super(ElementType2.BRICKTYPE_CHANGER);
        addProperty(brickTypeChange);
    }

    public final BrickType getChangedBrickType() {
        return brickTypeChange.getValue();
    }
}
