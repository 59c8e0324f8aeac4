/*
 * Search predicate that selects container infos by one identity hash code, which is fixed at
 * construction.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo.predicates;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.search.ContainerInfoPredicate;

public final class IdentityHashCodePredicate implements
		ContainerInfoPredicate
{
	private final int identityHashCode;

	// ==========================================================================
	public IdentityHashCodePredicate( int identityHashCode )
	{
		this.identityHashCode = identityHashCode;
	}

	// ==========================================================================
	@Override
	public boolean matches( ContainerInfo containerInfo )
	{
		// This is plain int equality, so every container reporting the same code matches, and two
		// containers sharing a value are both selected.
		if( containerInfo.getIdentityHashCode( ) == identityHashCode )
			return true;
		return false;
	}

	// ==========================================================================
}
