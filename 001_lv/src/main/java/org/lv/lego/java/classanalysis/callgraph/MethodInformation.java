package org.lv.lego.java.classanalysis.callgraph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.lv.lego.adt.jdk.sets.ListSet;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.bytecode.scanners.ThisUsageAnalyser;

/**
 * Keeps collected information about a particular class method.
 * This information includes:
 * <p>
 * <li>calls to any method of the same class
 * <li>field reads/writes
 * <p> 
 * For hashCode() methods it also records whether the hash code is cached
 * or constant.
 * 
 */
public class MethodInformation
{
	/**
	 * Messages go to java.util.logging under this class's name.
	 */
	private static final Logger LOG = 
				Logger.getLogger(MethodInformation.class.getName());

	private final MethodInfo methodInfo;
	private Set<MethodInformation> calledSelfMethods; 
	private Set<FieldInfo> readFields; 
	private Set<FieldInfo> writeFields;
	private boolean isForCachingHashCode;
	private boolean isForConstantHashCode;

	/**
	 * One shared instance per MethodInfo, created lazily by getMethodInformationFor. A TreeMap
	 * without comparator orders keys by MethodInfo's natural ordering, so MethodInfo must be
	 * Comparable, and cacheKeys and cacheValues come out in that order.
	 */
	private static Map<MethodInfo, MethodInformation> cachedMethodInformations;

	/**
	 * Private so that instances come only from getMethodInformationFor, which keeps one instance
	 * per MethodInfo.
	 */
	private MethodInformation(final MethodInfo methodInfo)
	{
		this.methodInfo = methodInfo;
		calledSelfMethods = new ListSet<MethodInformation>();
		readFields = new ListSet<FieldInfo>();
		writeFields = new ListSet<FieldInfo>();
	}

	public void collectInformation()
	{
		// Abstract and native methods have no bytecode, so their sets stay empty and both hash
		// code flags stay false.
		if(methodInfo.isAbstract()) { return; }
		if(methodInfo.isNative()) { return; }
		
		ThisUsageAnalyser thisUsageAnalyser = 
				new ThisUsageAnalyser(methodInfo);
		thisUsageAnalyser.analyse();
		// The hash code checks read the field sets, so they run only after the analysis, and only
		// for hashCode methods.
		if(!methodInfo.isForHashCode()) { return; }
		checkForCachingHashCodeImpl();
		checkForConstantReturnHashCodeImpl();
	}
	
	/**
	 * The typical implementation for caching a hash code looks like this:
	 * <pre>
	 * <code>
	 *
	 * public int hashCode()
	 * {
     *     if (hash != 0) { return hash; }
     *     ...
     *     hash = result;
     *     return result;
     * }
	 * </code>
	 * </pre>
	 * Another typical is:
	 * <pre>
	 * <code>
	 * 	public int hashCode()
	 *	{
	 *		if(hashCode == 0)
	 *		{
	 *			hashCode = 17;
	 *			hashCode = 31 * hashCode + field1;
	 *			hashCode = 31 * hashCode + field2;
	 *			hashCode = 31 * hashCode + field3;
	 *		}
	 *		return hashCode;
	 *	}	
	 * </code>
	 * </pre>
	 */
	private void checkForCachingHashCodeImpl()
	{
		// First rule: a method reading exactly one field, of type int, counts as caching, as in
		// "if (hash != 0) { return hash; }".
		int numFieldsRead = readFields.size();
		if(numFieldsRead == 1)
		{
			FieldInfo readFieldInfo = readFields.iterator().next();
			if(readFieldInfo.getFieldTypeName().equals("int"))
			{
				markForCachingHashCode();
				return;
			}
		}
		
		// Second rule: any written int field counts. With no field written, the flag stays false.
		int numFieldsWritten = writeFields.size();
		if(numFieldsWritten == 0) { return; }
		if(numFieldsWritten > 1)
		{
			LOG.info("hashCode() writes to multiple fields: " + this);
		}
		for (FieldInfo fieldInfo : writeFields)
		{
			// Any written int field is taken as the cached hash code.
			if(fieldInfo.getFieldTypeName().equals("int"))
			{
				markForCachingHashCode();
				return;
			}
		}
	}
	
