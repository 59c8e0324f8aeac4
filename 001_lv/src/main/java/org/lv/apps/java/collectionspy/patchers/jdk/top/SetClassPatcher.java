/*
 * Passes the CollectionClassPatcher descriptors through unchanged, giving SortedSetClassPatcher a
 * set-typed base to extend; the override adds no methods and no constructor descriptors.
 */
package org.lv.apps.java.collectionspy.patchers.jdk.top;

import java.util.Set;

import org.lv.apps.java.collectionspy.patchers.MethodPatchDescriptor;

public abstract class SetClassPatcher extends CollectionClassPatcher
{
   public SetClassPatcher(final Class<? extends Set> setClass)
   {
      super(setClass);
   }

   @Override
   protected Set<MethodPatchDescriptor> getMethodPatchDescriptors()
   {
      final Set<MethodPatchDescriptor> methodPatchDescriptors = super.getMethodPatchDescriptors();
      return methodPatchDescriptors;
   }
}
