package com.galdarix.library.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON name of a field for {@link com.galdarix.library.json.JsonUtils}: {@code name} or {@code value} (either one; empty
 * means the field's own name). {@code serialize = false} keeps the field out of the JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
    String name() default "";

    String value() default "";

    boolean serialize() default true;
}
