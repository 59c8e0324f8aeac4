/*
 * Names seven orderings of the four RelationshipRole values. Each constant holds a permutation
 * number and its role array. The constructor builds an HTML string from the role labels, with each
 * first letter in bold and arrows between the roles. That string is returned by both
 * getParticipantOrder and toString. main prints the types, then permutations 0 to 23 of the role
 * abbreviations from CombinatoricsKit, so the permutation numbers can be checked by eye.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import java.util.Arrays;
import java.util.List;

import org.lv.lego.math.CombinatoricsKit;

public enum RelationshipType {
   /**
    * The permutation numbers are meant to match the index passed to CombinatoricsKit.permutationN
    * over Us, Fi, Co, El. This constant is the identity order, with number 0.
    */
   USER_FIELD_CONTAINER_ELEMENT(0, new RelationshipRole[]{RelationshipRole.USER,RelationshipRole.FIELD,RelationshipRole.COLLECTION,RelationshipRole.ELEMENT}),
   USER_CONTAINER_FIELD_ELEMENT(2, new RelationshipRole[]{RelationshipRole.USER,RelationshipRole.COLLECTION,RelationshipRole.FIELD,RelationshipRole.ELEMENT}),
   USER_FIELD_ELEMENT_CONTAINER(1, new RelationshipRole[]{RelationshipRole.USER,RelationshipRole.FIELD,RelationshipRole.ELEMENT,RelationshipRole.COLLECTION}),
   CONTAINER_USER_FIELD_ELEMENT(12, new RelationshipRole[]{RelationshipRole.COLLECTION,RelationshipRole.USER,RelationshipRole.FIELD,RelationshipRole.ELEMENT}),
   CONTAINER_ELEMENT_USER_FIELD(16, new RelationshipRole[]{RelationshipRole.COLLECTION,RelationshipRole.ELEMENT,RelationshipRole.USER,RelationshipRole.FIELD}),
   ELEMENT_USER_FIELD_CONTAINER(18, new RelationshipRole[]{RelationshipRole.ELEMENT,RelationshipRole.USER,RelationshipRole.FIELD,RelationshipRole.COLLECTION}),
   ELEMENT_CONTAINER_USER_FIELD(22, new RelationshipRole[]{RelationshipRole.ELEMENT,RelationshipRole.COLLECTION,RelationshipRole.USER,RelationshipRole.FIELD})
   
   ;
   
 //---------------------------------------------------------------------------
   //                                 Fields
   //---------------------------------------------------------------------------  
   //
   private final int permutation;
   /**
    * The array must hold at least as many entries as RelationshipRole has constants. The string
    * builder reads that many entries and would throw on a shorter array, and any extra entries are
    * ignored.
    */
   private RelationshipRole[] roles;
   private String participantOrderString;
   
   //---------------------------------------------------------------------------
   //                               Constructors
   //---------------------------------------------------------------------------  
   //
   private RelationshipType(int permutation,RelationshipRole[] roles) {
      this.permutation = permutation;
      this.roles = roles;
      initParticipantsOrderString(roles);
   }
   
   //---------------------------------------------------------------------------
   //                              Implementation
   //---------------------------------------------------------------------------  
   //
   private void initParticipantsOrderString(RelationshipRole[] roles) {
      // For USER_FIELD_CONTAINER_ELEMENT the result is <html><B>U</B>ser Class → <B>F</B>ield →
      // <B>C</B>ollection → <B>E</B>lement</html>.
      StringBuilder sb = new StringBuilder("<html>");
      final int numRoles = RelationshipRole.values().length;
      for(int i=0; i<numRoles; ++i) {
         RelationshipRole role = roles[i];
         final String roleLabel = role.getLabel();
         final char firstChar = roleLabel.charAt(0);
         sb.append("<B>");
         sb.append(firstChar);
         sb.append("</B>");
         sb.append(roleLabel.substring(1));
         // The arrow goes only between roles, so none follows the last one.
         if (i != numRoles-1) {
            sb.append(' ');
            sb.append('\u2192');
            sb.append(' ');
         }
      }
      sb.append("</html>");
      participantOrderString = sb.toString();
   }
   
   //---------------------------------------------------------------------------
   //                                Interface
   //---------------------------------------------------------------------------  
   //
   public int getPermutation() {
      return permutation;
   }
   
   public String getParticipantOrder() {
      return participantOrderString;
   }
   
   /**
    * An index outside 0 to 3 for the shown arrays throws ArrayIndexOutOfBoundsException.
    */
   public RelationshipRole getRole(int index) {
      return roles[index];
   }
   
   @Override
   public String toString() {
      return participantOrderString;
   }
  
   public static void main(String[] args) {
      for(RelationshipType type : RelationshipType.values()) {
         System.out.println(type);
      }
      System.out.println();
      List<String> list = Arrays.asList("Us","Fi","Co","El");
      // 24 is 4!, the number of orderings of four roles. Only seven of them are defined as
      // constants.
      for(int i=0; i<24; ++i) {
         List<String> permuted = CombinatoricsKit.permutationN(list,i);
         System.out.printf("%2d: %s\n",i,permuted);
      }
   } // main()

   

}
