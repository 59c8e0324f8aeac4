package org.lv.apps.dirs.slave.framework;

/**
 * Stand-in for the base plug-in class of the author's "Slave" directory tool (org.lv.apps.dirs.slave,
 * another program of his, not available). The library names it only as sample data in TypeKit's self-test.
 */
public class SimpleSlavelet implements Slavelet {
}
