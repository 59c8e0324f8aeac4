/*
 * Rebuilds incoming commands from raw byte arrays: the first byte is an ordinal into this enum's
 * constants. The chosen constant then invokes its command class's constructor, looked up once by
 * reflection with Command.CONSTRUCTOR_ARGS_SIGNATURE. Reflection failures are rethrown as
 * IllegalStateException.
 */
package org.lv.apps.java.collectionspy.constants.enums;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.lv.apps.java.collectionspy.ipc.Command;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.UpdateContainerInfoCommand;

public enum FastCommandType {

    UPDATE_CONTAINER_INFO(UpdateContainerInfoCommand.class),

    ;


    private Constructor<? extends Command> constructor;


    FastCommandType(Class<? extends Command> commandClass) {

        try {
            constructor = commandClass.getConstructor(Command.CONSTRUCTOR_ARGS_SIGNATURE);
        } catch (SecurityException exception) {
            // Thrown during enum initialization, this surfaces as ExceptionInInitializerError and
            // leaves the whole enum unusable.
            fatalError(exception);
        } catch (NoSuchMethodException exception) {
            fatalError(exception);
        }

    }


    // the first byte of the state selects the command type
    public static Command createCommand(byte[] commandState) {

        byte commandTypeByte = commandState[0];

        // Constant order is the wire encoding: byte 0 selects UPDATE_CONTAINER_INFO. Any other
        // value, negative bytes included, throws ArrayIndexOutOfBoundsException, as does an empty
        // array when its first byte is read.
        FastCommandType fastCommandType = values()[commandTypeByte];

        Command command = fastCommandType.makeCommand(commandState);

        return command;

    }


    private Command makeCommand(byte[] commandState) {

        Command newCommand = null;

        try {

            // The whole array, type byte included, is passed as the single constructor argument.
            newCommand = constructor.newInstance(new Object[]{commandState});

        } catch (InstantiationException exception) {
            fatalError(exception);
        } catch (IllegalAccessException exception) {
            fatalError(exception);
        } catch (InvocationTargetException exception) {
            fatalError(exception);
        }

        return newCommand;

    }


    // ---------------- private ---------------------

    private static void fatalError(Exception exception) {
        throw new IllegalStateException(exception);
    }

}
