package org.lv.lego.java.classfile;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.lv.lego.java.classfile.attributes.CodeAttribute;
import org.lv.lego.java.classfile.attributes.LineNumberTableAttribute;
import org.lv.lego.java.classfile.constants.ClassCPE;
import org.lv.lego.java.classfile.infos.AttributeInfo;
import org.lv.lego.java.classfile.infos.FieldInfo;
import org.lv.lego.java.classfile.infos.MethodInfo;
import org.lv.lego.java.classfile.pool.ConstantPool;
import org.lv.lego.java.classfile.pool.ConstantPoolEntry;
import org.lv.lego.java.classfile.predicates.field.FieldInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.MethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.single.HashCodeMethodInfoPredicate;
import org.lv.lego.java.classfile.predicates.method.single.MainMethodInfoPredicate;
import org.lv.lego.java.classfile.visitors.FieldInfoVisitor;
import org.lv.lego.java.classfile.visitors.MethodInfoVisitor;
import org.lv.lego.java.constants.versions.ClassFileVersion;
import org.lv.lego.java.jvm.JVMMethodSignature;
import org.lv.lego.java.jvm.JVMTypeDescriptor;
import org.lv.lego.java.jvm.TargetJVMMethod;
import org.lv.lego.java.jvm.bytecode.ByteCodeSequence;
import org.lv.lego.java.jvm.instructions.JVMInstruction;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeSpecial;
import org.lv.lego.java.jvm.instructions.flow.invoke.InvokeVirtual;
import org.lv.lego.java.jvm.instructions.flow.returns.IReturn;
import org.lv.lego.java.jvm.instructions.loadstore.LocalVariableAccessor;
import org.lv.lego.java.jvm.instructions.loadstore.load.ALoad_N;
import org.lv.lego.java.method.MethodSignature;
import org.lv.lego.java.util.JavaKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.lowlevel.LowLevelKit;
import org.lv.lego.math.pairs.IntPair;
import org.lv.lego.streams.ForkOutputStream;
import org.lv.lego.streams.StreamsKit;
import org.lv.lego.streams.event.StreamDifferenceEvent;
import org.lv.lego.streams.event.StreamDifferenceListener;
import org.lv.lego.streams.filters.DiffNotifierOutputStream;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * <PRE>
 * Model of a java classfile. Provides information about the structure of
 * the classfile (methods,fields,etc), and some operations on that
 * info (add, remove or rename a method, modify a method's code, etc). 
 * It can also be written back out.
 * 
 * Note, the ordering and layout of the class structures follows
 * those in the ClassFile spec.
 * </PRE>
 */
public class ClassFile
        implements Serializable, Testable
{
    private static final long serialVersionUID = 0; /* Version uid required by serializable objects. */

    /** The magic number for Java class files: 0xCAFEBABE (-889275714). */
    private static final int JAVA_MAGIC = -889275714;

    private static final Logger LOG = Logger.getLogger(ClassFile.class.getName());

    /** Parsing Option for the ConstantPool only (which is always parsed). */
    public static final int PARSE_CONSTANTPOOL = 1;

    /** Parsing Option which enables parsing of the Field Members. */
    public static final int PARSE_FIELDS = 2;
    
    /** Parsing Option which enables parsing of the Methods (implies fields). */
    public static final int PARSE_METHODS = 4;
    
    /** Parsing Option which enables parsing of the Class-level Attributes (implies methods and fields). */
    public static final int PARSE_ATTRIBUTES = 8;
    
    /** Parsing Option which indicates everything is to be parsed. */
    public static final int PARSE_ALL = 15;
    
    /**
     * Zero-length typed template for List.toArray.
     */
    private static final MethodInfo[] METHOD_INFO_ARRAY_TEMPLATE = new MethodInfo[0];
    
    // --------------------------------------------------------------------------------

    private int magic;

    private short minor_version;

    private short major_version;
    private ConstantPool constantPool;
    private short access_flags;

    /** Index into the ClassCPE for THIS_CLASS. */
    private short this_class_index;

    /** Index into the ClassCPE for SUPER_CLASS. */
    private short super_class_index;
    private int interfaces_count;

    /** List of ClassCPE's describing the implemented interfaces. */
    private int[] interfaces;
    
    /** Private cache of interfaces array items fetched as plain Class names. */
    private String[] implementedInterfaces;
    
    private int fields_count;
    private int attributes_count;
    
    /**
     * Counted only during readMethods.
     */
    private int numConstructors;
    
    private FieldInfo[] fieldInfos;
    private List<MethodInfo> methodInfos;
    private AttributeInfo[] attributeInfos;
    private String className;
    /**
     * The parsing streams are transient; they are only used during construction.
     */
    private transient DataInputStream classStream;
    private transient BufferedInputStream bufferedClassStream;
    /**
     * Null for read-only instances. Otherwise it holds the exact input, used as the reference when
     * an unmodified ClassFile is written.
     */
    private byte[] originalBytes;
    /**
     * Set by the mutating methods here. Together with the constant pool's own flag, it decides
     * whether writeClass compares with originalBytes.
     */
    private boolean modified;
    private boolean allowUseOfReflectionAPI;
    private boolean readOnly;
    /**
     * Keyed by class name and filled only while duplicate checking is on.
     */
    private static final Map<String,ClassFile> previouslySeen = new HashMap<String, ClassFile>();
    private static boolean checkDuplicates = false; /* For helping find duplicate reads of same file. */


    // --------------------------------------------------------------------------------

    /** Null ClassFile - is only really useful for use when own code is making one. */
    public ClassFile()
    {
    }


    /**
     * Create ClassFile from the named file. Decodes bytecode until end.
     * 
     * @param filename Name of the class file to read.
     * @throws IOException
     */
    public ClassFile(String filename)
            throws IOException
    {
        this(filename, false);
    }


    /**
     * Create ClassFile from the named file. Decodes bytecode until end.
     * 
     * @param filename Name of the class file to read.
     * @param readOnly ClassFile can't be written.
     * @throws IOException
     */
    public ClassFile(String filename, boolean readOnly)
            throws IOException
    {
        this(filename, PARSE_ALL, readOnly);
    }


    /**
     * Create ClassFile from bytes that contain a valid Class file.
     * 
     * @param classFileBytes The bytes that contain class file data.
     * @throws IOException
     */
    public ClassFile(byte[] classFileBytes)
            throws IOException
    {
        this(new ByteArrayInputStream(classFileBytes));
    }
    
    
    /**
     * Create ClassFile from bytes that contain a valid Class file.
     * 
     * @param classFileBytes The bytes that contain class file data.
     * @param allowUseOfReflectionAPI Whether the ClassFile being loaded is allowed to use the reflection API.
     * @throws IOException
     */
    public ClassFile(byte[] classFileBytes, boolean allowUseOfReflectionAPI)
            throws IOException
    {
        this(new ByteArrayInputStream(classFileBytes), PARSE_ALL, allowUseOfReflectionAPI, false);
    }


    /**
     * <PRE>
     * Create ClassFile from input stream.
     * Note: It is expected that the whole ClassFile will be consumed.
     * Note: Full parsing will be attempted.
     * 
     * @param inputStream The source data.
     * @throws IOException
     * </PRE>
     */
    public ClassFile(InputStream inputStream)
            throws IOException
    {
        this(inputStream, PARSE_ALL);
    }


    /**
     * <PRE>
     * Create ClassFile from the named file. Decodes bytes until end.
     * 
     * @param filename Name of the class file to read.
     * @param parseOptions Settings as to how much information to parse.
     * @throws IOException
     * </PRE>
     */
    public ClassFile(String filename, int parseOptions)
            throws IOException
    {
        this(new FileInputStream(filename), parseOptions);
    }


    /**
     * <PRE>
     * Create ClassFile from the named file. Decodes bytes until end.
     * 
     * @param filename Name of the class file to read.
     * @param parseOptions Settings as to how much information to parse.
     * @param readOnly ClassFile can't be written.
     * @throws IOException
     * </PRE>
     */
    public ClassFile(String filename, int parseOptions, boolean readOnly)
            throws IOException
    {
        this(new FileInputStream(filename), parseOptions, false, readOnly);
    }


    /**
     * <PRE>
     * Create ClassFile from input Stream. Decodes bytes until end.
     * 
     * @param inputStream The source data.  
     * @param rawParseOptions Settings as to how much information to parse.
     * @throws IOException
     * </PRE>
     */
    public ClassFile(InputStream inputStream, int rawParseOptions)
            throws IOException
    {
        this(inputStream, rawParseOptions, true, false);
    }


    /**
     * <PRE>
     * Create ClassFile from input Stream. Decodes bytes until end.
     * 
     * @param inputStream The source data.  
     * @param rawParseOptions Settings as to how much information to parse.
     * @param allowUseOfReflectionAPI If the class is allowed to use the reflection API to load other classes.
     * @param readOnly ClassFile can't be written.
     * @throws IOException
     * </PRE>
     */
    public ClassFile(InputStream inputStream, int rawParseOptions, boolean allowUseOfReflectionAPI, boolean readOnly)
            throws IOException
    {
        ParamKit.checkNonNull(inputStream, "inputStream");

        this.allowUseOfReflectionAPI = allowUseOfReflectionAPI;
        this.readOnly = readOnly;

        // Options are normalized here, so the cache key below uses the expanded set. For example,
        // PARSE_ATTRIBUTES (8) becomes 8|4|2 = 14.
        final int parseOptions = prepareForParsing(inputStream, rawParseOptions); 

        /* Parse the stream to find out what we have. */
        readHeader();
        // Each read consumes the stream in class file order. The constant pool must be read before
        // the flags, because the class name used by checkDuplicates is resolved through it.
        readConstantPool();
        readFlags();
        
        // Duplicate checking runs after readFlags because getClassName needs both this_class_index
        // and the constant pool.
        if (checkDuplicates)
        {
            checkDuplicates();
        }
        
        // Interfaces are read whatever the options, so even a PARSE_CONSTANTPOOL parse can answer
        // getImplementedInterfaces.
        readImplementedInterfaces();
        
        if ((parseOptions & PARSE_FIELDS) != 0)
        {
            readFields();
        }
        
        if ((parseOptions & PARSE_METHODS) != 0)
        {
            readMethods();
        }
        
        if ((parseOptions & PARSE_ATTRIBUTES) != 0)
        {
            readAttributes();
        }

        // Closing after a partial parse leaves the rest of the class data unread. Only the
        // sections asked for are available afterwards.
        classStream.close();
        
        // The key combines the class name and the normalized options, e.g. "java.lang.Object-15"
        // for a full parse. forClass looks entries up with the same key format.
        final String cacheKey = cacheKeyNameFor(getClassName(), parseOptions);
        
        addToCache(cacheKey);        
    }
    
    
    /**
     * When writable, the whole input is first copied into originalBytes and parsing runs from that
     * copy, so writeClass can later compare against it. Read-only instances keep originalBytes
     * null and parse the caller's stream directly.
     */
    private int prepareForParsing(final InputStream clientInputStream, int parseOptions) throws IOException 
    {
        InputStream sourceStream = clientInputStream;
        
        if (! readOnly)
        {
            originalBytes = StreamsKit.loadInputStream(clientInputStream);
            sourceStream = new ByteArrayInputStream(originalBytes);
        }
        
        /* Grab an easy-to-use source of data. */
        bufferedClassStream = new BufferedInputStream(sourceStream);
        // FieldInfo and MethodInfo are handed both this DataInputStream and the
        // BufferedInputStream under it, so both must wrap the same source.
        classStream = new DataInputStream(bufferedClassStream);
        
        parseOptions = normalizedOptions(parseOptions);
        
        return parseOptions;
    }
    
    
    private void readFlags() throws IOException 
    {
        // readUnsignedShort yields 0..65535, and the cast stores values above 32767 as negative
        // shorts. writeShort later emits the same 16 bits, so the round trip stays exact.
        access_flags = (short) classStream.readUnsignedShort(); 
        this_class_index = (short) classStream.readUnsignedShort();
        super_class_index = (short) classStream.readUnsignedShort();
    }

    
    private void readConstantPool() throws IOException 
    {
        this.constantPool = new ConstantPool(classStream, this);
    }


    /**
     * Package access. The static map keeps every ClassFile registered while checking is on and is
     * never cleared, so a second parse of the same class name throws.
     */
    void checkDuplicates() /* package access */
    {
        final String newClassName = getClassName();
        final ClassFile classFile = previouslySeen.put(newClassName, this);
        if (classFile != null)
        {
            throw new IllegalStateException("Duplicate: "+newClassName);
        }
    }


    private void readHeader() throws IOException
    {
        // The magic number is checked before anything else is read. A mismatch throws
        // IllegalArgumentException rather than IOException, showing the value in hex.
        magic = classStream.readInt();
        
        if (magic != ClassFile.JAVA_MAGIC)
        {
            throw new IllegalArgumentException("ClassFile constructor didn't get valid .class file "+
                    "(bad magic) :" + BinHexKit.intToHex(magic));
        }
        
        minor_version = (short) classStream.readUnsignedShort();
        major_version = (short) classStream.readUnsignedShort();
    }


    private void readImplementedInterfaces() throws IOException 
    {
        interfaces_count = classStream.readUnsignedShort();
        // Entries are constant pool indices of ClassCPEs, resolved to names only when
        // getImplementedInterfaces is first called.
        interfaces = new int[interfaces_count];
        for (int i = 0; i < interfaces_count; i++)
        {
            interfaces[i] = classStream.readUnsignedShort();
        }
    }


    /** Attributes imply methods, and methods imply fields. */
    private static int normalizedOptions(int parseOptions) 
    {
        // Order matters: attributes are expanded first, so the implied methods bit then pulls in
        // fields too. PARSE_ATTRIBUTES 8 gives 14, PARSE_METHODS 4 gives 6, and PARSE_CONSTANTPOOL
        // 1 stays 1.
        if ((parseOptions & PARSE_ATTRIBUTES) != 0)
        {
            parseOptions |= PARSE_METHODS;
        }
        
        if ((parseOptions & PARSE_METHODS) != 0)
        {
            parseOptions |= PARSE_FIELDS;
        }
        
        return parseOptions;
    }


    private void addToCache(String className)
    {
        ClassFileCache.add(className, this);
    }


    private void readFields() throws IOException
    {
        // The class name is resolved before any FieldInfo is built, because each one is given it.
        this.className = getClassName();
        fields_count = classStream.readUnsignedShort();
        fieldInfos = new FieldInfo[fields_count];
        for (int i = 0; i < fields_count; i++)
        {
            fieldInfos[i] = new FieldInfo(classStream, bufferedClassStream, constantPool, className);
        }
    }


    private void readMethods() throws IOException
    {
        final int numMethods = classStream.readUnsignedShort();
        methodInfos = new ArrayList<MethodInfo>(numMethods);
        
        for (int i = 0; i < numMethods; i++)
        {
            MethodInfo methodInfo = new MethodInfo(classStream, bufferedClassStream, this);
            methodInfo.setAllowedToUseReflectionAPI(allowUseOfReflectionAPI);
            methodInfos.add(methodInfo);
            
            // Constructors are counted once, at parse time. getConstructorMethodInfos sizes its
            // result from this count.
            if (methodInfo.isForConstructor())
            {
                numConstructors++;
            }
        }
    }


    private void readAttributes() throws IOException
    {
        attributes_count = classStream.readUnsignedShort();
        attributeInfos = new AttributeInfo[attributes_count];
        
        for (int i = 0; i < attributes_count; i++)
        {
            // Class-level attributes are the last section, so nothing else is read after them.
            attributeInfos[i] = new AttributeInfo(classStream, constantPool);
        }
    }


    /**
     * The new right is pushed into every MethodInfo currently in the list, so methods must have
     * been parsed.
     */
    public void setAllowUseOfReflectionAPI(boolean allowed)
    {
        allowUseOfReflectionAPI = allowed;

        MethodInfoVisitor pushNewRightIntoAllMethods = new MethodInfoVisitor()
            {
                public void visit(MethodInfo methodInfo)
                {
                    methodInfo.setAllowedToUseReflectionAPI(allowed);
                }
            };
        
        visitMethods(pushNewRightIntoAllMethods);
    }


    public boolean isAllowedToUseOfReflectionAPI()
    {
        return allowUseOfReflectionAPI;
    }


    /**
     * Writes the classfile's bytes to a java.io.ByteArrayOutputStream, then returns these bytes
     * as a byte array in the form of a valid java class file.
     * 
     * @return The completed byte array representing the classfile.
     */
    public byte[] asBytes()
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try
        {
            writeClass(byteArrayOutputStream);
        }
        catch (IOException exception)
        {
            // A ByteArrayOutputStream never throws IOException itself. A read-only ClassFile or a
            // round-trip difference still surfaces as an IllegalStateException from writeClass.
            throw new IllegalStateException("Couldn't write class to byte array. Should never occur", exception);
        }

        byte[] bytes = byteArrayOutputStream.toByteArray();
        return bytes;
    }


    /**
     * Write the working classfile back out to an outputStream. 
     * If the current ClassFile hasn't been modified in any way, then the written
     * bytes are checked against the original bytes, and any difference is
     * reported via handleCorruptClassOnWrite().
     * 
     * @param out The java.io.OutputStream to write to.
     * @throws IOException
     */
    public void writeClass(final OutputStream out) throws IOException
    {
        if (readOnly)
        {
            // A read-only instance has no originalBytes to check a write against, so writing is
            // refused outright.
            throw new IllegalStateException(this+" was created as Read-Only. Can't write!");
        }
        
        /* Create a set of streams situated between out and us through which the 
         * rewritten class will flow. */
        OutputStream classOutputStream = out;
        
        // Any change to the constant pool counts as a modification even when this object's own
        // flag was never set. Only a ClassFile with neither change is checked byte for byte
        // against originalBytes.
        boolean modifiedSinceReading = modified || constantPool.isModified();
        boolean notModifiedSinceReading = ! modifiedSinceReading;
        
        if (notModifiedSinceReading)
        {
            /* Create a 'ClassFile differs from original' notifier in front of out. */
            final ByteArrayInputStream comparisonStream = new ByteArrayInputStream(originalBytes);
            // Every byte sent to out is compared with the matching byte of originalBytes, so an
            // unchanged ClassFile must reproduce its input exactly. A read-only instance never
            // gets here, because it has no originalBytes to compare with.
            DiffNotifierOutputStream compareWithOriginalStream = new DiffNotifierOutputStream(out, comparisonStream);

            StreamDifferenceListener differenceListener = new StreamDifferenceListener()
            {
                public void streamDifference(StreamDifferenceEvent streamDifferenceEvent)
                {
                    // handleCorruptClassOnWrite throws by default, so a difference aborts the
                    // write with an IllegalStateException.
                    handleCorruptClassOnWrite(streamDifferenceEvent.toString());
                }
            };
            
            compareWithOriginalStream.addStreamDifferenceListener(differenceListener);
            classOutputStream = compareWithOriginalStream; 
        }

        /* Make a pair of recorders which will end up containing the written ClassFile */
        final ByteArrayOutputStream copyOfOutputStream = new ByteArrayOutputStream();
        // The fork sits outside the diff notifier, so each write reaches both the copy and,
        // through the comparison, the caller's stream.
        classOutputStream = new ForkOutputStream(classOutputStream, copyOfOutputStream);

        // Sections are written in the order the class file format requires: header, constant pool,
        // flags and class indices, interfaces, fields, methods, attributes. Reordering any call
        // makes the output unreadable.
        writeHeader(classOutputStream);

        writeConstantPool(classOutputStream);
        
        writeFlags(classOutputStream);
        writeImplementedInterfaces(classOutputStream);
        
        writeFieldInfos(classOutputStream);
        writeMethodInfos(classOutputStream);
        
        writeAttributeInfos(classOutputStream);
        
        classOutputStream.close();

        /* The copy of the written bytes is not used further. */
        copyOfOutputStream.toByteArray();
    }


    /**
     * Handle a situation where the class wasn't successfully reproduced 
     * when it was (re-)written.
     */
    protected void handleCorruptClassOnWrite(String invalidFormatMessage)
    {
        // Subclasses may override this to report the difference instead of throwing; the default
        // aborts the write.
        String message = "While writing '"+className+"' : "+invalidFormatMessage;
        throw new IllegalStateException(message);        
    }


    private void writeImplementedInterfaces(OutputStream out) throws IOException
    {
        DataOutputStream classStream = new DataOutputStream(out);
        // Counts and indices go out through writeShort, which keeps the low 16 bits of each int.
        classStream.writeShort(interfaces_count);
        
        for (int i = 0; i < interfaces_count; i++)
        {
            classStream.writeShort(interfaces[i]);
        }
    }


    private void writeHeader(OutputStream out) throws IOException
    {
        DataOutputStream header = new DataOutputStream(out);
        header.writeInt(ClassFile.JAVA_MAGIC);
        header.writeShort(minor_version);
        header.writeShort(major_version);
    }


    private void writeFlags(OutputStream out) throws IOException
    {
        DataOutputStream flags = new DataOutputStream(out);
        flags.writeShort(access_flags);
        flags.writeShort(this_class_index);
        flags.writeShort(super_class_index);
    }


    private void writeConstantPool(OutputStream out) throws IOException
    {
        constantPool.writeConstantPool(out);
    }


    private void writeFieldInfos(OutputStream out) throws IOException
    {
        DataOutputStream classStream = new DataOutputStream(out);
        classStream.writeShort(fields_count);
        
        for (int i = 0; i < fields_count; i++)
        {
            fieldInfos[i].write(classStream);
        }
    }


    private void writeMethodInfos(OutputStream out) throws IOException
    {
        DataOutputStream classStream = new DataOutputStream(out);
        final int numMethods = methodInfos.size();
        classStream.writeShort(numMethods);
        
        for (MethodInfo methodInfo : methodInfos)
        {
            methodInfo.write(classStream);
        }
    }


    private void writeAttributeInfos(OutputStream out) throws IOException
    {
        DataOutputStream classStream = new DataOutputStream(out);
        classStream.writeShort(attributes_count);
        
        for (int i = 0; i < attributes_count; i++)
        {
            attributeInfos[i].write(classStream);
        }
    }


    /**
     * Write the working classfile back out to a directory. Will create the
     * file to be the full name of the classfile, including any package
     * terms in the source path.
     * 
     * @param packageRootDir The root directory for the class to be written to.
     * @throws IOException
     */
    public void writeToDirectory(File packageRootDir)
            throws IOException
    {
        final String fullyQualifiedName = getClassName();
        // For example, "a.b.C" under root gives root/a/b/C.class on a '/' platform. The package
        // directories must already exist, or FileOutputStream throws FileNotFoundException.
        final String filePath = fullyQualifiedName.replace('.', File.separatorChar)+".class";
        final File file = new File(packageRootDir, filePath);
        final FileOutputStream fos = new FileOutputStream(file);

        writeClass(fos);
        fos.close();
    }


    /** From appropriate bits in access flags. */
    public int getAccessFlags()
    {
        return access_flags;
    }


    /** From appropriate bits in access flags. */
    public boolean isPublic()
    {
        return Modifier.isPublic(access_flags);
    }


    /** From appropriate bits in access flags. */
    public boolean isPackageScope()
    {
        // Package scope means none of the three access bits is set.
        int packageMask = Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED;
        if ((access_flags & packageMask) == 0)
        {
            return true;
        }
        return false;
    }


    /** From appropriate bits in access flags. */
    public boolean isPrivate()
    {
        return Modifier.isPrivate(access_flags);
    }


    /** From appropriate bits in access flags. */
    public boolean isFinal()
    {
        return Modifier.isFinal(access_flags);
    }


    /** From appropriate bits in access flags. */
    public boolean isInterface()
    {
        return Modifier.isInterface(access_flags);
    }


    /** From appropriate bits in access flags. */
    public boolean isStatic()
    {
        return Modifier.isStatic(access_flags);
    }


    /**
     * Get the bytecode stream for the specified method. 
     * NOTE: You MUST NOT modify the bytes in the stream directly.
     * Use setByteCodeSequence() instead.
     * 
     * @param methodInfo The method to get the bytecode for.
     * @return The bytecode stream, or null for abstract or native methods.
     */
    public ByteCodeSequence getByteCodeSequence(MethodInfo methodInfo)
    {
        ParamKit.checkNonNull(methodInfo, "methodInfo");

        // Abstract and native methods have no code, so null is returned rather than an empty
        // sequence. Each call builds a new ByteCodeSequence.
        if (methodInfo.isAbstract() || methodInfo.isNative())
        {
            return null;
        }
        
        ByteCodeSequence byteCodeSequence = new ByteCodeSequence(methodInfo); 
        return byteCodeSequence;
    }


    /**
     * Get the bytecode stream for the specified method.
     * NOTE: You MUST NOT modify the bytes in the stream directly.
     * Use setByteCodeSequence() instead.
     * 
     * @param methodSignature The method to get the bytecode for.
     * @return The bytecode stream
     */
    public ByteCodeSequence getByteCodeSequence(MethodSignature methodSignature)
    {
        MethodInfo methodInfo = getMethodInfo(methodSignature);
        return getByteCodeSequence(methodInfo);
    }


    /**
     * Get the bytecode stream for the specified method.
     * NOTE: You MUST NOT modify the bytes in the stream directly.
     * Use setByteCodeSequence() instead.
     * 
     * @param theMethod The method to get the bytecode for.
     * @return The bytecode stream.
     */
    public ByteCodeSequence getByteCodeSequence(Method theMethod)
    {
        MethodInfo methodInfo = getMethodInfo(theMethod);
        return getByteCodeSequence(methodInfo);
    }


    /**
     * Get the bytecode stream for the specified constructor.
     * NOTE: You MUST NOT modify the bytes in the stream directly.
     * Use setByteCodeSequence() instead.
     * 
     * @param theConstructor The method to get the bytecode for.
     * @return The bytecode stream.
     */
    public ByteCodeSequence getByteCodeSequence(Constructor theConstructor)
    {
        MethodInfo methodInfo = getMethodInfo(theConstructor);
        return getByteCodeSequence(methodInfo);
    }


    /**
     * Set the bytecode stream for the specified method.
     * 
     * @param methodToChange The method to change the bytes for.
     * @param newByteCodeSequence The new bytes to use.
     */
    public void setByteCodeSequence(Method methodToChange, ByteCodeSequence newByteCodeSequence)
    {
        MethodInfo methodInfo = getMethodInfo(methodToChange);
        setByteCodeSequence(methodInfo, newByteCodeSequence);
    }


    /**
     * Set the bytecode stream for the specified MethodInfo.
     * 
     * @param methodInfo The methodInfo to change the bytes for.
     * @param newByteCodeSequence The new bytes to use.
     */
    public void setByteCodeSequence(MethodInfo methodInfo, ByteCodeSequence newByteCodeSequence)
    {
        if (readOnly)
        {
            throw new IllegalStateException(this+" was created as Read-Only. Can't alter!");
        }
        
        // Marking the ClassFile modified turns off the byte-for-byte comparison in writeClass,
        // since the output is now expected to differ.
        methodInfo.setByteCodeSequence(newByteCodeSequence);
        modified = true;
    }


    /** 
     * Get the name of this classfile. Uses thisClass attribute.
     * In the source form of the name, eg, java.lang.Object, not java/lang/Object
     * 
     * @return The typeName of this classfile as it would normally be used in java.
     */
    public String getClassName()
    {
        // Resolved on first use and cached. Index 0 is never a valid constant pool entry, hence
        // the assert.
        if (className == null)
        {
            assert this_class_index != 0;
            className = getClassName(this_class_index);
        }

        return className;
    }


    /** 
     * Get the name of the parent class. Uses superClass attribute. 
     * In the source form of the name, eg, java.lang.Object, not java/lang/Object
     * 
     * @return The typeName of the parent class as it would normally be used in java.
     */
    public String getParentClassName()
    {
        // A zero super index is answered with java.lang.Object without any pool lookup.
        if (super_class_index == 0)
        {
            return "java.lang.Object";
        }

        return getClassName(super_class_index);
    }


    private String getClassName(final int index)
    {
        // The ClassCPE supplies the name in source form, with dots rather than slashes.
        final ClassCPE classCPE = constantPool.getClassCPE(index);
        if (classCPE == null)
        {
            throw new IllegalArgumentException("Couldn't find classname ClassCPE at index "+index);
        }

        final String aClassName = classCPE.getTypeName();
        return aClassName;
    }


    /** 
     * Get the names of the interfaces this classfile implements.
     * In the source form of the names, eg, java.lang.Object, not java/lang/Object.
     * 
     * @return An array of Strings representing the interfaces' names.
     */
    public String[] getImplementedInterfaces()
    {
        // Built once and cached; the same array is returned on every call, so a caller's changes
        // to it persist.
        if (implementedInterfaces == null)
        {
            implementedInterfaces = new String[interfaces_count];
            
            for (int i = 0; i < interfaces_count; i++)
            {
                implementedInterfaces[i] = getClassName(interfaces[i]);
            }
        }
        
        return implementedInterfaces;        
    }


    /** 
     * Get the constantpool the classfile has been constructed with.
     * @return The ConstantPool for this classfile.
     */
    public ConstantPool getConstantPool()
    {
        return constantPool;
    }


    /**
     * <PRE>
     * Sets the constanpool that will be used by this ClassFile.
     * 
     * This is usually only useful if a new Constantpool has been constructed for this ClassFile.
     * Eg, to add a CPE that does not already exist in the 'old' ConstantPool.
     * </PRE>
     *  
     *  @param newConstantPool the constanpool to 'replace' this ClassFile's current ConstantPool to.
     */
    public void setConstantPool(ConstantPool newConstantPool)
    {
        // Replacing the pool counts as a modification, so writeClass skips the original-bytes
        // comparison.
        constantPool = newConstantPool;
        modified = true;
    }


    /**
     *  Returns the number of ConstantPoolEntries in the constantPool.
     *  @return The number of entries in the constant pool.
     */
    public int getConstantPoolSize()
    {
        return constantPool.size();
    }


    /**
     *  Returns the ConstantPoolEntry at the specified index.
     *  @param n The index (entry number) in the ConstantPool required.
     *  @return The ConstantPoolEntry for the index is returned.
     */
    public ConstantPoolEntry getConstantPoolEntry(int n)
    {
        return constantPool.get(n);
    }


    /**
     *  Extracts the fully qualified className of the classfile contained 
     * within the specified classFileName. 
     * @param filename The name of the file to read as a classfile.
     * @return The fully qualified path name of that classfile.
     * @exception java.io.IOException Thrown if there's a problem reading the 
     * classfile. 
     */
    public static String getFullyQualifiedClassName(String filename)
            throws IOException
    {
        // Only the header, constant pool, flags and interfaces are read, which is enough for the
        // name. The result is also cached, under "name-1".
        ClassFile classFile = new ClassFile(filename, PARSE_CONSTANTPOOL);
        return classFile.getClassName();
    }


    /** 
     * Obtain the loaded class object for this class. 
     * Will use the default ClassLoader.
     * 
     * @return The java.lang.Class that this ClassFile represents, or null if not found.
     */
    public Class getLoadedClass()
    {
        return getLoadedClass(ClassLoader.getSystemClassLoader());
    }


    /** 
     * Obtain the loaded class object for this classfile. 
     * Will use the supplied ClassLoader.
     * @param classLoader The ClassLoader used to find the loadable class.
     * @return The loaded java.lang.Class, or null if not found.
     */
    public Class getLoadedClass(ClassLoader classLoader)
    {
        String nameOfClassToLoad = getClassName();
        return getLoadedClass(nameOfClassToLoad, classLoader);
    }


    private Class getLoadedClass(String nameOfClassToLoad, ClassLoader classLoader)
    {
        Class clazz = null;

        try
        {
            // initialize = false, so looking up the Class never runs its static initializer.
            clazz = Class.forName(nameOfClassToLoad, /* initialize = */false, classLoader);
        }
        catch (ClassNotFoundException notFound)
        {
            // A missing class is logged and reported as null rather than thrown.
            LOG.warning(notFound.toString());
        }

        return clazz;
    }


    /** 
     * Get all the methods that were parsed from this classfile. 
     * Note: Constructors appear as <init> methods.
     * @return Array containing 0..n methodInfos.
     */
    public MethodInfo[] getMethodInfos()
    {
        // toArray with a zero-length template returns a fresh array when the list is non-empty, so
        // callers cannot change the list through it.
        return methodInfos.toArray(METHOD_INFO_ARRAY_TEMPLATE);
    }
    
    
    /**
     * @return an array containing the MethodInfos for the Constructors for this ClassFile.
     */
    public MethodInfo[] getConstructorMethodInfos()
    {
        // Sized from the count taken while parsing. The loop fills it with the constructor entries
        // in list order.
        MethodInfo[] constructorInfos = new MethodInfo[numConstructors];
        
        int j = 0;
        
        for (MethodInfo element : methodInfos)
        {
            if (element.isForConstructor())
            {
                constructorInfos[j++] = element;
            }
        }
        
        return constructorInfos;
    }


    /**
     * Adds the supplied new MethodInfo to the ClassFile's collection of MethodInfos.
     * Note: assumes the MethodInfo has had all necessary setup including CPE additions done already.
     * 
     * @param methodInfo The MethodInfo to be added.
     */
    public void addMethodInfo(MethodInfo methodInfo)
    {
        // The MethodInfo is appended as it is; no constant pool entries are created here.
        methodInfos.add(methodInfo);
        modified = true;
    }


    /**
     * Adds a new MethodInfo with the given scope to override the corresponding
     * superclass's MethodInfo.
     * The new MethodInfo does no more than call its superclass method
     * and return its result.
     * 
     * @param methodScope The access flags of the new MethodInfo.
     * @param superMethodInfo The superclass MethodInfo to be overridden.
     * @return The added MethodInfo.
     */
    public MethodInfo addNoopSuperOverrideMethodInfo(final int methodScope, final MethodInfo superMethodInfo)
    {
        final String superClassName = superMethodInfo.getDeclaringClassName();
        final JVMMethodSignature superMethodSignature = superMethodInfo.getJVMMethodSignature();
        
        TargetJVMMethod superTargetMethod = new TargetJVMMethod(superClassName, superMethodSignature);
        
        // Adds the pool entries for the super method reference and returns the index used by the
        // invokespecial.
        final int methodRefIndex = constantPool.addCPEsNeededForExtraMethodCall(superTargetMethod);

        final ByteCodeSequence delegatingCodeSequence = createSuperCallingByteCodeSequenceTo(superTargetMethod, methodRefIndex);        
        int maxLocals = superTargetMethod.getNumberOfWordsForArgSignature();
        
        // Add 1 extra local for 'this'. The max stack is the same, as all
        // args are simply passed on to the super method.
        
        maxLocals++;
        final int maxStack = maxLocals;
        
        String superMethodName = superTargetMethod.getMethodName();
        
        final MethodInfo newMethodInfo = new MethodInfo(superMethodName, constantPool, methodScope, maxLocals,
                                                        maxStack, superTargetMethod, delegatingCodeSequence);

        /* Finally, add it. */
        addMethodInfo(newMethodInfo);
        
        return newMethodInfo;
    }


    private ByteCodeSequence createSuperCallingByteCodeSequenceTo(final TargetJVMMethod superTargetMethod, final int methodRefIndex)
    {
        ByteCodeSequence byteCodeSequence = new ByteCodeSequence();
        byteCodeSequence.add(new ALoad_N(0)); // Put 'this' on the stack.
    
        List<JVMTypeDescriptor> argumentJVMTypeDescriptors = superTargetMethod.getArgumentJVMTypeDescriptors();
        
        // Argument slots start at 1 because slot 0 holds 'this'. Arguments are loaded in
        // declaration order, so they sit on the stack as the super method expects.
        int localVariableIndex = 1;
    
        for (JVMTypeDescriptor typeDescriptor : argumentJVMTypeDescriptors)
        {
           LocalVariableAccessor loadInstruction = typeDescriptor.getLoadInstruction();
           loadInstruction.setLocalVariableIndex(localVariableIndex);
           byteCodeSequence.add(loadInstruction);
           localVariableIndex++;
        }
                
        // invokespecial calls the superclass implementation directly instead of dispatching
        // virtually, which would land back in this override.
        byteCodeSequence.add(new InvokeSpecial(methodRefIndex));
        
        // The return instruction follows the super method's return type, so the result is passed
        // through unchanged.
        final JVMInstruction returnInstruction = superTargetMethod.getReturnType().getReturnInstruction();
        byteCodeSequence.add(returnInstruction);
        
        return byteCodeSequence;
    }
    
    
    /**
     * A new MethodInfo with the original MethodInfo's name is made.
     * The old MethodInfo is then renamed to its name plus "_OLD" and made private.
     * The new MethodInfo does nothing more than call the old MethodInfo.
     * Only hashCode() methods are currently supported.
     * 
     * @param methodInfoToWrap The MethodInfo to wrap.
     * @return The new wrapping MethodInfo.
     */
    public MethodInfo wrapInstanceMethod(MethodInfo methodInfoToWrap)
    {
        // The MethodInfo must be in this ClassFile's list; List.contains decides this through
        // MethodInfo.equals.
        checkMethodIsOwnedByCurrentClass(methodInfoToWrap);

        final String originalMethodName = methodInfoToWrap.getMethodName();
        
        String newMethodName = originalMethodName+"_OLD";
        
        // The descriptor is fixed as ()I, matching hashCode, the only shape
        // createWrapperByteCodeSequenceFor accepts. For example, hashCode is wrapped and its old
        // body becomes hashCode_OLD.
        TargetJVMMethod targetJVMMethod = new TargetJVMMethod(getClassName(), newMethodName, "()I");
        
        final int methodRefIndex = constantPool.addCPEsNeededForExtraMethodCall(targetJVMMethod);

        final ByteCodeSequence delegatingCodeSequence = createWrapperByteCodeSequenceFor(methodInfoToWrap, methodRefIndex);        
        // hashCode has no arguments, so this is 0 + 1 = 1, for 'this'.
        final int maxLocals = methodInfoToWrap.getNumberOfWordsForArgSignature() + 1; // Add 1 for 'this'.
        final int maxStack = maxLocals;


        final MethodInfo newMethodInfo = new MethodInfo(originalMethodName, constantPool, Modifier.PUBLIC, maxLocals,
                                                        maxStack, targetJVMMethod, delegatingCodeSequence);

        /* Finally, add it. */
        addMethodInfo(newMethodInfo);
        
        // The rename and privatization happen after the new method has been built under the
        // original name. The wrapper thus takes over the public name and calls the renamed body.
        methodInfoToWrap.rename(newMethodName);
        methodInfoToWrap.setPrivate();
        
        return newMethodInfo;
    }


    private ByteCodeSequence createWrapperByteCodeSequenceFor(MethodInfo methodInfo, final int methodRefIndex)
    {
        // Anything but hashCode is rejected before any bytecode is built.
        if (! HashCodeMethodInfoPredicate.SINGLETON.matches(methodInfo))
        {
            throw new UnsupportedOperationException("Can't deal with: "+methodInfo);
        }
        
        ByteCodeSequence byteCodeSequence = new ByteCodeSequence();
        byteCodeSequence.add(new ALoad_N(0)); // Put 'this' on the stack.
        // Stack use is 'this' and then the int result, never more than one word at a time, within
        // the maxStack of 1.
        byteCodeSequence.add(new InvokeVirtual(methodRefIndex));
        
        final IReturn returnInstruction = new IReturn();
        byteCodeSequence.add(returnInstruction);
        
        return byteCodeSequence;
    }



    /**
     * Change the name of a MethodInfo.
     * @param methodInfo
     * @param newMethodName
     */
    public void renameMethodInfo(MethodInfo methodInfo, String newMethodName)
    {
        ParamKit.checkNonNull(methodInfo, "methodInfo");
        
        checkMethodIsOwnedByCurrentClass(methodInfo);            
        methodInfo.rename(newMethodName);
    }


    private void checkMethodIsOwnedByCurrentClass(MethodInfo methodInfo)
    {
        if (! methodInfos.contains(methodInfo))
        {
            throw new IllegalArgumentException(methodInfo+" isn't part of "+this);
        }
    }

    
    /**
     * Get the MethodInfo structure of the specified (0-relative) method number.
     * 
     * @param n The number in the method list consisting the methodInfo required.
     * @return The relevant methodInfo.
     */
    public MethodInfo getMethodInfo(int n)
    {
        return methodInfos.get(n);
    }


    /**
     * Get the MethodInfo with the given name whose line number table covers the
     * given line. If none does, the first MethodInfo with that name is returned.
     */
    public MethodInfo getMethodInfo(String methodName, int lineNumber)
    {
        MethodInfo firstMethodInfo = null;
        
        for (MethodInfo methodInfo : methodInfos)
        {
            if ((methodInfo == null) || (! methodInfo.getMethodName().equals(methodName)))
            {
                continue;
            }
            if (firstMethodInfo == null)
            {
                firstMethodInfo = methodInfo;
            }
            CodeAttribute codeAttribute = methodInfo.getCodeAttribute();
            if (codeAttribute == null)
            {
                continue;
            }
            LineNumberTableAttribute lineNumberTableAttribute = codeAttribute.getLineNumberTableAttribute();
            if (lineNumberTableAttribute == null)
            {
                continue;
            }
            int firstLine = lineNumberTableAttribute.getFirstLine();
            if (lineNumber < firstLine)
            {
                continue;
            }
            int lastLine = lineNumberTableAttribute.getLastLine();
            if (lineNumber <= lastLine)
            {
                /* We must have just found it! */
                return methodInfo;
            }
        }

        return firstMethodInfo;
    }


    /**
     * Get the MethodInfo matching the specified method signature.
     * Returns null if the ClassFile was constructed without parsing methods.
     * 
     * @param methodSignature The signature of the method to locate.
     * @return The methodInfo associated with the specified method signature, or null.
     */
    public MethodInfo getMethodInfo(MethodSignature methodSignature)
    {
        ParamKit.checkNonNull(methodSignature, "methodSignature");

        // A ClassFile parsed without PARSE_METHODS has no method list; this overload logs and
        // returns null for it.
        if (methodInfos == null)
        {
            LOG.warning("methodInfo[] array is not valid, "+
                    "probably because ClassFile was constructed without "+
                    "parsing methods.");
            return null;
        }

        for (MethodInfo methodInfo : methodInfos)
        {
            if (methodInfo == null)
            {
                continue;
            }

            if (methodInfo.hasSignature(methodSignature))
            {
                return (methodInfo);
            }
        }

        return null;
    }


    /**
     * Get the first MethodInfo of the method matching the specified name.
     * 
     * @param methodName The name of the method to locate.
     * @return The MethodInfo associated with the named method.
     */
    public MethodInfo getMethodInfo(String methodName)
    {
        ParamKit.checkNonNull(methodName, "methodName");
        
        for (MethodInfo methodInfo : methodInfos)
        {
            if (methodInfo == null)
            {
                continue;
            }
            if (methodInfo.getMethodName().equals(methodName))
            {
                return (methodInfo);
            }
        }
        
        return null;
    }


    /**
     * Get MethodInfo declared in the current class only.
     * 
     * @param jvmMethodSignature The signature of the method to locate.
     */
    public MethodInfo getMethodInfo(JVMMethodSignature jvmMethodSignature)
    {
        return getDeclaredMethodInfo(jvmMethodSignature);
    }


    /**
     * <PRE>
     * Get the MethodInfo declared in the current ClassFile. If not found and
     * searchClassInheritanceHierarchy is set, the parent classes are
     * searched for it in turn.
     * </PRE>
     * @param jvmMethodSignature The signature of the method required.
     * @return The required MethodInfo found, or null.
     */
    public MethodInfo getMethodInfo(JVMMethodSignature jvmMethodSignature, boolean searchClassInheritanceHierarchy)
    {
        // Walks up through the superclasses, loading each parent through forClass, so parents are
        // taken from and added to the ClassFileCache.
        ClassFile classFile = this;
        
        do
        {
            MethodInfo methodInfo = classFile.getDeclaredMethodInfo(jvmMethodSignature);
    
            if (methodInfo != null)
            {
                return methodInfo;
            }
            
            if (! searchClassInheritanceHierarchy)
            {
                return null;
            }

            /* java.lang.Object has no parent class to search. */
            if (classFile.super_class_index == 0)
            {
                return null;
            }

            try
            {
                classFile = classFile.getParentClassFile();
            }
            catch (IOException exception)
            {
                // A parent that cannot be loaded ends the search with null after logging, the same
                // result as not found.
                exception.printStackTrace();
                LOG.warning(exception.getMessage());
                return null;
            }
        }
        while (classFile != null);
        
        return null;
    }


    public ClassFile getParentClassFile() throws IOException
    {
        String parentClassName = getParentClassName();
        return forClass(parentClassName);
    }


    /**
     * @param jvmMethodSignature The signature of the method required.
     * @return True if there is a MethodInfo in the current ClassFile that 
     *         matches the supplied method.
     */
    public boolean isDeclaredInClass(JVMMethodSignature jvmMethodSignature)
    {
        if (getDeclaredMethodInfo(jvmMethodSignature) != null)
        {
            return true;
        }
        
        return false;
    }
    

    /**
     * <PRE>
     * Finds the MethodInfo in the current ClassFile whose JVMMethodSignature
     * equals the supplied one.
     * </PRE>
     * @param jvmMethodSignature The signature of the method required. 
     * @return The methodInfo if found, else null.
     */
    public MethodInfo getDeclaredMethodInfo(final JVMMethodSignature jvmMethodSignature)
    {
        // The match is on the full JVM signature, name plus descriptor. selectMethod throws if
        // more than one method matches.
        MethodInfoPredicate methodInfoPredicate = new MethodInfoPredicate()
            {
                public boolean matches(MethodInfo methodInfo)
                {
                    if (methodInfo.getJVMMethodSignature().equals(jvmMethodSignature))
                    {
                        return true;
                    }
                    
                    return false;
                }
            };

        MethodInfo methodInfo = selectMethod(methodInfoPredicate);
        return methodInfo;
    }


    public MethodInfo getMainMethodInfo()
    {
        return selectMethod(new MainMethodInfoPredicate());
    }


    /**
     *  Get the MethodInfo of the specified method.
     * @param theMethod The java.lang.reflect version of the method of interest.
     * @return The required methodInfo.
     */
    public MethodInfo getMethodInfo(Method theMethod)
    {
        MethodSignature methodSignature = MethodSignature.forMethod(theMethod);
        return getMethodInfo(methodSignature);
    }


    /**
     * Find the MethodInfo for the specified constructor by comparing argument types. 
     * @param theConstructor The java.lang.reflect version of the constructor.
     * @return The MethodInfo for that constructor.
     */
    public MethodInfo getMethodInfo(Constructor theConstructor)
    {
        Class[] constructorArgs = theConstructor.getParameterTypes();
        
        for (MethodInfo methodInfo : methodInfos)
        {
            if (methodInfo == null)
            {
                continue;
            }
            
            // Logs every candidate at INFO level on each lookup.
            LOG.info("?? "+methodInfo);
            
            /* If methodInfo is for a method, not a constructor, then leave it alone */
            if (methodInfo.isForMethod())
            {
                continue;
            }
            
            Class[] methodInfoArgs = methodInfo.getArgumentTypes();
            // Only parameter types are compared; constructors cannot differ by return type, so
            // this picks out one <init>.
            if (ArrayKit.equalArraysFast(constructorArgs, methodInfoArgs))
            {
                return (methodInfo);
            }
        }
        
        return null;
    }


    /**
     * Remove this method from the ClassFile.
     * @param methodInfo The method to remove.
     */
    public void removeMethodInfo(MethodInfo methodInfo)
    {
        // The |= keeps any earlier modification. Removing a MethodInfo that is not present leaves
        // the flag unchanged.
        modified |= methodInfos.remove(methodInfo);
    }


    /**
     * <PRE>
     * Return Method Code by signature.
     * 
     * NOTE: this returns a reference to the actual bytes for this methodInfo. You can modify it,
     * but if you do so then you'll definitely mess things up royally!
     * </PRE>
     *
     * @param methodSignature The signature of the method.
     * @return the bytecode for this method, or null if not found.
     */
    public byte[] getMethodCode(MethodSignature methodSignature)
    {
        MethodInfo methodInfo = getMethodInfo(methodSignature);

        if (methodInfo == null)
        {
            return null;
        }

        return methodInfo.getMethodBytecode();
    }


    /**
     * <PRE>
     * Return Method Code by method.
     * 
     * NOTE: this returns a reference to the actual bytes for this methodInfo. You can modify it,
     * but if you do so then you'll definitely mess things up royally!
     * </PRE>
     *
     * @param theMethod java.lang.reflect.Method.
     * @return byte[]: the bytecode for this method.
     */
    public byte[] getMethodCode(Method theMethod)
    {
        MethodSignature methodSignature = MethodSignature.forMethod(theMethod);
        return getMethodCode(methodSignature);
    }


    /** Get the number of methods in the class. */
    public int getNumberOfMethods()
    {
        return methodInfos.size();
    }


    /** Get the number of fields (static or otherwise) in the class. */
    public int getNumberOfFields()
    {
        return fieldInfos.length;
    }


    /**
     * Return an array containing all the FieldInfos for this ClassFile.
     */
    public FieldInfo[] getFieldInfos()
    {
        // Returns the internal array itself, whereas the filtered variants below build new arrays.
        return fieldInfos;
    }


    /**
     * Return an array containing all the non-static FieldInfos for this ClassFile.
     */
    public FieldInfo[] getInstanceFieldInfos()
    {
        return getFieldInfos(/* statics = */false);
    }


    /** Return an array containing all the static FieldInfos for this ClassFile. */
    public FieldInfo[] getStaticFieldInfos()
    {
        return getFieldInfos(/* statics = */true);
    }


    /** Return an array containing either the static or the non-static FieldInfos for this ClassFile. */
    public FieldInfo[] getFieldInfos(boolean statics)
    {
        List<FieldInfo> wantedFields = new ArrayList<FieldInfo>();
        final int numFields = fieldInfos.length;
        
        for (int i = 0; i < numFields; i++)
        {
            final FieldInfo fieldInfo = fieldInfos[i];
            final boolean isStaticField = fieldInfo.isStatic();
            
            if (statics)
            {
                if (isStaticField)
                {
                    wantedFields.add(fieldInfo);
                }
            }
            else
            {
                if (! isStaticField)
                {
                    wantedFields.add(fieldInfo);
                }
            }
        }

        // A new array is built on each call, in declaration order.
        return (FieldInfo[]) ArrayKit.toTypedArray(wantedFields, FieldInfo.class);
    }


    /** Returns the requested FieldInfo. */
    public FieldInfo getFieldInfo(final int n)
    {
        return fieldInfos[n];
    }


    /** Returns the first found FieldInfo for the specified name. */
    public FieldInfo getFieldInfoFor(String fieldName)
    {
        // Returns the first match in declaration order, or null when no field has the name.
        for (FieldInfo fieldInfo : fieldInfos)
        {
            if (fieldInfo.getFieldName().equals(fieldName))
            {
                return fieldInfo;
            }
        }

        return null;
    }


    /**
     * <PRE>
     * Return the bytes of the classfile as originally parsed.
     * 
     * Returns null if the ClassFile was created as Read-Only.
     * </PRE>
     * @return the original bytes.
     */
    public byte[] getOriginalBytes()
    {
        return originalBytes;
    }


    /**
     * <PRE>
     * See also getClassFileVersion
     * The major version is the upper 16-bits, the minor version the lower 16-bits.
     * </PRE>
     *
     * @param value version number
     */
    public void setVersion(int value)
    {
        // For example, 0x00340003 gives minor 3 and major 0x34 (52). Any change of version marks
        // the ClassFile modified.
        minor_version = (short) (value & 65535);
        major_version = (short) ((value >> 16) & 65535);
        modified = true;
    }


    /**
     * <PRE>
     * See also getClassFileVersion
     * The major version is the upper 16-bits, the minor version the lower 16-bits.
     * </PRE>
     *
     * @return int: combined version number
     */
    public int getVersion()
    {
        // For example, major 52 and minor 3 give 52 * 65536 + 3 = 3407875.
        return (major_version << 16) + minor_version;
    }


    /**
     * See also setVersion, extractMajorClassVersion
     *
     * @return ClassFileVersion object for the major version
     */
    public ClassFileVersion getClassFileVersion()
    {
        return ClassFileVersion.forMajorInt(major_version);
    }


    /**
     * See also getClassFileVersion.
     *
     * @return int: major version number.
     */
    public int getMajorVersion()
    {
        return major_version;
    }


    /** See also getClassFileVersion. */
    public int getMinorVersion()
    {
        return minor_version;
    }


    /**
     * Apply the passed in Visitor to all fields in this class file.
     *
     * @param fieldInfoVisitor FieldInfoVisitor.
     */
    public void visitFields(FieldInfoVisitor fieldInfoVisitor)
    {
        for (FieldInfo fieldInfo : fieldInfos)
        {
            fieldInfoVisitor.visit(fieldInfo);
        }
    }


    /**
     * Apply the passed in Visitor to all non-null methods in this class
     * file.
     *
     * @param methodInfoVisitor MethodInfoVisitor.
     */
    public void visitMethods(MethodInfoVisitor methodInfoVisitor)
    {
        for (MethodInfo methodInfo : methodInfos)
        {
            if (methodInfo != null)
            {
                methodInfoVisitor.visit(methodInfo);
            }
        }
    }


    /**
     * A selector method. Allows us to find all FieldInfo instances that
     * match the passed in predicate. 
     *
     * @param fieldInfoPredicate FieldInfoPredicate.
     * @return List of matching FieldInfos.
     */
    public List<FieldInfo> selectFields(final FieldInfoPredicate fieldInfoPredicate)
    {
        final List<FieldInfo> selectedfields = new ArrayList<FieldInfo>();

        FieldInfoVisitor fieldSelectingVisitor = new FieldInfoVisitor()
            {
                public void visit(FieldInfo fieldInfo)
                {
                    if (fieldInfo.matches(fieldInfoPredicate))
                    {
                        selectedfields.add(fieldInfo);
                    }
                }
            };

        visitFields(fieldSelectingVisitor);

        return selectedfields;
    }


    /**
     * A selector method. Allows us to find a single MethodInfo instance that
     * matches the passed in predicate. Will throw an IllegalArgumentException if multiple
     * match. If you want to get all, use selectMethods!
     *
     * @param methodInfoPredicate MethodInfoPredicate.
     * @return MethodInfo, or null if none matches.
     */
    public MethodInfo selectMethod(final MethodInfoPredicate methodInfoPredicate)
    {
        final List<MethodInfo> selectedMethodInfos = selectMethods(methodInfoPredicate);

        final int numMethodInfos = selectedMethodInfos.size();
        // More than one match is treated as a caller error; selectMethods returns them all.
        if (numMethodInfos > 1)
        {
            throw new IllegalArgumentException("Multiple ("+numMethodInfos+") MethodInfos match "+methodInfoPredicate);
        }
        
        if (numMethodInfos == 0)
        {
            return null;
        }

        return selectedMethodInfos.get(0);
    }


    /**
     * A selector method. Allows us to find multiple MethodInfo instances that
     * match the passed in predicate.
     *
     * @param methodInfoPredicate MethodInfoPredicate.
     * @return List of matching MethodInfos.
     */
    public List<MethodInfo> selectMethods(final MethodInfoPredicate methodInfoPredicate)
    {
        final List<MethodInfo> selectedMethods = new ArrayList<MethodInfo>();

        MethodInfoVisitor methodSelectingVisitor = new MethodInfoVisitor()
            {
                public void visit(MethodInfo methodInfo)
                {
                    if (methodInfo.matches(methodInfoPredicate))
                    {
                        selectedMethods.add(methodInfo);
                    }
                }
            };

        visitMethods(methodSelectingVisitor);

        return selectedMethods;
    }


    public void setSuperClass(Class superClass)
    {
        final String superClassName = superClass.getName();
        final int classNameIndex = constantPool.addUTF8String(superClassName);
        final ClassCPE classCPE = new ClassCPE(classNameIndex, constantPool);
        final int classCPEIndex = constantPool.add(classCPE);
        // Indices above 32767 are stored as negative shorts; writeFlags emits the same 16 bits.
        super_class_index = (short) classCPEIndex;
    }


    /* ================================================================================ */
    /* ================================================================================ */
    /*                                STATIC CONSTRUCTORS                               */
    /* ================================================================================ */
    /* ================================================================================ */

    /**
     * Create a ClassFile from the raw bytes of a classfile. An IOException
     * is rethrown as an IllegalStateException.
     *
     * @param classFileBytes raw bytes of classfile to create
     * @return ClassFile.
     */
    public static ClassFile fromBytes(final byte[] classFileBytes)
    {
        try
        {
            return new ClassFile(classFileBytes);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }
    
    
    /**
     * @param clazz The class of interest.
     * @return the fully parsed ClassFile for the specified Class.
     */
    public static ClassFile forClass(Class clazz)
            throws IOException
    {
        return forClass(clazz, ClassFile.PARSE_ALL);
    }

    
    /**
     * Obtain a fully parsed ClassFile for the specified class name.
     * Checks the cache first.
     *
     * @param className The name of the class.
     * @return ClassFile.
     * @exception java.io.IOException
     */
    public static ClassFile forClass(String className)
            throws IOException
    {
        return forClass(className, ClassFile.PARSE_ALL);
    }
    
    
    /**
     * @param clazz The class of interest; must not be an array type.
     * @param parseOptions Settings as to how much information to parse.
     * @return the ClassFile for the specified Class, allowed to use the reflection API.
     */
    public static ClassFile forClass(Class clazz, int parseOptions)
            throws IOException
    {
        String className = clazz.getName();
        
        // Array classes have no class file of their own, so they are rejected up front.
        if (clazz.isArray())
        {
            throw new IllegalArgumentException("Cannot produce ClassFile for an array type: "+className);
        }
        
        ClassFile classFileForLoadedClass = forClass(className, parseOptions);
        
        if (classFileForLoadedClass == null)
        {
            throw new IllegalArgumentException("Couldn't find ClassFile for "+className);
        }
        
        // The returned instance comes from the shared cache, so granting reflection here also
        // affects every other holder of that ClassFile.
        classFileForLoadedClass.setAllowUseOfReflectionAPI(true);
        
        return classFileForLoadedClass;
    }


    /**
     * Obtain a ClassFile for the specified name argument.
     * 
     * Checks the cache first, then loads the class bytes and parses them fully.
     *
     * @param className The name of the class.
     * @param parseOptions Settings used for the cache key.
     * @return ClassFile.
     * @exception java.io.IOException
     */
    public static synchronized ClassFile forClass(final String className, int parseOptions)
            throws IOException
    {
        // The method is synchronized on the class, so the cache check, parse and insert cannot
        // interleave with another forClass call.
        ParamKit.checkNonNull(className, "className");
        
        // Names under two characters, including the empty string, are rejected before any lookup.
        if (className.length() < 2)
        {
            throw new IllegalArgumentException(className+" : illegal name (too short)");
        }

        parseOptions = normalizedOptions(parseOptions);
        // The cache key uses the normalized options, but the parse below is always PARSE_ALL. A
        // full result therefore satisfies whatever level was requested.
        final String classFileCacheKey = cacheKeyNameFor(className, parseOptions);
        
        ClassFile classFile = ClassFileCache.get(classFileCacheKey);
        if (classFile != null)
        {
            return classFile;
        }

        InputStream classStream = JavaKit.getClassAsInputStream(className);
                
        try
        {
            // The constructor also caches itself under "name-15", so a full parse ends up stored
            // under both that key and the requested one.
            classFile = new ClassFile(classStream, ClassFile.PARSE_ALL);
            classFile.addToCache(classFileCacheKey);
        }
        catch (IOException exception)
        {
            // A failed read is logged, and null is returned when assertions are disabled.
            exception.printStackTrace();
            LOG.warning(exception.getMessage());
        }

        assert classFile != null : "Oh dear. Couldn't forClass() "+className;

        return classFile;
    }


    /**
     * Obtain the ClassFile of the class that the passed Method is found in.
     *
     * @param method java.lang.reflect.Method.
     * @return ClassFile for the class the method is found in.
     * @exception java.io.IOException
     */
    public static ClassFile forMethod(final Method method)
            throws IOException
    {
        ParamKit.checkNonNull(method, "method");

        final Class<?> methodClass = method.getDeclaringClass();

        return forClass(methodClass);
    }


    /* ================================================================================ */
    /*                                     Utility Methods                              */
    /* ================================================================================ */

    /**
     * Return the 16-bit major version found at offset 6 of the classfile bytes
     * (after the magic and the minor version).
     *
     * @param classFileBytes bytes from which the classFile version is desired.
     * @return int: major class file version.
     */
    public static int extractMajorClassVersion(byte[] classFileBytes)
    {
        // Offset 6 skips the 4-byte magic and the 2-byte minor version.
        return LowLevelKit.extract16bit(classFileBytes, /* offset = */6);
    }


    public static void setDuplicateChecking(final boolean onOff)
    {
        checkDuplicates = onOff;
    }
    
    
    public static void setLevel2CacheEnabled(final boolean enabled)
    {
        ClassFileCache.setLevel2CacheEnabled(enabled);
    }
    

    private static String cacheKeyNameFor(final String className, final int parseOptions)
    {
        // For example, "java.lang.String-15".
        return className+"-"+parseOptions;
    }
    
    
    public int hashCode()
    {
        final int PRIME = 31;
        int result = 1;
        // Uses the same fields as equals, so equal ClassFiles hash alike.
        result = PRIME * result + access_flags;
        result = PRIME * result + ((className == null) ? 0 : className.hashCode());
        result = PRIME * result + fields_count;
        result = PRIME * result + getNumberOfMethods();       
        result = PRIME * result + interfaces_count;
        result = PRIME * result + attributes_count;
     
        return result;
    }

    
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        
        if (obj == null) return false;
        
        if (getClass() != obj.getClass()) return false;
        
        final ClassFile other = (ClassFile) obj;
        
        // Two ClassFiles are equal when flags, name and section counts match; bytecode, fields and
        // constant pools are not compared.
        if (this.access_flags != other.access_flags)
        {
            return false;
        }
        
        if (className == null)
        {
            if (other.className != null)
                return false;
        }
        else if (!className.equals(other.className))
        {
            return false;
        }
        
        if (this.attributes_count != other.attributes_count)
        {
            return false;
        }
        
        if (this.fields_count != other.fields_count)
        {
            return false;
        }
        
        if (this.interfaces_count != other.interfaces_count)
        {
            return false;
        }
        
        if (this.getNumberOfMethods() != other.getNumberOfMethods())
        {
            return false;
        }
        
        return true;
    }


    /* ================================================================================ */
    /*                                TESTING                                           */
    /* ================================================================================ */

    public String toString()
    {
        StringBuffer sb = new StringBuffer("ClassFile");
        sb.append("[");
        // Prints the className field directly, which may still be null when fields were not parsed
        // and getClassName has not been called.
        sb.append(className);
        sb.append("]");

        return sb.toString();
    }


    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest)
    {
        // Each name is loaded through forClass and written back out; a null from forClass only
        // skips that class.
        String[] classNames = {
                               "org.lv.applets.Qix",
                               "org.lv.applets.GrandmotherClock",
                               "org.lv.applets.StarField",
                               "org.lv.applets.Puzzle",
                               "org.lv.applets.Mandelbrot",
                               "org.lv.applets.Lissajous",
                               "org.lv.apps.comms.net.WebGet",
                               "org.lv.apps.comms.net.DNSLookup",
                               "org.lv.apps.comms.net.SiteExplorer",
                               "org.lv.apps.comms.net.ScanHost",
                               "org.lv.apps.comms.net.dampp.CommonConstants",
                               "org.lv.apps.files.DumpHex",
                               "org.lv.apps.files.Diff",
                               "org.lv.apps.dirs.DiskWaste",
                               "org.lv.apps.files.Unique",
                               "org.lv.apps.files.Chfr",
                               "org.lv.apps.files.text.AddLineNumbers",
                               "org.lv.apps.files.text.WordCount",
                               "org.lv.apps.files.FileFind",
                               "org.lv.apps.files.text.LineLength",
                               "org.lv.apps.files.Replace",
                               "org.lv.apps.files.LOC",
                               "org.lv.apps.files.ZipInfo",
                               "org.lv.apps.files.Compress",
                               "org.lv.apps.files.text.TabToSpaces",
                               "org.lv.apps.files.Manifest",
                               "org.lv.apps.files.SwapFiles",
                               "org.lv.apps.files.StripBytes",
                               "org.lv.apps.files.HexDumpToBinary",
                               "org.lv.apps.dirs.DirWeights",
                               "org.lv.apps.dirs.DiffDir",
                               "org.lv.apps.files.html.GenAppletHTML",
                               "org.lv.apps.files.html.HTMLtext",
                               "org.lv.apps.files.html.GenQuestionnaireHTML",
                               "org.lv.apps.files.html.DocToClass",
                               "org.lv.apps.image.PictureBrowser",
                               "org.lv.apps.image.ViewImage",
                               "org.lv.apps.java.ClassDiff",
                               "org.lv.apps.java.dumpers.DumpClassMembers",
                               "org.lv.apps.java.Sizeof",
                               "org.lv.apps.java.GUIComponentTester",
                               "org.lv.apps.java.FindClassesConstants",
                               "org.lv.apps.java.InheritanceTree",
                               "org.lv.apps.java.Threads",
                               "org.lv.apps.java.beans.BeanContract",
                               "org.lv.apps.java.beans.IsBean",
                               "org.lv.apps.java.beans.BeanProperties",
                               "org.lv.apps.java.jin.VariablePool",
                               "org.lv.apps.java.jin.Jin",
                               "org.lv.apps.java.jin.BlockContexts",
                               "org.lv.apps.java.jin.NullValue",
                               "org.lv.apps.java.jin.MethodCallValue",
                               "org.lv.apps.java.recycler.RecyclableMethodFinder",
                               "org.lv.apps.java.recycler.RecyclableMethodScanner",
                               "org.lv.apps.java.recycler.RecycleGuineaPig",
                               "org.lv.apps.dirs.slave.engine.Slave",
                               "org.lv.apps.dirs.slave.framework.Slavelet",
                               "org.lv.apps.dirs.slave.framework.SimpleSlavelet",
                               "org.lv.apps.dirs.slave.slavelets.java.classtester.ClassTester",
                               "org.lv.apps.dirs.slave.slavelets.java.classnameexpert.ClassNameExpert",
                               "org.lv.apps.dirs.slave.slavelets.java.classmetrics.ClassMetrics",
                               "org.lv.apps.dirs.slave.slavelets.java.javadocexpert.JavaDocExpert",
                               "org.lv.lego.Kit",
                               "org.lv.lego.cli.CLIKit",
                               "org.lv.lego.debug.DebugSupport",
                               "org.lv.lego.lowlevel.LowLevelKit",
                               "org.lv.lego.time.TimeAndDateKit",
                               "org.lv.lego.adt.NDimensionalArray",
                               "org.lv.lego.cli.ANSIConsole",
                               "org.lv.lego.adt.generic.maps.ObjectCounter",
                               "org.lv.lego.constants.DateConstants",
                               "org.lv.lego.adt.SparseMatrix",
                               "org.lv.lego.comparators.GenericComparator",
                               "org.lv.lego.adt.generic.maps.TwoWayLUT",
                               "org.lv.lego.adt.QPPTree",
                               "org.lv.lego.adt.MouseFollower",
                               "org.lv.lego.animation.BouncyPoint",
                               "org.lv.lego.applets.ThreadedApplet",
                               "org.lv.lego.applets.SkeletonAppletStub",
                               "org.lv.lego.beans.VerySimpleBeanInfo",
                               "org.lv.lego.beans.BeansKit",
                               "org.lv.lego.beans.VerySimplePropertyDescriptor",
                               "org.lv.lego.beans.Light",
                               "org.lv.lego.beans.ItemKeyMouseToActionConverter",
                               "org.lv.lego.beans.DatePicker",
                               "org.lv.lego.beans.beaninfos.LissajousBeanInfo",
                               "org.lv.lego.beans.editors.SineEditor",
                               "org.lv.lego.beans.functiongenerator.FunctionGenerator",
                               "org.lv.lego.beans.realtimegraph.RealTimeGraphBeanInfo",
                               "org.lv.lego.beans.realtimegraph.TimeBaseConstants",
                               "org.lv.lego.comms.net.http.HTTP",
                               "org.lv.lego.comms.net.http.WebKit",
                               "org.lv.lego.comms.net.udp.UDPKit",
                               "org.lv.lego.comms.net.NetKit",
                               "org.lv.lego.comms.net.http.WebPageVisitor",
                               "org.lv.lego.comms.net.WellKnownPortsConstants",
                               "org.lv.lego.comms.net.http.WebVisitor",
                               "org.lv.lego.filesystem.files.zip.LZW",
                               "org.lv.lego.filesystem.files.zip.LZWDictionary",
                               "org.lv.lego.filesystem.files.zip.ZipKit",
                               "org.lv.lego.filesystem.files.zip.ZipFileVisitor",
                               "org.lv.lego.filesystem.files.FileKit",
                               "org.lv.lego.filesystem.dirs.DirectoryVisitor",
                               "org.lv.lego.filesystem.files.PatternFilenameFilter",
                               "org.lv.lego.filesystem.files.SourceCode",
                               "org.lv.lego.graphics.Circle",
                               "org.lv.lego.graphics.GfxKit",
                               "org.lv.lego.image.ImageKit",
                               "org.lv.lego.graphics.AnalogClock",
                               "org.lv.lego.graphics.SevenSegmentDigits",
                               "org.lv.lego.image.colormodels.VGAColorModel",
                               "org.lv.lego.image.filters.ConvolveFilter",
                               "org.lv.lego.image.filters.GrayFilter",
                               "org.lv.lego.gui.ScrollingGraph",
                               "org.lv.lego.gui.util.GUIKit",
                               "org.lv.lego.gui.awt.util.ChoiceKit",
                               "org.lv.lego.gui.awt.util.ListKit",
                               "org.lv.lego.gui.awt.util.CheckboxKit",
                               "org.lv.lego.gui.TabStrip",
                               "org.lv.lego.gui.awt.util.DialogKit",
                               "org.lv.lego.gui.ThumbnailImage",
                               "org.lv.lego.gui.ThumbnailsCanvas",
                               "org.lv.lego.gui.awt.piechart.PieChart",
                               "org.lv.lego.gui.swing.window.TextWindow",
                               "org.lv.lego.gui.events.ImageEvent",
                               "org.lv.lego.gui.events.GraphEvent",
                               "org.lv.lego.html.HTMLTokenizer",
                               "org.lv.lego.html.HTMLKit",
                               "org.lv.lego.java.constants.JavaKeywords",
                               "org.lv.lego.java.constants.JavaClasses",
                               "org.lv.lego.java.util.JavaKit",
                               "org.lv.lego.java.constants.JavaPrimitives",
                               "org.lv.lego.java.constants.JavaOperators",
                               "org.lv.lego.java.constants.JavaPackages",
                               "org.lv.lego.java.jvm.ByteCodeScanner",
                               "org.lv.lego.java.source.JavaSourceCode",
                               "org.lv.lego.java.method.MethodSignature",
                               "org.lv.lego.java.jvm.JVMKit",
                               "org.lv.lego.java.method.MethodCache",
                               "org.lv.lego.java.ClassLibrary",
                               "org.lv.lego.java.TokenStream",
                               "org.lv.lego.java.source.DocComment",
                               "org.lv.lego.math.ConvertKit",
                               "org.lv.lego.math.stats.StatsKit",
                               "org.lv.lego.math.prime.PrimeKit",
                               "org.lv.lego.math.MathKit",
                               "org.lv.lego.math.CombinatoricsKit",
                               "org.lv.lego.math.geometry.GeometryKit",
                               "org.lv.lego.realtime.Sample",
                               "org.lv.lego.realtime.SampleListener",
                               "org.lv.lego.realtime.SampleEvent",
                               "org.lv.lego.streams.filters.BitStreamInputStream",
                               "org.lv.lego.streams.filters.BitStreamOutputStream",
                               "org.lv.lego.streams.StreamsKit",
                               "org.lv.lego.test.self.SelfTestPrintStream",
                               "org.lv.lego.streams.ui.console.ConsoleInputStream",
                               "org.lv.lego.text.StringKit",
                               "org.lv.lego.text.TextBlock",
                               "org.lv.lego.text.TextSpan",
                               "org.lv.lego.text.ByteString",
                               "org.lv.lego.text.ByteStringIndexOutOfBoundsException",
                               "org.lv.lego.constants.ASCIIConstants",
                               "org.lv.lego.threads.CrowdController",
                               "org.lv.lego.threads.ThreadKit",
                               "java.lang.Long",
                               "java.lang.Object",
                               "java.lang.Void",
                               "java.lang.String" };
        
        ClassFile[] testObjects = new ClassFile[classNames.length];

        int i = 0;
        
        for (String className : classNames)
        {
            System.out.println("Parsing and re-generating "+className);

            try
            {
                ClassFile classFile = testWriteClass(className);
                
                if (classFile != null)
                {
                    // Only successes are stored, so the trailing slots stay null when any class
                    // fails.
                    testObjects[i++] = classFile;
                }
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
                // Any IOException ends the whole run.
                System.exit(0);
            } 
        }

        out.testInstanceMethod(testObjects, "getClassName");
        out.testInstanceMethod(testObjects, "getConstantPoolSize");
        out.testInstanceMethod(testObjects, "getLoadedClass");
        out.testInstanceMethod(testObjects, "getParentClassName");
        
        out.testInstanceMethod(testObjects, "getFieldInfos");
        out.testInstanceMethod(testObjects, "getInstanceFieldInfos");
        out.testInstanceMethod(testObjects, "getStaticFieldInfos");
        out.testInstanceMethod(testObjects, "getMethodInfos");
        out.testInstanceMethod(testObjects, "getAccessFlags");

        // Covers the success, not found, too short and null cases of forClass(String).
        Object[] argValues = {
                /* Success case: object */ "java.lang.Object",
                /* Success case: library class */
                "org.lv.lego.Kit",
                /* Failure case: Class not found */
                "org.lv.lego.Kix",
                /* Failure case: ClassName too short */
                "",
                /* Failure case: null name */
                null
                              };

        Class[] argTypes = { String.class };
        
        out.testStaticMethod("forClass", argTypes, argValues);
    }
    

    private ClassFile testWriteClass(String className) throws IOException
    {
        ClassFile classFile = ClassFile.forClass(className);
        
        if (classFile == null)
        {
            System.out.println("Couldn't obtain ClassFile for "+className);
            return null;
        }
        
        ByteArrayOutputStream capture = new ByteArrayOutputStream();
        classFile.writeClass(capture);
        byte[] generatedBytes = capture.toByteArray();
        byte[] originalBytes = classFile.originalBytes;
        // Unmodified output must match the input byte for byte.
        final boolean same = Arrays.equals(originalBytes, generatedBytes);

        if (same)
        {
            return classFile;
        }
        
        final IntPair differenceOffsets = ArrayKit.findBufferDiff(originalBytes, generatedBytes);

        System.out.println("Diff found @ (orig, new) : "+differenceOffsets);

        String dotClassFile = JavaKit.filenameToFullyQualifiedClassName(className);
        String[] mainArgs = { dotClassFile };
        
        {
            /* Dump it out and parse it again. */
            
            System.out.println("Dumping "+className);
            InputStream classStream = JavaKit.getClassAsInputStream(className);
            BinHexKit.dumpStream(classStream);
            
            // Re-parsing the generated bytes shows where they stop being a valid class file;
            // reaching the assert means they parsed but still differed.
            new ClassFile(generatedBytes);
            assert false;
        }

        return null;
    }


    /* ================================================================================ */
    /*                                TEST HARNESS                                      */
    /* ================================================================================ */

    /** Test harness. */
    public static void main(String[] args) 
    {
        // An empty instance serves only as the receiver for the instance test method.
        ClassFile dilbert = new ClassFile();
        
        dilbert.z_generateSelfTestReport(new SelfTestPrintStream(ClassFile.class), /* interactiveTest = */true);
    }

}
