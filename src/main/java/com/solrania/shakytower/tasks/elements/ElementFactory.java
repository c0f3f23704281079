/*
 * Builds the element object for an ElementType2. Each listed type gets its own subclass, which
 * sets up that element's properties and, where set, its count. Any other type gets a plain
 * ElementBase tagged with that type. Every call returns a new instance, and calling read on it
 * fills whatever properties and count that class registered. The switch only chooses a class:
 * nothing is read from a stream here.
 */
package com.solrania.shakytower.tasks.elements;

import com.solrania.shakytower.tasks.elements.types.ArrowElement;
import com.solrania.shakytower.tasks.elements.types.BlowerElement;
import com.solrania.shakytower.tasks.elements.types.BrickDistributorElement;
import com.solrania.shakytower.tasks.elements.types.BricktypeChangerElement;
import com.solrania.shakytower.tasks.elements.types.BridgeElement;
import com.solrania.shakytower.tasks.elements.types.ButtonElement;
import com.solrania.shakytower.tasks.elements.types.CrawlerChainElement;
import com.solrania.shakytower.tasks.elements.types.FreezingCheckpointElement;
import com.solrania.shakytower.tasks.elements.types.GlowWormElement;
import com.solrania.shakytower.tasks.elements.types.HingeElement;
import com.solrania.shakytower.tasks.elements.types.KeyElement;
import com.solrania.shakytower.tasks.elements.types.LightCircularElement;
import com.solrania.shakytower.tasks.elements.types.LightLinearElement;
import com.solrania.shakytower.tasks.elements.types.LightSwitchElement;
import com.solrania.shakytower.tasks.elements.types.LockElement;
import com.solrania.shakytower.tasks.elements.types.ModeChangerElement;
import com.solrania.shakytower.tasks.elements.types.NormalCheckpointElement;
import com.solrania.shakytower.tasks.elements.types.RingElement;
import com.solrania.shakytower.tasks.elements.types.ShowUpElement;
import com.solrania.shakytower.tasks.elements.types.StringElement;
import com.solrania.shakytower.tasks.elements.types.TeleportElement;
import com.solrania.shakytower.tasks.elements.types.WindmillElement;

public final class ElementFactory {

    /**
     * A null type throws NullPointerException at the switch, as with any switch on an enum.
     * Otherwise the result is never null, because every path, including default, assigns element.
     */
    public static ElementBase create(ElementType2 type) {
        
        ElementBase element;
        
        // Only the class choice depends on the type. Until read is called, the returned element's
        // properties hold their default values and getCount returns 0.
        switch (type) {
            
            case ARROW:
                element = new ArrowElement();
                break;
            case BLOWER:
                element = new BlowerElement();
                break;
            case BRICKTYPE_CHANGER:
                element = new BricktypeChangerElement();
                break;
            case BRICK_DISTRIBUTOR:
                element = new BrickDistributorElement();
                break;
            case BRIDGE:
                element = new BridgeElement();
                break;
            case BUTTON:
                element = new ButtonElement();
                break;
            case CRAWLER_CHAIN:
                element = new CrawlerChainElement();
                break;
            case FREEZING_CHECKPOINT:
                element = new FreezingCheckpointElement();
                break;
            case GLOW_WORM:
                element = new GlowWormElement();
                break;
            case HINGE:
                element = new HingeElement();
                break;
            case KEY:
                element = new KeyElement();
                break;
            case LIGHT_CIRCULAR:
                element = new LightCircularElement();
                break;
            case LIGHT_LINEAR:
                element = new LightLinearElement();
                break;
            case LIGHT_SWITCH:
                element = new LightSwitchElement();
                break;
            case LOCK:
                element = new LockElement();
                break;
            case MODE_CHANGER:
                element = new ModeChangerElement();
                break;
            case NORMAL_CHECKPOINT:
                element = new NormalCheckpointElement();
                break;
            case RING:
                element = new RingElement();
                break;
            case SHOW_UP:
                element = new ShowUpElement();
                break;
            case STRING:
                element = new StringElement();
                break;
            case TELEPORT:
                element = new TeleportElement();
                break;
            case WINDMILL:
                element = new WindmillElement();
                break;
            // Types without a subclass fall back to ElementBase, which registers no properties and
            // leaves hasCount false. Its read therefore consumes zero bytes, and getCount stays 0.
            default:
                element = new ElementBase(type);
                break;
        }
        
        return element;
    }

}
