package org.lv.lego.gui.swing.models.combo.java;

import javax.swing.JComboBox;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

public class ScopeJComboBox extends JComboBox implements Testable{

    /**
     * The order of this array is the order the choices appear, and "public" is selected first.
     */
    private static final String[] scopeList = {"public", "protected", "private",
            "(package)"};

    public ScopeJComboBox() {
        super (scopeList);
    }

	public void z_generateSelfTestReport(
			SelfTestPrintStream stp, boolean verbose) {
	}

    // [ S c o p e J C o m b o B o x . j a v a ]
}
