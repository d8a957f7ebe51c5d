package com.zalsara.lbase.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that holds related objects, with the column that links them. The database stores
 * such a field with its owner, as JSON text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {

    /** The linking column (the attribute name is spelled as the callers spell it). */
    String coluomn() default "";

    /** The kind of relation. */
    Relation value();

    /** Kinds of relation between the owner and the field's objects. */
    enum Relation {
        OneToOne,
        OneToMany,
        ManyToOne,
        ManyToMany,
        SelfToSelf
    }
}
