package syvino.json;

import com.a.a.a.ao;
import com.a.a.a.o;
import com.a.a.a.q;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Pattern;

public final class DateDeserializer implements q
{
	@Override
	public final Object a(o json, Type typeOfT, ao context)
	{
		String input = json.k().b();

		// Keeps only the millisecond digits of a "/Date(...)/" value
		String output = Pattern.compile("\\/(Date\\((\\d*)(.*?)\\))\\/").matcher(input).replaceAll("$2");
		// E.g. "/Date(1300000000000+0100)/" becomes 1300000000000; the offset is dropped, not
		// applied.
		return new Date(new Long(output).longValue());
	}
}
