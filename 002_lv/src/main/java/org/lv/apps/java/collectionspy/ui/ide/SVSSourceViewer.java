package org.lv.apps.java.collectionspy.ui.ide;

import java.io.IOException;
import java.net.ConnectException;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.lego.comms.net.tcp.TCPKit;
import org.lv.lego.java.source.viewing.AbstractSourceViewer;

/**
 * The Source Viewer Service (SVS) plugin
 * listens on a user-configurable port
 * for commands to view a given Java Type
 * or to go to a given line.
 * <p/>
 * A view command is 'V' followed by the Java Type name,
 * e.g. "V java.lang.Object".
 * A go-to-line command is 'L' followed by the line number.
 */
public final class SVSSourceViewer extends AbstractSourceViewer {

    /**
     * Set only by ready(); sendPacket uses it, so until ready() has run, view() and gotoLine()
     * send to port 0.
     */
    private int portNumber;

    /**
     * Private constructor.
     */
    private SVSSourceViewer() {
        super();
        /*
         * NOOP
         */
    }

    /** {@inheritDoc} */
    @Override
    public boolean ready() {
        CollectionSpyConfiguration csConfig
            = CollectionSpyConfiguration.getInstance();
        // Re-read on every call, so a changed port in the configuration takes effect without
        // restarting.
        portNumber = csConfig.getSVSPluginPortNumber();
        try {
            String portReaction = TCPKit.portReaction(portNumber);
            // A null reaction counts as not ready.
            if (portReaction == null) {
                return false;
            }
            // Only a reply starting with this banner counts as the SVS plugin; any other service
            // on the port is treated as not ready.
            return portReaction.startsWith("OK SourceViewerService");

        } catch (IOException e) {
            // Connection refused just means nothing listens on the port, so it returns false
            // quietly; other I/O errors also print a stack trace.
            if (e instanceof ConnectException) {
                return false;
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param javaTypeName
     * @return was the SVS Plugin able to find source for a given java type (i.e. class)?
     */
    public final boolean view(String javaTypeName) {
        String viewSourcePackets = buildViewPacket(javaTypeName);
        // True only when the plugin's reply starts with "OK".
        return sendPacket(viewSourcePackets);
    }

    /**
     * Ask the SVS Plugin to go to a line.
     *
     * @param lineNumber
     */
    public final void gotoLine(int lineNumber) {
        String jumpToLinePackets = buildJumpToLinePacket(lineNumber);
        // The result is discarded, so a failed go-to-line is not reported to the caller.
        sendPacket(jumpToLinePackets);
    }

    /**
     * Build Packet that is sent to the SVS Plugin to allow user to view
     * source code of given Java Type.
     *
     * @param javaTypeName
     * @return Packet sent to the SVS Plugin to view src
     *         of given Java Type.
     */
    protected String buildViewPacket(String javaTypeName) {
        return "V " + javaTypeName;
    }

    /**
     * @param lineNumber
     * @return Packet asking the SVS Plugin to go to given line number.
     */
    protected String buildJumpToLinePacket(int lineNumber) {
        return "L " + lineNumber;
    }

    /**
     * Send a given Packet.
     *
     * @param packet
     * @return result of packet send.
     */
    private boolean sendPacket(String packet) {
        try {
            String response = TCPKit.send(packet, portNumber);
            // Any reply not starting with "OK" counts as failure.
            return response.startsWith("OK");
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    //
    // ==================== SINGLETON ====================
    //

    private static SVSSourceViewer instance;

    public static synchronized SVSSourceViewer getInstance() {
        if (instance == null) {
            instance = new SVSSourceViewer();
        }
        return instance;
    }
}
