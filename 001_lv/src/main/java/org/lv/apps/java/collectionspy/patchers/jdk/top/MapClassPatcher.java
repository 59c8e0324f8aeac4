/*
 * Lists the Map operations to patch for a map class handed in by a subclass. MapClassPatcher
 * extends ContainerClassPatcher rather than CollectionClassPatcher, so its starting set comes from
 * the container level. To that it adds key, value and entry lookups, the three views, and the put
 * and remove operations. Unlike the list and queue patchers, it appends no constructor
 * descriptors.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Map;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class MapClassPatcher extends ContainerClassPatcher
{
   public MapClassPatcher(final Class<? extends Map> mapClass)
   {
      super(mapClass);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      // Adding after the super call keeps the container-level descriptors, and this set is what
      // the sorted and navigable map patchers build on.
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_CONTAINS_KEY));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_CONTAINS_VALUE));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_ENTRY_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_GET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_KEY_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_PUT));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_PUT_ALL));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_REMOVE));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_MAP_VALUES));
      return methodPatchDescriptors;
   }
}
