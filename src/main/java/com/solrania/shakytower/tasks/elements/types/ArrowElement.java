/*
 * Defines a board element whose one setting is an arrow direction, held by an ArrowProvider that
 * turns the stored choice code into a board Direction when read.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.board.Direction;
import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ChoiceProperty;

public final class ArrowElement extends ElementBase {
    private final ChoiceProperty<Direction> arrow;

    public ArrowElement() {
        super(ElementType2.ARROW);
        arrow = new ArrowProvider(this);
        addProperty(arrow);
    }

    public final Direction getArrow() {
        return arrow.getValue();
    }
}
