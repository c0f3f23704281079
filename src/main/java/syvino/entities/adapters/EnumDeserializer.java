package syvino.entities.adapters;

import com.a.a.a.ao;
import com.a.a.a.o;
import com.a.a.a.q;

import syvino.util.EnumLookup;

import java.lang.reflect.Type;

/**
 * Turns a JSON number into the enum constant whose value matches, reading it at the width named by
 * numberClass.
 */
final class EnumDeserializer implements q {
  private Class numberClass;
  private Class enumClass;
  
  EnumDeserializer(Class _numberClass, Class _enumClass) {
    this.numberClass = _numberClass;
    this.enumClass = _enumClass;
  }

  @Override
  public final Object a(o _jsonElement, Type _type, ao _jsonDeserializationContext) {
    Number number = null;
    
    // Classes are compared by name. Any number class other than Short, Integer or Byte leaves
    // number null for the lookup.
    String classname = this.numberClass.getName();
    if (classname.equals(Short.class.getName())) {
      number = _jsonElement.k().g();
    }
    else if (classname.equals(Integer.class.getName())) {
      number = _jsonElement.k().e();      
    }
    else if (classname.equals(Byte.class.getName())) {
      number = _jsonElement.k().f();      
    }
    
    return EnumLookup.findMatching(this.enumClass, number);
  }
}
