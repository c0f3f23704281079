/*
 * Accepts only directories, so listings through it skip plain files.
 */
package com.solrania.shakytower.scenario.utils;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFileFilter implements FileFilter {

	@Override
	public final boolean accept(File pathname) {
		return pathname.isDirectory();
	}

}
