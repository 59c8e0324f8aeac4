package org.lv.applets;

/**
 * Stand-in for the author's Qix applet (org.lv.applets.Qix, another program of his, not
 * available). The library names it only as a sample type in the self-tests of JavaKit and TypeKit.
 */
public class Qix {
}
