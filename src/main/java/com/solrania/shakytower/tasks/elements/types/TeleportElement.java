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

    /**
     * Entrance is registered before exit. Keep that order, because ElementBase holds properties in
     * an indexed list.
     */
    public TeleportElement() {
        super(ElementType2.TELEPORT);
        addProperty(entrance);
        exit = new ByteProperty();
        addProperty(exit);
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
}
