/*
 * Parses a method's LineNumberTable attribute payload into a flat array of (start_pc, line_number)
 * pairs. It reports the first and last line numbers, the entry count and a printable form.
 */
package org.lv.lego.java.classfile.attributes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.lv.lego.java.classfile.infos.AttributeInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.util.JavaKit;

/**
 * A method's line_number_table, stored as consecutive (start_pc, line_number) pairs.
 */
public final class LineNumberTableAttribute extends AttributeInfo {

    public static final String NAME = "LineNumberTable";

    private final int line_number_table_length;
    private final short[] line_number_table;

    public LineNumberTableAttribute(DataInputStream classStream,
                                    ConstantPool constantPool)
            throws IOException {
        super(classStream, constantPool);
        ByteArrayInputStream bis = new ByteArrayInputStream(info);
        classStream = new DataInputStream(bis);
        line_number_table_length = (short) classStream.readUnsignedShort();
        // Entry i occupies slots 2i (start_pc) and 2i+1 (line); entries (0,10) and (5,12) give [0,
        // 10, 5, 12].
        line_number_table = new short[line_number_table_length * 2];
        for (int i = 0; i < line_number_table_length; i++) {
            line_number_table[i * 2] = (short) classStream.readUnsignedShort();
            line_number_table[i * 2 + 1] = (short) classStream.readUnsignedShort();
        }
    }


    public int getFirstLine() {
        // Line of the first table entry, 10 in the example above; with an empty table this index
        // is out of range.
        return line_number_table[1];
    }


    public int getLastLine() {
        // Line of the last entry in table order, which is not necessarily the largest line; for
        // [0, 10, 5, 12] this reads slot 3 and returns 12.
        return line_number_table[line_number_table_length * 2 - 1];
    }


    public int getTableLength() {
        return line_number_table_length;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(JavaKit.shortClassName(this.getClass()));


        sb.append("[");

        // Each pair prints as (start-line) followed by a comma, including after the last pair,
        // e.g. [(0-10),(5-12),].
        for (int i = 0; i < line_number_table_length; i++) {
            sb.append("(");
            sb.append(line_number_table[i * 2]);
            sb.append("-");
            sb.append(line_number_table[i * 2 + 1]);
            sb.append("),");
        }
        sb.append("]");
        return sb.toString();
    }
}
