/*
 * Runtime-retained annotation for fields and types that carries a single double score, readable
 * through reflection.
 */
package com.mivinor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Rating {
	double score();
}
