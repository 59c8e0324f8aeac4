package org.lv.lego.comparators;

import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.Comparator;

/**
 * This class compares a {@link Member}'s Java access scope.
 * 
 * Sample comparisons are:
 * <table border='1'
 * 		>
 * <th
 * >Comparison</th>
 * <th
 * >Result</th>
 * 
 * <tr><td align=center
 * >
 * <code
 * >PRIVATE</code
 * > vs. 
 * <code
 * >DEFAULT</code
 * >
 * </td>
 * <td
 * >发现不同, and <code
 * >DEFAULT</code
 * > is deemed a "larger scope" than 
 * <code
 * >PRIVATE</code
 * >
 * </td></tr>
 *
 * <tr><td align=center
 * >
 * <code
 * >PUBLIC</code
 * > vs. 
 * <code
 * >PROTECTED</code
 * >
 * </td>
 * <td
 * >发现不同, and <code
 * >PUBLIC</code
 * > is deemed a "larger scope" than 
 * <code
 * >PROTECTED</code
 * >
 * </td></tr>
 *
 * <tr><td align=center
 * >
 * <code
 * >PUBLIC</code
 * > vs. 
 * <code
 * >PUBLIC</code
 * >
 * </td>
 * <td
 * >完全相同</td></tr>
 * 
 * <tr><td align=center
 * >
 * <code
 * >PUBLIC</code
 * > | 
 * <code
 * >ABSTRACT</code
 * > vs. 
 * <code
 * >PUBLIC</code
 * >
 * </td>
 * <td
 * >(This is currently ignored by this class, so 
 * they're deemed identical scopes.)</td></tr>
 * 
 * <tr><td align=center
 * >
 * <code
 * >PROTECTED</code
 * > vs. 
 * <code
 * >SYNCHRONIZED</code
 * >
 * </td>
 * <td
 * >(Non-access modifiers are ignored, so
 * 	<code>SYNCHRONIZED</code> alone is deemed
 * 	<code>DEFAULT</code> scope.)
 * </td></tr>
 * 
 * 
 * </table>
 * 
 */
public final class MemberScopeComparator
implements Comparator<Member> {

	/**
	 * Map of access bits "scaled" into comparable scopes.
	 * 
	 * The comparable values grow with the scope:
	 * <blockquote>
	 * <pre>
	 * PRIVATE (0) < DEFAULT (1) < PROTECTED (2) < PUBLIC (3)
	 * </pre>
	 * </blockquote>
	 * 
	 */	
	private static final int[] COMPARABLE_SCOPES;
	static {
		// The index is the low three modifier bits: PUBLIC=1, PRIVATE=2, PROTECTED=4. Index 0
		// means no access modifier, which is package scope. For example, a private member has bits
		// 2, which maps to 0.
		COMPARABLE_SCOPES = new int[8];
		COMPARABLE_SCOPES[Modifier.PRIVATE] = 0; 
		COMPARABLE_SCOPES[0] = 1; 
		COMPARABLE_SCOPES[Modifier.PROTECTED] = 2; 
		COMPARABLE_SCOPES[Modifier.PUBLIC] = 3;
		/*
		 * The rest are combinations of several access
		 * modifiers, which this class does not handle.
		 */
		COMPARABLE_SCOPES[3] = -1;
		// Indices 3, 5, 6 and 7 have two or more access bits set. They map to -1, which sorts
		// below PRIVATE.
		COMPARABLE_SCOPES[5] = -1;
		COMPARABLE_SCOPES[6] = -1;
		COMPARABLE_SCOPES[7] = -1;
	} // end static{}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compare(Member m1, Member m2) {
		final int modifiers1 = m1.getModifiers();
		final int modifiers2 = m2.getModifiers();
		final int comScope1 = mapToComparableScope(modifiers1);
		final int comScope2 = mapToComparableScope(modifiers2);
		// The values lie in -1..3, so this subtraction cannot overflow. A positive result means m1
		// has the wider scope.
		return comScope1 - comScope2; 
	} // end compare()


	/**
	 * Maps the access bits of the given modifiers to a
	 * comparable scope value.
	 * 
	 * @param modifiers
	 * @return the comparable scope value
	 */
	public static int mapToComparableScope(int modifiers) {
		/*
		 * Mask out all but the first three bits, which encode
		 * PUBLIC, PRIVATE and PROTECTED.
		 */
		modifiers = modifiers & 7; // 0b00000111
		final int numberOfBitsSet = Integer.bitCount(modifiers);
		// This check runs only when assertions are enabled. Otherwise a multi-bit combination
		// yields -1.
		assert numberOfBitsSet < 2;
		return COMPARABLE_SCOPES[modifiers];
	} // end mapToComparableScope()

	
} // end class
