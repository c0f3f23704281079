/*
 * Gson deserializer that reads a JSON primitive at the configured integer width and hands the
 * number, with the enum class, to EnumLookup.findMatching to pick the constant.
 */
package syvino.entities.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import syvino.util.EnumLookup;

import java.lang.reflect.Type;

final class EnumDeserializer implements JsonDeserializer<Object> {
  private Class numberClass;
  private Class enumClass;
  
  EnumDeserializer(Class _numberClass, Class _enumClass) {
    this.numberClass = _numberClass;
    this.enumClass = _enumClass;
  }

  @Override
  public final Object deserialize(JsonElement _jsonElement, Type _type, JsonDeserializationContext _jsonDeserializationContext) {
    Number number = null;
    
    // Classes are compared by name; for a width other than Short, Integer or Byte, number stays
    // null and null is what gets passed on.
    String classname = this.numberClass.getName();
    if (classname.equals(Short.class.getName())) {
      number = _jsonElement.getAsJsonPrimitive().getAsShort();
    }
    else if (classname.equals(Integer.class.getName())) {
      number = _jsonElement.getAsJsonPrimitive().getAsInt();      
    }
    else if (classname.equals(Byte.class.getName())) {
      number = _jsonElement.getAsJsonPrimitive().getAsByte();      
    }
    
    // For example, with Byte width a JSON value of 2 is read as (byte)2 before the lookup.
    return EnumLookup.findMatching(this.enumClass, number);
  }
}
