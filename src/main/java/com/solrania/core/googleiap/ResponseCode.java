package com.solrania.core.googleiap;

/**
 * The billing service's answer to a request.
 */
public enum ResponseCode {
	RESULT_OK, RESULT_USER_CANCELED
}
