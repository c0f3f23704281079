package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

/**
 * Choice property for BrickDistributorElement that turns its stored byte into a BrickType.
 */
final class BrickTypeProvider extends ChoiceProperty<BrickType> {

    final BrickDistributorElement owner;

    BrickTypeProvider(BrickDistributorElement owner) {
        this.owner = owner;
    }

    @Override
    public final BrickType getValue() {
        return BrickType.fromId(value);
    }
}
