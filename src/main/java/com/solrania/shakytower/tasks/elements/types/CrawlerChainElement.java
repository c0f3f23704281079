/*
 * Defines a crawler chain element with two short settings, first and second, read through their
 * own getters, and turns on the inherited hasCount flag.
 */
package com.solrania.shakytower.tasks.elements.types;

import com.solrania.shakytower.tasks.elements.ElementBase;
import com.solrania.shakytower.tasks.elements.ElementType2;
import com.solrania.shakytower.tasks.properties.ShortProperty;

public final class CrawlerChainElement extends ElementBase {

    private final ShortProperty chainFirst;
    private final ShortProperty chainSecond;

    public CrawlerChainElement() {
        super(ElementType2.CRAWLER_CHAIN);
        // Set before any property is added; HingeElement is the only other element here that sets
        // this flag.
        hasCount = true;

        chainFirst = new ShortProperty();
        addProperty(chainFirst);

        chainSecond = new ShortProperty();
        addProperty(chainSecond);
    }

    public final int getChainFirst() {
        return chainFirst.getValue();
    }

    public final int getChainSecond() {
        return chainSecond.getValue();
    }
}
