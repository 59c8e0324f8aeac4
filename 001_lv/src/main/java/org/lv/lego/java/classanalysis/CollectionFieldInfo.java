/*
 * Pairs a collection field with the name of the concrete class stored into it at runtime, or with
 * a marker string when that class could not be found.
 */
package org.lv.lego.java.classanalysis;

import java.util.HashSet;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.ConcreteContainerType;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.util.ParamKit;

public class CollectionFieldInfo {

    /**
     * Kept as the runtime type when neither a matched put instruction nor the declared field type
     * gives a known container class.
     */
    private static final String UNRESOLVED_RUNTIME_TYPE = "?-Unresolved";

    private FieldInfo fieldInfo;
    private String runtimeFieldTypeName;


    /**
     * Used for fields that had no matching put. The declared field type is looked up among the
     * ConcreteContainerType values, and the marker stays when that lookup returns null.
     */
    public CollectionFieldInfo(FieldInfo fieldInfo) {
        this(fieldInfo, UNRESOLVED_RUNTIME_TYPE);
        String fieldTypeName = fieldInfo.getFieldTypeName();
        ConcreteContainerType concreteHashingContainerType = ConcreteContainerType
            .forContainerClass(fieldTypeName);
        if (concreteHashingContainerType != null) // TODO: it could be an unsupported type
            runtimeFieldTypeName = concreteHashingContainerType.getContainerClassName();
    }


    /**
     * Both arguments are checked for null before being stored, so every instance holds a field and
     * a runtime type name.
     */
    public CollectionFieldInfo(FieldInfo fieldInfo, String runtimeFieldTypeName) {
        ParamKit.checkNonNull(fieldInfo, "fieldInfo");
        ParamKit.checkNonNull(runtimeFieldTypeName, "runtimeFieldTypeName");
        this.fieldInfo = fieldInfo;
        this.runtimeFieldTypeName = runtimeFieldTypeName;
    }


    public FieldInfo getFieldInfo() {
        return fieldInfo;
    }


    public String getRuntimeFieldTypeName() {
        return runtimeFieldTypeName;
    }


    /**
     * Reduces the wrappers to their FieldInfo objects; two entries for the same field give one
     * element, by FieldInfo equality.
     */
    public static Set<FieldInfo> asSetOfFieldInfo(
        Set<CollectionFieldInfo> collectionFieldInfos) {
        Set<FieldInfo> fieldInfos = new HashSet<FieldInfo>();
        for (CollectionFieldInfo hashingCollectionFieldInfo : collectionFieldInfos) {
            fieldInfos.add(hashingCollectionFieldInfo.getFieldInfo());
        }
        return fieldInfos;
    }


    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("HashingCollectionFieldInfo[");
        sb.append("Runtime = ");
        sb.append(runtimeFieldTypeName == null ? "??" : runtimeFieldTypeName);
        sb.append(", ");
        sb.append(fieldInfo);
        sb.append(']');
        return sb.toString();
    }

}
