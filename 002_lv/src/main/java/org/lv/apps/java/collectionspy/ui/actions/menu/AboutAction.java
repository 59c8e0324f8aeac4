package org.lv.apps.java.collectionspy.ui.actions.menu;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.lv.apps.java.collectionspy.CollectionSpyMain;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyIcons;
import org.lv.apps.java.collectionspy.ui.mainwindow.MainWindow;
import org.lv.lego.apps.copyprotection.LicenseKey;
import org.lv.lego.apps.copyprotection.LicenseType;
import org.lv.lego.gui.swing.labels.URILabel;
import org.lv.lego.time.TimeAndDateKit;

public final class AboutAction extends AbstractAction
{
    /**
     * HTML prefixes for JLabel text: Swing renders a label as HTML when its text starts with
     * "<html>". The font size is relative to the default, +2 for the title and +1 for the website.
     */
    private static final String FONT_INCREASE_1 = "<html><body><font size=+1>";
    private static final String FONT_INCREASE_2 = "<html><body><font size=+2>";

    /**
     * Vertical gap in pixels between consecutive license lines.
     */
    private static final int LICENSING_INFO_SPACING = 5;

    /**
     * The key expiry line is shown only when fewer than this many whole days remain.
     */
    private static final long MINIMUM_EXPIRY_DAYS_LEFT = 100;


    public AboutAction()
    {
        super("About");

        putValue(SMALL_ICON, CollectionSpyIcons.INFORMATION_ICON);
    }


    public void actionPerformed(final ActionEvent ignored)
    {
        JPanel panel = buildAboutPanel();

        String dialogTitle = "About CollectionSpy...";

        JOptionPane.showMessageDialog(MainWindow.getInstance(), panel, dialogTitle, JOptionPane.PLAIN_MESSAGE, CollectionSpyIcons.PROGRAM_ICON);
    }


    private JPanel buildAboutPanel()
    {
        JPanel panel = new JPanel();
        // Y_AXIS stacks components top to bottom in the order they are added; the struts below are
        // fixed pixel gaps between them.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        JLabel programName = new JLabel(FONT_INCREASE_2 + "CollectionSpy v1.1");
        JLabel copyright = new JLabel("<html>\u00a9 2008-2009 Example Software Ltd. All rights reserved.");
        JLabel website = new URILabel(FONT_INCREASE_1 + "http://www.toolsite.example", "http://www.toolsite.example");

        programName.setHorizontalAlignment(SwingConstants.CENTER);
        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        website.setHorizontalAlignment(SwingConstants.CENTER);

        panel.add(programName);
        panel.add(Box.createVerticalStrut(10));
        panel.add(copyright);
        panel.add(Box.createVerticalStrut(20));
        panel.add(website);
        panel.add(Box.createVerticalStrut(30));

        LicenseKey licenseKey = CollectionSpyMain.getInstance().getLicenseKey();

        addLicenseDetails(panel, licenseKey);

        return panel;
    }


    private void addLicenseDetails(final JPanel panel, final LicenseKey licenseKey)
    {
        // Trial keys get a bold banner above all other license lines.
        if (licenseKey.isTrialKey())
        {
            panel.add(new JLabel("<HTML><B>*** TRIAL EVALUATION LICENSE KEY ***</B>"));
            panel.add(Box.createVerticalStrut(10));
        }

        panel.add(new JLabel("<HTML><B>Licensed to:</B> " + licenseKey.getLicenseeName()));
        panel.add(Box.createVerticalStrut(LICENSING_INFO_SPACING));
        panel.add(new JLabel("<HTML><B>Organization:</B> " + licenseKey.getLicenseeOrganization()));
        panel.add(Box.createVerticalStrut(LICENSING_INFO_SPACING));

        Date supportExpiryDate = licenseKey.getSupportExpiryDate();

        // The support date is optional; when it is null, both this line and its spacing are
        // skipped.
        if (supportExpiryDate != null)
        {
            long millisLeftToSupportExpiry = TimeAndDateKit.millisToDate(supportExpiryDate);
            // 24 * 3600 * 1000 = 86,400,000 ms per day. Long division truncates toward zero, so
            // 2.9 days' worth of milliseconds shows as 2 days left.
            long daysLeftToSupoprtExpiry = millisLeftToSupportExpiry / (24 * 3600 * 1000);

            panel.add(new JLabel("<HTML><B>Support Expires:</B> " + supportExpiryDate + " (" + daysLeftToSupoprtExpiry + " days left)"));
            panel.add(Box.createVerticalStrut(LICENSING_INFO_SPACING));
        }

        LicenseType licenseType = licenseKey.getLicenseType();

        panel.add(new JLabel("<HTML><B>License Type:</B> " + licenseType));

        // Only single-seat licenses show the network card MAC address, indented with two
        // non-breaking spaces under the type line and with a tighter 3-pixel gap.
        if (licenseType == LicenseType.SINGLE_SEAT)
        {
            panel.add(Box.createVerticalStrut(3));
            panel.add(new JLabel("<HTML><B>&nbsp;&nbsp;Locked to NIC MAC:</B> " + licenseKey.getMacAddress().asString()));
        }

        Date keyExpiryDate = licenseKey.getKeyExpiryDate();
        long millisLeftToExpiry = TimeAndDateKit.millisToDate(keyExpiryDate);
        long daysLeftToExpiry = millisLeftToExpiry / (24 * 3600 * 1000);

        // With 99 days left the line is added; with 100 or more nothing is added. Any negative
        // count also passes this test.
        if (daysLeftToExpiry < MINIMUM_EXPIRY_DAYS_LEFT)
        {
            panel.add(Box.createVerticalStrut(LICENSING_INFO_SPACING));
            panel.add(new JLabel("<HTML><B>Key Expires:</B> " + keyExpiryDate + " (" + daysLeftToExpiry + " days left)"));
        }
    }
}
