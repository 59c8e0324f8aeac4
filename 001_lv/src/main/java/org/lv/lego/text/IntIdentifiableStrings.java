package org.lv.lego.text;

import java.util.List;
import java.util.Map;

import org.lv.lego.java.Generics;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;

/**
 * Represents a set of {@link String}s uniquely identified, by {@code int ID}s.
 * Both directions of mapping are supported, i.e. {@link String} to ID and ID back to {@link String}.
 * 
 */
public final class IntIdentifiableStrings {

    /**
     * The two collections are kept in step: strings.get(id) is the string that stringToId maps to
     * id.
     */
    private final List<String> strings;
    private final Map<String, Integer> stringToId;
    private final String namespace;

    /** @param namespace Is just a String label. Not null or empty. */
    public IntIdentifiableStrings(String namespace) {
	this(namespace, 10);
    }

    /**
     * @param namespace Is just a String label. Not null or empty.
     * @param initialCapacity Positive.
     */
    public IntIdentifiableStrings(String namespace, int initialCapacity) {
	super();

	this.namespace = namespace;
	this.strings = Generics.newArrayList(initialCapacity);
	this.stringToId = Generics.newHashMap(initialCapacity);

    }

    /** @param string Not null. */
    public int getIdFor(String string) {
	ParamKit.checkNonNull(string, "string");

	Integer id = stringToId.get(string);

	if (id == null) {
	    // A new string gets the current list size as its id, so ids are dense and follow the order
	    // of first request. A repeated string gets back the id it was given first.
	    id = strings.size();

	    stringToId.put(string, id);
	    strings.add(string);

	    return id;
	}

	return id.intValue();
    }

    /** @param id &gt;= 1 */
    public String getStringFor(int id) {
	ParamKit.checkPositive(id, "id");

	return strings.get(id);
    }

    @Override
    public String toString() {
	return JavaKit.shortClassName(getClass()) + "[" + namespace + ", " + strings.size() + "]";
    }
}
