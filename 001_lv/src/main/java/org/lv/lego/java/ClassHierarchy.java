package org.lv.lego.java;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;

import org.lv.lego.adt.jdk.util.CollectionKit;

/**
 * This class represents a class hierarchy for any class,
 * and is able to present the class hierarchy in textual form.
 */
public
class ClassHierarchy
implements Iterable<List<String>> {


  /**
   * Store each level of the class hierarchy starting at object.
   * Any level item may be interfaces or classes.
   * No special marking for either is made.
   */
  private List<List<String>> levelStrings;

  /**
   * The name of the target class.
   */
  private String targetClassName;




  /**
   * A null class throws NullPointerException here. An interface, a primitive or Object has no
   * superclass, so it yields exactly one level.
   */
  public
  ClassHierarchy (Class targetClass) {
    // Remember the target class name.
    targetClassName = targetClass.getName();

    // Scan the class hierarchy.
    createHierarchyStringsFor(targetClass);
  } // ctor)




  public Iterator<List<String>>
  iterator() {
    // This is the live list of levels, so remove() through this iterator changes the hierarchy.
    return levelStrings.iterator();
  }




  public int
  getNumberOfHierarchyLevels() {
    return levelStrings.size();
  }




  public String
  getTargetClassName() {
    return targetClassName;
  }




  /**
   * Establish the hierarchy by examining the superclasses of
   * the specified target class. This method populates the
   * list of levels.
   * The topmost elment will be associated with Object,
   * the bottom most element will be associated with the
   * class specified as the target class.
   */
  private void
  createHierarchyStringsFor (Class targetClass) {
    // Create the list of levels which collects the names of
    // all classes and interfaces in the hierarchy.
    levelStrings = Generics.newArrayList();

    // Only the superclass chain is walked. Interfaces inherited by a superinterface never appear,
    // and Integer gives three levels: Object, Number, Integer.
    for (Class cls = targetClass; cls != null; cls = cls.getSuperclass()) {

      // Create a new list for the strings of the current 'level.
      List<String> classesAtThisLevel = Generics.newArrayList();

      // Add the classname to the element strings.
      // We will not tag the class as such.
      String className = cls.getName();
      // Within a level the class name always comes first, followed by its directly declared
      // interfaces.
      classesAtThisLevel.add(className);

      // Add all interfaces implemented at this level.
      Class classInterfaces[] = cls.getInterfaces();
      // getInterfaces lists only the interfaces named at this level, in declaration order.
      for (Class anInterface : classInterfaces) {
        String interfaceName = anInterface.getName();
        classesAtThisLevel.add(interfaceName);
      }

      // Add the level string list.
      levelStrings.add(classesAtThisLevel);
    } // for (...all levels from cls=targetClass to Object)

    // Reverse the order of the levelStrings.
    // At the moment, the start point is the specified target class;
    // afterwards, it is Object.
    Collections.reverse(levelStrings);

  } // createHierarchyStringsFor()




  /**
   * Levels are printed Object first, because they were reversed after the scan.
   */
  public String
  toString() {
    // List all levels of the hierarchy starting from Object.
    return CollectionKit.toMultilineText(levelStrings);
  } // toString()




  public static void
  main (String[] args) {
    System.out.println(new ClassHierarchy(Object.class));

    System.out.println(new ClassHierarchy(String.class));

    System.out.println(new ClassHierarchy(Integer.class));

    System.out.println(new ClassHierarchy(JButton.class));
  } // main()


} // class ClassHierarchy
