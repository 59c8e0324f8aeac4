/*
 * Filters hashables before handing their class, the object and its container to the validation
 * queue processor. Nothing is queued while the validator is disabled. When a container is given,
 * it must map to a concrete container type that is a hasher, and a null container skips that
 * check. String, StringBuffer and Class each pass only on their first sighting, tracked by one
 * volatile flag apiece.
 */
package org.lv.apps.java.collectionspy.engine.staticfacades;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.threading.queueprocessors.validation.ClassToValidate;
import org.lv.apps.java.collectionspy.threading.queueprocessors.validation.ClassToValidateQueueProcessor;
import org.lv.lego.apps.logging.LogChannel;

public final class HashcodeImplementationValidator {

    private static volatile boolean enabled;

    private static volatile boolean alreadySeen_String;
    private static volatile boolean alreadySeen_Class;
    private static volatile boolean alreadySeen_StringBuffer;

    private static final LogChannel log
            = LogChannel.getLogger("ValidatorFacade");

    private HashcodeImplementationValidator() {
    }

    public static void validate(Object hashable, Object hashingContainer) {
        if (hashable == null)
            return;

        Class hashableClass
                = hashable.getClass();
        // validate passes the runtime class; callers that already hold the class can call
        // validateClass directly and get the same filtering.
        validateClass(hashableClass, hashable, hashingContainer);
    }

    public static void validateClass(Class hashableClass, Object hashable, Object hashingContainer) {
        if (!enabled)
            return;

        if (hashingContainer != null) {
            ConcreteContainerType concreteContainerType
                    = ConcreteContainerType.forContainer(hashingContainer);
            if (concreteContainerType == null)
                return;

            boolean isHasher
                    = concreteContainerType.isHasher();
            if (!isHasher)
                return;
        }

        if (isEarlyRejectable(hashableClass))
            return;

        ClassToValidate classToValidate
                = new ClassToValidate(hashableClass, hashable, hashingContainer);
        ClassToValidateQueueProcessor
                .getInstance()
                .queue(classToValidate);
    }

    /**
     * For each of the three classes, the first call sets that class's flag and returns false, and
     * later calls return true. Any other class is not rejected here and goes on to the queue every
     * time.
     */
    private static boolean isEarlyRejectable(Class hashableClass) {
        if (hashableClass.equals(String.class)) {
            if (alreadySeen_String)
                return true;
            else {
                alreadySeen_String = true;
                return false;
            }
        }
        else if (hashableClass.equals(StringBuffer.class)) {
            if (alreadySeen_StringBuffer)
                return true;
            else {
                alreadySeen_StringBuffer = true;
                return false;
            }
        }
        else if (hashableClass.equals(Class.class)) {
            if (alreadySeen_Class)
                return true;
            else {
                alreadySeen_Class = true;
                return false;
            }
        }
        return false;
    }

    /**
     * Besides setting the flag, this logs the new state through the class's log channel.
     */
    public static void setEnabled(boolean enabled) {
        HashcodeImplementationValidator.enabled 
                = enabled;
        log("Validation subsystem " + (enabled ? "ready for action!" : " now disabled."));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void log(String message) {
        LogChannel.log(log, message);
    }
}
