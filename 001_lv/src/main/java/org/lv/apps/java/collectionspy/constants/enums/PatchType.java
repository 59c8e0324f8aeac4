/*
 * Names each kind of bytecode patch. Each constant carries three values: the index of the argument
 * that holds the collection element, which is -1 when there is none; a flag saying whether the
 * patched method takes a value as its second argument; and a mutable enabled flag.
 * addPatchTypePushingInstructionTo puts the constant's ordinal into a ByteCodeSequence, so patched
 * code names its patch type by number. forAPI finds the constant whose short enum name matches a
 * CollectionsApi constant and caches the result in a static EnumMap. Because ordinals are emitted
 * into bytecode, the order of the constants is part of the contract with whatever reads those
 * numbers.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import java.util.EnumMap;

import org.lv.lego.java.Generics;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.constants.Sipush;
import org.lv.lego.java.util.JavaKit;

public enum PatchType  {
   PATCH_TYPE_CONSTRUCTOR,
   PATCH_TYPE_HASHSET_HASHMAP,  
   PATCH_TYPE_TABLE_RESIZE,
   PATCH_TYPE_OVERRIDDEN_HASHCODE,
   PATCH_TYPE_OVERRIDDEN_EQUALS,
   PATCH_TYPE_ELEMENT_MUTATOR,
   PATCH_TYPE_FIELD_BINDING,
   PATCH_TYPE_THREAD_EXIT,
   PATCH_TYPE_METHOD_TIMING_HASH_CODE,
   PATCH_TYPE_METHOD_TIMING_EQUALS,
   PATCH_TYPE_CONTAINER_HASH_CODE,
   PATCH_TYPE_CONTAINER_EQUALS,
   PATCH_TYPE_CONTAINER_CLEAR,
   PATCH_TYPE_CONTAINER_IS_EMPTY,
   PATCH_TYPE_CONTAINER_SIZE,
   PATCH_TYPE_CONTAINER_TO_STRING,
   // --- Map ------------
   PATCH_TYPE_MAP_CONTAINS_KEY(0),
   PATCH_TYPE_MAP_CONTAINS_VALUE,
   PATCH_TYPE_MAP_ENTRY_SET,
   PATCH_TYPE_MAP_GET(0),
   PATCH_TYPE_MAP_KEY_SET,
   /**
    * put(key, value) has the element at index 0 and also sets the second-argument flag, so
    * consumers can tell it apart from single-argument methods such as get or remove.
    */
   PATCH_TYPE_MAP_PUT(0,true),
   PATCH_TYPE_MAP_PUT_ALL,
   PATCH_TYPE_MAP_REMOVE(0),
   PATCH_TYPE_MAP_VALUES,
   // --- SortedMap ------------
   PATCH_TYPE_SORTED_MAP_COMPARATOR,
   PATCH_TYPE_SORTED_MAP_FIRST_KEY,
   PATCH_TYPE_SORTED_MAP_HEAD_MAP(0),
   PATCH_TYPE_SORTED_MAP_LAST_KEY,
   PATCH_TYPE_SORTED_MAP_SUB_MAP(0),
   PATCH_TYPE_SORTED_MAP_TAIL_MAP(0),
   // --- Collection ------------
   PATCH_TYPE_COLLECTION_ADD(0),
   PATCH_TYPE_COLLECTION_ADD_ALL,   
   PATCH_TYPE_COLLECTION_CONTAINS(0),
   PATCH_TYPE_COLLECTION_CONTAINS_ALL,   
   PATCH_TYPE_COLLECTION_ITERATOR,
   PATCH_TYPE_COLLECTION_REMOVE(0),
   PATCH_TYPE_COLLECTION_REMOVE_ALL,
   PATCH_TYPE_COLLECTION_RETAIN_ALL,
   PATCH_TYPE_COLLECTION_TO_ARRAY,
   PATCH_TYPE_COLLECTION_TO_ARRAY_T,   
   PATCH_TYPE_SORTED_SET_COMPARATOR,   
   PATCH_TYPE_SORTED_SET_FIRST,   
   PATCH_TYPE_SORTED_SET_HEAD_SET(0),   
   PATCH_TYPE_SORTED_SET_LAST,   
   PATCH_TYPE_SORTED_SET_SUB_SET(0),   
   PATCH_TYPE_SORTED_SET_TAIL_SET(0),   
   //--- NavigableMap
   PATCH_TYPE_NAVIGABLE_MAP_CEILING_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_CEILING_KEY,
   PATCH_TYPE_NAVIGABLE_MAP_DESCENDING_KEY_SET,
   PATCH_TYPE_NAVIGABLE_MAP_DESCENDING_MAP,
   PATCH_TYPE_NAVIGABLE_MAP_FIRST_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_FLOOR_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_FLOOR_KEY,
   PATCH_TYPE_NAVIGABLE_MAP_HEAD_MAP_BOOLEAN,
   PATCH_TYPE_NAVIGABLE_MAP_HIGHER_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_HIGHER_KEY,
   PATCH_TYPE_NAVIGABLE_MAP_LAST_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_LOWER_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_LOWER_KEY,
   PATCH_TYPE_NAVIGABLE_MAP_NAVIGABLE_KEY_SET,
   PATCH_TYPE_NAVIGABLE_MAP_POLL_FIRST_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_POLL_LAST_ENTRY,
   PATCH_TYPE_NAVIGABLE_MAP_SUB_MAP,
   PATCH_TYPE_NAVIGABLE_MAP_TAIL_MAP_BOOLEAN,
   // --- NavigableSet ------------
   PATCH_TYPE_NAVIGABLE_SET_CEILING,
   PATCH_TYPE_NAVIGABLE_SET_DESCENDING_ITERATOR,
   PATCH_TYPE_NAVIGABLE_SET_DESCENDING_SET,
   PATCH_TYPE_NAVIGABLE_SET_FLOOR,
   PATCH_TYPE_NAVIGABLE_SET_HEAD_SET_BOOLEAN,
   PATCH_TYPE_NAVIGABLE_SET_HIGHER,
   PATCH_TYPE_NAVIGABLE_SET_LOWER,
   PATCH_TYPE_NAVIGABLE_SET_POLL_FIRST,
   PATCH_TYPE_NAVIGABLE_SET_POLL_LAST,
   PATCH_TYPE_NAVIGABLE_SET_SUB_SET,
   PATCH_TYPE_NAVIGABLE_SET_TAIL_SET_BOOLEAN,
   // --- Set ------------
   PATCH_TYPE_SET_CLONE,   
   // --- List ------------
   PATCH_TYPE_LIST_ADD_INDEXED(1),   
   PATCH_TYPE_LIST_ADD_ALL_INDEXED,   
   PATCH_TYPE_LIST_GET,
   PATCH_TYPE_LIST_INDEX_OF(0),
   PATCH_TYPE_LIST_LAST_INDEX_OF(0),
   PATCH_TYPE_LIST_LIST_ITERATOR,
   PATCH_TYPE_LIST_LIST_ITERATOR_INDEX,
   PATCH_TYPE_LIST_REMOVE_INDEX,
   PATCH_TYPE_LIST_SET(1),    
   PATCH_TYPE_LIST_SUB_LIST,
   // --- Stack ------------
   PATCH_TYPE_STACK_EMPTY,
   PATCH_TYPE_STACK_PEEK,
   PATCH_TYPE_STACK_POP,
   PATCH_TYPE_STACK_PUSH(0),
   PATCH_TYPE_STACK_SEARCH,
   // --- Vector ------------
   PATCH_TYPE_VECTOR_ADD_ELEMENT(0),
   PATCH_TYPE_VECTOR_ELEMENT_AT,
   PATCH_TYPE_VECTOR_INSERT_ELEMENT_AT(0),
   PATCH_TYPE_VECTOR_REMOVE_ALL_ELEMENTS,
   PATCH_TYPE_VECTOR_REMOVE_ELEMENT(0),
   PATCH_TYPE_VECTOR_REMOVE_ELEMENT_AT,  
   //--- Queue
   PATCH_TYPE_QUEUE_ELEMENT,
   PATCH_TYPE_QUEUE_OFFER(0),
   PATCH_TYPE_QUEUE_PEEK,
   PATCH_TYPE_QUEUE_POLL,
   PATCH_TYPE_QUEUE_REMOVE_HEAD,
   //--- BlockingQueue
   PATCH_TYPE_BLOCKINGQUEUE_DRAIN_TO,
   PATCH_TYPE_BLOCKINGQUEUE_DRAIN_TO_INT,
   PATCH_TYPE_BLOCKINGQUEUE_OFFER_TIMEOUT(0),
   PATCH_TYPE_BLOCKINGQUEUE_POLL_TIMEOUT,
   PATCH_TYPE_BLOCKINGQUEUE_PUT(0),
   PATCH_TYPE_BLOCKINGQUEUE_REMAINING_CAPACITY,
   PATCH_TYPE_BLOCKINGQUEUE_TAKE,
   //--- Deque
   PATCH_TYPE_DEQUE_ADD_FIRST(0),
   PATCH_TYPE_DEQUE_ADD_LAST(0),
   PATCH_TYPE_DEQUE_DESCENDING_ITERATOR,
   PATCH_TYPE_DEQUE_GET_FIRST,
   PATCH_TYPE_DEQUE_GET_LAST,
   PATCH_TYPE_DEQUE_OFFER_FIRST(0),
   PATCH_TYPE_DEQUE_OFFER_LAST(0),
   PATCH_TYPE_DEQUE_PEEK_FIRST,
   PATCH_TYPE_DEQUE_PEEK_LAST,
   PATCH_TYPE_DEQUE_POLL_FIRST,
   PATCH_TYPE_DEQUE_POLL_LAST,
   PATCH_TYPE_DEQUE_POP,
   PATCH_TYPE_DEQUE_PUSH(0),
   PATCH_TYPE_DEQUE_REMOVE_FIRST,
   PATCH_TYPE_DEQUE_REMOVE_FIRST_OCCURRENCE(0),
   PATCH_TYPE_DEQUE_REMOVE_LAST,
   PATCH_TYPE_DEQUE_REMOVE_LAST_OCCURRENCE(0),
   //--- BlockingDeque
   PATCH_TYPE_BLOCKINGDEQUE_OFFER_FIRST_TIMEOUT(0),
   PATCH_TYPE_BLOCKINGDEQUE_OFFER_LAST_TIMEOUT(0),
   PATCH_TYPE_BLOCKINGDEQUE_POLL_FIRST_TIMEOUT,
   PATCH_TYPE_BLOCKINGDEQUE_POLL_LAST_TIMEOUT,
   PATCH_TYPE_BLOCKINGDEQUE_PUT_FIRST(0),
   PATCH_TYPE_BLOCKINGDEQUE_PUT_LAST(0),
   PATCH_TYPE_BLOCKINGDEQUE_TAKE_FIRST,
   PATCH_TYPE_BLOCKINGDEQUE_TAKE_LAST,
   ;

   // ------------------------------------------------------------------------
   // --- Instance Fields ----------------------------------------------------
   // ------------------------------------------------------------------------
   //
   private final int elementArgumentIndex;
   private final boolean methodTakesValueAsSecondArgument;
   /**
    * This is not final, so it is state shared JVM-wide through the single enum constant. It starts
    * as true in every constant.
    */
   private boolean isEnabled;
   /**
    * A lazily filled cache from API constant to patch type. forAPI stores only successful lookups,
    * so an API with no match is rescanned on every call.
    */
   private static EnumMap<CollectionsApi, PatchType> apiToPatchMap = Generics.newEnumMap(CollectionsApi.class); 

   // ------------------------------------------------------------------------
   // --- Constructors -------------------------------------------------------
   // ------------------------------------------------------------------------
   
   private PatchType() {
      // Every constructor chains into the two-argument one, so the no-argument form yields index
      // -1 and the flag false.
      this(-1);
   }
   
   private PatchType(int elementArgumentIndex) {
      this(elementArgumentIndex,false);
   }
   
   private PatchType(int elementArgumentIndex, boolean methodTakesValueAsSecondArgument) {
      this.elementArgumentIndex = elementArgumentIndex;
      this.methodTakesValueAsSecondArgument = methodTakesValueAsSecondArgument;
      this.isEnabled = true;
   }

   // ------------------------------------------------------------------------
   // --- Interface ----------------------------------------------------------
   // ------------------------------------------------------------------------ 
   //
   
   public int getElementArgumentIndex() {
      return elementArgumentIndex;
   }
   
   public boolean patchedMethodTakesValueAsSecondArgument() {
      return methodTakesValueAsSecondArgument;
   }
   
   public void setEnabled(boolean enabled) {
      this.isEnabled = enabled;
   }
   
   public boolean isEnabled() {
      return isEnabled;
   }
   
   /**
    * Two constants match exactly when JavaKit.shortEnumName returns equal strings for both.
    * Renaming a constant on either side silently breaks the pairing, and forAPI then reports no
    * match.
    */
   public boolean isFor(CollectionsApi collectionsApi) {
      String shortPatchName = JavaKit.shortEnumName(this),
            shortAPIName = JavaKit.shortEnumName(collectionsApi);
      return shortPatchName.equals(shortAPIName);
   }
   
   public void addPatchTypePushingInstructionTo(ByteCodeSequence byteCodeSequence) {
      // The ordinal is the numeric id. Inserting or reordering constants shifts the ids of all
      // later constants. Sipush takes a signed 16-bit operand, which the current number of
      // constants fits easily.
      int patchTypeId = this.ordinal();
      Sipush instruction = new Sipush(patchTypeId);
      byteCodeSequence.add(instruction);
   }
   
   public static PatchType forAPI(CollectionsApi collectionsApi) {
      // A cache hit returns at once without the linear scan over values().
      final PatchType cachedPatchType = apiToPatchMap.get(collectionsApi);         
      if (cachedPatchType != null) {
         return cachedPatchType;
      }
      // The first matching constant wins, in declaration order, and it is cached before being
      // returned.
      for(PatchType patchType : values()) {
         if (patchType.isFor(collectionsApi)) {
            apiToPatchMap.put(collectionsApi, patchType);
            return patchType;
         }
      }
      // With no match the method prints to standard error and returns null, so callers must handle
      // null.
      System.err.println("Can't find PatchType for " + collectionsApi);
      return null;
   }
   
   /**
    * Prints each constant's ordinal, then resolves every CollectionsApi constant through forAPI.
    * Any API without a pairing shows up as null plus an error line.
    */
   public static void main(String[] args) {
      for(PatchType patchType : values()) {
         System.out.printf("%2d: %s\n",patchType.ordinal(),patchType);
      }
      for(CollectionsApi api : CollectionsApi.values()) {
         System.out.println("PatchType for " + api + " = " + forAPI(api));
      }
   }

}
