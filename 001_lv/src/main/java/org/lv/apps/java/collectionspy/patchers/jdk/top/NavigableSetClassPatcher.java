/*
 * Adds NavigableSet operations to the descriptors gathered by SortedSetClassPatcher,
 * SetClassPatcher and CollectionClassPatcher. Each override calls its parent first, so the set
 * returned here holds the collection, sorted-set and navigation entries together. Like the map
 * patchers, it appends no constructor descriptors of its own.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.NavigableSet;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class NavigableSetClassPatcher extends SortedSetClassPatcher
{
   public NavigableSetClassPatcher(final Class<? extends NavigableSet> setClass)
   {
      super(setClass);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      // The parent's set is added to in place and returned as the result, so the caller sees every
      // level's additions in one set.
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_CEILING));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_DESCENDING_ITERATOR));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_DESCENDING_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_FLOOR));
      // The _BOOLEAN entries are constants distinct from the parent's HEAD_SET and TAIL_SET, so
      // the result carries both kinds.
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_HEAD_SET_BOOLEAN));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_HIGHER));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_LOWER));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_POLL_FIRST));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_POLL_LAST));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_SUB_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_NAVIGABLE_SET_TAIL_SET_BOOLEAN));
      return methodPatchDescriptors;
   }
}
