/*
 * Holder grouping a View, a cd and two ints with the store that created it; it has no methods.
 */
package com.tapjoy;

import android.view.View;

final class ad { 
	public View view; 
	public cd item; 
	public int b; 
	public int d; 
    
    final TJCVirtualGoods store;

    ad(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        this.store = tapjoyConnectVirtualGoods;
    }
}
