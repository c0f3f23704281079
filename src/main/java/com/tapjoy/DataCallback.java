/*
 * Callback interface that delivers a single StoreItem result to its implementer.
 */
package com.tapjoy;

// 处理返回结果的回调
public interface DataCallback {
	void onResult(StoreItem paramStoreItem);
}
