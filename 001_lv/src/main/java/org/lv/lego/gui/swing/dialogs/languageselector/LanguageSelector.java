/*
 * Shows a dialog of flag icons with one radio button per offered language and blocks the calling
 * thread until the user confirms a choice with OK. pickLanguageFrom builds the rows, sizes the
 * window to the number of languages, preselects the language of the default locale (or "en"),
 * shows the dialog and then waits on a rendezvous. actionPerformed handles both kinds of event: a
 * radio click stores that row's position, and OK releases the waiting caller once a position is
 * set. The returned language is looked up by that stored position in the list that was passed in.
 */
package org.lv.lego.gui.swing.dialogs.languageselector;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.i18n.Language;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.threads.RendezVous;

public class LanguageSelector extends JDialog
        implements ActionListener {


    /**
     * Each language row adds FLAG_HEIGHT pixels to the dialog; EXTRA_HEIGHT covers the OK button
     * and window decoration.
     */
    private static final int FLAG_HEIGHT = 43;
    private static final int EXTRA_HEIGHT = 84;
    private static final String[] FLAG_NAMES = {
            "uk", "netherlands",
            "france", "germany",
            "italy", "japan",
            "scotland"
    };


    private final ButtonGroup buttonGroup;
    private final RendezVous rendezVous;
    /**
     * A position in the list passed to pickLanguageFrom, not a Language index; -1 means nothing is
     * chosen yet.
     */
    private int chosenLanguage = -1;
    /**
     * Maps each language's name code to its radio button, so the default locale's language code
     * can preselect a row.
     */
    private final Map<String, JRadioButton> radioButtonsMap;


    public LanguageSelector() {
        super(new Frame(), "Please select language");
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); // only OK hands the choice back to the waiting caller

        buttonGroup = new ButtonGroup();
        rendezVous = new RendezVous();
        radioButtonsMap = new HashMap<String, JRadioButton>();
    }


    public Language pickLanguage() {
        return pickLanguageFrom(Language.ALL_LANGUAGES);
    }

    /**
     * Each call adds a new panel and OK button to the content pane, so a selector is meant to be
     * used for one pick. Example: two languages give a height of 84 + 2 * 43 = 170 pixels.
     */
    public Language pickLanguageFrom(List<Language> availableLanguages) {
        JPanel body = makeSelectionPanel(availableLanguages);

        JButton okButton = new JButton("OK");
        okButton.addActionListener(this);
        body.add(okButton);

        getContentPane().add(body);

        int numLanguages = availableLanguages.size();
        Dimension dialogDimension = new Dimension(
                185,
                EXTRA_HEIGHT + numLanguages * FLAG_HEIGHT);
        setSize(dialogDimension);

        selectCurrentLocaleLanguage();

        GUIKit.centerOnDesktop(this);
        setVisible(true);

        // The caller stays blocked here until actionPerformed kicks the rendezvous after OK is
        // pressed with a language chosen.
        rendezVous.waitForKick();

        setVisible(false);

        return availableLanguages.get(chosenLanguage);
    }

    private JPanel makeSelectionPanel(List<Language> availableLanguages) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(0, 1));
        int i = 0;

        for (Language language : availableLanguages) {
            JPanel singleLanguagePanel = makeLanguagePanel(language, i++);
            panel.add(singleLanguagePanel);
        }
        return panel;
    }

    private JPanel makeLanguagePanel(Language language, int index) {
        final String languageName = language.getName();
        // FLAG_NAMES is indexed by the language's own index, while the radio button's name holds
        // its position in the offered list; the two can differ.
        final String flagFilename = FLAG_NAMES[language.getIndex()];
        // The path is relative, so the image is looked up in a resources folder beside this
        // class's package.
        String flagImageFilename = "resources/" + flagFilename + ".gif";
        URL flagFilenameURL = LanguageSelector.class.getResource(flagImageFilename);
        Icon icon = new ImageIcon(flagFilenameURL, languageName);

        JRadioButton radioButton = new JRadioButton(languageName);
        buttonGroup.add(radioButton);

        radioButton.addActionListener(this);
        // the button name holds the position in the offered list
        radioButton.setName("" + index);

        radioButtonsMap.put(language.getNameCode(), radioButton);

        JPanel panel = new JPanel();
        FlowLayout flow = (FlowLayout) panel.getLayout();
        flow.setAlignment(FlowLayout.LEFT);
        panel.add(new JLabel(icon));
        panel.add(radioButton);
        return panel;
    }

    private void selectCurrentLocaleLanguage() {
        String languageCode = Locale.getDefault().getLanguage();
        JRadioButton radioButton = radioButtonsMap.get(languageCode);
        // If neither the locale's language nor "en" is offered, nothing is preselected and
        // chosenLanguage stays -1, so OK does nothing until a radio button is clicked.
        if (radioButton == null) {
            radioButton = radioButtonsMap.get("en");
        }
        if (radioButton != null) {
            radioButton.setSelected(true);
            chosenLanguage = Integer.parseInt(radioButton.getName());
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();
        if (source instanceof JRadioButton) {

            JRadioButton radioButton = (JRadioButton) source;
            String indexName = radioButton.getName();
            chosenLanguage = Integer.parseInt(indexName);
        } else {

            // Only the OK button besides the radio buttons is registered with this listener, so
            // this branch is an OK press.
            if (chosenLanguage != -1) {
                rendezVous.kick();
            }
        }
    }



    public void z_generateSelfTestReport(SelfTestPrintStream out, boolean interactiveTest) {
        // Each pick uses a fresh selector, because pickLanguageFrom adds its panel to the dialog
        // every time it is called.
        Language language = new LanguageSelector().pickLanguage();
        out.println(language);

        language = new LanguageSelector().pickLanguageFrom(
                Arrays.asList(
                        Language.FRENCH,
                        Language.ITALIAN
                )
        );
        out.println(language);
    }

    public static void main(String[] args) {
        // The instance created here only runs the report, which builds its own selectors.
        new LanguageSelector().z_generateSelfTestReport(
                new SelfTestPrintStream(LanguageSelector.class),
                true);
    }
}
