/*
 * Keeps one shared list of Persistable objects and calls persist or restore on each, in the order
 * they were added; callers reach it only through getInstance.
 */
package org.lv.lego.persistency;

import java.util.ArrayList;
import java.util.List;

import org.lv.lego.java.util.ParamKit;

public final class PersistencyManager
{

    private List<Persistable> persistables = new ArrayList<Persistable>();
    
    private static PersistencyManager instance; // singleton
    

    
    
    private PersistencyManager()
    {
    }


    public void add(Persistable persistable)
    {
        ParamKit.checkNonNull(persistable, "persistable");
        
        // The list keeps duplicates, so adding the same object twice makes it persist and restore
        // twice.
        persistables.add(persistable);
    }
    
    public void persistAll()
    {
        for (Persistable persistable : persistables)
        {
            persistable.persist();
        }
    }
    
    
    public void restoreAll()
    {
        for (Persistable persistable : persistables)
        {
            persistable.restore();
        }
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PersistencyManager getInstance()
    {
        if (instance == null)
            instance = new PersistencyManager();
        return instance;
    }
}
