/*
 * Lists the four participant roles in a relationship, each with a display label. RelationshipType
 * builds its HTML ordering text from these labels.
 */
package org.lv.apps.java.collectionspy.constants.enums;

public enum RelationshipRole {
   USER("User Class"),
   FIELD("Field"),
   COLLECTION("Collection"),
   ELEMENT("Element");
   
   //---------------------------------------------------------------------------
   //                                 Fields
   //---------------------------------------------------------------------------  
   //
   private final String label;
   
   //---------------------------------------------------------------------------
   //                               Constructors
   //---------------------------------------------------------------------------  
   //
   private RelationshipRole(String label) {
      this.label = label;
   }
   
   //---------------------------------------------------------------------------
   //                                Interface
   //---------------------------------------------------------------------------  
   //
   public String getLabel() {
      return label;
   }
   

}
