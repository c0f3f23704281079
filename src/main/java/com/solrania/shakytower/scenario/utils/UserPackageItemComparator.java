/*
 * Orders package rows by folder name only, using case-sensitive String comparison, so uppercase
 * letters sort before lowercase.
 */
package com.solrania.shakytower.scenario.utils;

import java.util.Comparator;

public final class UserPackageItemComparator implements Comparator {

	@Override
	public final int compare(Object a, Object b) {
		UserPackageItemView aa = (UserPackageItemView) a;
		UserPackageItemView bb = (UserPackageItemView) b;
		return aa.getName().compareTo(bb.getName());
	}

}
