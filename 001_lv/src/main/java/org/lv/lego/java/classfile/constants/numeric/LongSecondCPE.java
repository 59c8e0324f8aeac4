package org.lv.lego.java.classfile.constants.numeric;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <p>
 * This class is introduced to handle the JVM spec (quoted below).
 * In a class file each long number takes two CPEs,
 * with the second item managed like this:
 * 
 *    "All eight-byte constants take up two entries in the constant_pool table of the class file. 
 *     If a CONSTANT_Long_info or CONSTANT_Double_info structure is the item in the constant_pool
 *     table at index n, then the next usable item in the pool 
 *     is located at index n+2. 
 *     The constant_pool index n+1 must be valid but is considered unusable."
 *  
 *  </p>
 *  
 *  <p>
 *  
 *  The constant pool takes the LongSecondCPE as 
 *  the second item in ConstantPool.entries[], i.e. ConstantPool.entries[index+1].
 *  Reading and writing it are no-ops.
 *  
 *  </p>
 * 
 */
public class LongSecondCPE extends LongCPE {

	/**
	 * Slot n+1 has no bytes, so reading consumes nothing and the next real entry starts right
	 * after the long's payload.
	 */
	@Override
	public void read(final DataInputStream classStream) throws IOException {
	}

	/**
	 * Writing nothing keeps the written pool the right size in bytes. getLong() on this entry
	 * returns 0.
	 */
	@Override
	public void write(final DataOutputStream out) throws IOException {
	}
	
	@Override
	public String toString() {
		return	"LongSecondCPE";
	}
	
}
