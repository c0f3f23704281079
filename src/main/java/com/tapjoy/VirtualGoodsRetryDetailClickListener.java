/*
 * Restarts the download of the good shown in the detail view, chosen by the manager's detailIndex.
 * A fresh DownloadTask copies the list-row and detail-view controls from the task stored for that
 * good and resets them to a pending state. It then replaces the old task in the manager's map and
 * is started through the manager. Start failures restore the failed state, and any other exception
 * is only logged.
 */
package com.tapjoy;

import android.os.AsyncTask;
import android.view.View;

import java.util.concurrent.RejectedExecutionException;

/** An OnClickListener for the retry control of the detail view. Restarts the
 *  download of the selected item.
 *
 */
final class VirtualGoodsRetryDetailClickListener implements View.OnClickListener {
	final VirtualGoodsManager adapter;
	
	/**
	 * Constructor
	 */
	VirtualGoodsRetryDetailClickListener(VirtualGoodsManager adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * specifies what to do on a click
	 */
    @Override
	public final void onClick(View v) {
    	
    	DebugLog.info("Virtual Goods", "RETRY DETAIL CLICK");	
    	// A lookup below can fail, e.g. when detailIndex is past the end of a list or no task is
    	// stored for the id; the outer catch then logs and the click does nothing more.
    	try {
	    	DownloadTask holder = new DownloadTask(adapter);
	    	
	    	// The progress bars restart at 0 and stay hidden until the new task reports progress.
	    	holder.progressBar = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).progressBar;
	    	holder.progressBar.setVisibility(View.GONE);
	    	holder.progressBar.setProgress(0);
	    	
	   	 	holder.detailProgressBar = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).detailProgressBar;
	   	 	holder.detailProgressBar.setProgress(0);
	   	 	holder.detailProgressBar.setVisibility(View.GONE);
	   	 	
	   	 	holder.detailRetryView = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).detailRetryView;
	   	 	holder.statusText = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).statusText;
	   	 	holder.retryView = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).retryView;
	   	 	holder.detailStatusText = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).detailStatusText;
	   	 	holder.statusText = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).statusText;
	   	 	holder.detailErrorIcon = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).detailErrorIcon;
	   	 	holder.detailErrorIcon.setVisibility(View.GONE);
	   	 	holder.errorIcon = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(adapter.detailIndex)).getId()).errorIcon;
	   	 	holder.errorIcon.setVisibility(View.GONE);
	   	 	
	   	 	// Both texts show the pending state, so the list row and the detail view agree while
	   	 	// the task waits to start.
	   	 	holder.statusText.setText("Download Pending");
	   	 	holder.detailStatusText.setText("Download Pending");
	   	 	
	    	// Only the list row's retry control is null-checked here; the detail one is hidden
	    	// unconditionally.
	    	if (holder.retryView != null)
		   	 	holder.retryView.setVisibility(View.GONE);
	    	holder.detailRetryView.setVisibility(View.GONE);
			// From here on, retryView and detailRetryView refer to the same detail control, so the
			// failure handlers show that control rather than the row's.
			holder.retryView = holder.detailRetryView;
	    	
	    			
	    		VirtualGood downloadStatus = adapter.downloadQueue.get(adapter.detailIndex);
				// Cancelling the running task stops it from updating the views the new task now
				// shares.
				if (adapter.downloadTasks.get(downloadStatus.getId()).getStatus() == AsyncTask.Status.RUNNING) {
					adapter.downloadTasks.get(downloadStatus.getId()).cancel(true);
				}
					
				adapter.downloadTasks.remove(downloadStatus.getId());
				adapter.downloadTasks.put(downloadStatus.getId(), holder);
					
				try {
					// If the start throws, the task is flagged failed, both progress bars are
					// hidden and the error icons and retry control are shown again.
					VirtualGoodsManager.startDownload(adapter.downloadTasks.get(downloadStatus.getId()), downloadStatus);
				}
				catch (RejectedExecutionException e) {
					holder.detailStatusText.setText("Download Failed");
					holder.statusText.setText("Download Failed");
					holder.failed = true;
					
					holder.progressBar.setVisibility(View.GONE);
					holder.detailProgressBar.setVisibility(View.GONE);
					holder.detailErrorIcon.setVisibility(View.VISIBLE);
					holder.errorIcon.setVisibility(View.VISIBLE);
					holder.detailRetryView.setVisibility(View.VISIBLE);
					holder.retryView.setVisibility(View.VISIBLE);
				}
				catch (IllegalStateException e) {
					holder.detailStatusText.setText("Download Failed");
					holder.statusText.setText("Download Failed");
					holder.failed = true;
			
					holder.progressBar.setVisibility(View.GONE);
					holder.detailProgressBar.setVisibility(View.GONE);
					holder.detailErrorIcon.setVisibility(View.VISIBLE);
					holder.errorIcon.setVisibility(View.VISIBLE);
					holder.detailRetryView.setVisibility(View.VISIBLE);
					holder.retryView.setVisibility(View.VISIBLE);
				}
    	}
    	catch (Exception e) {
    		DebugLog.error("Virtual Goods", "RETRY DETAIl EXCEPTION: " + e.toString());
    	}
	}
}
