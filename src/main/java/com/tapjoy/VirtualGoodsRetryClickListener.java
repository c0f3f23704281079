/*
 * Restarts a failed download for one row of the purchased-items list. The row's hidden "Index"
 * text picks the good by position. A fresh DownloadTask takes over the old task's row views and
 * replaces it in the manager's map, which is keyed by good id. It is then started through the
 * manager, and if the start throws, the row goes back to its failed state.
 */
package com.tapjoy;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.RejectedExecutionException;

/** An OnClickListener for the retry control of a list item.
 * Restarts the download
 *
 */
final class VirtualGoodsRetryClickListener implements View.OnClickListener {
	final VirtualGoodsManager adapter;
	
	/**
	 * Constructor
	 */
	VirtualGoodsRetryClickListener(VirtualGoodsManager adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * specifies what to do on a click
	 */
    @Override
	public final void onClick(View v) {
    	DebugLog.info("Virtual Goods", "retryClick");
    	
    	// The clicked view sits two levels below the row layout, so its grandparent is the row
    	// that holds the Index view.
    	LinearLayout linearLayout = (LinearLayout) v.getParent().getParent();
    	// The id is looked up by name in the client package's resources, not through a generated R
    	// constant.
    	TextView index = (TextView)linearLayout.findViewById(adapter.context.getResources().getIdentifier("Index", "id", TJCVirtualGoods.clientPackage));	
    	DownloadTask holder = new DownloadTask(adapter);
    	
		// The Index text must hold a decimal integer, e.g. "3" gives 3; other text makes parseInt
		// throw NumberFormatException, which is not caught here.
		int iIndex = Integer.parseInt(index.getText().toString());
		DebugLog.info("Virtual Goods", "retry index: " + iIndex);
			
		// The new task reuses the row views of the task stored under the good's id, so what the
		// row shows moves to the new task.
		holder.progressBar = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(iIndex)).getId()).progressBar;
		holder.progressBar.setVisibility(View.GONE);
		holder.progressBar.setProgress(0);
			
		holder.errorIcon = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(iIndex)).getId()).errorIcon;
		holder.statusText = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(iIndex)).getId()).statusText;
		holder.retryView = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(iIndex)).getId()).retryView;
		holder.statusText = adapter.downloadTasks.get(((VirtualGood) adapter.purchasedItems.get(iIndex)).getId()).statusText;
		holder.statusText.setText("Download Pending");
			
		holder.retryView.setVisibility(View.GONE);
		holder.errorIcon.setVisibility(View.GONE);

		try {
			holder.detailRetryView = holder.retryView;
		}
		catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// A running task for this good is cancelled before it is replaced, so the old and new
		// tasks do not both drive the same views.
		VirtualGood downloadStatus = adapter.downloadQueue.get(iIndex);
		if (adapter.downloadTasks.get(downloadStatus.getId()).getStatus() == AsyncTask.Status.RUNNING) {
			adapter.downloadTasks.get(downloadStatus.getId()).cancel(true);
		}
		
		adapter.downloadTasks.remove(downloadStatus.getId());
		adapter.downloadTasks.put(downloadStatus.getId(), holder);
			
		try {
			// Each failure handler marks the task failed and shows the error icon and retry
			// control again, so the user can retry once more.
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
}
