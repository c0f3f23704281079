package syvino.core.util;

/**
 * Brings a value read from JSON (any Number, or a numeric String) to the width an enum stores.
 */
public final class NumberConverter
{
	public static Short toShort(Object o)
	{
		return (o instanceof Number) ? Short.valueOf(((Number)o).shortValue()) : Short.valueOf(o.toString().trim());
	}

	public static Byte toByte(Object o)
	{
		return (o instanceof Number) ? Byte.valueOf(((Number)o).byteValue()) : Byte.valueOf(o.toString().trim());
	}
}
