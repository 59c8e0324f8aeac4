package org.lv.apps.dirs.slave.engine;

/**
 * Stand-in for the engine class of the author's "Slave" directory tool (org.lv.apps.dirs.slave,
 * another program of his, not available). The library names it only as sample data in the
 * self-tests of TypeKit and FileKit.
 */
public class Slave {
}
