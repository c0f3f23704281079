/*
 * Holds flags and texts recording which store dialogs are showing and what they say, plus the item
 * of the last purchase, so the activity can read them back. Listeners and PurchaseItemTask write
 * the flags as dialogs open or close; for example, on a failed purchase PurchaseItemTask sets
 * progress to false, then retry to true along with its message. Each accessor is a plain field
 * read or write, with no checks or side effects.
 */
package com.tapjoy;

final class StoreDialogState { 

	private boolean retryShowing;
	private String retryMessage;
	/**
	 * Set by PurchaseItemTask.onPostExecute after each purchase attempt, failed or not, when the
	 * item and N are non-null.
	 */
	private cd purchaseItem;
	final TJCVirtualGoods store;
	private boolean confirmShowing;
	private boolean lowBalanceShowing;
	private boolean progressShowing;
	private boolean e;
	private String confirmMessage;
	private String lowBalanceMessage;
	private String i;
	private String j;

	/**
	 * Getters and setters are not paired by name: g() reads what d(String) sets.
	 */
	public final boolean isConfirmShowing() {
		return confirmShowing;
	}

	public final void setConfirmShowing(boolean confirmShowing) {
		this.confirmShowing = confirmShowing;
	}

	/**
	 * Every flag starts false and confirmMessage, lowBalanceMessage, i and j start as empty
	 * strings. retryShowing, retryMessage and purchaseItem keep Java defaults: false, null, null.
	 */
	public StoreDialogState(TJCVirtualGoods tapjoyConnectVirtualGoods) { 
		super();
		store = tapjoyConnectVirtualGoods;
		confirmShowing = false;
		lowBalanceShowing = false; 
		progressShowing = false; 
		e = false; 
		confirmMessage = ""; 
		lowBalanceMessage = ""; 
		i = ""; 
		j = "";
	} 

	public final boolean isLowBalanceShowing() {
		return lowBalanceShowing;
	}

	public final void setLowBalanceShowing(boolean lowBalanceShowing) {
		this.lowBalanceShowing = lowBalanceShowing;
	}

	public final boolean isProgressShowing() {
		return progressShowing;
	}

	public final void setProgressShowing(boolean progressShowing) {
		this.progressShowing = progressShowing;
	}

	/**
	 * d() and d(boolean) read and write e; d(String) is the setter of j, not e.
	 */
	public final boolean d() {
		return e;
	}

	public final void d(boolean e) {
		this.e = e;
	}

	public final String getConfirmMessage() {
		return confirmMessage;
	}

	public final void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}

	public final String getLowBalanceMessage() {
		return lowBalanceMessage;
	}

	public final void setLowBalanceMessage(String lowBalanceMessage) {
		this.lowBalanceMessage = lowBalanceMessage;
	}

	public final void c(String i) {
		this.i = i;
	}

	public final String g() {
		return j;
	}

	public final void d(String j) {
		this.j = j;
	}

	public final cd getPurchaseItem() { 
		return purchaseItem; 
	} 

	public final void setPurchaseItem(cd purchaseItem) { 
		this.purchaseItem = purchaseItem; 
	} 

	public final boolean isRetryShowing() { 
		return retryShowing; 
	} 

	/**
	 * PurchaseItemTask sets this true only after retryDialog.show() returns; both retry listeners
	 * set it back to false.
	 */
	public final void setRetryShowing(boolean retryShowing) { 
		this.retryShowing = retryShowing; 
	}

	public final void setRetryMessage(String retryMessage) {
		this.retryMessage = retryMessage;
	}

}
