/*
 * Answers a request for a class hierarchy. The stored class name goes through
 * JavaKit.classForName, and getInformationToReturn hands a ClassHierarchy of that class to the
 * AbstractGetValueCommand base.
 */
package org.lv.apps.java.collectionspy.ipc.commands.fromtool.getter;

import org.lv.apps.java.collectionspy.ipc.commands.getvalue.AbstractGetValueCommand;
import org.lv.lego.java.ClassHierarchy;
import org.lv.lego.java.util.JavaKit;

public class GetClassHierarchyCommand extends AbstractGetValueCommand<ClassHierarchy> {

  private String className;

  public GetClassHierarchyCommand(String className) {
    this.className = className;
  }

  @Override
  protected ClassHierarchy getInformationToReturn() {
    // A new ClassHierarchy is built on every call, because no instance is kept between calls.
    Class loadedClass = JavaKit.classForName(className);
    return new ClassHierarchy(loadedClass); // todo: perhaps buffer instances
                                            // here?
  }

}
