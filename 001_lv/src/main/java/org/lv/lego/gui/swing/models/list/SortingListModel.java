package org.lv.lego.gui.swing.models.list;

import javax.swing.DefaultListModel;

/*******************************************************************************
 * A list model that keeps its elements in Comparable order.
 ******************************************************************************/
public class SortingListModel extends DefaultListModel {

    public SortingListModel () {}

    /****************************************
     * Adds an Object to the list using the same ordering as Comparable.
     * <p><b>Inserts the object</b> before the first element of the list
     * that is larger than it, or at the end if there is none.
     * @param obj an Object to be added to the list.
     ****************************************/
    public void addElement(Object obj) {
        // Every element must be Comparable, or the cast throws ClassCastException. The search is
        // linear, so each insert costs O(n).
        Comparable cmp = null;
        int numElements = getSize();
        for (int i = 0; i < numElements; i++) {
            cmp = (Comparable) elementAt(i);
            // The test is strictly greater, so an element equal to existing ones goes after them
            // and ties keep the order they were added in.
            if (cmp.compareTo(obj) > 0) {
                add(i, obj);
                return;
            }
        }
        // This is reached when the list is empty or nothing is larger, so the element is appended.
        super.addElement(obj);
    }

    /****************************************
     * A utility to test this class.
     * @param args
     ****************************************/
    public static void main(String[] args) {
        SortingListModel m = new SortingListModel();
        m.addElement("Hello");
        m.addElement("Big");
        // The list prints as [Big, Hello, World]. Only addElement sorts; add(int, Object) and
        // insertElementAt still put the element at the given index.
        m.addElement("World");

        System.out.println(m);
    }
}
