package org.lv.lego.lowlevel;

import java.io.ByteArrayOutputStream;

import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Objects of this class describe changes in a buffer.
 */
public class BufferChange implements Testable {
//  ------------------------------------------------------------------------------------
//  C O N S T A N T S
//  ------------------------------------------------------------------------------------
    /** Replace a buffer region */
    public static final int TYPE_REPLACE = 1234;

    /** Insert before a certain index */
    public static final int TYPE_INSERT = 1235;

    /** Delete range of a buffer */
    public static final int TYPE_DELETE = 1236;

//  ------------------------------------------------------------------------------------
//  A T T R I B U T E S
//  ------------------------------------------------------------------------------------
    private int changeType;
    
    private int from;

    private int to;
    
    private byte[] newBytes;

//  ------------------------------------------------------------------------------------
//  C O N S T R U C T O R S
//  ------------------------------------------------------------------------------------
    public BufferChange() {
    }
    
    /**
     * For replacing regions.
     */
    public BufferChange(
        int     changeType, int from, int to, String newText) {
        // The String is encoded with the platform default charset, so from and to count bytes of
        // the encoded text, not chars.
        this(changeType, from, to, newText.getBytes());
    }

    /**
     * For inserting text.
     */
    public BufferChange(int changeType, int insertIndex, String newText) {
        this(changeType, insertIndex, newText.getBytes());
    }

    /**
     * For deletion.
     */
    public BufferChange(int changeType, int from, int to) {
        // Each constructor accepts only its own type constant, so a mismatch of type and arguments
        // fails here rather than in performChanges.
        if (changeType != TYPE_DELETE) {
            throw new IllegalArgumentException(
                "Argument change type invalid for BufferChange cons.");
        }        
        // newBytes stays null here; performChanges never reads it for deletions.
        this.changeType= TYPE_DELETE;
        // The range is half-open: bytes from to to-1 are dropped, so to == from deletes nothing.
        this.from= from;
        this.to= to;
    }

    /**
     * For replacing regions.
     */
    public BufferChange(int changeType, int from, int to, byte[] newBytes) {
        if (changeType != TYPE_REPLACE) {
            throw new IllegalArgumentException(
                "Argument change type invalid for BufferChange cons.");
        }        
        // Replaces bytes from to to-1; newBytes may be shorter or longer than that range, which
        // shifts all later content.
        this.changeType= TYPE_REPLACE;
        this.from= from;
        this.to= to;
        this.newBytes= newBytes;
    }

    /**
     * For inserting text.
     */
    public BufferChange(int changeType, int insertIndex, byte[] newBytes) {
        if (changeType != TYPE_INSERT) {
            throw new IllegalArgumentException(
                "Argument change type invalid for BufferChange cons.");
        }        
        
        this.changeType= TYPE_INSERT;
        // to is left at 0; insertions use only from, and the byte at insertIndex comes after the
        // inserted bytes.
        this.from= insertIndex;
        this.newBytes= newBytes;
    }

//  ------------------------------------------------------------------------------------
//  P U B L I C   S T A T I C   M E T H O D S
//  ------------------------------------------------------------------------------------
    /**
     * A handy version of {@link #performChanges(BufferChange[], byte[])}
     */
    public static byte[] performChanges(
        BufferChange bufferChange, byte[] buffer) {
            
        BufferChange[] changeList= new BufferChange[1];
        changeList[0]= bufferChange;
        return performChanges(changeList, buffer);
    }
    
