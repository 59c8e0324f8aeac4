package org.lv.lego.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation denotes that the type in question containing only 'pure'
 * static functions that adhere to the following contract:
 * <p>
 * <ul>
 * <li>It must not use any global state apart from passed-in or locally defined
 * variables
 * <li>It must not change its parameters or any global state
 * </ul>
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface PureStatic {
}
