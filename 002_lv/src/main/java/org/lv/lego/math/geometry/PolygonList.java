/*
 * Holds polygons in insertion order. polygonContaining scans them from the first one and returns
 * the index of the first polygon containing a point, so when polygons overlap, the one added
 * earlier wins; if none contains the point it returns -1. toString lists each polygon's vertices,
 * and the self test checks size, lookup and containment.
 */
package org.lv.lego.math.geometry;

import java.awt.Polygon;
import java.util.Vector;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class PolygonList implements Testable {
    /**
     * Only addPolygon adds elements, so the casts to Polygon elsewhere always hold.
     */
    private final Vector list = new Vector();
    
    public PolygonList() { }
    
    public void addPolygon(final Polygon polygon) {
        list.addElement(polygon);
    }
    
    /**
     * An index outside 0..size()-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public Polygon polygonAt(int n) {
        final Polygon polygon = (Polygon)list.elementAt(n);
        return polygon;
    }
    
    /**
     * Example with the self test's single triangle (100,100), (150,150), (100,150): point
     * (120,130) lies right of x=100, above y=150 and below the diagonal y=x, so the method returns
     * 0. Point (0,0) returns -1.
     */
    public int polygonContaining(int x, int y) {
        int i;
        final int n = list.size();
        for (i=0; i < n; i++) {
            final Polygon polygon = (Polygon)list.elementAt(i);
            if (polygon.contains(x, y)) {
                return i;
            }
        }
        return -1; // no surprise, none of the polygons contains x,y
    }
    
    public int size() {
        return list.size();
    }
    
    public String toString() {
        int i;
        final StringBuffer sb = new StringBuffer();
        sb.append("PolygonList{");
        final int n = list.size();
        for (i=0; i < n; i++) {
            final Polygon polygon = (Polygon)list.elementAt(i);
            sb.append("Polygon[");
            // Vertices are written as (x,y) pairs with no separator between them; each polygon
            // ends with "], ".
            for (int v=0; v < polygon.npoints; v++) {
                sb.append("(");
                sb.append(polygon.xpoints[v]); sb.append(",");
                sb.append(polygon.ypoints[v]);
                sb.append(")");
            }
            sb.append("], ");
        }
        sb.append("}");
        return sb.toString();
    }
    
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        final PolygonList testPolygonList = new PolygonList();
        Polygon poly1 = new Polygon();
        poly1.addPoint(10,10);
        poly1.addPoint(50,50);
        poly1.addPoint(10,50);
        Polygon poly2 = new Polygon();
        poly2.addPoint(100,100);
        poly2.addPoint(150,150);
        poly2.addPoint(100,150);
        testPolygonList.addPolygon(poly2);
        out.testInstanceMethod(new Object[] { testPolygonList }, "size");
        out.testInstanceMethod(new Object[] { testPolygonList }, "toString");
        Class[] argTypes = { int.class };
        Object[] argValues = { new Integer(0), new Integer(1), new Integer(2) };
        // The list holds one polygon, so indices 1 and 2 go through the out-of-range case of
        // polygonAt.
        out.testInstanceMethod(testPolygonList, "polygonAt", argTypes, argValues);
        
        argValues = new Object[] {
                    new Object[] { new Integer(0), new Integer(0) },
                    new Object[] { new Integer(29), new Integer(30) },
                    new Object[] { new Integer(30), new Integer(60) },
                    new Object[] { new Integer(120), new Integer(130) }
        };
        argTypes = new Class[] { int.class, int.class };
        out.testInstanceMethod(testPolygonList, "polygonContaining", argTypes, argValues);
        
    }
    
    public static void main(String[] args) {
        new PolygonList().z_generateSelfTestReport(new SelfTestPrintStream(PolygonList.class), true);
    }
}
