/*
 * Counts calls to Map operations on one watched container, tracks the type name of the latest put
 * value and whether all non-null put values share one exact class, and records an owner identity
 * hash code passed to setOwningHashSetIdentityHashCode. Built from a container, it starts with
 * type name "?" and uniform values assumed; each increment bumps one int and stores its index in
 * changedCounterIndex. write and read stream the type name, nine counters, the owner fields and
 * the uniformity flag after the ContainerInfo data in a shared order. firstValueClass stays out of
 * the stream, so an instance built from bytes takes its next non-null put value as the new
 * reference class.
 */
package org.lv.apps.java.collectionspy.engine.containerinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.lego.java.util.ReflectionKit;
import org.lv.lego.text.UniqueStringsManager;

public class MapInfo 
	extends ContainerInfo
{
	private static final long 	serialVersionUID 				= 10L;
	// Map APIs
	public static final int 	COUNTER_INDEX_MAP_PUT 			= 9;
	public static final int 	COUNTER_INDEX_MAP_PUT_ALL 		= 10;
	public static final int 	COUNTER_INDEX_MAP_GET			= 11;
	public static final int 	COUNTER_INDEX_MAP_REMOVE 		= 12;
	public static final int 	COUNTER_INDEX_MAP_CONTAINS_KEY 	= 13;
	public static final int		COUNTER_INDEX_MAP_CONTAINS_VALUE= 14;
	public static final int 	COUNTER_INDEX_MAP_KEY_SET		= 15;
	public static final int 	COUNTER_INDEX_MAP_ENTRY_SET 	= 16;
    public static final int 	COUNTER_INDEX_MAP_VALUES			= 17;
    
	/**
	 * One past the highest index, 17; the container constructor sizes colorFadeStartTimes with it.
	 */
	public static final int 	NUM_MAP_COUNTERS								= 18;
	
	private int 				numPut;
    private int 				numPutAll;
    private int 				numGet;
    private int 				numRemove;
    private int 				numContainsKey;
    private int 				numContainsValue;
    private int 				numKeySet;
    private int 				numEntrySet;
    private int 				numValues;
    /**
     * Kept apart from the hash code because any int, 0 included, can be an identity hash code, so
     * the int alone cannot mean no owner.
     */
    private boolean 			ownedByHashSet;
    private int					owningHashSetIdentityHashCode;
	/**
	 * Within this instance's tracking it only goes from true to false; read may load either value.
	 */
	private boolean 			hasUniformValues;
    private String				valueTypeName;
    /**
     * Exact class of the first non-null put value; compared with equals, so Integer then Long, or
     * a class then its subclass, counts as non-uniform.
     */
    private Class				firstValueClass;

	public MapInfo(final Object container)
	{
		super(container);
		colorFadeStartTimes = new long[NUM_MAP_COUNTERS];
        // Placeholder name until the first setMapPutValue call.
        valueTypeName = "?";
        hasUniformValues = true;	// positive until determined otherwise
	}
	
	public MapInfo(final byte[] mapInfoBytes) throws IOException
	{
		this(mapInfoBytes, NUM_MAP_COUNTERS);
	}

	protected MapInfo(final byte[] mapInfoBytes, final int numCounters) throws IOException
	{
		super(mapInfoBytes, numCounters);
	}

    public void setMapPutValue(final Object value)
    {
        // Overwritten on every call, null values included, so it names the type of the latest put
        // value, not the first.
        valueTypeName = ContainerInfo.safeTypeName(value);
        
        if(value != null)
        {
        	// Null values are skipped for uniformity, so putting null never makes the map
        	// non-uniform.
        	trackValueClassUniformity(value.getClass());
        }
    }

    public String getValueTypeName()
    {
        return valueTypeName;
    }

	private void trackValueClassUniformity(final Class valueClass)
	{
		// The first non-null class becomes the reference; e.g. puts of String, String, Integer set
		// it to String and turn hasUniformValues false on the Integer.
		if(firstValueClass == null)
		{
			firstValueClass = valueClass;
		}
		else if(hasUniformValues)
		{
			// Once the flag is false this comparison is skipped, since nothing here can make the
			// values uniform again.
			if(!firstValueClass.equals(valueClass))
			{
				hasUniformValues = false;
			}
		}
	}
	
	public void incrementNumMapContainsKeys()
	{
		++numContainsKey;
		changedCounterIndex = COUNTER_INDEX_MAP_CONTAINS_KEY;
	}

	public void incrementNumMapContainsValues()
	{
		++numContainsValue;
		changedCounterIndex = COUNTER_INDEX_MAP_CONTAINS_VALUE;
	}

	public void incrementNumMapGets()
	{
		++numGet;
		changedCounterIndex = COUNTER_INDEX_MAP_GET;
	}

	public void incrementNumMapPuts()
	{
		++numPut;
		changedCounterIndex = COUNTER_INDEX_MAP_PUT;
	}

	public void incrementNumMapRemoves()
	{
		++numRemove;
		changedCounterIndex = COUNTER_INDEX_MAP_REMOVE;
	}

	public void incrementNumMapKeySets()
	{
		++numKeySet;
		changedCounterIndex = COUNTER_INDEX_MAP_KEY_SET;
	}

	public void incrementNumMapEntrySets()
	{
		++numEntrySet;
		changedCounterIndex = COUNTER_INDEX_MAP_ENTRY_SET;
	}

	public void incrementNumMapPutAlls()
	{
		++numPutAll;
		changedCounterIndex = COUNTER_INDEX_MAP_PUT_ALL;
	}

	public void incrementNumMapValues()
	{
		++numValues;
		changedCounterIndex = COUNTER_INDEX_MAP_VALUES;
	}
	
	public int getNumMapContainsKeys()
	{
		return numContainsKey;
	}

	public int getNumMapContainsValues()
	{
		return numContainsValue;
	}

	public int getNumMapGets()
	{
		return numGet;
	}

	public int getNumMapPuts()
	{
		return numPut;
	}

	public int getNumMapPutAlls()
	{
		return numPutAll;
	}

	public int getNumMapRemoves()
	{
		return numRemove;
	}

	public int getNumMapKeySets()
	{
		return numKeySet;
	}

	public int getNumMapEntrySets()
	{
		return numEntrySet;
	}

	public int getNumMapValues()
	{
		return numValues;
	}
	
	public int getOwningHashSetIdentityHashCode()
	{
		return owningHashSetIdentityHashCode;
	}

	public void setOwningHashSetIdentityHashCode(final int owningHashSetIdentityHashCode)
	{
		this.owningHashSetIdentityHashCode = owningHashSetIdentityHashCode;
		// The flag goes true on any call, even with hash code 0, and no method here resets it.
		this.ownedByHashSet = true;
	}

	public boolean isOwnedByHashSet()
	{
		return ownedByHashSet;
	}
	
	public final boolean hasUniformValues()
	{
		return hasUniformValues;
	}

    @Override
    public int getTotalNumberOfApiAccesses()
    {
        // Adds the nine map counters to the inherited total; int sums wrap past Integer.MAX_VALUE.
        int accesses = super.getTotalNumberOfApiAccesses();
        accesses += numContainsKey;
        accesses += numContainsValue;
        accesses += numEntrySet;
        accesses += numGet;
        accesses += numKeySet;
        accesses += numPut;
        accesses += numPutAll;
        accesses += numRemove;
        accesses += numValues;

        return accesses;
    }

	
	@Override
	public void write(final DataOutputStream out) throws IOException
	{
		super.write(out);
		
		// The type name leads the map fields; writeUTF throws if the name is null or encodes to
		// more than 65535 bytes.
		out.writeUTF(valueTypeName);
		out.writeInt(numPut);
        out.writeInt(numGet);
        out.writeInt(numValues);
        out.writeInt(numPutAll);
        out.writeInt(numRemove);
        out.writeInt(numKeySet);
        out.writeInt(numEntrySet);
        out.writeInt(numContainsKey);
        out.writeInt(numContainsValue);
        out.writeBoolean(ownedByHashSet);
        out.writeInt(owningHashSetIdentityHashCode);
        out.writeBoolean(hasUniformValues);
	}

	@Override
	public void read(final DataInputStream in) throws IOException
	{
		super.read(in);
		
		// Fields are read in write's order, and a mismatch shifts every later value;
		// firstValueClass is not restored and stays null.
		valueTypeName = UniqueStringsManager.getStringReference(in.readUTF());
        numPut = in.readInt();
        numGet = in.readInt();
        numValues = in.readInt();
        numPutAll = in.readInt();
        numRemove = in.readInt();
        numKeySet = in.readInt();
        numEntrySet = in.readInt();
        numContainsKey = in.readInt();
        numContainsValue = in.readInt();
        ownedByHashSet = in.readBoolean();
        owningHashSetIdentityHashCode = in.readInt();
        hasUniformValues = in.readBoolean();
	}

	@Override
	public ContainerType getContainerType()
	{
		return ContainerType.MAP;
	}
	
	public static void main(final String[] args)
	{
		// Prints the sizes ReflectionKit.sizeOf reports for ContainerInfo and MapInfo.
		System.out.println("ContainerInfo size in bytes: \t" + ReflectionKit.sizeOf(ContainerInfo.class));
		System.out.println("MapInfo size in bytes: \t" + ReflectionKit.sizeOf(MapInfo.class));
	}
}
