/*
 * Hooks class loading through java.lang.instrument. It ignores every class until the configured
 * main class has loaded with a supported class-file version, and that main-class check also
 * switches the subsystems on. After that, each newly defined class has its bytes registered with
 * ClassImages, may be reported as loaded, is parsed into a ClassFile and is queued on
 * ClassToPatchQueueProcessor for later patching. transform returns null on every path, so the JVM
 * always keeps the original bytes. The singleton's main-class flag is guarded by its own lock, as
 * are the currentClassName and classFile pair.
 */
package org.lv.apps.java.collectionspy.engine;

import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.security.ProtectionDomain;

import org.lv.apps.java.collectionspy.CollectionSpyAgent;
import org.lv.apps.java.collectionspy.config.AgentConfiguration;
import org.lv.apps.java.collectionspy.constants.CollectionSpyLimits;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading.ClassLoadedCommand;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.classloading.ClassLoadedEvent;
import org.lv.apps.java.collectionspy.threading.queueprocessors.patching.ClassToPatch;
import org.lv.apps.java.collectionspy.threading.queueprocessors.patching.ClassToPatchQueueProcessor;
import org.lv.lego.apps.logging.LogChannel;
import org.lv.lego.gui.swing.util.DialogMessageType;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.ClassImages;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.constants.versions.ClassFileVersion;

public final class UserClassFileTransformer implements ClassFileTransformer {
   /**
    * The main-class check runs before the enabled flag is read. Main-class detection and switching
    * the subsystems on therefore still happen while the transformer is disabled.
    */
   public byte[] transform(ClassLoader loader, String classNameWithSlashes, Class classBeingRedefined, ProtectionDomain domain, byte[] classFileBytes) throws IllegalClassFormatException {
      if (classNameWithSlashes == null) {
         this.log(" ****** TransformManager just passed me a null-named class..");
         return null;
      } else {
         Thread currentThread = Thread.currentThread();
         // Classes loaded by the agent's own threads are skipped, so the agent's work does not
         // feed back into its own processing.
         if (SelfTriggered.getInstance().threadIsCollectionSpyThread(currentThread)) {
            return null;
         } else {
            boolean passed = this.alreadyPassedMainClass(classNameWithSlashes, classFileBytes, loader);
            if (!passed) {
               this.log(new StringBuilder("Ignoring because we haven't seen Main.main() class yet.. ").append(classNameWithSlashes).toString());
               return null;
            } else if (!enabled) {
               return null;
            } else if (!CollectionSpyAgent.sameThreadReentryGuard.enter()) {
               // already transforming on this thread
               return null;
            } else {
               // Any Throwable is printed and swallowed and the method returns null, so a failure
               // never stops the class from loading. The finally block pairs every successful
               // enter with a leave.
               try {
                  return this.tryFinallyWrappedTransform(classNameWithSlashes, classBeingRedefined, classFileBytes, loader);
               } catch (Throwable throwable) {
                  throwable.printStackTrace();
               } finally {
                  CollectionSpyAgent.sameThreadReentryGuard.leave();
               }

               return null;
            }
         }
      }
   }

   /**
    * Parses the bytes, adds two methods built from Object's equals and hashCode signatures via
    * addNoopSuperOverrideMethodInfo, and serializes the ClassFile again.
    */
   private byte[] addStubEqualsAndHashCodeOverridesToAbstractQueue(byte[] classFileBytes) {
      ClassFile abstractQueueClassFile = ClassFile.fromBytes(classFileBytes);
      MethodInfo equalsMethodInfo = MethodInfo.from(Object.class, "equals");
      MethodInfo hashCodeMethodInfo = MethodInfo.from(Object.class, "hashCode");
      // In the class-file access flags, 1 is ACC_PUBLIC.
      byte publicScope = 1;
      abstractQueueClassFile.addNoopSuperOverrideMethodInfo(publicScope, equalsMethodInfo);
      abstractQueueClassFile.addNoopSuperOverrideMethodInfo(publicScope, hashCodeMethodInfo);
      byte[] patchedClassFile = abstractQueueClassFile.asBytes();
      return patchedClassFile;
   }

   /**
    * Redefined classes return at once; only names starting with "org" are logged. For new classes
    * the slash name becomes dotted, so "a/b/C" becomes "a.b.C", before registration and
    * notification.
    */
   private byte[] tryFinallyWrappedTransform(String classNameWithSlashes, Class classBeingRedefined, byte[] classFileBytes, ClassLoader classLoader) {
      boolean classIsBeingRedefined = this.logClassesThatAreBeingRedefined(classNameWithSlashes, classBeingRedefined, classFileBytes);
      if (classIsBeingRedefined) {
         if (classNameWithSlashes.startsWith("org")) {
            this.log(new StringBuilder(" ... being redefined. ").append(classNameWithSlashes).toString());
         }

         return null;
      } else {
         String className = classNameWithSlashes.replace('/', '.');
         ClassImages.getInstance().register(className, classLoader, classFileBytes);
         this.log(new StringBuilder(String.valueOf(className)).append(": seeing.").toString());
         if (AgentConfiguration.getInstance().isShowClassLoadingActivity()) {
            this.notifyClassLoaded(className, classLoader);
         }

         // currentClassName and classFile are instance fields shared by all loading threads.
         // Setting them and queuing under one lock keeps each ClassToPatch wrapping the ClassFile
         // parsed from these bytes.
         synchronized (this) {
            this.currentClassName = className;
            this.classFile = this.createClassFileFromBytes(classFileBytes);
            this.scheduleClassForPatching();
         }
         return null;
      }
   }

