/*
 * Counts hashCode and equals calls per registered element class and adds up their elapsed
 * nanoseconds, keeping one ElementClassInfo per class in a list indexed by the class's registered
 * code. The public entry points return at once while tracking is disabled. Otherwise they delegate
 * to synchronized workers that fetch the info, or create it on first use, update it and raise a
 * shared changed flag. Creating an info registers the class, stores the info at its code and sends
 * an update command. Readers poll statsHaveChanged, which clears the flag, and
 * getListOfChangedInfos, which clears the changed mark of each info it returns.
 */
package org.lv.apps.java.collectionspy.engine.staticfacades;

import java.util.Arrays;
import java.util.List;

import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.engine.hashables.HashableClasses;
import org.lv.apps.java.collectionspy.engine.realtime.ElementClassInfo;
import org.lv.apps.java.collectionspy.engine.realtime.PatchedElementClassRegister;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.userclassusage.UpdateChangedElementClassInfoCommand;
import org.lv.lego.adt.jdk.util.ListKit;
import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.java.Generics;

public final class HashCodeAndEqualsUsageTracker {

    /**
     * Indexed by registered class code. A null slot means no info exists yet for that code, and
     * getElementClassInfoFor creates one when it meets it.
     */
    private static List<ElementClassInfo> userElementClassInfos
            = Generics.newArrayList(50000);

    private static LogChannel log
            = LogChannel.getLogger("UsageTracker");
    /**
     * The entry points read this without taking the class lock, so a toggle affects later calls
     * without waiting on the synchronized workers.
     */
    private static volatile boolean enabled;

    public static void incrementHashCodeCallCounterFor(int registeredElementClassCode) {
        if (!enabled)
            return;
        incrementCallCounterFor(registeredElementClassCode, true);
    }

    public static void incrementEqualsCallCounterFor(int registeredElementClassCode) {
        if (!enabled)
            return;
        incrementCallCounterFor(registeredElementClassCode, false);
    }

    public synchronized static void incrementCallCounterFor(int registeredClassCode, boolean forHashCode) {
        ElementClassInfo userElementClassInfo
                = getElementClassInfoFor(registeredClassCode);

        if (forHashCode) {
            userElementClassInfo.incrementNumberOfHashCodeCalls();

            Class elementClass 
                    = PatchedElementClassRegister.retrieveClassFor(registeredClassCode);
            // Only hashCode calls mark the class's hashable info as having a live hashCode; equals
            // calls just bump their own counter.
            recordLiveHashCodeFor(elementClass);
        }
        else
            userElementClassInfo.incrementNumberOfEqualsCalls();

        statsHaveChanged = true;
    }

    public static void addHashCodeTimeFor(int registeredElementClassCode, long elapsedNanos) {
        if (!enabled)
            return;
        addTimeFor(registeredElementClassCode, elapsedNanos, HCEQ.HASHCODE);
    }

    public static void addEqualsTimeFor(int registeredElementClassCode, long elapsedNanos) {
        if (!enabled)
            return;
        addTimeFor(registeredElementClassCode, elapsedNanos, HCEQ.EQUALS);
    }

    public synchronized static void addTimeFor(int registeredClassCode, long elapsedNanos, HCEQ hceq) {
        ElementClassInfo userElementClassInfo
                = getElementClassInfoFor(registeredClassCode);

        switch (hceq) {
            case HASHCODE:
                userElementClassInfo.addHashCodeElapsedNanos(elapsedNanos);
                break;
            case EQUALS:
                userElementClassInfo.addEqualsElapsedNanos(elapsedNanos);
                break;
            default:
                throw new UnknownEnumConstantException(hceq);
        }

        statsHaveChanged = true;
    }

    private static ElementClassInfo getElementClassInfoFor(int registeredClassCode) {
        // Grows the list so that index registeredClassCode exists before get. For example, code 7
        // on a list of size 5 would otherwise make get throw.
        if (userElementClassInfos.size() <= registeredClassCode)
            ListKit.ensureAddressable(userElementClassInfos, registeredClassCode);

        ElementClassInfo userElementClassInfo
                = userElementClassInfos.get(registeredClassCode);

        if (userElementClassInfo == null) {
            Class elementClass 
                    = PatchedElementClassRegister.retrieveClassFor(registeredClassCode);
            // The class is resolved from the register by code, and the new info is stored at
            // whatever code registerUserClass then returns for that class.
            userElementClassInfo
                    = createRegisterAndSendNewElementClassInfo(elementClass);
        }

        return userElementClassInfo;
    }

    public synchronized static ElementClassInfo createRegisterAndSendNewElementClassInfo(Class elementClass) {
        int registeredClassCode
                = PatchedElementClassRegister.registerUserClass(elementClass);

        ElementClassInfo userElementClassInfo
                = new ElementClassInfo(elementClass.getName());

        if (userElementClassInfos.size() <= registeredClassCode)
            ListKit.ensureAddressable(userElementClassInfos, registeredClassCode);

        userElementClassInfos.set(registeredClassCode, userElementClassInfo);

        // Each new info is sent on its own, wrapped in a one-element list, as soon as it is
        // created.
        UpdateChangedElementClassInfoCommand elementClassInfoCommand
                = new UpdateChangedElementClassInfoCommand(
                        Arrays.asList(userElementClassInfo));
        elementClassInfoCommand.send();

        return userElementClassInfo;
    }

    private static void recordLiveHashCodeFor(Class hashableClass) {
        HashableClassInfo hashableClassInfo = HashableClasses
                .getInstance()
                .getHashableClassInfoFor(hashableClass);
        hashableClassInfo.setLiveHashCode(true);
    }

    /**
     * Collects the infos marked changed and resets each mark as it goes, so a later call returns
     * only infos that were marked again in between. Null slots are skipped.
     */
    public synchronized static List<ElementClassInfo> getListOfChangedInfos() {
        List<ElementClassInfo> changedInfos
                = Generics.newArrayList();
        for (ElementClassInfo userElementClassInfo : userElementClassInfos) {
            if (userElementClassInfo == null)
                continue;
            if (userElementClassInfo.isChanged() == false)
                continue;

            userElementClassInfo.setChanged(false);
            changedInfos.add(userElementClassInfo);
        }

        return changedInfos;
    }

    private static volatile boolean statsHaveChanged;

    /**
     * Read and cleared under the class lock, so it reports true once for all updates made since
     * the previous call.
     */
    public synchronized static boolean statsHaveChanged() {
        boolean changed = statsHaveChanged;
        statsHaveChanged = false;
        return changed;
    }

    /**********************************************
     state of the usage tracking subsystem functions
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        HashCodeAndEqualsUsageTracker.enabled = enabled;
    }

    /**
     * Chooses which elapsed-time total addTimeFor updates; a constant without a case reaches the
     * default branch, which throws.
     */
    enum HCEQ {
        HASHCODE, EQUALS;
    }
}
