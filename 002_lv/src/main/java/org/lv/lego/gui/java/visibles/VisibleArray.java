package org.lv.lego.gui.java.visibles;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;

import org.lv.lego.graphics.GfxKit;
import org.lv.lego.gui.awt.CustomComponent;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Introduction<br>
 * Graphical viewer for an array class, which corresponds to list containers, e.g. Vector, ArrayList.
 */
public class VisibleArray extends CustomComponent implements Testable {
    private final static int ARRAY_ELEMENT_RENDERING_HEIGHT = 18;
    private Object[] array;
    private int capacity;
    private int size;

    /**
     * At 18 pixels a row, a 200-pixel-high component has room for 11 rows.
     */
    public VisibleArray() {
        this(130, 200);
    }

    public VisibleArray(int width, int height) {
        super(width, height);
    }

    /**
     * Set the Array's contents:<br>
     * 1) capacity and<br>
     * 2) size.
     *
     * @param array the contents of the Java array
     */
    public void setArray(Object[] array, int capacity, int size) {
        // The array is kept by reference, not copied, so later changes to it show on the next
        // render.
        this.array = array;
        this.capacity = capacity;
        this.size = size;
        reflectChanges();
    }

    // default component drawer
    protected void renderCustomFeatures(Graphics g) {
        // Nothing is drawn until setArray has been given a non-null array.
        if (array == null) {
            return;
        }
        int elementHeight = ARRAY_ELEMENT_RENDERING_HEIGHT;
        // Every slot up to capacity is drawn, so capacity must not exceed array.length; size only
        // chooses styling.
        for (int i = 0; i < capacity; i++) {
            // offset coordinate = position of next rectangle
            int y = i * ARRAY_ELEMENT_RENDERING_HEIGHT;
            // display array index
            g.drawString("[" + i + "]= ", 0, y + ARRAY_ELEMENT_RENDERING_HEIGHT);
            // display array value
            String contents = null;
            Object element = array[i];
            if (element != null) {
                contents = element.toString();
            } else {
                contents = "-null-";
            }
            // Slots below size count as in use and are drawn light gray with a red outline; the
            // rest are white with gray. For example, slot 2 sits at y = 36, with its index
            // baseline at 54 and its label at 42.
            Color fillColor = (i < size) ? Color.lightGray : Color.white;
            Color outlineColor = (i < size) ? Color.red : Color.gray;
            GfxKit.drawLabel(g,
                    contents,
                    26,
                    y + (ARRAY_ELEMENT_RENDERING_HEIGHT / 3),
                    fillColor,
                    outlineColor,
                    false);
        }
    }

    /**
     * Self-testing method.
     */
    public void z_generateSelfTestReport(SelfTestPrintStream out,
                                         boolean interactiveTest) {
        Frame window = out.newFrame(0, 0);
        // render several component of same type
        VisibleArray aVisibleArray = new VisibleArray();
        VisibleArray bVisibleArray = new VisibleArray(80, 80);
        VisibleArray cVisibleArray = new VisibleArray(50, 100);
        window.setLayout(new FlowLayout());
        // put VisibleArrays on a window
        window.add(aVisibleArray);
        window.add(bVisibleArray);
        window.add(cVisibleArray);
        // show all
        window.pack();
        // Capacity 4 and size 3 make the fourth element show as an unused slot.
        aVisibleArray.setArray(new Object[]{"one", "two", "three", "four"}, 4, 3);
        bVisibleArray.setArray(new Object[]{Color.RED,
                Color.GREEN,
                Color.BLUE,
                Color.MAGENTA}, 4, 3);
        cVisibleArray.setArray(new Object[]{2008,
                2009,
                2010,
                Integer.MAX_VALUE}, 4, 3);
        out.delay(2000);
    }

    /**
     * Debugging method.
     *
     * @param args the command line of arguments.
     */
    public static void main(String[] args) {
        new VisibleArray().z_generateSelfTestReport(new SelfTestPrintStream(VisibleArray.class),
                true);
    }

}
