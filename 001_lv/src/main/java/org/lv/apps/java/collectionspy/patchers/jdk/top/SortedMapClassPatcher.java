/*
 * Adds the SortedMap ordering operations to the descriptors from MapClassPatcher: the comparator,
 * the first and last key, and the head, sub and tail map views. NavigableMapClassPatcher in turn
 * extends this class.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Set;
import java.util.SortedMap;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class SortedMapClassPatcher extends MapClassPatcher
{
   public SortedMapClassPatcher(final Class<? extends SortedMap> mapClass)
   {
      super(mapClass);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      // The map-level entries are already present when these are added. The same set is returned,
      // so no earlier entry is lost.
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_MAP_COMPARATOR));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_MAP_FIRST_KEY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_MAP_LAST_KEY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_MAP_HEAD_MAP));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_MAP_SUB_MAP));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_MAP_TAIL_MAP));
      return methodPatchDescriptors;
   }
}
