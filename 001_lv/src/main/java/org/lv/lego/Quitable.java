package org.lv.lego;

/** An application that can receive quit (not exit system) signals. */
public interface Quitable {

    /** Posts a quit message that should invoke Object's running tasks completion. */
    public void quit();
}