    /**
     * Applies a list of changes and returns the new buffer. The changes
     * must be sorted in the variable <code>changeList</code> by their
     * <code>from</code> values and they must not overlap. The <code>
     * buffer</code> itself is not changed.
     */
    public static byte[] performChanges(
        BufferChange[] changeList, byte[] buffer) {
            
        // The input length is only a starting capacity; the stream grows when insertions make the
        // result longer.
        ByteArrayOutputStream baos= 
            new ByteArrayOutputStream(buffer.length);
            
        // The source index up to which bytes are already consumed (copied, replaced or skipped);
        // it only moves forward while changes are sorted and disjoint.
        int indexOfLastWrittenByte= 0;
        
        for (BufferChange bufferChange : changeList) {
            // Before "from", transfer the bytes as they were
            int changeIndex= bufferChange.from;
            // This is negative for unsorted or overlapping changes, and
            // ByteArrayOutputStream.write then throws IndexOutOfBoundsException. Example: on
            // "Hello Dolly!" a replace 0-4 by "Mama" copies nothing here, writes "Mama" and
            // resumes at 4, giving "Mamao Dolly!".
            int lengthOfUnchangedRun= 
                changeIndex - indexOfLastWrittenByte;
            baos.write(buffer, 
                indexOfLastWrittenByte, lengthOfUnchangedRun);
        
            // And act on change record:
            switch (bufferChange.changeType) {
                case TYPE_REPLACE:
                    byte[] bytesToReplace= bufferChange.newBytes;
                    int replaceLength= bytesToReplace.length;
                    baos.write(bytesToReplace, 0, replaceLength);

                    // The replaced source bytes are skipped; the next unchanged run starts at to.
                    indexOfLastWrittenByte= bufferChange.to;
                    break;
                case TYPE_INSERT:
                    byte[] bytesToInsert= bufferChange.newBytes;
                    int insertionLength= bytesToInsert.length;
                    baos.write(bytesToInsert, 0, insertionLength);
                    
                    // No source byte is consumed, so the byte at from follows the inserted bytes.
                    indexOfLastWrittenByte= bufferChange.from;
                    break;
                case TYPE_DELETE:       
                    // The deleted bytes are skipped without writing anything.
                    indexOfLastWrittenByte= bufferChange.to;
                    break;
                default:
                    // With assertions disabled an unknown type has no effect beyond the unchanged
                    // run already copied before it.
                    assert false: "BufferChange.performChanges(): " +
                        "unknown change type " + bufferChange;
            } 
        }
        // Transfer the remaining unmodified tail:
        baos.write(buffer, 
            indexOfLastWrittenByte, 
            buffer.length - indexOfLastWrittenByte);
        
        // The result is always a new array; with an empty change list it is a copy of buffer.
        return baos.toByteArray();
    }

//  ------------------------------------------------------------------------------------
//  P U B L I C  M E T H O D S
//  ------------------------------------------------------------------------------------
    /**
     * String version, for debugging.
     */
    public String toString() {
        StringBuffer sb= new StringBuffer();
        // Unknown types, such as 0 from the no-argument constructor, add no type name.
        if (this.changeType == TYPE_DELETE) {
            sb.append("BufferChange.TYPE_DELETE");
        }
        if (this.changeType == TYPE_INSERT) {
            sb.append("BufferChange.TYPE_INSERT");
        }
        if (this.changeType == TYPE_REPLACE) {
            sb.append("BufferChange.TYPE_REPLACE");
        }
        sb.append(", from-to: ");
        sb.append(this.from);
        sb.append("-");
        sb.append(this.to);
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Report the doings of this class.
     */
    public void z_generateSelfTestReport(
        SelfTestPrintStream out, boolean interactiveTest) {

        // All offsets below are byte offsets into this ASCII text; "XXXX" occupies bytes 13 to 16.
        String test= "Hello Dolly! XXXX";
        byte[] testBuffer= test.getBytes();
        String s1= "Mama";
        String s2= "u";
        String s3= "Crazy World?";
        byte[] bytes2= s2.getBytes();
        byte[] bytes3= s3.getBytes();
        
        // The four changes are disjoint and sorted by from, so every list below is a sorted subset
        // and a valid input for performChanges.
        BufferChange change1= 
            new BufferChange(TYPE_REPLACE, 0, 4, s1);
        BufferChange change2= 
            new BufferChange(TYPE_REPLACE, 4, 5, bytes2);
        BufferChange change3= 
            new BufferChange(TYPE_INSERT, 6, bytes3);
        BufferChange change4= 
            new BufferChange(TYPE_DELETE, 13, 15); 
        BufferChange[] changeList0= {
        };
        BufferChange[] changeList1= {
            change1
        };
        BufferChange[] changeList2= {
            change1, change2
        };
        BufferChange[] changeList3= {
            change1, change2, change3
        };
        BufferChange[] changeList4= {
            change1, change2, change3, change4
        };
        BufferChange[] changeList5= {
            change1, change3, change4
        };
        BufferChange[] changeList6= {
            change2, change3, change4
        };
        BufferChange[] changeList7= {
            change3, change4
        };
        // The empty list must print the input unchanged.
        byte[] out0= performChanges(changeList0, testBuffer);
        byte[] out1= performChanges(changeList1, testBuffer);
        byte[] out2= performChanges(changeList2, testBuffer);
        byte[] out3= performChanges(changeList3, testBuffer);
        byte[] out4= performChanges(changeList4, testBuffer);
        byte[] out5= performChanges(changeList5, testBuffer);
        byte[] out6= performChanges(changeList6, testBuffer);
        byte[] out7= performChanges(changeList7, testBuffer);
        
        // --- Finally, display changes and output:
        out.println(new String(out0));
        out.println(new String(out1));
        out.println(new String(out2));
        out.println(new String(out3));
        out.println(new String(out4));
        out.println(new String(out5));
        out.println(new String(out6));
        out.println(new String(out7));
    }

    /**
     * Self test of {@link BufferChange}. 
     * Use test output as regression check.
     */     
    public static void main(String[] args) {
        // This instance exists only to run the self-test report.
        BufferChange versa= new BufferChange();
        SelfTestPrintStream printStream=
          new SelfTestPrintStream(BufferChange.class);
        versa.z_generateSelfTestReport(printStream, true); // interactive
    }
}
