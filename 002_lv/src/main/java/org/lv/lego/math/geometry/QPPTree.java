package org.lv.lego.math.geometry;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import org.lv.lego.graphics.GfxKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.time.TimeAndDateKit;

/**
 * Each node's inherited x,y is its split point, and x = y = -1 marks a leaf. Children live in
 * quadrants, indexed by QuadrantConstants. The no-argument constructor leaves rectangle and
 * quadrants unset.
 */
public class QPPTree extends Point implements QuadrantConstants, Testable {

    private Rectangle rectangle;
    private QPPTree[] quadrants;
    private Object userData;

    public QPPTree() {
    }
    
    public QPPTree(final Rectangle rectangle) {
        this(rectangle, null);
    }
    
    /** Create a QPPTree covering a given rectangle,
     * with associated user data.
     */
    public QPPTree(final Rectangle rectangle, final Object userData) {
        this.rectangle = rectangle;
        this.userData = userData;
        x = -1;
        y = -1;
        // A leaf keeps all four entries null, so getChildQuadrantFor returns null for any point
        // and the descent stops there.
        quadrants = new QPPTree[4]; // each quadrant points to another tree
    }
    
    /** Return the rectangle associated to the leaf quadrant
     *  containing [px,py].
     */
    public Rectangle getRectangleFor(final int px, final int py) {
        final QPPTree leaf = getLeafQuadrantFor(px, py);
        return leaf.rectangle;
    }
    
    /** Get the leaf quadrant containing the given point,
     * then return the user object associated to that quadrant.
     * Can return null if no user object has been associated
     * to the leaf quadrant.
     */
    public Object getObjectFor(int px, int py) {
        final QPPTree leaf = getLeafQuadrantFor(px, py);
        return leaf.userData;
    }
    
    /** Subdivide the receiver into 4 child quadrants at [intersection.x,intersection.y] .
     * Return the subdivided receiver.
     * An IllegalArgumentException is thrown if the given
     * division point lies outside the rectangle covered
     * by the receiver .
    */
    public QPPTree subdivideAt(final Point intersection)
                throws IllegalArgumentException {
        return subdivideAt(intersection.x, intersection.y);
    }
    
    /** Subdivide the receiver into 4 child quadrants at [px,py] .
     * Return the subdivided receiver.
     * An IllegalArgumentException is thrown if the given
     * division point lies outside the rectangle covered
     * by the receiver.
    */
    public QPPTree subdivideAt(final int px, final int py) throws IllegalArgumentException {
        // The point is checked against the receiver's rectangle. Rectangle.contains excludes the
        // right and bottom edge. The leaf found next contains the point, because children
        // partition their parent.
        if (!rectangle.contains(px, py)) {
            throw new IllegalArgumentException("Subdivision point [" + px + "," + py + "] lies outside " + rectangle);
        }
        // Only the leaf holding the point is split; earlier splits stay. That leaf is returned,
        // which is the receiver only if it was still a leaf.
        QPPTree quadrant = getLeafQuadrantFor(px, py);
        // split leaf quadrant into nw, ne, sw, se
        // calculate nw, ne, sw, se subrectangles
        final Rectangle leafRectangle = quadrant.rectangle;
        final int widthWest = px - leafRectangle.x;
        final int heightNorth = py - leafRectangle.y;
        final int widthEast = leafRectangle.width - widthWest;
        final int heightSouth = leafRectangle.height - heightNorth;
        
        final Rectangle nwRect = new Rectangle(leafRectangle.x, leafRectangle.y,
                            widthWest, heightNorth);
        // Example: leaf (25,25,560,460) split at (100,200) gives NW (25,25,75,175), NE
        // (100,25,485,175), SW (25,200,75,285) and SE (100,200,485,285). A point on the leaf's
        // left or top edge yields zero-size west or north children.
        final Rectangle neRect = new Rectangle(px, leafRectangle.y,
                            widthEast, heightNorth);
        final Rectangle swRect = new Rectangle(leafRectangle.x, py,
                    widthWest, heightSouth);
        final Rectangle seRect = new Rectangle(px, py,
                    widthEast, heightSouth);
        
        final QPPTree nwQuadrant = new QPPTree(nwRect);
        final QPPTree neQuadrant = new QPPTree(neRect);
        final QPPTree swQuadrant = new QPPTree(swRect);
        final QPPTree seQuadrant = new QPPTree(seRect);
        // Setting x,y turns the leaf into an inner node. The new children are leaves, with x = y =
        // -1 from the constructor.
        quadrant.x = px;
        quadrant.y = py;
        quadrant.quadrants[NW] = nwQuadrant;
        quadrant.quadrants[NE] = neQuadrant;
        quadrant.quadrants[SW] = swQuadrant;
        quadrant.quadrants[SE] = seQuadrant;
        return quadrant;
    }


