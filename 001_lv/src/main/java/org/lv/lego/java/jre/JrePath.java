package org.lv.lego.java.jre;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import org.lv.lego.filesystem.files.PatternFilenameFilter;
import org.lv.lego.filesystem.files.PropertiesKit;
import org.lv.lego.java.constants.versions.JreVersions;

/**
 * Associates a JRE path on disk with a name.
 */
public class JrePath implements Cloneable
{
    public JrePath()
    {
        
    }
    
    public JrePath(File pathToJreDirectory, String name)
    {
        this.pathToJreDirectory = pathToJreDirectory;
        this.name = name;
        // The Jre is resolved eagerly; getJreType and toString rely on it, so after the
        // no-argument constructor setPathToJreDirectory must run before they are used.
        this.jre = isForJre(pathToJreDirectory);
    }
    
    /**
     * Get the {@link Jre} object for this path.
     * 
     * @param pathToJre
     *            the JRE or JDK home directory
     * @return The known {@link Jre} matching the runtime jar, or a custom one built from the directory. 
     */
    public static Jre isForJre(File pathToJre) 
    {
        String jreHome = pathToJre.getAbsolutePath();
        String rtJrePath = jreHome + RT_JRE_PATH;
        String rtJdkPath = jreHome + RT_JDK_PATH;
        Jre jre = null;
        // The JRE layout is tried before the JDK layout. If neither rt.jar exists, or
        // JreVersions.which gives null, a custom Jre is built below.
        if (new File(rtJrePath).exists()) 
        {
            jre = JreVersions.which(rtJrePath);
        } 
        else if (new File(rtJdkPath).exists()) 
        {
            jre = JreVersions.which(rtJdkPath);
        }
        
        if (jre != null)
        {
            return jre;
        }
        
        // Make a new one, it's a custom JRE.
        jre = createCustomJre(pathToJre);
        return jre;
    }
    
    private static Jre createCustomJre(File pathToJre)
    {
        JreType jreType = getJreType(pathToJre);
        // Size 0 stands for an unknown jar; it must stay within the range Jre accepts.
        int jreJarSize = 0;
        JreHostPlatform jreHostPlatform = JreHostPlatform.getCurrent();
        String version = getJavaVersion(pathToJre); 
            
        Jre jre = new Jre(jreType, jreJarSize, jreHostPlatform , version);
        return jre;
    }
    
    
    private static JreType getJreType(File pathToJre)
    {
        // if true is a JDK otherwise is a JRE
        // if the folder contains a file called javac* then is a JDK (this is needed for both windows and linux)
        String binFolderPath = pathToJre.getAbsoluteFile() + File.separator + "bin";
        File binFolder = new File(binFolderPath);
        // "javac*" matches both javac and javac.exe. listFiles gives null when bin is missing,
        // which counts as a JRE.
        FilenameFilter filter  = new PatternFilenameFilter("javac*");
        File[] listFiles = binFolder.listFiles(filter);
        if (listFiles == null || listFiles.length == 0)
        {
            return JreType.JRE;
        }
        return JreType.JDK;
    }
    
    private static String getJavaVersion(File pathToJre)
    {
        File release = new File(pathToJre, "release"); // a Java 7+ home names its version there: JAVA_VERSION="17.0.2"
        try { String version = PropertiesKit.getPropertiesFromFile(release.getPath()).getProperty("JAVA_VERSION");
              // Quotes are stripped from the value; a missing release file falls back to the
              // directory name.
              if (version != null) return version.replace("\"", ""); } catch (IOException noReleaseFile) { }
        String name = pathToJre.getName();
        int firstDot = name.indexOf('.');
        if (firstDot > 0) 
        {
            // Keeps one character before the first dot: "jdk1.8.0_292" has its dot at index 4,
            // giving "1.8.0_292". firstDot > 0 keeps the start index non-negative.
            String javaVersion = name.substring(firstDot - 1);
            return javaVersion;
        }
        // Jre rejects an empty version, so a placeholder is used.
        return "unknown"; // Jre needs a version
    }
    
    
    public File getPathToJreDirectory()
    {
        return this.pathToJreDirectory;
    }

    public void setPathToJreDirectory(File pathToJreDirectory)
    {
        this.pathToJreDirectory = pathToJreDirectory;
        
        // Check if this is a JRE, change the JRE variable.
        this.jre = isForJre(pathToJreDirectory);
    }

    public JreType getJreType()
    {
        return this.jre.getJreType();
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String jreNameString)
    {
        this.name = jreNameString;
    }

    public String getJavaExecutable()
    {
        String pathToJavaExecutable =  pathToJreDirectory.getAbsolutePath() + 
        		(File.separatorChar + "bin" + File.separatorChar + "java");
        return pathToJavaExecutable;
    }
    
    
    public String getJreAsNameFileStrings()
    {
        // Produces, for example, name="jdk8" file="/opt/jdk8".
        return JrePath.NAME + "=\"" + this.name + "\" " + JrePath.FILE + "=\"" + 
               this.pathToJreDirectory + "\"";
    }
    
    
    @Override
    public String toString()
    {
        return this.getName() + ", " + this.pathToJreDirectory.getAbsolutePath() + 
               ", " + this.getJreType();
    }
    
    @Override
    public boolean equals(Object object)
    {
        // Quick error checks
        if (object == null)
        {
            return false;
        }
        
        if (!(object instanceof JrePath))
        {
            return false;
        }
        
        JrePath paramJrePath = (JrePath) object;
        // Equality and hashCode use only the directory; name and jre are ignored.
        boolean result = this.pathToJreDirectory.equals(paramJrePath.getPathToJreDirectory());
        return result;
    }
    
    
    @Override
    public int hashCode()
    {
        return this.pathToJreDirectory.hashCode();
    }
    
    @Override
    public JrePath clone()
    {
        JrePath jrePath = null;
        try
        {
            // Shallow copy: the clone shares the same File and Jre instances.
            jrePath = (JrePath) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError("clone() failure, yet Cloneable? " + 
                                     (this instanceof Cloneable));
        }
        
        return jrePath;
    }
    
    public static final String NAME = "name";
    
    public static final String FILE = "file";
    
    private File pathToJreDirectory;
    
    private Jre jre;
    
    private String name;

    private static final String RT_JRE_PATH = "/lib/rt.jar";
    
    private static final String RT_JDK_PATH = "/jre/lib/rt.jar";
}
