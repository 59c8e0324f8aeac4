/*
 * On each mouse move, prints to standard output the leaf quadrant of the given QPPTree that lies
 * under the pointer; drags are ignored.
 */
package org.lv.lego.math.geometry;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class MouseFollower implements MouseMotionListener {
    QPPTree tree;
    MouseFollower(QPPTree tree) {
        this.tree = tree;
    }
    public void mouseDragged(MouseEvent e) {
    }
    public void mouseMoved(MouseEvent e) {
        final int x = e.getX();
        final int y = e.getY();
        System.out.println(tree.getLeafQuadrantFor(x, y));
    }
}
