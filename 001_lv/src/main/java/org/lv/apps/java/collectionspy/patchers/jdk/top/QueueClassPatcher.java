/*
 * Collects the descriptors for patching a Queue class. It starts from the collection-level set
 * from CollectionClassPatcher and adds element, offer, peek, poll and head removal. It appends the
 * inherited constructor descriptors when the inherited flag is set.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Queue;
import java.util.Set;

import org.lv.apps.java.collectionspy.constants.enums.CollectionsApi;
import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class QueueClassPatcher extends CollectionClassPatcher
{
   protected QueueClassPatcher(final Class<? extends Queue> classToPatch)
   {
      super(classToPatch);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_ELEMENT));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_OFFER));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_PEEK));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_POLL));
      methodPatchDescriptors.add(new MethodPatchDescriptor(CollectionsApi.COLLECTIONS_API_QUEUE_REMOVE_HEAD));

      // Of these patchers, only this one and ListClassPatcher add constructors. With the flag
      // false, a queue class gets method descriptors only.
      if (classHasConstructorsToPatch)
      {
         methodPatchDescriptors.addAll(constructorDescriptors);
      }

      return methodPatchDescriptors;
   }
}
