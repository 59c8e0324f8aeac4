package org.lv.lego.threads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot of the Thread/ThreadGroup tree, as taken by
 * {@link ThreadKit#takeHierarchySnapshot(ThreadGroup, ThreadGroup)}: one entry per
 * thread ("T") or thread group ("TG"), each with its absolute path
 * (names joined by {@link ThreadKit#THREAD_PATH_SEPARATOR}, e.g. "system&rarr;main&rarr;main").
 */
public final class ThreadHierarchy implements Serializable {

	private static final long serialVersionUID = 0L;

	private final List<String> entryTypes = new ArrayList<String>();
	private final List<String> paths = new ArrayList<String>();

	/**
	 * An empty hierarchy.
	 */
	public ThreadHierarchy() {
	}

	/**
	 * @param hierarchy one line per entry: one space of indent per nesting level,
	 *   then "TG " or "T ", then the name.
	 */
	public ThreadHierarchy(List<String> hierarchy) {
		List<String> groupPath = new ArrayList<String>(); // names of the enclosing groups, by depth
		for (String line : hierarchy) {
			int depth = 0;
			// Each leading space is one level: "  T worker" has depth 2. A line needs a space
			// between the type and the name, else substring throws.
			while (line.charAt(depth) == ' ') {
				depth++;
			}
			int typeEnd = line.indexOf(' ', depth);
			String type = line.substring(depth, typeEnd);
			String name = line.substring(typeEnd + 1);

			StringBuilder path = new StringBuilder();
			// Only the enclosing groups up to this depth prefix the path. "TG system", " TG main",
			// "  T main" give the paths system, system-sep-main and system-sep-main-sep-main.
			for (int i = 0; i < depth && i < groupPath.size(); i++) {
				path.append(groupPath.get(i)).append(ThreadKit.THREAD_PATH_SEPARATOR);
			}
			path.append(name);

			if (type.equals("TG")) {
				// A group at depth d replaces the groups at depth d and below. After "TG system",
				// " TG main", " TG other" the stack is [system, other].
				while (groupPath.size() > depth) {
					groupPath.remove(groupPath.size() - 1);
				}
				groupPath.add(name);
			}
			entryTypes.add(type);
			paths.add(path.toString());
		}
	}

	public int size() {
		return paths.size();
	}

	/**
	 * The absolute path of entry i.
	 */
	public String getPath(int i) {
		return paths.get(i);
	}

	/**
	 * "T" for a thread, "TG" for a thread group.
	 */
	public String getEntryType(int i) {
		return entryTypes.get(i);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ThreadHierarchy)) return false;
		ThreadHierarchy that = (ThreadHierarchy) other;
		return paths.equals(that.paths) && entryTypes.equals(that.entryTypes);
	}

	@Override
	public int hashCode() {
		// Entry types are left out. This stays consistent with equals, which also needs equal
		// paths.
		return paths.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size(); i++) {
			sb.append(getEntryType(i)).append(' ').append(getPath(i)).append('\n');
		}
		return sb.toString();
	}

} // end class
