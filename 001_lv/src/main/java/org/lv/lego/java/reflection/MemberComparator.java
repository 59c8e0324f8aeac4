package org.lv.lego.java.reflection;

import java.lang.reflect.Member;
import java.util.Comparator;

/**
 * Orders fields, methods and constructors by name, then by declaring class name.
 */
public class MemberComparator implements Comparator<Member> {

	public int compare(Member member1, Member member2) {
		int byName = member1.getName().compareTo(member2.getName());
		if (byName != 0) {
			return byName;
		}
		return member1.getDeclaringClass().getName().compareTo(member2.getDeclaringClass().getName());
	}

}
