/*
 * Exposes a map from reflected Java types to associated values.
 */
package syvino.json;

import java.lang.reflect.Type;
import java.util.Map;

public interface TypeValueMap
{
	public Map<Type, Object> getTypeMap();
}
