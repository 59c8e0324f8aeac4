package org.lv.lego.annotations.threading;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used for Active Objects, i.e. classes that should be
 * executed in a thread outside of the caller. Not every class that is subclass
 * of {@link Thread} is an active object.
 * 
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ActiveObject {
}
