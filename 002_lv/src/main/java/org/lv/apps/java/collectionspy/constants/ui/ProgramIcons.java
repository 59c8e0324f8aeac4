/*
 * Loads the application's PNG icons on demand from the image resource folder and wraps each in an
 * ImageIcon. One shared instance comes from getInstance; every getter passes its bare file name to
 * loadIcon, which adds the directory and throws when the image can't be loaded. Nothing is cached,
 * so each getter call reads its file again and returns a new Icon.
 */
package org.lv.apps.java.collectionspy.constants.ui;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.lv.apps.java.collectionspy.CollectionSpy;
import org.lv.apps.java.collectionspy.constants.names.ResourceNames;
import org.lv.lego.image.ImageKit;

/**
 * CollectionSpy's own icons (the generic ones are in {@link org.lv.lego.gui.swing.icons.GenericIcons}).
 * <p>
 * Each is a PNG file in {@link ResourceNames#IMAGE_RESOURCES_DIR}, relative to {@link CollectionSpy},
 * named after its getter (<code>getSessionStart24x24Icon()</code> loads <code>SessionStart24x24.png</code>).
 * {@link CollectionSpyIcons} holds the loaded icons.
 */
public final class ProgramIcons {

    /**
     * Created by the first getInstance call and then kept; only read and written under the class
     * lock that getInstance holds.
     */
    private static ProgramIcons instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ProgramIcons() {
    }

    /**
     * Shared by every getter: callers pass only a name such as "Trash24x24.png" and the directory
     * from ResourceNames is put in front of it.
     */
    private static Icon loadIcon(final String imageFilename) {
        final String filename = ResourceNames.IMAGE_RESOURCES_DIR + imageFilename;
        // CollectionSpy.class, not this class, is the class handed to ImageKit for the lookup.
        final Image image = ImageKit.loadImageRelativeToClass(CollectionSpy.class, filename);
        // A null image becomes an IllegalStateException naming the full path, so a misspelt or
        // missing file fails at the first call of its getter instead of yielding an empty icon.
        if (image == null) {
            throw new IllegalStateException("No Image file present @: " + filename);
        }
        return new ImageIcon(image);
    }

    /**
     * Each getter keeps one rule: the file name is the getter name without "get" and "Icon", plus
     * ".png"; a new getter needs a matching file, or its first use throws.
     */
    public Icon getNavButtonCollectionInfos80x50Icon() {
        return loadIcon("NavButtonCollectionInfos80x50.png");
    }

    public Icon getNavButtonElementClasses80x50Icon() {
        return loadIcon("NavButtonElementClasses80x50.png");
    }

    public Icon getNavButtonCollectionUsers80x50Icon() {
        return loadIcon("NavButtonCollectionUsers80x50.png");
    }

    public Icon getNavButtonLoadingAndConsoles80x50Icon() {
        return loadIcon("NavButtonLoadingAndConsoles80x50.png");
    }

    public Icon getViewContent24x24Icon() {
        return loadIcon("ViewContent24x24.png");
    }

    public Icon getViewCreationStackTrace24x24Icon() {
        return loadIcon("ViewCreationStackTrace24x24.png");
    }

    /**
     * The size is part of the file name, so the 16x16 and 24x24 versions of one picture are
     * separate files loaded separately.
     */
    public Icon getViewCreationStackTrace16x16Icon() {
        return loadIcon("ViewCreationStackTrace16x16.png");
    }

    public Icon getSessionNew24x24Icon() {
        return loadIcon("SessionNew24x24.png");
    }

    public Icon getSessionStart24x24Icon() {
        return loadIcon("SessionStart24x24.png");
    }

    public Icon getSessionStop24x24Icon() {
        return loadIcon("SessionStop24x24.png");
    }

    public Icon getSessionPause24x24Icon() {
        return loadIcon("SessionPause24x24.png");
    }

    /**
     * The session actions exist in both 24x24 and 16x16 files; replacing one size leaves the other
     * unchanged.
     */
    public Icon getSessionNew16x16Icon() {
        return loadIcon("SessionNew16x16.png");
    }

