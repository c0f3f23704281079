package syvino.entities.product;

/**
 * The calling product, sent with every request as the stock param _currentproductid.
 */
public final class ProductInfo
{
	private final int cacheSize;

	/**
	 * No product id is configured for Wasabi.
	 */
	private final int productId = 0;

	public ProductInfo(int cacheSize)
	{
		this.cacheSize = cacheSize;
	}

	public final int getProductId()
	{
		return productId;
	}
}
