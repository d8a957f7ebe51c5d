package com.mitera.bradelia.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Same meaning as EventBind (the annotation's other name): the key fields of a list item and the
 * "eventParam:fieldName" pairs its exposure events carry.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventFields {
    String[] keys() default {};

    String[] params() default {};
}
