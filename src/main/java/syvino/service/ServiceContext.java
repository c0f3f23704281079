/*
 * Supplies the Android context and product information that services need.
 */
package syvino.service;

import android.content.Context;

import syvino.entities.product.ProductInfo;

public interface ServiceContext
{
	Context getContext();
	ProductInfo getProductInfo();
}