	private void checkForConstantReturnHashCodeImpl()
	{
		// Constant means no field is read by this method or by any method it calls, directly or
		// transitively. The flag is overwritten, so it can also be reset to false.
		Set<FieldInfo> allReadFields = getAllReadFields();
		int numFieldsRead = allReadFields.size();
		boolean usesNoState = numFieldsRead == 0;
		markForConstantHashCode(usesNoState);
	}

	public void addCalledMethod(MethodInformation methodInformation)
	{
		calledSelfMethods.add(methodInformation);
	}

	public Set<MethodInformation> getCalledMethods()
	{
		return calledSelfMethods;
	}

	public void addReadField(FieldInfo fieldInfo)
	{
		readFields.add(fieldInfo);
	}

	public void addWriteField(FieldInfo fieldInfo)
	{
		writeFields.add(fieldInfo);
	}
	
	public Set<FieldInfo> getReadFields()
	{
		return readFields;
	}
	
	public Set<FieldInfo> getWriteFields()
	{
		return writeFields;
	}
	
	public Set<FieldInfo> getAllReadFields()
	{
		// A fresh visited set per query keeps results independent of earlier queries.
		Set<MethodInformation> visitedMethods = new HashSet<MethodInformation>();
		return getAllReadFieldsFromMethodsNotYetVisited(visitedMethods);
	}

	/**
	 * Recursively digs the call graph, accumulating fields read.
	 * Visited methods are stored to avoid cycles between method calls.
	 */
	private Set<FieldInfo> getAllReadFieldsFromMethodsNotYetVisited(
			Set<MethodInformation> visitedMethods)
	{
		// The starting method is not in the visited set, so a cycle back to it expands it once
		// more. Its fields are then added twice, which the set absorbs.
		Set<FieldInfo> deepReadFields = new ListSet<FieldInfo>();
		for (MethodInformation methodInformation : calledSelfMethods)
		{
			// add returns false for a method already seen, so each callee is expanded at most once
			// per query, which ends the recursion on cyclic calls.
			if(visitedMethods.add(methodInformation))
			{
				deepReadFields.addAll(methodInformation.
						getAllReadFieldsFromMethodsNotYetVisited(visitedMethods));
			}
		}
		deepReadFields.addAll(readFields);
		return deepReadFields;
	}

	public Set<FieldInfo> getAllWriteFields()
	{
		Set<MethodInformation> visitedMethods = new HashSet<MethodInformation>();
		Set<FieldInfo> allWriteFieldsFromMethodsVisitedOnce = 
				getAllWriteFieldsFromMethodsNotYetVisited(visitedMethods);
		return allWriteFieldsFromMethodsVisitedOnce;
	}

	/**
	 * Recursively digs itself/the call graph, accumulating fields written to.
	 * There may be cycles between method calls, we therefore need to store
	 * which methods we have visited, so to avoid stack overflow.
	 */
	private Set<FieldInfo> getAllWriteFieldsFromMethodsNotYetVisited(
			Set<MethodInformation> visitedMethods)
	{
		Set<FieldInfo> deepWrittenFieldsByAllDelegateMethods = 
			new ListSet<FieldInfo>();
		for (MethodInformation methodInformation : calledSelfMethods)
		{
			// The add operation returns true if the object wasn't there yet
			if(visitedMethods.add(methodInformation))
			{
				Set<FieldInfo> allwriteFieldsByDelegate =
						methodInformation.
							getAllWriteFieldsFromMethodsNotYetVisited(visitedMethods);
				deepWrittenFieldsByAllDelegateMethods.addAll(allwriteFieldsByDelegate);
			}
		}
		deepWrittenFieldsByAllDelegateMethods.addAll(writeFields);
		return deepWrittenFieldsByAllDelegateMethods;
	}

