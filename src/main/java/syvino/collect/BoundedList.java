package syvino.collect;

import java.util.LinkedList;

/**
 * List implemented using a doubly linked list. Keeps only the most recent items, dropping the oldest
 * once more than 150 are held, to keep memory usage low.
 */
public final class BoundedList<T>
{
	private int maxSize = 150;

	private LinkedList<T> items;

	public BoundedList()
	{
		items = new LinkedList<T>();
	}

	/**
	 * Adds an item to the list. When the max size of the list is exceeded, the first item added to the list will be removed.
	 * @param obj Object to add to the list
	 */
	public final void add(T obj)
	{
		// The check runs before adding, so the list levels off at 151 items: at 151, one is
		// dropped and one added.
		if (this.items.size() > this.maxSize)
		{
			this.items.removeFirst();
		}

		this.items.addLast(obj);
	}
}
