package org.lv.lego.gui.awt.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for filling choosers (Choice, combo boxes) with items.
 */
public final class ChoiceKit {

	private ChoiceKit() {
	}

	/**
	 * Makes every non-empty combination of the words, each keeping the words' order and joined by
	 * spaces, fewest words first: {a, b, c} gives a, b, c, "a b", "a c", "b c", "a b c".
	 */
	public static String[] makeCombinationsList(String[] words) {
		List<String> combinations = new ArrayList<String>();
		// n words give 2^n - 1 combinations: 3 words give 7. No words give an empty array.
		for (int size = 1; size <= words.length; size++) {
			addCombinations(words, 0, size, "", combinations);
		}
		return combinations.toArray(new String[combinations.size()]);
	}

	private static void addCombinations(String[] words, int from, int wordsLeft, String prefix, List<String> combinations) {
		if (wordsLeft == 0) {
			combinations.add(prefix);
			return;
		}
		// The bound leaves enough words after i to fill the remaining slots. With 3 words and 2
		// slots left from 0, i runs only to 1.
		for (int i = from; i <= words.length - wordsLeft; i++) {
			String combination = prefix.length() == 0 ? words[i] : prefix + " " + words[i];
			addCombinations(words, i + 1, wordsLeft - 1, combination, combinations);
		}
	}
}
