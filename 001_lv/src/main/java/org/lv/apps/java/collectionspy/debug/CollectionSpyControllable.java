/*
 * Sets up health monitoring and remote log access for the agent. Constructing it starts a patient
 * monitor that watches the gateway, validator, patcher, element statistics, reference queue and
 * subsystem singletons, each with a heartbeat timeout except the subsystems. The monitor is then
 * attached to a health status broadcaster that runs in the shared thread group. A
 * RemoteControlPort built from this object takes its name and label from here. No remote commands
 * are offered: getCommands returns an empty array and execute always throws.
 */
package org.lv.apps.java.collectionspy.debug;

import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.THREAD_NAME_GATEWAY;
import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.THREAD_NAME_GC_REF_HANDLER;
import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.THREAD_NAME_HEALTH_BROADCASTER;
import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.THREAD_NAME_HEALTH_MONITOR;
import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.THREAD_NAME_USER_CLASS_PATCHER;
import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.THREAD_NAME_USER_ELEMENT_STATS;
import static org.lv.apps.java.collectionspy.constants.names.ThreadNames.THREAD_NAME_VALIDATOR;

import org.lv.apps.java.collectionspy.engine.SubSystems;
import org.lv.apps.java.collectionspy.engine.garbagecollection.ContainerReferenceQueueService;
import org.lv.apps.java.collectionspy.threading.CollectionSpyThreadGroup;
import org.lv.apps.java.collectionspy.threading.ElementClassStatsBroadcaster;
import org.lv.apps.java.collectionspy.threading.queueprocessors.gateway.GatewayQueueProcessor;
import org.lv.apps.java.collectionspy.threading.queueprocessors.patching.ClassToPatchQueueProcessor;
import org.lv.apps.java.collectionspy.threading.queueprocessors.validation.ClassToValidateQueueProcessor;
import org.lv.lego.apps.logging.HealthStatusBroadcaster;
import org.lv.lego.apps.remotecontrol.Command;
import org.lv.lego.apps.remotecontrol.Controllable;
import org.lv.lego.apps.remotecontrol.RemoteControlPort;
import org.lv.lego.threads.heartbeat.Patient;
import org.lv.lego.threads.heartbeat.PatientMonitor;

public class CollectionSpyControllable implements Controllable {

    /**
     * Returned by getName and also used to build the label of the remote logging port below.
     */
    private static final String  CONTROLLABLE_NAME                = "CollectionSpy Agent";
    /**
     * The broadcast group address and port are handed unchanged to the RemoteControlPort created
     * in the field initialiser.
     */
    private static final String  BROADCAST_GROUP_IP               = "229.9.9.9";
    private static final int     BROADCAST_GROUP_PORT             = 9999;
    /**
     * Passed to HealthStatusBroadcaster as the interval between its broadcasts.
     */
    private static final int     HEALTH_BROADCAST_FREQUENCY       = 1000;
    /**
     * Per-patient heartbeat timeouts. The validator and patcher get longer ones than the gateway,
     * reference queue and element stats patients, and the subsystems patient is built without any.
     */
    private static final long    GATEWAY_HEARTBEAT_TIMEOUT        = 1000;
    private static final long    VALIDATOR_HEARTBEAT_TIMEOUT      = 2000;
    private static final long    PATCHER_HEARTBEAT_TIMEOUT        = 2500;
    private static final long    REFQUEUE_HEARTBEAT_TIMEOUT       = 1000;
    private static final long    REALTIME_HEARTBEAT_TIMEOUT       = 1000;

    /**
     * Empty, so a remote controller is offered no commands, and execute rejects any command that
     * arrives anyway.
     */
    private static final Command SUPPORTED_COMMANDS[]             = {};

