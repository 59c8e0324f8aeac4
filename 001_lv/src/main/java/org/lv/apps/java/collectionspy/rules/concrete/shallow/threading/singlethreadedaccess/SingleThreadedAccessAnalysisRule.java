package org.lv.apps.java.collectionspy.rules.concrete.shallow.threading.singlethreadedaccess;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

/**
 * <p>Analysis rule:
<b>single-threaded access to thread-safe container</b>:
</p>

<p>Accessing a thread-safe container by just one {@link Thread}
makes its synchronization useless overhead.
</p>

 */
public final class SingleThreadedAccessAnalysisRule extends AbstractAnalysisRule {

  /**
   * Determines if a de-serialized file is compatible with this class.
   */
  private static final long serialVersionUID = 0;

  private static final String RULE_NAME = "Single-threaded access to synchronized collection";

  private static SingleThreadedAccessAnalysisRule instance;

  /*
   * Block external instantiation.
   */
  private SingleThreadedAccessAnalysisRule() {

    super(
        RULE_NAME,
        CollectionSpyIcons.SINGLETHREADED_ACCESS_ICON
        );
  }


  /**
   * {@inheritDoc}
   */
  public boolean canBeAppliedTo(ContainerInfo containerInfo) {

    // Every container type except STACK qualifies, even when its concrete type is unknown; analyse
    // handles that case itself.
    return containerInfo.getContainerType() != ContainerType.STACK;
  }


  /**
   * {@inheritDoc}
   */
  public AnalysisResult analyse(ContainerInfo containerInfo) {

    int numAccessingThreads = containerInfo.getNumAccessingThreads();

    // Zero threads and two or more threads both give no result; only exactly one accessing thread
    // can be reported.
    if (numAccessingThreads != 1) {
      return null;
    }

    boolean threadSafeContainer = false;

    ConcreteContainerType concreteContainerType = containerInfo.getConcreteContainerType();

    // An unknown concrete type counts as not thread-safe, so it never yields a result.
    if (concreteContainerType != null) {
      threadSafeContainer = concreteContainerType.isThreadSafe();
    }

    if (threadSafeContainer) {

      SingleThreadedAccessAnalysisResult analysisResult =
          new SingleThreadedAccessAnalysisResult(this, containerInfo);

      return analysisResult;
    }

    return null;
  }


  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized SingleThreadedAccessAnalysisRule getInstance() {

    if (instance == null) {

      /*
       * Direct use of the (private) constructor by class code
       * is by design the responsibility/prerogative of the Singleton
       * itself.
       */
      instance = new SingleThreadedAccessAnalysisRule();
    }

    return instance;
  }
}
