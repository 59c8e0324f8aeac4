package org.lv.lego.predicate;

import java.util.List;

import org.lv.lego.java.util.ParamKit;

/**
 * A list of Predicate<E> where the sequence represents matching of Predicate<E>[0], ...,
 * Predicate<E>[length-1] against a sub-list of elements of any list. The match pattern
 * is "moved" along the list with an offset, and the following cases are
 * assessed:
 * <dl>
 *  <dt>Match
 *  <dd>All elements conform to the corresponding Predicate<E>, given the sub-list (window) being at this position.
 *  <dt>Mismatch
 *  <dd>At least one element does not conform to the given Predicate<E>, given the sub-list (window) being at this position.
 * </dl>
 */
public class MatchPattern<P extends Predicate<E>, E> {

	private List<P> pattern;

	public MatchPattern(List<P> pattern) {
		ParamKit.checkNonNull(pattern, "pattern");
		this.pattern = pattern;
	}

	public void add(P predicate) { pattern.add(predicate); }
	
	public int indexOfMatch(List<? extends E> list) { return indexOfMatch(list, 0); }
	
	/**
	 * Answers the first offset at or after from where every pattern predicate matches the aligned
	 * element, or -1.
	 */
	public int indexOfMatch(List<? extends E> list, int from) {
		// IN:
		int listSize = list.size();
		// A pattern longer than the rest of the list makes the last start offset negative, so -1
		// follows. Example: list size 5, pattern length 2 tries offsets 0 to 3.
		int patternLength = pattern.size();
		// Last list offset at which the whole pattern still fits...
		int lastPossibleListIndex = listSize - patternLength;
		// out = the offset for the 0'th matching element, if any, or -1 if none found.
		// Try all starting positions (left to right) and see if a match occurs.
 		for(int listIndex = from; listIndex<= lastPossibleListIndex; listIndex++) {
			// Try to match pattern at this position [listIndex].
			boolean matchOK = true;
			for(int patternIndex = 0; patternIndex<patternLength; patternIndex++) {
				P predicate = pattern.get(patternIndex);
				// Offset: get the item from the list in alignment with position patternIndex
				// of the match pattern, when the match pattern is aligned at listIndex.
				E element = list.get(listIndex+patternIndex);
				if ( !predicate.matches(element)) {
					matchOK = false;
					break;
				}
			}
			// An empty pattern matches at from itself, because the inner loop never runs.
			if (matchOK) return listIndex;
		}
		return -1;
	}

	public boolean startsWith(List<E> list) {
		// Scans the whole list, so the work is the same as a full search when there is no match at
		// 0.
		if (indexOfMatch(list)==0) return true;
		return false;
	}

	public int length() { return pattern.size(); }

}
