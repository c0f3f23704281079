package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

/**
 * Choice property for BricktypeChangerElement that turns its stored byte into a BrickType.
 */
final class ChangedBrickTypeProvider extends ChoiceProperty<BrickType> {

    final BricktypeChangerElement owner;

    ChangedBrickTypeProvider(BricktypeChangerElement owner) {
        this.owner = owner;
    }

    @Override
    public final BrickType getValue() {
        return BrickType.fromId(value);
    }
}