   /**
    * Classes from the agent's own packages and the org.lv.lego library are filtered out by name
    * prefix and never reported.
    */
   private void notifyClassLoaded(String className, ClassLoader classLoader) {
      if (className.startsWith("org.lv.apps.java.collectionspy")) {
         return;
      } else if (className.startsWith("org.lv.lego")) {
         return;
      } else {
         ClassLoadedEvent classLoadedEvent = new ClassLoadedEvent(className, classLoader);
         ClassLoadedCommand classLoadedCommand = new ClassLoadedCommand(classLoadedEvent);
         classLoadedCommand.send();
      }
   }

   /**
    * Once the flag is true this returns true at once for every class. Every class before the main
    * class returns false. If the main class's major version is below the minimum, an error dialog
    * is shown and false is returned; the flag stays false, so later classes keep being ignored.
    */
   private synchronized boolean alreadyPassedMainClass(String classNameWithSlashes, byte[] classFileBytes, ClassLoader classLoader) {
      if (this.alreadySeenMainClassGoBy) {
         return true;
      } else if (classNameWithSlashes.equals(this.mainClassNameWithSlashes)) {
         int majorClassVersion = ClassFile.extractMajorClassVersion(classFileBytes);
         int therequiredMinMajorClassVersion = CollectionSpyLimits.MINIMUM_SUPPORTED_CLASS_VERSION.getMajorVersion();
         if (majorClassVersion < therequiredMinMajorClassVersion) {
            ClassFileVersion actualVersion = ClassFileVersion.forMajorInt(majorClassVersion);
            String message = (new StringBuilder("Target program uses JDK ")).append(actualVersion.getJdkVersion()).append(" (v").append(majorClassVersion).append(") .class files.\n").append("Please recompile for 1.6.").toString();
            AgentDialogs.popup(DialogMessageType.ERROR, message);
            return false;
         } else {
            // The flag is set before the subsystems are switched on. The main class's loader is
            // kept as the application class loader.
            this.alreadySeenMainClassGoBy = true;
            this.applicationClassLoader = classLoader;
            SubSystems.switchOnAllSubsystemsRequiredByUserProfilingOptions();
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Returns null if parsing throws IOException. The failure log uses currentClassName, which the
    * caller has already set for this class.
    */
   private ClassFile createClassFileFromBytes(byte[] classFileBytes) {
      ClassFile classFile = null;

      try {
         classFile = new ClassFile(classFileBytes, false);
         this.log(String.valueOf(classFile) + ": created OK.");
      } catch (IOException exception) {
         this.log(new StringBuilder(String.valueOf(this.currentClassName)).append(": FAIL: could not create ClassFile!").toString());
         exception.printStackTrace();
      }

      return classFile;
   }

   private void scheduleClassForPatching() {
      this.log(new StringBuilder(String.valueOf(this.currentClassName)).append(": Shoving on Q to have you patched").toString());
      ClassToPatch classToPatch = new ClassToPatch(this.classFile);
      this.classToPatchQueueProcessor.queue(classToPatch);
   }

   /**
    * Only whether classBeingRedefined is non-null decides the result; the other parameters are not
    * read.
    */
   private boolean logClassesThatAreBeingRedefined(String transformerCalledName, Class classBeingRedefined, byte[] classFileBytes) {
      boolean classIsBeingRedefined = classBeingRedefined != null;
      if (classIsBeingRedefined) {
         return true;
      } else {
         return false;
      }
   }

   public long getSessionStartTime() {
      return this.sessionStartTime;
   }

   public ClassLoader getApplicationClassLoader() {
      return this.applicationClassLoader;
   }

   /**
    * Needs CollectionSpyAgent to already know the main class name. Dots become slashes to match
    * the JVM's internal names, so "a.b.Main" becomes "a/b/Main".
    */
   private UserClassFileTransformer() {
      this.logChannel = LogChannel.getLogger("ClassFileTransformer");
      this.classToPatchQueueProcessor = ClassToPatchQueueProcessor.getInstance();
      String mainClassName = CollectionSpyAgent.getInstance().getMainClassName();
      this.mainClassNameWithSlashes = mainClassName.replace('.', '/');
      this.alreadySeenMainClassGoBy = false;
   }

   private void log(Object message) {
      LogChannel.log(this.logChannel, message);
   }

   public static boolean isEnabled() {
      return enabled;
   }

   /**
    * The flag is volatile, so a change made on one thread is seen by class-loading threads on
    * their next transform call.
    */
   public static void setEnabled(boolean shouldBeEnabled) {
      enabled = shouldBeEnabled;
   }

   public static synchronized UserClassFileTransformer getInstance() {
      if (instance == null) {
         instance = new UserClassFileTransformer();
      }

      return instance;
   }

   private final LogChannel logChannel;
   private final ClassToPatchQueueProcessor classToPatchQueueProcessor;
   private final String mainClassNameWithSlashes;
   /**
    * Read and written only inside the synchronized alreadyPassedMainClass; it goes false to true
    * once and never back.
    */
   private boolean alreadySeenMainClassGoBy;
   private long sessionStartTime;
   /**
    * Holds the ClassFile of the class currently being handled. It is assigned and queued inside
    * the synchronized block of tryFinallyWrappedTransform.
    */
   private ClassFile classFile;
   private String currentClassName;
   private boolean abstractQueueGotPatched;
   private ClassLoader applicationClassLoader;
   private static volatile boolean enabled;
   private static UserClassFileTransformer instance;
}