    /**
     * Channel name strings that logging code can refer to. Most of them also appear in the array
     * below that getLogChannelNames returns.
     */
    public static final String LOG_CHANNEL_AGENT_SERVER           = "AgentServer";
    public static final String LOG_CHANNEL_AGENT_SERVER_IN        = "AgentServerIn";
    public static final String LOG_CHANNEL_AGENT_SERVER_OUT       = "AgentServerOut";
    public static final String LOG_CHANNEL_GATEWAY_Q              = "GatewayQ";
    public static final String LOG_CHANNEL_CLASSFILE_TRANSFORMER  = "ClassFileTransformer";
    public static final String LOG_CHANNEL_PATCHER_Q              = "UserClassFilePatcherQ";
    public static final String LOG_CHANNEL_VALIDATOR_FACADE       = "ValidatorFacade";
    public static final String LOG_CHANNEL_VALIDATOR_Q            = "ValidatorQ";
    public static final String LOG_CHANNEL_USAGE_TRACKER          = "UsageTracker";
    public static final String LOG_CHANNEL_ELEMENT_CLASSES        = "ElementClasses";
    public static final String LOG_CHANNEL_THREAD_HIERARCHY       = "ThreadHierarchy";
    public static final String LOG_CHANNEL_PATCHED_CLASS_REGISTRY = "PatchedRegistry";
    public static final String LOG_CHANNEL_CONTAINMENT_TRACKER    = "ContainmentTracker";
    public static final String LOG_CHANNEL_FOOTPRINT_TRACKER      = "FootprintTracker";
    public static final String LOG_CHANNEL_SUBSYSTEMS             = "SubSystems";

    /**
     * getLogChannelNames returns this array as is. It begins with two underscore-prefixed channel
     * names that have no constants here, followed by named constants from above. Because the same
     * array object is handed out, a caller that writes into it changes what later calls return.
     */
    private static final String COLLECTIONSPY_LOG_CHANNELS[] = { 
                                                                 "_ADMIN_NOTIFY",
                                                                 "_HEALTH",
 
                                                                 LOG_CHANNEL_AGENT_SERVER,
                                                                 LOG_CHANNEL_AGENT_SERVER_IN,
                                                                 LOG_CHANNEL_AGENT_SERVER_OUT,
                                                                 LOG_CHANNEL_CLASSFILE_TRANSFORMER,
                                                                 LOG_CHANNEL_VALIDATOR_FACADE,
                                                                 LOG_CHANNEL_GATEWAY_Q,
                                                                 LOG_CHANNEL_VALIDATOR_Q,
                                                                 LOG_CHANNEL_PATCHER_Q,
                                                                 LOG_CHANNEL_USAGE_TRACKER,
                                                                 LOG_CHANNEL_ELEMENT_CLASSES,
                                                                 LOG_CHANNEL_PATCHED_CLASS_REGISTRY,
                                                                 LOG_CHANNEL_SUBSYSTEMS,
                                                                 LOG_CHANNEL_CONTAINMENT_TRACKER,
                                                                 LOG_CHANNEL_FOOTPRINT_TRACKER,
                                                             };

    /**
     * Java runs field initialisers before the constructor body, so the port exists before the
     * patient monitor and the broadcaster are set up. It receives this object along with the group
     * address, the port and a label derived from CONTROLLABLE_NAME.
     */
    private RemoteControlPort remoteControlPort             = new RemoteControlPort( this,
                                                                                     BROADCAST_GROUP_IP,
                                                                                     BROADCAST_GROUP_PORT,
                                                                                     CONTROLLABLE_NAME + " remote logging"
                                                                                   );

