/*
 * Switches the agent's subsystems, the constants of SubSystem, on or off and reports their current
 * states. switchAllSubsystems gives every constant one state.
 * switchOnAllSubsystemsRequiredByUserProfilingOptions chooses each constant's state from
 * AgentConfiguration or forces it on, and handles GATEWAY only after the loop. getReport turns the
 * states into one line of text for core statistics, and getInstance hands out a lazily created
 * singleton.
 */
package org.lv.apps.java.collectionspy.engine;

import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.SubSystem;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.constants.enums.OnOffState;
import org.lv.lego.threads.heartbeat.CanProduceCoreStatistics;

public final class SubSystems implements CanProduceCoreStatistics {
   /**
    * Constants are switched in declaration order, GATEWAY included, with no special ordering.
    */
   public static void switchAllSubsystems(OnOffState onOffState) {
      SubSystem[] systems = SubSystem.values();
      int length = systems.length;

      for(int i = 0; i < length; ++i) {
         SubSystem subSystem = systems[i];
         subSystem.switchState(onOffState);
      }

   }

   /**
    * Any constant without a case here reaches the default branch and throws
    * UnknownEnumConstantException. Constants already handled earlier in the loop keep their new
    * states, and GATEWAY is then never switched on.
    */
   public static void switchOnAllSubsystemsRequiredByUserProfilingOptions() {
      AgentConfiguration agentConfiguration = AgentConfiguration.getInstance();
      SubSystem[] systems = SubSystem.values();
      int length = systems.length;

      for(int i = 0; i < length; ++i) {
         SubSystem subSystem = systems[i];
         switch(subSystem) {
         case GATEWAY:
            // switched on last, once everything else is in place
            break;
         case CONTAINER_TRACKING:
            boolean containerTrackerShouldBeOn = agentConfiguration.isCollectContainerApiActivity();
            subSystem.switchState(OnOffState.fromBoolean(containerTrackerShouldBeOn));
            break;
         case USER_CLASS_PATCHING:
         case HASHCODE_LIVENESS:
         case ELEMENT_CLASS_STATS:
         case THREAD_HIERARCHY_CHANGE_NOTIFIER:
            subSystem.switchOn();
            break;
         case VALIDATOR:
            boolean validatorShouldBeOn = agentConfiguration.isAnalyseHashingCollectionParticipants();
            SubSystem.VALIDATOR.switchState(OnOffState.fromBoolean(validatorShouldBeOn));
            break;
         case HASHABLE_CONTAINMENT_TRACKING:
            boolean containmentTrackerShouldBeOn = agentConfiguration.isTrackHashableContainment();
            subSystem.switchState(OnOffState.fromBoolean(containmentTrackerShouldBeOn));
            break;
         default:
            throw new UnknownEnumConstantException(subSystem);
         }
      }

      // Runs only after the loop has finished, so every other subsystem has its state before
      // GATEWAY starts.
      SubSystem.GATEWAY.switchOn();
   }

   /**
    * Each entry is the constant's string form, '=', the state's string form and ", ". So two
    * constants give "A=x, B=y, " with a trailing separator, and an empty enum would give "".
    */
   public String getReport() {
      StringBuilder builder = new StringBuilder();
      SubSystem[] systems = SubSystem.values();
      int length = systems.length;

      for(int i = 0; i < length; ++i) {
         SubSystem subSystem = systems[i];
         builder.append(subSystem);
         builder.append('=');
         OnOffState systemState = subSystem.getState();
         builder.append(systemState);
         builder.append(", ");
      }

      return builder.toString();
   }

   /**
    * Synchronized so that two threads calling this for the first time cannot create two instances.
    */
   public static synchronized SubSystems getInstance() {
      if (instance == null) {
         instance = new SubSystems();
      }

      return instance;
   }

   private static SubSystems instance;
}
