/*
 * Adds the SortedSet operations on top of what SetClassPatcher passes through from
 * CollectionClassPatcher: the comparator, first and last, and the head, sub and tail set views.
 * NavigableSetClassPatcher builds on this result.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Set;
import java.util.SortedSet;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class SortedSetClassPatcher extends SetClassPatcher
{
   public SortedSetClassPatcher(final Class<? extends SortedSet> setClass)
   {
      super(setClass);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      // Because SetClassPatcher adds nothing, this set holds only the collection-level descriptors
      // before the sorted-set entries join it.
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_SET_COMPARATOR));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_SET_FIRST));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_SET_HEAD_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_SET_LAST));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_SET_SUB_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_SORTED_SET_TAIL_SET));
      return methodPatchDescriptors;
   }
}