    /**
     * The monitor is created and already started by startPatientMonitor before it is attached to
     * the broadcaster, so monitoring begins before any broadcasting of its results.
     */
    public CollectionSpyControllable() {
        // We need a Patient Monitor to track and report the status of all Patients to the
        // health logging channel:
        PatientMonitor patientMonitor                            = startPatientMonitor();


        // We need a ThreadGroup to contain all the Collection Spy threads:
        CollectionSpyThreadGroup threadGroup                    = CollectionSpyThreadGroup.getInstance();


        // We instantiate a HealthStatusBroadcaster, running in the above-mentioned
        // ThreadGroup and broadcasting every HEALTH_BROADCAST_FREQUENCY:
        HealthStatusBroadcaster healthStatusBroadcaster         = new HealthStatusBroadcaster(THREAD_NAME_HEALTH_BROADCASTER,
                                                                                              HEALTH_BROADCAST_FREQUENCY,
                                                                                              threadGroup
                                                                                             );
        // Neither the monitor nor the broadcaster is stored in a field, so after the constructor
        // returns this object keeps no reference to them.
        healthStatusBroadcaster.addPatientMonitor( patientMonitor );
    }

    /**
     * Creates one patient per monitored singleton, registers all six and starts the monitor before
     * returning it.
     */
    private PatientMonitor startPatientMonitor() {
        // The monitor runs under the health monitor thread name in the same shared thread group
        // used for the other agent threads.
        PatientMonitor patientMonitor = new PatientMonitor( THREAD_NAME_HEALTH_MONITOR,
                                                            CollectionSpyThreadGroup.getInstance()
                                                          );

        Patient gatewayPatient         = new Patient( THREAD_NAME_GATEWAY,
                                                      GatewayQueueProcessor.getInstance(),
                                                      GATEWAY_HEARTBEAT_TIMEOUT
                                                    );

        Patient patcherPatient         = new Patient( THREAD_NAME_USER_CLASS_PATCHER,
                                                      ClassToPatchQueueProcessor.getInstance(),
                                                      PATCHER_HEARTBEAT_TIMEOUT
                                                    );

        Patient rtStatsPatient         = new Patient( THREAD_NAME_USER_ELEMENT_STATS,
                                                      ElementClassStatsBroadcaster.getInstance(),
                                                      REALTIME_HEARTBEAT_TIMEOUT
                                                    );

        Patient validatorPatient       = new Patient( THREAD_NAME_VALIDATOR,
                                                      ClassToValidateQueueProcessor.getInstance(),
                                                      VALIDATOR_HEARTBEAT_TIMEOUT
                                                    );

        // Built with the two-argument constructor, so no explicit timeout is passed, and it is
        // named with a literal string rather than a ThreadNames constant.
        Patient subsystemsPatient      = new Patient( "Subsystems",
                                                      SubSystems.getInstance()
                                                    );

        // Fetched once into a local because the reference queue patient passes this same instance
        // in two argument positions.
        ContainerReferenceQueueService containerReferenceQueueService = ContainerReferenceQueueService.getInstance();

        Patient refQueuePatient        = new Patient( THREAD_NAME_GC_REF_HANDLER,
                                                      containerReferenceQueueService,
                                                      containerReferenceQueueService,
                                                      REFQUEUE_HEARTBEAT_TIMEOUT
                                                    );
        // All patients are added before start is called, so all six are registered when monitoring
        // begins. The order here differs from the order of creation above.
        patientMonitor.addPatient( gatewayPatient );
        patientMonitor.addPatient( validatorPatient );
        patientMonitor.addPatient( patcherPatient );
        patientMonitor.addPatient( refQueuePatient );
        patientMonitor.addPatient( rtStatsPatient );
        patientMonitor.addPatient( subsystemsPatient );

        patientMonitor.start();
        return patientMonitor;
    }

    @Override
    public Command[] getCommands() {
        return SUPPORTED_COMMANDS;
    }

    @Override
    public String[] getLogChannelNames() {
        return COLLECTIONSPY_LOG_CHANNELS;
    }

    @Override
    public String getName() {
        return CONTROLLABLE_NAME;
    }

    /**
     * Always throws, in line with the empty command list.
     */
    @Override
    public void execute( final Command command ) {
        throw new UnsupportedOperationException();
    }
}
