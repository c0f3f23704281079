/*
 * Supplies the Android Context and product info to services through ServiceContext. The context is
 * whatever setContext last stored. The ProductInfo is built with cache size 8 on the first
 * getProductInfo call and reused on every later call.
 */
package com.zalnonor.wasabi.services;

import android.content.Context;

import syvino.entities.product.ProductInfo;
import syvino.service.ServiceContext;

/**
 * Context provider implementation for the Wasabi api
 *
 */
public final class ContextProvider implements ServiceContext {

    private Context context;
    private int cacheSize = 8;
    private ProductInfo config;

    @Override
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final ProductInfo getProductInfo() {
        if (config == null) {
            config = new ProductInfo(cacheSize);
        }

        return config;
    }
}
