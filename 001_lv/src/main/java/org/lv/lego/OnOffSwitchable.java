package org.lv.lego;

import org.lv.lego.constants.enums.OnOffState;

/** An Object with a binary state with controlled transitions. */
public interface OnOffSwitchable {

    /** Sets state to ON */
    public void switchOn();

    /** Sets state to OFF */
    public void switchOff();

    /** Sets state to the argument. */
    public void switchTo(OnOffState onOffState);

}