    public Icon getSessionStart16x16Icon() {
        return loadIcon("SessionStart16x16.png");
    }

    public Icon getSessionStop16x16Icon() {
        return loadIcon("SessionStop16x16.png");
    }

    public Icon getSessionPause16x16Icon() {
        return loadIcon("SessionPause16x16.png");
    }

    public Icon getTrash24x24Icon() {
        return loadIcon("Trash24x24.png");
    }

    public Icon getRelativeTime24x24Icon() {
        return loadIcon("RelativeTime24x24.png");
    }

    public Icon getAbsoluteTime24x24Icon() {
        return loadIcon("AbsoluteTime24x24.png");
    }

    public Icon getSortAtoZ24x24Icon() {
        return loadIcon("SortAtoZ24x24.png");
    }

    public Icon getSortZtoA24x24Icon() {
        return loadIcon("SortZtoA24x24.png");
    }

    public Icon getAlignRight24x24Icon() {
        return loadIcon("AlignRight24x24.png");
    }

    public Icon getAlignLeft24x24Icon() {
        return loadIcon("AlignLeft24x24.png");
    }

    public Icon getAlignCenter24x24Icon() {
        return loadIcon("AlignCenter24x24.png");
    }

    public Icon getAnalyseSelected24x24Icon() {
        return loadIcon("AnalyseSelected24x24.png");
    }

    public Icon getAnalyseSelected16x16Icon() {
        return loadIcon("AnalyseSelected16x16.png");
    }

    public Icon getConfigureRules16x16Icon() {
        return loadIcon("ConfigureRules16x16.png");
    }

    public Icon getApplyRules16x16Icon() {
        return loadIcon("ApplyRules16x16.png");
    }

    /**
     * A missing file is only noticed when its getter is first called, not when the instance is
     * created.
     */
    public Icon getWarning16x16Icon() {
        return loadIcon("Warning16x16.png");
    }

    public Icon getShowWarnings24x24Icon() {
        return loadIcon("ShowWarnings24x24.png");
    }

    public Icon getShowErrors24x24Icon() {
        return loadIcon("ShowErrors24x24.png");
    }

    public Icon getBarChart24x24Icon() {
        return loadIcon("BarChart24x24.png");
    }

    public Icon getPieChart24x24Icon() {
        return loadIcon("PieChart24x24.png");
    }

    public Icon getHelp16x16Icon() {
        return loadIcon("Help16x16.png");
    }

    public Icon getInformation16x16Icon() {
        return loadIcon("Information16x16.png");
    }

    public Icon getFind24x24Icon() {
        return loadIcon("Find24x24.png");
    }

    public Icon getAlterApiColumnsWidth24x24Icon() {
        return loadIcon("AlterApiColumnsWidth24x24.png");
    }

    public Icon getSelectColumns24x24Icon() {
        return loadIcon("SelectColumns24x24.png");
    }

    public Icon getResetAllViews24x24Icon() {
        return loadIcon("ResetAllViews24x24.png");
    }

    public Icon getProgramPreferences16x16Icon() {
        return loadIcon("ProgramPreferences16x16.png");
    }

    public Icon getTablePrefs24x24Icon() {
        return loadIcon("TablePrefs24x24.png");
    }

    public Icon getCollapse16x16Icon() {
        return loadIcon("Collapse16x16.png");
    }

    public Icon getExpand16x16Icon() {
        return loadIcon("Expand16x16.png");
    }

    public Icon getThreadFilter24x24Icon() {
        return loadIcon("ThreadFilter24x24.png");
    }

    public Icon getLicense16x16Icon() {
        return loadIcon("License16x16.png");
    }

    /**
     * Synchronized so two threads calling at once can't both see null and create two instances;
     * every later call returns the same object.
     */
    public static synchronized ProgramIcons getInstance() {
        if (instance == null) {
            instance = new ProgramIcons();
        }
        return instance;
    }
}
