/*
 * Loads resources stored relative to the CollectionSpy class: the About dialog logo as a Swing
 * icon, and the serialized method line number table for the running JRE.
 */
package org.lv.apps.java.collectionspy.resources;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.lv.apps.java.collectionspy.CollectionSpy;
import org.lv.apps.java.collectionspy.engine.AgentDialogs;
import org.lv.lego.filesystem.files.FileKit;
import org.lv.lego.image.ImageKit;
import org.lv.lego.java.MethodLineNumbers;
import org.lv.lego.java.constants.versions.JreVersions;
import org.lv.lego.persistency.PersistencyKit;

public final class Resources {

    public static Icon getAboutLogo() {

        final Image image = ImageKit.loadImageRelativeToClass(
                CollectionSpy.class, "resources/images/CS_About_Logo.png");

        return new ImageIcon(image);
    }

    public static MethodLineNumbers getMethodLineNumbersForCurrentJre() {

        String jreName = JreVersions.currentVersionString();
        // The file name embeds the JRE version string, so each supported JRE needs its own
        // MLN.<version>.ser resource under resources/agent.
        String resourceName = "resources/agent/MLN." + jreName + ".ser";
        byte[] loadResource = FileKit
                .loadResource(CollectionSpy.class, resourceName);
        // A missing resource shows an error dialog and returns null, so callers must handle null;
        // a present one is deserialized from its bytes and cast to MethodLineNumbers.
        if (loadResource != null) {
            InputStream inputStream = new ByteArrayInputStream(loadResource);
            MethodLineNumbers methodLineNumbers = (MethodLineNumbers) PersistencyKit
                    .readBinarySerializedObject(inputStream);
            return methodLineNumbers;
        } else {
            AgentDialogs.error("Can't load required resource: " + resourceName);
            return null;
        }
    }

}
