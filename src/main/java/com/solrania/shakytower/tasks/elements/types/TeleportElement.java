package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ByteProperty;

/**
 * Элемент телепортера
 */
public final class TeleportElement extends ElementBase {

    private final ByteProperty entrance = new ByteProperty();
    private final ByteProperty exit;
    private final ByteProperty row;
    private final ByteProperty column;

    /**
     * Entrance is registered before exit, then row and column. Keep that order, because ElementBase
     * holds properties in an indexed list.
     */
    public TeleportElement() {
        super(ElementType2.TELEPORT);
        addProperty(entrance);
        exit = new ByteProperty();
        addProperty(exit);
        row = new ByteProperty();
        addProperty(row);
        column = new ByteProperty();
        addProperty(column);
    }

    /**
     * Получить позицию входа в телепорт
     */
    public final int getEntrance() {
        return entrance.getValue();
    }

    /**
     * Получить позицию выхода из телепорта
     */
    public final int getExit() {
        return exit.getValue();
    }

    /**
     * Teleports of the same row are chained by their column.
     */
    public final int getRow() {
        return row.getValue();
    }

    public final int getColumn() {
        return column.getValue();
    }
}
