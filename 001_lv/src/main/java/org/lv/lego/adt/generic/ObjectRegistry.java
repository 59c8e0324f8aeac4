/*
 * Assigns each registered object an int ID equal to its position in an internal list, so retrieval
 * is a direct index lookup. Removal overwrites the slot with null instead of shrinking the list.
 * That keeps every later ID pointing at the same position and stops IDs from being handed out
 * again. All public methods synchronize on the registry, so the list and the counter change
 * together.
 */
package org.lv.lego.adt.generic;

import java.util.ArrayList;
import java.util.List;

import org.lv.lego.java.util.ParamKit;

/**
 * {@link ObjectRegistry} assigns sequential IDs to registered objects, and allows retrieving and removing
 * them by that ID. IDs of removed objects are not reused.
 */
public class ObjectRegistry<E> {


  private static final int DEFAULT_CAPACITY = 100;


  private List<E> registeredObjects;

  private int nextId;


  public ObjectRegistry() {

    this(DEFAULT_CAPACITY);
  }

  public ObjectRegistry(int defaultCapacity) {
    registeredObjects = new ArrayList(defaultCapacity);
  }

  public synchronized int register(E objectToRegister) {
    ParamKit.checkNonNull(objectToRegister, "objectToRegister");
    // The equality-based check rejects duplicates, but it scans the whole list, so each
    // registration costs time linear in the number of slots.
    if (registeredObjects.contains(objectToRegister)) throw new IllegalArgumentException("Already registered: " + objectToRegister);
    registeredObjects.add(objectToRegister);
    // nextId equals the list size before the add, so the returned ID matches the new element's
    // index; for example, the third registration lands at index 2 and returns 2.
    return nextId++;
  }

  public synchronized int idOf(E object) {
    // Returns -1 when no slot holds an equal object, per List.indexOf.
    int id = registeredObjects.indexOf(object);
    return id;
  }


  public synchronized E retrieve(int registeredObjectId) {
    ParamKit.checkPositive(registeredObjectId, "registeredObjectId");
    if (registeredObjectId >= registeredObjects.size()) throw new IllegalArgumentException("No object was ever assigned this ID: " + registeredObjectId);
    E previouslyRegistered = registeredObjects.get(registeredObjectId);
    // A null slot is one that remove() cleared earlier.
    if (previouslyRegistered == null) throw new IllegalStateException("No object is assigned this ID: " + registeredObjectId);
    return previouslyRegistered;
  }


  public synchronized void remove(int registeredObjectId) {
    ParamKit.checkPositive(registeredObjectId, "registeredObjectId");
    if (registeredObjectId >= registeredObjects.size()) throw new IllegalArgumentException("No object was ever assigned this ID: " + registeredObjectId);
    E previouslyRegistered = registeredObjects.get(registeredObjectId);
    if (previouslyRegistered == null) throw new IllegalArgumentException("Already removed, ID: " + registeredObjectId);
    registeredObjects.set(registeredObjectId, null);
  }

  /**
   * Note that the number declares the number of objects ever registered (removed objects are still counted).
   */
  public synchronized int getNumberOfRegisteredObjects() {
    return nextId;
  }

}
