package org.lv.apps.java.collectionspy.constants.enums;

/**
 * Single observations about a type's hashCode, each carrying a category that sets how serious it
 * is.
 */
public enum HashCodeImplementationFact {

    INHERITED_FROM_OBJECT,                      // (good category).
    OVERRIDDEN,                                  // (good category).
    OVERRIDDEN_WITH_EQUALS,                      // (good category).
    CACHES_HASHCODE,                            // (good category).
    COMPOSITE_HASH,                            // hash code is based on multiple fields (good category).
    NOT_OVERRIDDEN_TOGETHER(HashCodeImplementationCategory.PROBLEMATIC),      // problem for hash-based collections: equal instances would
                                               //   get into different hash-based caches or other equality-dependent structures.

    COMPOSITE_HASH_OVER_CONTAINER(HashCodeImplementationCategory.IMPERFECT),
    INHERITED_FROM_SUPERCLASS(HashCodeImplementationCategory.IMPERFECT),
    INVOKES_OTHER(HashCodeImplementationCategory.PROBLEMATIC),
    CAN_THROW_NPE(HashCodeImplementationCategory.PROBLEMATIC),                // in case of using potentially (or actually) null state as ingredient for calculation
    MUTABLE(HashCodeImplementationCategory.PROBLEMATIC),                      // in case the instances of the type are likely to have some state that will
                                               //   get mutated.
    INVOLVES_EXTERNAL_STATE(HashCodeImplementationCategory.PROBLEMATIC),
    /**
     * A constant hash sends every instance to the same bucket of a hash-based collection.
     */
    RETURNS_CONSTANT(HashCodeImplementationCategory.PROBLEMATIC),

    USES_MORE_STATE_THAN_EQUALS(HashCodeImplementationCategory.FATALLY_FLAWED),      // equal instances can get different hash codes



    ;

    private final HashCodeImplementationCategory category;


    /**
     * A new constant declared without an argument counts as GOOD; pass a category for any fact
     * that marks a problem.
     */
    HashCodeImplementationFact() {
        this(HashCodeImplementationCategory.GOOD);
    }

    HashCodeImplementationFact(HashCodeImplementationCategory category) {
        this.category = category;
    }

    public HashCodeImplementationCategory getCategory() {
        return category;
    }

}
