/*
 * Two-valued choice between RELATIVE and ABSOLUTE, carrying no extra data.
 */
package org.lv.lego.constants.enums;

public enum RelativeOrAbsolute {

    RELATIVE, ABSOLUTE
}
