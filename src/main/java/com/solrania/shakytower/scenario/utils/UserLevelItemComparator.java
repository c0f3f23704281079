/*
 * Orders level rows by title and, when titles are equal, by file name, so equal titles still get a
 * fixed order.
 */
package com.solrania.shakytower.scenario.utils;

import java.util.Comparator;

public final class UserLevelItemComparator implements Comparator {

	@Override
	public final int compare(Object a, Object b) {
		UserLevelItemView aa = (UserLevelItemView) a;
		UserLevelItemView bb = (UserLevelItemView) b;
		int c = aa.getTitle().compareTo(bb.getTitle());
		if (c == 0) {
			c = aa.getFileName().compareTo(bb.getFileName());
		}
		return c;
	}

}
