package org.lv.lego.java.classfile;

import java.util.HashMap;
import java.util.Map;

import org.lv.lego.persistency.PersistencyKit;

/**
 * Caches parsed ClassFiles, so that a class file is not read again and again.
 * <p>
 * If the level 2 cache is enabled, the ClassFiles are also persisted
 * and restored using the PersistencyKit.
 * 
 */
public class ClassFileCache
{
	private static final int DEFAULT_CACHE_CAPACITY = 4096;
	private static final String CLASS_FILE_CACHE_PATH = "ClassFileCache";

	/**
	 * The first level lives in memory and is keyed by the caller's key string.
	 */
	private static Map<String, ClassFile> cache = 
		new HashMap<String, ClassFile>(DEFAULT_CACHE_CAPACITY);
	
	
	private static boolean level2CacheEnabled = false;

	synchronized public static void add(final String classFileCacheKey, 
									    final ClassFile classFile)
	{
		// The first ClassFile added under a key wins. Later adds are ignored and are not persisted
		// again.
		if(cache.containsKey(classFileCacheKey)) { return; }
		cache.put(classFileCacheKey, classFile);
		if(level2CacheEnabled)
		{
			PersistencyKit.storePersistentObject(classFile, CLASS_FILE_CACHE_PATH, classFileCacheKey);
		}
	}

	synchronized public static ClassFile get(final String classFileCacheKey)
	{
		ClassFile classFile = cache.get(classFileCacheKey);
		if(classFile != null) 
		{ 
			return classFile; 
		}
		
		if(!level2CacheEnabled) 
		{ 
			return null; 
		}
		 
		// Persistence is consulted only on a memory miss. A restored file is put into memory, so
		// later gets for that key skip persistence.
		classFile =	(ClassFile)
						PersistencyKit.restorePersistentObject(
							CLASS_FILE_CACHE_PATH, classFileCacheKey);
		
		if(classFile != null)
		{
			cache.put(classFileCacheKey, classFile);

			// After restoring, the mutual transient references between
			// ConstantPoolEntryInfo's and their parent ConstantPool need
			// to restored.
			classFile.checkDuplicates();
		}
		return classFile;
	}

	public static void setLevel2CacheEnabled(final boolean level2CacheEnabled)
	{
		// Affects only later add and get calls. Entries already in memory stay.
		ClassFileCache.level2CacheEnabled = level2CacheEnabled;
	}
}
