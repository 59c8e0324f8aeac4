package org.lv.lego.java.jvm.interpreter;

import java.util.HashMap;
import java.util.Map;

import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.JavaLanguageKit;

/** represents data/operands passed among instructions which are pushed onto the stack.
 */
public class OperandType {
	/* ******************************************************
	 * CONSTANTS
	 * ******************************************************
	 */
	/** prebuilt int operand on stack. */
	public static final OperandType INT_OPERANDTYPE = new OperandType("int");
	/** prebuilt float operand on stack. */
	public static final OperandType FLOAT_OPERANDTYPE = new OperandType("float");

	/* prebuilt for stuff like lcmp, lxor, etc. */
	public static final OperandType LONG_OPERANDTYPE = new OperandType("long");
	/* prebuilt for stuff like d2f. */
	public static final OperandType DOUBLE_OPERANDTYPE = new OperandType("double");

	
	
	/** value for object references where the type of object is unknown. */
	public static final OperandType UNKNOWN_REF_VALUE = new OperandType("unknown type");

	/** operand for the null reference; it has no type name. */
	public static final OperandType NULL = new OperandType(null);
	
	
	/** generic user info key for the code instruction index of this operandType: typeof(Integer).
	 */
	public static final String CODE_POSITION_KEY = "CodePosition";
	
	/** generic user info key for the field info of this operand.
	 */
	public static final String FIELD_INFO_KEY = "FieldInfo";
	
	
	/* ******************************************************
	 * INSTANCE VARIABLES
	 * ******************************************************
	 */
	/** if <i>this</i> operand is an object ref, then the typeName can be non-null. This is set to the JVM/VM type name (internal class name). */
	private final String typeName;
	
	/** the parameter index of the current method. -1 if this is not a parameter operand.
	 */
	private final int paramIndex;

	/** true if this type is the <code>this</code> type for the method.  */
	private final boolean isThis;
	
	/**
	 * Stays false when typeName is null.
	 */
	private boolean isPrimitive;
	
	/**
	 * True only when JavaKit reports long or double. OperandStack uses it to count the entry as
	 * two words.
	 */
	private boolean doubleWord;
	
	
	/** optional map holding information about this operandType. */
	private Map<String, Object> userInfoMap;
	
	
	/* ******************************************************
	 * CONSTRUCTORS
	 * ******************************************************
	 */
	public OperandType(String typeName) {
		// Not the this operand, and not a parameter (paramIndex -1).
		this(typeName, false);
	}
	
	public OperandType(String typeName, boolean isThis) {
		this(typeName, isThis, -1);
	}


	public OperandType(String typeName, boolean isThis, int paramIndex) {
		super();
		this.typeName = typeName;
		this.isThis = isThis;
		this.paramIndex = paramIndex;
		
		// NULL has no type name, so both flags stay false and it behaves as a single word
		// non-primitive.
		if (typeName != null) {
			isPrimitive = JavaLanguageKit.isPrimitive(typeName);
			if (JavaKit.isPrimitiveLongOrDouble(typeName)) {
				doubleWord = true;
			}
		}
	}
	
	
	/* ******************************************************
	 * LOGIC
	 * ******************************************************
	 */
	/** typeName name of this type.
	 * 
	 * @return null for the {@link #NULL} operand.
	 */
	public String getTypeName() {
		return typeName;
	}
	
	/** true if the type name is a primitive type name.
	 */
	public boolean isPrimitive() {
		return isPrimitive;
	}
	
	
	/** true if this object has type <code>this</code> type in the method it is defined it.
	 */
	public boolean isThis() {
		return isThis;
	}
	
	
	/** true if this type is a double word type, like long and double.
	 */
	public boolean isDoubleWordType() {
		return doubleWord;
	}
	
	
	/** 
	 * @return true if this operand is a parameter of the method.
	 */
	public boolean isParameter() {
		// -1 is the only value meaning "not a parameter"; any other value counts as a parameter.
		if (paramIndex != -1) {
			return true;
		}
		return false;
	}

	public int getParameterIndex() {
		return paramIndex;
	}
	
	/* ******************************************************
	 * associated user Info management.
	 * ******************************************************
	 */
	/** attaches the userInfo object to this object with the given key.
	 * This is useful for attaching useful info to top of operand stack entries without having
	 * to build new implementations of a runtime operand stack,or extend OperandType, etc.
	 * 
	 * @param key
	 * @param userInfo
	 */
	public void addAssociateUserInfo(String key, Object userInfo) {
		// The map is created lazily, so operands without user info carry none. A repeated key
		// replaces the earlier value. On a shared constant such as INT_OPERANDTYPE, the info is
		// seen by every use of that constant.
		if (userInfoMap == null) {
			userInfoMap = new HashMap<String, Object>();
		}
		userInfoMap.put(key, userInfo);
	}
	
	
	/** 
	 * @return null if no info exists for that key, or an object otherwise. 
	 */
	public Object getAssociatedUserInfo(String key) {
		// Also returns null when the key was stored with a null value.
		if (userInfoMap == null) {
			return null;
		}
		return userInfoMap.get(key);
	}
	
	
	
	@Override
	public String toString() {
		// NULL prints as OperandType[null].
		return new StringBuilder("OperandType[")
		.append(typeName)
		.append("]").toString();
	}
	
}
