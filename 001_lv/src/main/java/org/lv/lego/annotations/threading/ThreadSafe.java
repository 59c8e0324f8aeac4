package org.lv.lego.annotations.threading;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * If attached to Java classes that can safely be used from concurrent threads.
 * <p>
 * <b>Purpose</b><br>
 * This annotation is used in both its methods - or whole class - versions to
 * make it easier for developers of a given project to know exactly how to
 * work with these classes/methods.
 * <p>
 * Concurrency-safe classes/methods must, if once constructed, be able to be
 * called simultaneously from several threads and methods without running into
 * synchronization issues internal to that class/method.
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
public @interface ThreadSafe {

	/**
	 * This is a one-line synopsis, explaining how the code is thread-safe.
	 * Example is: <br>
	 * "method doSomething() deliberately declared synchronized"<br>
	 * or <br>
	 * "no internal state therefore no cross-thread variable changes"
	 */
	String synopsis();
}
