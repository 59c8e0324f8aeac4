/*
 * Maps each agent-side subsystem to the static on/off flag of its facade class. switchState and
 * getState both first assert that they run on the agent side, then dispatch on the constant to
 * that facade's setEnabled or isEnabled. Every change is logged to the SubSystems channel. Adding
 * a constant needs a case in both switches, or the default branch throws
 * UnknownEnumConstantException.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import org.lv.apps.java.collectionspy.engine.UserClassFileTransformer;
import org.lv.apps.java.collectionspy.engine.staticfacades.ContainerTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashCodeAndEqualsUsageTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashableContainmentTracker;
import org.lv.apps.java.collectionspy.engine.staticfacades.HashcodeImplementationValidator;
import org.lv.apps.java.collectionspy.engine.staticfacades.PatchGateway;
import org.lv.apps.java.collectionspy.threading.ElementClassStatsBroadcaster;
import org.lv.apps.java.collectionspy.threading.filtering.ThreadHierarchyChangeNotifier;
import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.constants.enums.OnOffState;

public enum SubSystem {
   GATEWAY,
   CONTAINER_TRACKING,
   USER_CLASS_PATCHING,
   VALIDATOR,
   HASHCODE_LIVENESS,
   ELEMENT_CLASS_STATS,
   HASHABLE_CONTAINMENT_TRACKING,
   THREAD_HIERARCHY_CHANGE_NOTIFIER
   ;
   
   
   // ------------------------------------------------------------------------
   // --- Class fields -------------------------------------------------------
   // ------------------------------------------------------------------------
   //
   private static LogChannel log = LogChannel.getLogger("SubSystems");
   
   // ------------------------------------------------------------------------
   // --- Interface ----------------------------------------------------------
   // ------------------------------------------------------------------------
   //
   public void switchOn() {
      switchState(OnOffState.ON);
   }
   
   public void switchOff() {
      switchState(OnOffState.OFF);
   }
   
   public void switchState(OnOffState onOffState) {
      // The check runs before any flag is touched, so a call from the wrong side never reaches a
      // facade.
      ToolSide.assertRunningOnAgent();
      // The OnOffState is turned into the plain boolean that the facades' setEnabled methods take.
      final boolean onOrOff = onOffState.booleanValue();
      switch(this) {
         case GATEWAY:
            PatchGateway.setEnabled(onOrOff);
            break;
         case CONTAINER_TRACKING:
            ContainerTracker.setEnabled(onOrOff);
            break;
         case USER_CLASS_PATCHING:
            UserClassFileTransformer.setEnabled(onOrOff);
            break;
         case VALIDATOR:
            HashcodeImplementationValidator.setEnabled(onOrOff);
            break;
         case HASHCODE_LIVENESS:
            HashCodeAndEqualsUsageTracker.setEnabled(onOrOff);
            break;
         case ELEMENT_CLASS_STATS:
            ElementClassStatsBroadcaster.setEnabled(onOrOff);
            break;
         case HASHABLE_CONTAINMENT_TRACKING:
            HashableContainmentTracker.setEnabled(onOrOff);
            break;
         case THREAD_HIERARCHY_CHANGE_NOTIFIER:
            ThreadHierarchyChangeNotifier.setEnabled(onOrOff);
            break;
         // Not reached for the current constants. It guards against a new constant added without a
         // case here.
         default:
            throw new UnknownEnumConstantException(this);
      }
      // The message is written only after setEnabled returns normally, so a failed switch is not
      // logged as done.
      log.log("now " + (onOrOff ? "ON" : "OFF") + ": " + this);
   }
   
   /**
    * Reads the facade's current flag rather than a stored copy, so it also reflects changes made
    * to the facade directly.
    */
   public OnOffState getState() {
      ToolSide.assertRunningOnAgent();
      switch(this) {
         case GATEWAY:
            return PatchGateway.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         case CONTAINER_TRACKING:
            return ContainerTracker.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         case USER_CLASS_PATCHING:
            return UserClassFileTransformer.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         case VALIDATOR:
            return HashcodeImplementationValidator.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         case HASHCODE_LIVENESS:
            return HashCodeAndEqualsUsageTracker.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         case ELEMENT_CLASS_STATS:
            return ElementClassStatsBroadcaster.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         case HASHABLE_CONTAINMENT_TRACKING:
            return HashableContainmentTracker.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         case THREAD_HIERARCHY_CHANGE_NOTIFIER:
            return ThreadHierarchyChangeNotifier.isEnabled() ? OnOffState.ON : OnOffState.OFF;
         // Same guard as in switchState: a constant with no case here throws instead of reporting
         // a state.
         default:
            throw new UnknownEnumConstantException(this);
      }
   }
  

}
