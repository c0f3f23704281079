/*
 * Checked exception that carries a numeric error code with its message.
 */
package com.tapjoy;

public final class CodedException extends Exception
{
  private int errorCode = -1;

  public CodedException(String paramString, int paramInt)
  {
    super(paramString);
    this.errorCode = paramInt;
  }
}
