package org.lv.lego.gui.swing.checkbox.tristate;

/**
 * The valid possible states of a tristate check box.
 */
public enum TristateState {
    SELECTED, INDETERMINATE, DESELECTED;

    static {
        SELECTED.setNextState(INDETERMINATE);
        INDETERMINATE.setNextState(DESELECTED);
        DESELECTED.setNextState(SELECTED);
    }

    /**
     * The next {@code TristateState}.
     */
    TristateState nextState;

    private void setNextState(TristateState nextState) {
        this.nextState = nextState;
    }

    /**
     * Convenience method that returns the next {@code TristateState} instance.
     * 
     * @return the next {@code TristateState} instance.
     */
    public TristateState next() {
        return nextState;
    }
}
