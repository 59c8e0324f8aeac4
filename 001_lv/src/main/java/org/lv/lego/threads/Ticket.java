/*
 * Empty class with no fields or methods.
 */
package org.lv.lego.threads;

public class Ticket {
}
