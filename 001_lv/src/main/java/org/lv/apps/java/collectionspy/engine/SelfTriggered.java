/*
 * Tells agent code whether the current work comes from the agent itself. A lazily created
 * singleton collects registered threads in a set, and a separate check tests whether a thread
 * belongs to the shared thread group. Two stack-based checks look for the agent package: one in a
 * captured StackTrace, the other in the current thread's stack. The second counts as re-entry only
 * when the package is left and then entered again.
 */
package org.lv.apps.java.collectionspy.engine;

import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.PROGRAM_THREADS_NAME_PREFIX;

import java.util.Set;

import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.lego.adt.jdk.sets.IdentityListSet;
import org.lv.lego.threads.StackTrace;

/**
    Singleton that keeps track of agent threads and detects calls made by the agent's own logic.
*/
public class SelfTriggered {

    private final Set<Thread>  registeredThreads = new IdentityListSet<>();
    private static SelfTriggered instance;

    private SelfTriggered() { }

    /**
     * A name without the shared prefix raises an error dialog, but the thread is still added
     * afterwards.
     */
    public void registerAsCollectionSpyThread( final Thread thread ) {
        String threadName = thread.getName();
        if( !threadName.startsWith( PROGRAM_THREADS_NAME_PREFIX ) ) {
            AgentDialogs.error( "Attempt to register HG thread with the following name: " + threadName);
        }
        registeredThreads.add( thread );
    }

    /**
     * Decides by thread group alone, not by the registered set, so a registered thread outside the
     * shared group still returns false.
     */
    public boolean threadIsCollectionSpyThread( final Thread thread ) {
        ThreadGroup currentThreadGroup = thread.getThreadGroup();
        if( currentThreadGroup == CollectionSpyThreadGroup.getInstance() ) return true;
        return false;
    }

    public boolean triggeredByApplication( final StackTrace stackTrace,
                                           final int numCallsToIgnore
                                         ) {
        // Delegates to StackTrace.isCausedBy with the agent package prefix, passing
        // numCallsToIgnore through unchanged.
        return stackTrace.isCausedBy( "org.lv.apps.java.collectionspy", numCallsToIgnore );
    }

    public static boolean calledByAgentLogic() {
        // The array starts at the innermost frame. This method's own frame lies in the agent
        // package, so the first state is satisfied at once, and any agent frame below its
        // non-agent caller counts as re-entry.
        StackTraceElement stackTraceElements[] = Thread.currentThread().getStackTrace();
        return isReentrantLogic( stackTraceElements, "org.lv.apps.java.collectionspy" );
    }

    // True if the stack passes through the package, leaves it, and then enters it again.
    public static boolean isReentrantLogic( final StackTraceElement stackTraceElements[],
                                            final String packagePrefixFilter
                                          ) {
        // Example with a prefix of org.lv: frames java.lang.Thread, org.lv.A, java.util.HashMap,
        // org.lv.B go first to exit, then to second, and return true at org.lv.B. Without the last
        // frame the loop ends in the second state and returns false.
        State search = State.LOOKING_FOR_FIRST;
        
        for( StackTraceElement stackTraceElement : stackTraceElements ) {
            String className = stackTraceElement.getClassName();

            switch( search ) {
                case LOOKING_FOR_FIRST:
                    if( className.startsWith( packagePrefixFilter ) )
                        search = State.LOOKING_FOR_EXIT;
                    break;
                case LOOKING_FOR_EXIT:
                    if( !className.startsWith( packagePrefixFilter ) )
                        search = State.LOOKING_FOR_SECOND;
                    break;
                case LOOKING_FOR_SECOND:
                    if( className.startsWith( packagePrefixFilter ) ) return true;
                    break;
                default: { }
            }
        }
        return false;
    }

    private enum State { LOOKING_FOR_FIRST, LOOKING_FOR_EXIT, LOOKING_FOR_SECOND }

    /**
     * Synchronized, so threads making concurrent first calls still share a single instance.
     */
    public static synchronized SelfTriggered getInstance() {
        if( instance == null ) instance = new SelfTriggered();
        return instance;
    }
}
