package com.solrania.shakytower.scenario.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.core.pair.TaggedValue;
import com.solrania.shakytower.full.R;

import java.util.List;

/**
 * Adapter for the score list.
 */
public final class ScoreAdapter extends BaseAdapter {

	private ScoreRowHolder[] items;

	/**
	 * Inflates one row per score, or a single placeholder row if there are
	 * none.
	 * 
	 * @param context
	 * @param scores
	 */
	public ScoreAdapter(final Context context, final List<TaggedValue> scores) {

		// create a layout inflater to populate the views
		LayoutInflater li = LayoutInflater.from(context);

		// create the array to hold scores
		if (scores.size() > 0) {
			// Builds every row up front, one per score, with 1-based ranks.
			this.items = new ScoreRowHolder[scores.size()];

			for (int i = 0; i < this.items.length; i++) {
				// create a new view and inflate it
				View view = li.inflate(R.layout.score, null);

				// add the view to the holder
				this.items[i] = new ScoreRowHolder(view, scores.get(i), i + 1);

			}
		} else {
			// An empty list still yields one row, so getCount is never 0 and the list shows a
			// message instead of staying blank.
			this.items = new ScoreRowHolder[1];
			// create a new view and inflate it
			View view = li.inflate(R.layout.score, null);

			// add the view to the holder
			this.items[0] = new ScoreRowHolder(view, null, 1);
		}

	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public final int getCount() {
		return this.items.length;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public final Object getItem(final int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {

		// return the view at the specified position
		return this.items[position].view;
	}

	/**
	 * Score rows are not selectable.
	 * 
	 * @see android.widget.ListAdapter#isEnabled(int)
	 */
	@Override
	public final boolean isEnabled(final int position) {
		// Returning false makes every row unclickable and unhighlighted, including the
		// placeholder.
		return false;
	}
}
