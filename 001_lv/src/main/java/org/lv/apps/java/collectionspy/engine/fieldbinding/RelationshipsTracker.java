/*
 * Turns the collection fields that ClassAnalyser finds in a class file into
 * ParticipantsRelationship objects, and remembers each one by its FieldInfo for later lookup
 * through getParticipantsRelationshipFor. The single shared instance from getInstance keeps adding
 * to that map across all analysed classes. The set of collection fields is instead replaced on
 * each analysis, so getHashingCollectionFields reflects only the latest call and returns null
 * before the first.
 */
package org.lv.apps.java.collectionspy.engine.fieldbinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.lego.java.classanalysis.ClassAnalyser;
import org.lv.lego.java.classanalysis.CollectionFieldInfo;
import org.lv.lego.java.classfile.ClassFile;
import org.lv.lego.java.classfile.infos.FieldInfo;

/**
 * Searches the ClassFile of a class for collection fields and creates a
 * ParticipantsRelationship for each of them.
 */
public class RelationshipsTracker
{
	/**
	 * Grows with every analysed class, and a field that is analysed again replaces its earlier
	 * entry.
	 */
	private Map<FieldInfo, ParticipantsRelationship> relationshipsByField;
	// this set of fields holds extended infos about the collection/map/set using fields
	private Set<CollectionFieldInfo> hashingCollectionFields;
	
	RelationshipsTracker()
	{
		relationshipsByField = new HashMap<FieldInfo, ParticipantsRelationship>();
	}
	

	public List<ParticipantsRelationship> analyseClassForParticipantRelationships(ClassFile classFile)
	{
		classFile.getClassName();
		ClassAnalyser classAnalyser = new ClassAnalyser(classFile);
		// Stored before the empty check, so even a class without collection fields replaces the
		// previous set.
		hashingCollectionFields = classAnalyser.getCollectionFields();
	
		int numberOfHashingCollectionFields = hashingCollectionFields.size();
		// With no collection fields, the result is the shared immutable empty list and the map is
		// left unchanged.
		if(numberOfHashingCollectionFields==0) {
			return Collections.emptyList();
		}
		
		List<ParticipantsRelationship> relationships = createRelationships(hashingCollectionFields);		
		return relationships;
	}
	
	
	private List<ParticipantsRelationship> createRelationships(Set<CollectionFieldInfo> hashingCollectionFields)
	{
		List<ParticipantsRelationship> relationships = new ArrayList<ParticipantsRelationship>();
		
		for(CollectionFieldInfo hashingCollectionFieldInfo:hashingCollectionFields) {
			FieldInfo fieldInfo = hashingCollectionFieldInfo.getFieldInfo();
			String usingClassName = fieldInfo.getDeclaringClassName(); 
			// A runtime type name reported by the analyser takes precedence over the declared
			// field type, and runtimeType records which of the two was used.
			boolean runtimeType = false;
			String containerClassName = hashingCollectionFieldInfo.getRuntimeFieldTypeName();
			if (containerClassName != null) {
				runtimeType = true;
			} else {
				// field type from declaration
				containerClassName = fieldInfo.getFieldTypeName();
			}
			// The element type cannot be known from the class file at this point, so a placeholder
			// text is stored instead.
			String hashableClassName = "??? element type not yet known";
			String fieldDeclaration = fieldInfo.asText();
			
			ParticipantsRelationship participantsRelationship = new ParticipantsRelationship(usingClassName, fieldDeclaration, containerClassName, hashableClassName);
			participantsRelationship.setContainerRuntimeType(runtimeType);
			
			relationships.add(participantsRelationship);
			relationshipsByField.put(fieldInfo, participantsRelationship);
		}
		
		return relationships;
	}
	
	
	/** set by the latest analysing operation */
	public Set<CollectionFieldInfo> getHashingCollectionFields() {
		return hashingCollectionFields;
	}
	
	
	public ParticipantsRelationship getParticipantsRelationshipFor(FieldInfo fieldInfo)
	{
		return relationshipsByField.get(fieldInfo);
	}
	
	
	// Singleton machinery
	private static RelationshipsTracker instance;
	
	/**
	 * Lazily creates the shared tracker, synchronized so that concurrent first calls cannot create
	 * two instances.
	 */
	synchronized public static RelationshipsTracker getInstance()
	{
		if(instance==null) {
			instance = new RelationshipsTracker();
		}
		
		return instance;
	}


}
