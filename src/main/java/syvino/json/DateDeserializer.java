/*
 * Gson deserializer that turns a JSON string of the form /Date(millis...)/ into a java.util.Date.
 */
package syvino.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Pattern;

public final class DateDeserializer implements JsonDeserializer<Object>
{
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		String input = json.getAsJsonPrimitive().getAsString();

		// Keeps only the signed millisecond count of a "/Date(...)/" value
		String output = Pattern.compile("\\/(Date\\((-?\\d*)(.*?)\\))\\/").matcher(input).replaceAll("$2");
		// For example, "/Date(1000+0100)/" reduces to "1000", giving 1000 ms; "/Date()/" reduces
		// to "", which Long rejects with NumberFormatException.
		return new Date(new Long(output).longValue());
	}
}
