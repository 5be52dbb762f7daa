/*
 * Annotation on types that pairs a value string with a required MatchType. It is retained at run
 * time, so it can be read by reflection.
 */
package net.weldetra.util.handler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来定义Handler
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Handler {
    String value() default "";

    /**
     * 使用什么样的方式来匹配
     */
    MatchType type();
}
