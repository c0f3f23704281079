/*
 * Accepts only file names whose extension is exactly stlv, compared case-sensitively.
 */
package com.solrania.shakytower.scenario.utils;

import java.io.File;
import java.io.FilenameFilter;

final class StlvFileFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String filename) {
		int lastDotOrder = filename.lastIndexOf('.');
		// A name with no dot gets an empty extension, so it is rejected.
		String ext = (lastDotOrder == -1) ? "" : filename.substring(lastDotOrder + 1, filename.length());
		return ext.equals("stlv");
	}

}
