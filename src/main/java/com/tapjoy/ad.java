package com.tapjoy;

import android.view.View;

/**
 * Plain holder of a view with its cd and two ints.
 */
final class ad { 
	public View c; 
	public cd a; 
	public int b; 
	public int d; 
    
    final TJCVirtualGoods e;

    ad(TJCVirtualGoods tapjoyConnectVirtualGoods) {
        this.e = tapjoyConnectVirtualGoods;
    }
}
