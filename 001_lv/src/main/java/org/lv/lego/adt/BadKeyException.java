package org.lv.lego.adt;

import java.util.Map;

/** Indicates a ADT/System bug: data pair with bad keys were intercepted.
 *  Maps with such keys are types e.g. SortedTreeMap, SortedSet ...
 *
 * Creates a new exception for attempts to construct e.g. SortedMaps
 * with keys that would never be matched.
 */


public class BadKeyException extends IllegalArgumentException {

    /**
     * The message calls badKey.getClass(), so badKey must be non-null; the destination map is
     * printed through its toString().
     */
    public BadKeyException(final Object badKey, final String reasonWhyKeyIsBad,
                           final Map mapDestination) {
        super( "A buggy Map key was intercepted. " + reasonWhyKeyIsBad + ". "+
               "Key type: " + badKey.getClass() + ", " +
               "Key value: " + badKey + ", " +
               "Map: " + mapDestination);
    }

    /**
     * For rejecting a key type when no key instance is at hand; the message omits any value and
     * map.
     */
    public BadKeyException(final Class<?> badKeyType, final String reasonWhyKeyIsBad) {
        super("A buggy Map key was intercepted. " + reasonWhyKeyIsBad + ". " +
                "Key type: " + badKeyType);
    }
}
