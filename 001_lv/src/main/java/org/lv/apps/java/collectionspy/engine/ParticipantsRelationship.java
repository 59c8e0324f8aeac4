/*
 * Holds one relationship between a using class, a field declaration or the "<no field>" marker, a
 * container class and an element class, all as non-empty name strings. Instances are serializable
 * and compare by value over all four names plus the runtime-type flag, so they can serve as keys
 * in hash-based collections. Changing the element name or the flag through a setter changes
 * hashCode, so an instance altered while held in a hash set or map can no longer be found there.
 * The element name setter also sends an UpdateRelationshipsCommand carrying this object.
 */
package org.lv.apps.java.collectionspy.engine;

import java.io.Serializable;

import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forrelationships.UpdateRelationshipsCommand;
import org.lv.lego.java.util.ParamKit;

public final class ParticipantsRelationship implements Serializable {

	/**
	 * An explicit serial version, so the identity of the serialized form does not depend on the
	 * default the compiler would compute.
	 */
	private static final long serialVersionUID = 0L;

    /*
        Associates a using class (and optionally one of its fields) with a container class and its element class.
        - containerRuntimeTypeDetermined is true unless the container class name starts with "??".
   */
    private String  usingClassName;
    private String  fieldDeclaration;               //"<no field>" if unavailable.
    private String  containerClassName;
    private String  elementClassName;
    /**
     * For a container name starting with "??" the constructor leaves this at its default false;
     * setContainerRuntimeType can change it later.
     */
    private boolean containerRuntimeTypeDetermined;


    /**
     * Supplies "<no field>" as the field declaration, which also satisfies the non-empty check in
     * the four-argument constructor.
     */
    public ParticipantsRelationship( final String usingClassName,
                                     String containerClassName,
                                     final String elementClassName
                                   ) {
        this( usingClassName, "<no field>", containerClassName, elementClassName );
    }

    public ParticipantsRelationship( final String usingClassName,
                                     final String fieldDeclaration,
                                     final String containerClassName,
                                     final String elementClassName
                                   ) {
        // The "??" test below runs only after all four names have gone through
        // ParamKit.checkNonEmpty, and it reads the parameter, not the field.
        this.usingClassName     = ParamKit.checkNonEmpty( usingClassName, "usingClassName" );
        this.fieldDeclaration   = ParamKit.checkNonEmpty( fieldDeclaration, "fieldDeclaration" );
        this.elementClassName   = ParamKit.checkNonEmpty( elementClassName, "elementClassName" );
        this.containerClassName = ParamKit.checkNonEmpty( containerClassName, "containerClassName" );

        // For example, "??List" leaves the flag false, while "java.util.ArrayList" sets it true.
        if( !containerClassName.startsWith( "??" ) )
            this.containerRuntimeTypeDetermined = true;
    }

    public String getContainerClassName() {
        return containerClassName;
    }

    public String getElementClassName() {
        return elementClassName;
    }

    /* setElementClassName:
         Only an actual change of the element class name is propagated as an update.
    */
    public void setElementClassName( final String elementClassName ) {
        // equals is called on the argument, so passing null throws a NullPointerException here
        // before any state changes.
        if( elementClassName.equals( this.elementClassName ) ) return;

        this.elementClassName = elementClassName;
        // The field is assigned before the command is built, so the command is created from an
        // object that already holds the new name.
        UpdateRelationshipsCommand updateRelationshipCommand = new UpdateRelationshipsCommand( this );
        updateRelationshipCommand.send();
    }

    public String getUsingClassName() {
        return usingClassName;
    }

    public String getFieldDeclaration() {
        return fieldDeclaration;
    }

    /**
     * Overrides what the constructor derived from the "??" prefix. Like the element name setter,
     * this changes the results of equals and hashCode, but it sends no update command.
     */
    public void setContainerRuntimeType( final boolean containerRuntimeType ) {
        this.containerRuntimeTypeDetermined = containerRuntimeType;
    }

    public boolean isContainerRuntimeType() {
        return containerRuntimeTypeDetermined;
    }

    /**
     * Combines the five fields with the usual multiply-by-31 scheme, starting from 1. The flag
     * contributes 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ( ( containerClassName == null) ? 0 : containerClassName.hashCode() );
        result = PRIME * result + ( containerRuntimeTypeDetermined ? 1231 : 1237 );
        result = PRIME * result + ( ( fieldDeclaration == null ) ? 0 : fieldDeclaration.hashCode() );
        result = PRIME * result + ( ( elementClassName == null ) ? 0 : elementClassName.hashCode() );
        result = PRIME * result + ( ( usingClassName == null ) ? 0 : usingClassName.hashCode() );
        return result;
    }

    /**
     * Compares the same five fields as hashCode, so equal objects always hash alike. The exact
     * getClass comparison never matches a different class, and since the class is final no
     * subclass exists.
     */
    @Override
    public boolean equals( final Object obj ) {
        if( this == obj ) return true;
        if( obj == null ) return false;
        if( getClass() != obj.getClass() ) return false;
        final ParticipantsRelationship other = (ParticipantsRelationship) obj;
        if( containerClassName == null ) {
            if( other.containerClassName != null) return false;
        }
        else if( !containerClassName.equals( other.containerClassName ) ) return false;
        if( containerRuntimeTypeDetermined != other.containerRuntimeTypeDetermined ) {
            return false;
        }
        if( fieldDeclaration == null ) {
            if( other.fieldDeclaration != null) return false;
        }
        else if( !fieldDeclaration.equals( other.fieldDeclaration ) ) return false;
        if( elementClassName == null ) {
            if( other.elementClassName != null) return false;
        }
        else if( !elementClassName.equals( other.elementClassName ) ) return false;
        if( usingClassName == null ) {
            if( other.usingClassName != null) return false;
        }
        else if( !usingClassName.equals( other.usingClassName ) ) return false;
        return true;
    }

    /**
     * Shows the four names under the letters U, F, C and E but leaves out the runtime-type flag,
     * so two unequal objects can print the same text.
     */
    @Override
    public String toString() {
        final String format = "ParticipantsRelationship[U=%s, F=%s, C=%s, E=%s]";
        final String toString = String.format( format, usingClassName, fieldDeclaration, containerClassName, elementClassName );

        return toString;
    }
}
