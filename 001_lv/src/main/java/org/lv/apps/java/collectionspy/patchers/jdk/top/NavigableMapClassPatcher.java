/*
 * Extends the sorted-map descriptor set with the navigation operations of NavigableMap. Calling
 * getMethodPatchDescriptors runs up the chain first: the container level, then MapClassPatcher's
 * lookups and updates, then SortedMapClassPatcher's ordering operations. Only after all of that
 * are the entries here added. A concrete subclass therefore gets every map-level descriptor plus
 * these without listing them itself.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.NavigableMap;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class NavigableMapClassPatcher extends SortedMapClassPatcher
{
   /**
    * Every NavigableMap class is also a SortedMap, so a class accepted here always meets the
    * parent constructor's narrower bound.
    */
   public NavigableMapClassPatcher(final Class<? extends NavigableMap> mapClass)
   {
      super(mapClass);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      // The set returned already holds the map and sorted-map entries. Nothing is removed here, so
      // the result is always a superset of the parent's.
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_CEILING_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_CEILING_KEY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_DESCENDING_KEY_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_DESCENDING_MAP));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_FIRST_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_FLOOR_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_FLOOR_KEY));
      // HEAD_MAP_BOOLEAN and TAIL_MAP_BOOLEAN are constants distinct from the parent's HEAD_MAP
      // and TAIL_MAP, so both kinds of headMap and tailMap descriptors end up in the result.
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_HEAD_MAP_BOOLEAN));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_HIGHER_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_HIGHER_KEY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_LAST_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_LOWER_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_LOWER_KEY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_NAVIGABLE_KEY_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_POLL_FIRST_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_POLL_LAST_ENTRY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_SUB_MAP));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_MAP_TAIL_MAP_BOOLEAN));

      return methodPatchDescriptors;
   }
}
