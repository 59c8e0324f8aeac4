/*
 * Produces the descriptors of the List operations to patch in the class a subclass passes in.
 * getMethodPatchDescriptors takes the collection-level set from CollectionClassPatcher and adds
 * the index-based, list-iterator and subList operations. It then appends the inherited constructor
 * descriptors when the inherited flag is set.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.List;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class ListClassPatcher extends CollectionClassPatcher
{
   protected ListClassPatcher(final Class<? extends List> classToPatch)
   {
      super(classToPatch);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      // The parent's set is extended in place, so it must accept additions. Subclasses that call
      // super here receive these List entries too.
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_ADD_INDEXED));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_ADD_ALL_INDEXED));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_GET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_INDEX_OF));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_LAST_INDEX_OF));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_LIST_ITERATOR));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_LIST_ITERATOR_INDEX));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_REMOVE_INDEX));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_SET));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_LIST_SUB_LIST));

      // When classHasConstructorsToPatch is false, constructors are left out and only method
      // descriptors are returned.
      if (classHasConstructorsToPatch)
      {
         methodPatchDescriptors.addAll(constructorDescriptors);
      }

      return methodPatchDescriptors;
   }
}
