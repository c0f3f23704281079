/*
 * Reports the free bytes on external storage, or -1 when that storage is not mounted.
 */
package com.tapjoy;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageInfo
{
  public static long getAvailableBytes()
  {
    long l = -1L;
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File localFile = Environment.getExternalStorageDirectory();
      StatFs localStatFs = new StatFs(localFile.getPath());
      // The block count is widened to long before multiplying. For example, 1,000,000 blocks of
      // 4096 bytes is 4,096,000,000, which would overflow int.
      l = (long) localStatFs.getAvailableBlocks() * localStatFs.getBlockSize();
    }
    return l;
  }
}
