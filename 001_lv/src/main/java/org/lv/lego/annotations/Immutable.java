package org.lv.lego.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attached to Java classes/interfaces that can safely be used from multiple
 * concurrent threads without synchronisation, leading to an incorrect or
 * inconsistent internal state of the class.
 * <p>
 * <b>Immutability requirements</b><br>
 * Internal state not change after construction. May be relaxed to include lazy
 * initialization or internal changes that are not externally observable, for
 * example caching.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Immutable {
}
