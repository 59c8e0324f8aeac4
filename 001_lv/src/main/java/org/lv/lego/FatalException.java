package org.lv.lego;

/** Indicates a fatal problem within the application.
 *
 *  Use RuntimeException for argument-related exceptions.
 *
 * @deprecated
 */

@Deprecated
public class FatalException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; the message passes to RuntimeException unchanged.
     */
    public FatalException(String msg) {
         super(msg);
  }

}
