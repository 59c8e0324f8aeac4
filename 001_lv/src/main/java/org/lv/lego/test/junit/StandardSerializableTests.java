/*
 * Static JUnit helpers that pass a Serializable through PersistencyKit.serialize and then
 * deserialize, and assert on the restored object.
 */
package org.lv.lego.test.junit;

import java.io.Serializable;

import junit.framework.Assert;

import org.lv.lego.persistency.PersistencyKit;

public final class StandardSerializableTests {

    public static void testSerializable(Serializable t) {
        byte[] serialized = PersistencyKit.serialize(t);
        Object actual = PersistencyKit.deserialize(serialized);
        Class expectedClass = t.getClass();
        // Only the runtime class is compared, so field values that fail to survive the round trip
        // go unnoticed here.
        Assert.assertEquals(actual.getClass(), expectedClass);
    }

    public static void testRoundTrip(Serializable t) {
        byte[] serialized = PersistencyKit.serialize(t);
        Object actual = PersistencyKit.deserialize(serialized);
        org.junit.Assert.assertEquals("Serializable failed to come back equals!", t, actual);
    }
}
