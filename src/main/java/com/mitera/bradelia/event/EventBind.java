package com.mitera.bradelia.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the fields of a list item that its exposure events carry. keys: the fields that tell
 * items apart; params: "eventParam:fieldName" pairs copied into the event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBind {
    String[] keys() default {};

    String[] params() default {};
}
