package com.solrania.core.googleiap;

/**
 * The state of a purchase as the billing service reports it.
 */
public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED
}
