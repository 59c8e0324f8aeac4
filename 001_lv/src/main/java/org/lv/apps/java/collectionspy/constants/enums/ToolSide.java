/*
 * Keeps one process-wide static record of whether the running process is the tool or the agent, so
 * side-specific code can check it. The side is fixed through setToolSide or ensureRunningOn, and
 * getToolSide and the assert methods then compare against it. Before anything is set the record is
 * null, so getToolSide throws and every assertion fails.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import org.lv.lego.constants.UnknownEnumConstantException;

public enum ToolSide {

    TOOL, AGENT;

    private static ToolSide toolSide;

    public static void setToolSide( final ToolSide toolSide ) {
        ToolSide.toolSide = toolSide;
    }

    public static ToolSide getToolSide() {
        if( toolSide == null ) throw new IllegalStateException( "ToolSide not yet set." );
        return toolSide;
    }

    public ToolSide oppositeSide() {
        if( this == TOOL ) return AGENT;
        else if( this == AGENT ) return TOOL;
        else throw new UnknownEnumConstantException( this );
    }

    public static void assertToolSide( final ToolSide toolSide ) {
        if( ToolSide.toolSide != toolSide ) {
            throw new IllegalStateException( "Wrong ToolSide ! You are running on " + ToolSide.toolSide );
        }
    }

    public static void assertRunningOnAgent() {
        assertToolSide( AGENT );
    }

    public static void assertRunningOnTool() {
        assertToolSide( TOOL );
    }

    /**
     * Records the wanted side only if none is stored yet. If the other side was already set, it is
     * not overwritten and the assertion throws instead.
     */
    public static void ensureRunningOn( final ToolSide wantedSide ) {
        if( toolSide == null ) setToolSide( wantedSide );
        assertToolSide( wantedSide );
    }
}
