/*
 * Lazily created singleton rule whose analyse method returns an UnsafeHashableAnalysisResult for a
 * matching container and null for any other.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.hashing;

import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractHashingContainerAnalysisRule;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;

/**
 * Detects hashing collections whose elements are of type
 * {@code java.net.URL}, a class known to be broken for such usage.
 */
public final class UnsafeHashableAnalysisRule 
extends AbstractHashingContainerAnalysisRule {

    private static final String RULE_NAME = 
        "Unsafe hashable class used in hashing collection";

    private static final long serialVersionUID = 0L;
    private static UnsafeHashableAnalysisRule instance;

    private UnsafeHashableAnalysisRule() {
        super(RULE_NAME, CollectionSpyIcons.UNSAFE_HASHABLE_ICON);
    }

    @Override
    public AnalysisResult analyse(ContainerInfo containerInfo) {
        String elementsTypeName = containerInfo.getElementsTypeName();
        // Exact string match only: a subclass of URL yields null, and a null element type name
        // throws NullPointerException.
        if (!elementsTypeName.equals("java.net.URL")) return null;
        
        UnsafeHashableAnalysisResult analysisResult = 
            new UnsafeHashableAnalysisResult(this, containerInfo);
        
        return analysisResult;
    }

    /**
     * Synchronized so concurrent first calls create only one instance; with the constructor
     * private, this is the only way to obtain the rule.
     */
    public static synchronized UnsafeHashableAnalysisRule getInstance() {
        if (instance == null) instance = new UnsafeHashableAnalysisRule();
        return instance;
    }

}
