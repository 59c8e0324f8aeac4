/*
 * Models three IDEs, each with a display name, an icon, a Windows process name and a process name
 * for other hosts. A static table maps both process names of each constant back to that constant.
 * isRunning picks the process name that fits the host OS and asks a ProcessDetector, built on the
 * host's NativeProcesses, whether it is present. runningIdes asks about all constants in one query
 * and maps each name that comes back to its IDE through the table.
 */
package org.lv.lego.java.tools;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import org.lv.lego.gui.swing.icons.GenericIcons;
import org.lv.lego.hostos.NativeProcesses;
import org.lv.lego.hostos.ProcessDetector;
import org.lv.lego.java.Generics;
import org.lv.lego.java.util.RuntimeKit;

/**
 The most popular IDE's.
**/
public enum IDE {
    /** The eclipse IDE. **/
    ECLIPSE("Eclipse", "eclipse.exe", "eclipse", GenericIcons.getInstance().getEclipseIdeIcon()),

    /** The netbeans IDE. **/
    NETBEANS("NetBeans", "netbeans.exe", "netbeans", GenericIcons.getInstance().getNetbeansIdeIcon()),

    /** The IntelliJ IDE. **/
    INTELLIJ("IntelliJ", "idea.exe", "idea", GenericIcons.getInstance().getIntelliJIdeIcon())

    ;//end of enum definition

    private final String name;
    private final String linuxProcessName;
    private final String windowsProcessName;
    private final Icon icon;

    /**
     * Filled in the static block below, which runs after all constants are built, so their fields
     * are already set; each IDE is keyed under both of its process names, so a lookup succeeds
     * whichever host produced the name.
     */
    private static Map<String, IDE> processNameToIdeLut = Generics.newHashMap();

    static {
        processNameToIdeLut.put(ECLIPSE.windowsProcessName, ECLIPSE);
        processNameToIdeLut.put(ECLIPSE.linuxProcessName, ECLIPSE);
        processNameToIdeLut.put(NETBEANS.windowsProcessName, NETBEANS);
        processNameToIdeLut.put(NETBEANS.linuxProcessName, NETBEANS);
        processNameToIdeLut.put(INTELLIJ.windowsProcessName, INTELLIJ);
        processNameToIdeLut.put(INTELLIJ.linuxProcessName, INTELLIJ);
    }

    /**
     * Arguments arrive Windows name first, then the other name, as in "eclipse.exe", "eclipse".
     */
    IDE (final String name, final String windowsProcessName, final String linuxProcessName, final Icon icon) {
        this.name = name;
        this.windowsProcessName = windowsProcessName;
        this.linuxProcessName = linuxProcessName;
        this.icon = icon;
    }

    /** **/
    public String getName () {
        return name;
    }

    /** **/
    public Icon getIcon () {
        return icon;
    }

    /** True means that this IDE is currently running on the calling host-os. **/
    public boolean isRunning () {
        final NativeProcesses nativeProcesses = NativeProcesses.getForCurrentHostOs();
        final ProcessDetector processDetector = new ProcessDetector(nativeProcesses);

        // Starts from the non-Windows name and switches only when RuntimeKit reports a PC.
        String ideProcessName = linuxProcessName;
        if (RuntimeKit.isRunningOnPC()) {
            ideProcessName = windowsProcessName;
        }

        final Set<String> ideProcess = processDetector.getPresentProcesses(new HashSet<String>(Arrays.asList((ideProcessName))));
        // The query set holds just one name, so a result of size 1 is taken to mean that name is
        // present.
        if (ideProcess.size() == 1) {
            return true;
        }
        return false;
    }//end of isRunning()


    /** @return the set of IDE's currently running on the calling host system. **/
    public static Set<IDE> runningIdes () {
        final NativeProcesses nativeProcesses = NativeProcesses.getForCurrentHostOs();
        final ProcessDetector processDetector = new ProcessDetector(nativeProcesses);

        final Set<String> processNames = Generics.newHashSet();
        for (final IDE ide: IDE.values()) {
            String ideProcessName = ide.linuxProcessName;
            if (RuntimeKit.isRunningOnPC()) {
                ideProcessName = ide.windowsProcessName;
            }
            processNames.add(ideProcessName);
        }

        final Set<String> presentIdeProcesses = processDetector.getPresentProcesses(processNames);

        // An EnumSet keeps one entry per IDE.
        final Set<IDE> runningIdes = EnumSet.noneOf(IDE.class);
        for (final String processName: presentIdeProcesses) {
            runningIdes.add(processNameToIdeLut.get(processName));
        }
        return runningIdes;
    }//end of runningIdes()
}//end of enum IDE
