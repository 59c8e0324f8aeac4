/*
 * Keeps raw class bytes in one lazily created shared instance, stored first by class loader and
 * then by class name. getRawBytesFor looks up a loaded Class by that same pair and returns null
 * when nothing was registered. register, getRawBytesFor and getInstance are synchronized.
 */
package org.lv.lego.java.classfile;

import java.util.Map;

import org.lv.lego.java.Generics;

/**
 * Holds the raw byte code of classes, registered per ClassLoader
 * and class name.
 * 
 */
public final class ClassImages
{
	private final Map<ClassLoader, Map<String, byte[]>> 
		classLoaderToClassNamesMap = 
			Generics.newHashMap();
	
	private ClassImages() {}
	
	synchronized public void register(
			final String className,
			final ClassLoader classLoader,
			final byte[] rawBytes)
	{
		Map<String, byte[]> classLoaderMap = 
			classLoaderToClassNamesMap.get(classLoader);
		// The inner map for a loader is created on its first registration.
		if(classLoaderMap == null)
		{
			classLoaderMap = Generics.newHashMap();
			classLoaderToClassNamesMap.put(classLoader, classLoaderMap);
		}
		// Registering the same name again under the same loader replaces the earlier bytes.
		classLoaderMap.put(className, rawBytes);
	}
	
	synchronized public byte[] getRawBytesFor(final Class clazz)
	{
		ClassLoader classLoader = clazz.getClassLoader();
		String className = clazz.getName();
		Map<String, byte[]> classLoaderMap = 
				classLoaderToClassNamesMap.get(classLoader);
		if(classLoaderMap != null)
		{
			byte[] rawBytes = classLoaderMap.get(className);
			if(rawBytes != null) { return rawBytes; }
		}
		return null;
	}

	private static ClassImages instance;
	
	synchronized public static ClassImages getInstance()
	{
		if(instance == null)
		{
			instance = new ClassImages();
		}
		return instance;
	}
}
