/*
 * Adapts a choice property to board directions: each read passes the inherited stored value
 * through Direction.fromCode, and the owning ArrowElement passed to the constructor is kept in a
 * field.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.board.Direction;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

final class ArrowProvider extends ChoiceProperty<Direction> {

    final ArrowElement owner;

    ArrowProvider(ArrowElement owner) {
        this.owner = owner;
    }

    @Override
    public final Direction getValue() {
        return Direction.fromCode(value);
    }
}
