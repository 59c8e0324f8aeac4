package org.lv.apps.java.collectionspy.patchers.methodpatchers;

import org.lv.apps.java.collectionspy.constants.enums.PatchType;
import org.lv.apps.java.collectionspy.engine.staticfacades.PatchGateway;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.jvm.TargetJVMMethod;

/**
 * Abstract {@link MethodPatch}, for {@link MethodPatch}es calling
 * {@link PatchGateway#gate(Object, Object, Object, int, int)}.
 */
public abstract class AbstractGatewayCallingMethodPatch extends AbstractMethodCallingMethodPatch {
    
    /**
     * The {@link TargetJVMMethod} object for {@link PatchGateway#gate(Object, Object, Object, int, int)}.
     */
    private static final TargetJVMMethod TARGET_JVM_METHOD = new TargetJVMMethod(
            PatchGateway.class.getName(), 
            "gate(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;II)V"
    );
    
    /** Extra stack depth for calling {@link PatchGateway#gate(Object, Object, Object, int, int)}. */
    private static final int EXTRA_STACK_DEPTH = 5;
    

    /**
     * Constructor..
     * 
     * @param methodInfo The {@link MethodInfo} of the patched method.
     * @param methodType The {@link PatchType} of the patch.
     * 
     * @throws IllegalArgumentException if <code>methodInfo</code> is abstract or native.
     */
    public AbstractGatewayCallingMethodPatch(MethodInfo methodInfo, PatchType methodType) {

        super(methodInfo, methodType);
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected final TargetJVMMethod getTargetJVMMethod() {
        
        // A static constant, so it is safe to call from the superclass constructor before this
        // class's fields exist.
        return TARGET_JVM_METHOD;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final int getExtraOperandStackDepth() {
        
        // Five slots: gate() takes three references and two ints, each pushed as one operand
        // before invokestatic.
        return EXTRA_STACK_DEPTH;
    }

}
