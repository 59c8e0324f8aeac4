/*
 * Keeps circle centres as x,y pairs in a flat int array, all sharing one radius. circleContaining
 * returns the index of the nearest centre lying strictly within that radius of a point, or -1 if
 * there is none. The self test runs three circles against sample points.
 */
package org.lv.lego.math.geometry;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class CircleList implements Testable {
    
    public static final int DEFAULT_MAX_CIRCLES = 10;
    public static final double DEFAULT_CIRCLE_RADIUS = 5;

    /**
     * Circle i has its centre at circles[2*i] and circles[2*i+1]; only the first numCircles pairs
     * are valid.
     */
    private int[] circles;
    private double radius;
    private int numCircles;
    
    public CircleList() {
        this(DEFAULT_MAX_CIRCLES);
    }
    
    public CircleList(int maxCircles) {
        this(maxCircles, DEFAULT_CIRCLE_RADIUS);
    }

    public CircleList(int maxCircles, final double circleRadius) {
        // Capacity is fixed at maxCircles, so adding more circles than that throws
        // ArrayIndexOutOfBoundsException.
        circles = new int[maxCircles * 2]; // may need more
        radius = circleRadius;
        numCircles = 0; // need to keep track of how many valid circles are in list
    }
    
    public void addCircle(final int cx, final int cy) {
        int i = numCircles * 2;
        circles[i++] = cx;
        circles[i] = cy;
        numCircles++;
    }
    
    // should run in linear time
    public int circleContaining(final int x, final int y)  {
        double d;
        double mind = Double.MAX_VALUE;
        int mindc = -1;
        int i = 0, j = 0;
        final int nc = numCircles;
        for (i=0; i < nc; i++) {
            final int cx = circles[j++];
            final int cy = circles[j++];
            final int dx = cx - x, dy = cy - y;
            d = Math.sqrt(dx*dx + dy*dy);
            // A point at exactly radius distance does not count as inside. Because of the strict d
            // < mind test, a tie keeps the earlier index. Example with radius 5, centres (10,10),
            // (15,15), (11,11) and point (12,12): the distances are about 2.83, 4.24 and 1.41, so
            // the result is 2. For point (0,0) the nearest distance is about 14.1, so the result
            // is -1.
            if (d < radius) {
                if (d < mind) {
                    mind = d; mindc = i;
                }
            }
        }
        return mindc;
    }
    
    public int size() {
        return numCircles;
    }
    
    public void clear() {
        // Only the count is reset; old coordinates stay in the array until later addCircle calls
        // overwrite them.
        numCircles = 0;
    }
    
    /**
     * The radius is shared, so changing it changes which circles contain a point for every later
     * query.
     */
    public void setRadius(final double radius) { this.radius = radius; }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("CircleList{");
        for (int i=0; i < numCircles; i++) {
            final int cx = circles[i*2];
            final int cy = circles[i*2+1];
            sb.append('(');
            sb.append(cx); sb.append(',');
            sb.append(cy);
            sb.append(')');
            sb.append(", ");
        }
        sb.append("}");
        return sb.toString();
    }
    
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        final CircleList testCircleList = new CircleList();
        testCircleList.addCircle(10,10);
        testCircleList.addCircle(15,15);
        testCircleList.addCircle(11,11);
        Object[] argValues = {
            new Object[] { new Integer(0), new Integer(0) },
            new Object[] { new Integer(30), new Integer(30) },
            new Object[] { new Integer(12), new Integer(12) },
            new Object[] { new Integer(-5), new Integer(-10) },
        };
        Class[] argTypes = { int.class, int.class };
        out.testInstanceMethod(testCircleList, "circleContaining", argTypes, argValues);
        
        out.testInstanceMethod(new Object[] {testCircleList}, "size");
    }
    
    public static void main(String[] args) {
        new CircleList().z_generateSelfTestReport(new SelfTestPrintStream(CircleList.class), true);
    }
    
}
