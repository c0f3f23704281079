package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class LightSwitchElement extends ElementBase {

    private final ShortProperty switchTarget = new ShortProperty();
    private final ShortProperty switchOnTime;
    private final ShortProperty switchOffTime;

    /**
     * The order is target, on time, then off time. Each getter widens its short value to int.
     */
    public LightSwitchElement() {
        super(ElementType2.LIGHT_SWITCH);
        addProperty(switchTarget);
        switchOnTime = new ShortProperty();
        addProperty(switchOnTime);
        switchOffTime = new ShortProperty();
        addProperty(switchOffTime);
    }

    /**
     * Returns the switch target.
     */
    public final int getSwitchTarget() {
        return switchTarget.getValue();
    }

    public final int getSwitchOnTime() {
        return switchOnTime.getValue();
    }

    public final int getSwitchOffTime() {
        return switchOffTime.getValue();
    }
}