    /** Get the leaf quadrant containing the given point */
    public QPPTree getLeafQuadrantFor(int px, int py) {
        QPPTree quadrant = this;
        QPPTree subQuadrant;
        // Descent is not bounded by the rectangle, so a point outside the root still ends in some
        // edge leaf.
        while ((subQuadrant = quadrant.getChildQuadrantFor(px, py)) != null) {
            quadrant = subQuadrant;
        }
        // by now, quadrant is a leaf quadrant containing px, py,
        // leaves are indicated by intersection coordinates x, y = -1
        if (quadrant.x != -1 || quadrant.y != -1) {
            System.out.println("Leaf Quadrant already divided ?!");
        }
        return quadrant;
    }

    /** Quick child locator in one step :
     * Find out (in which quadrant the receiver is) the
     * specific child quadrant containing point [px,py].
     * Returns the child quadrant (which might be a leaf),
     * or null if the receiver is a leaf quadrant itself.
    */
    public QPPTree getChildQuadrantFor(final int px, final int py) {
        int quadrant = getQuadrantCodeFor(px, py);
        return quadrants[quadrant];
    }

    public final int getQuadrantCodeFor(final int px, final int py) {
        // Points on a split line go east or south. This matches subdivideAt, where NE/SE start at
        // px and SW/SE start at py.
        if (px < x && py < y) {
            return NW;
        } else if (px >= x && py < y) {
            return NE;
        } else if (px < x && py >= y) {
            return SW;
        } else {
            return SE;
        }
    }

    public int getIntersectionX() {return x; }
    public int getIntersectionY() { return y; }

    public QPPTree getQuadrantNW() {return quadrants[NW];}
    public QPPTree getQuadrantNE() {return quadrants[NE];}
    public QPPTree getQuadrantSW() {return quadrants[SW];}
    public QPPTree getQuadrantSE() {return quadrants[SE];}


    /** Draw the given QPPTree in the given Graphics
     * (usually a Frame's graphics)
     */
    public static void drawTree(Graphics g, QPPTree quadrant, Color baseColor, int level) {
        // Blocks the calling thread for 1 second before the children and 1 second between each
        // pair, about 4 seconds per inner node. A tree with 7 splits takes about 28 seconds to
        // redraw.
        final Rectangle rectangle = quadrant.rectangle;
        final int left = rectangle.x;
        final int right = rectangle.x + rectangle.width;
        final int top = rectangle.y;
        final int bottom = rectangle.y + rectangle.height;
        // fill, then draw rect
        g.setColor(quadrantColorFor(baseColor, level));
        GfxKit.fillRect(g, rectangle);
        g.setColor(Color.white);
        GfxKit.drawRect(g, rectangle);
        final int x = quadrant.x, y = quadrant.y;
        if (x == -1 && y == -1) return; // leaf, nothing else to draw

        g.setColor(Color.black);
        GfxKit.drawHorizontal(g, left, right, y);
        GfxKit.drawVertical(g,   top, bottom, x);
        // mark intersection with gray tick
        g.setColor(Color.gray);
        g.drawRect(x-2, y-2, 4, 4);
        
        TimeAndDateKit.delay(1000L);
        // now draw all 4 child quadrants
        final QPPTree nwQuad = quadrant.getQuadrantNW();
        final QPPTree neQuad = quadrant.getQuadrantNE();
        final QPPTree swQuad = quadrant.getQuadrantSW();
        final QPPTree seQuad = quadrant.getQuadrantSE();
        // use different base color for each quadrant
        drawTree(g, nwQuad, Color.RED, level+1);
        TimeAndDateKit.delay(1000L);
        drawTree(g, neQuad, Color.GREEN, level+1);
        TimeAndDateKit.delay(1000L);
        drawTree(g, swQuad, Color.BLUE, level+1);
        TimeAndDateKit.delay(1000L);
        drawTree(g, seQuad, Color.WHITE, level+1);
    }


    /** Return a Color shade dependent on the initial color and
     *  dependent on the level (the deeper, the darker)
     */
    private static Color quadrantColorFor(Color baseColor, int level) {
        Color levelDependentShade = baseColor;
        // darker() is applied once per level, so level 0 keeps the base colour and deeper
        // quadrants get darker.
        for (int i=0; i < level; i++) {
            levelDependentShade = levelDependentShade.darker();
        }
        return levelDependentShade;
    }

    // implementation of Object methods

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(
                "QPPTree[" + x + "," + y + "]"
        );
        return sb.toString();
    }
    
    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        Frame frame = out.newFrame(600, 500, true);
        
        out.delay(500);
        Graphics g = frame.getGraphics();
        for (int test=0; test < 5; test++) {
            QPPTree qppTree = new QPPTree(new Rectangle(25, 25, 560, 460));
            for (int i=0; i < 7; i++) {
                final Point randomPoint = GeometryKit.newRandomPointIn(qppTree.rectangle);
                qppTree.subdivideAt(randomPoint);
                drawTree(g, qppTree, Color.BLACK, 0);
                out.delay(700);
            }
            out.delay(3000);
            
        }
    }
    
    public static void main(String[] args) {
        new QPPTree().z_generateSelfTestReport(new SelfTestPrintStream(QPPTree.class), true);
    }

}
