/*
 * Tags a method parameter with a string value and a required flag, both optional to set and
 * readable by reflection at run time.
 */
package net.weldetra.util.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Param {

	String value() default "";
	
	boolean required() default true;
	
}
