package org.lv.apps.dirs.slave.slavelets.java.serializationexpert;

import org.lv.apps.dirs.slave.framework.SimpleSlavelet;

/**
 * Stand-in for a plug-in of the author's "Slave" directory tool (org.lv.apps.dirs.slave, another
 * program of his, not available). The library names it only as sample data in TypeKit's self-test.
 */
public class SerializationExpert extends SimpleSlavelet {
}