	public Set<String> getAllReadFieldDescriptions()
	{
		// Only this method's own fields, unlike getAllReadFields, which follows calls.
		Set<String> fieldNames = getFieldNames(readFields);
		return fieldNames;
	}

	public Set<String> getAllWriteFieldDescriptions()
	{
		Set<String> fieldNames = getFieldNames(writeFields);
		return fieldNames;
	}

	private Set<String> getFieldNames(Set<FieldInfo> fieldInfos)
	{
		Set<String> fieldNames = new HashSet<String>();
		for (FieldInfo fieldInfo : fieldInfos)
		{
			String fieldName = fieldInfo.asText();
			fieldNames.add(fieldName);
		}
		return fieldNames;
	}

	public MethodInfo getMethodInfo()
	{
		return methodInfo;
	}
	
	public String getMethodName()
	{
		return methodInfo.getMethodName();
	}

	public void markForCachingHashCode()
	{
		isForCachingHashCode = true;
	}
	
	public boolean isForCachingHashCode()
	{
		return isForCachingHashCode;
	}

	public boolean isForConstantHashCode()
	{
		return isForConstantHashCode;
	}

	public void markForConstantHashCode(boolean isForConstantHashCode)
	{
		this.isForConstantHashCode = isForConstantHashCode;
	}

	/**
	 * The new instance is put into the map before collectInformation runs, so a lookup of the same
	 * method made during collection returns this instance instead of creating another.
	 */
	public static synchronized MethodInformation 
				getMethodInformationFor(MethodInfo methodInfo)
	{
		if(cachedMethodInformations == null)
		{
			cachedMethodInformations = new TreeMap<MethodInfo, MethodInformation>();
		}
		MethodInformation methodInformation = cachedMethodInformations.get(methodInfo);
		if(methodInformation == null)
		{
			methodInformation = new MethodInformation(methodInfo);
			cachedMethodInformations.put(methodInfo, methodInformation);
			methodInformation.collectInformation();
		}
		return methodInformation;
	}
	
	public static void resetCache()
	{
		// All instances are dropped. The next lookup rebuilds and re-analyses them.
		cachedMethodInformations = null;
	}

	public static synchronized int cacheSize()
	{
		if(cachedMethodInformations == null) { return 0; }
		return cachedMethodInformations.size();
	}
	
	/**
	 * @return a String list of all keys used in the cache.
	 */
	public static synchronized List<String> cacheKeys()
	{
		List<String> keys = new ArrayList<String>();
		if(cachedMethodInformations == null) { return keys; }
		for (MethodInfo methodInfo : cachedMethodInformations.keySet())
		{
			// Key text is name plus descriptor, for example "hashCode()I".
			String methodInfoEssence = 
				methodInfo.getMethodName() + methodInfo.getMethodSignatureDescriptor();
			keys.add(methodInfoEssence);
		}
		return keys;
	}

	public static synchronized List<MethodInformation> cacheValues()
	{
		List<MethodInformation> values = new ArrayList<MethodInformation>();
		if(cachedMethodInformations == null) { return values; }
		for (MethodInfo methodInfo : cachedMethodInformations.keySet())
		{
			MethodInformation methodInformation = 
					cachedMethodInformations.get(methodInfo);
			values.add(methodInformation);
		}
		return values;
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer("MethodInformation['");
		sb.append(methodInfo.getMethodName());
		sb.append("'\n");
		
		sb.append("calls: ");
		for (MethodInformation methodInformation : calledSelfMethods)
		{
			String calledMethodName = methodInformation.methodInfo.getMethodName();
			sb.append("'");
			sb.append(calledMethodName);
			sb.append("', ");
		}
		
		sb.append("\nfields written: ");
		sb.append(writeFields);
		
		sb.append("\nfields read: ");
		sb.append(readFields);
		
		sb.append(']');
		
		return sb.toString();
	}
}
