/*
 * Swing preferences page for the profiler: it builds checkboxes for core tracking, hashing
 * analysis, class-loading display and the container types to profile, plus a slider for the event
 * queue length, and arranges them in one column of titled boxes. Item listeners keep the
 * container-type choices consistent: a subtype box switches on its parent, and clearing a parent
 * clears its subtypes. fillComponents copies the shared configuration into the widgets and apply
 * copies the widgets back. All widget fields stay null until initComponents runs, so it must come
 * before wireComponents, layoutComponents, fillComponents and apply.
 */
package org.lv.apps.java.collectionspy.ui.prefs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.lv.apps.java.collectionspy.constants.CollectionSpyLimits;

public final class ProfilingPrefsPanel extends AbstractCSpyPrefsCategoryPanel {
    private static final String TRACK_CONTAINER_API_ACTIVITY_CHECKBOX_TEXT = "Track container API activity";
    private static final String TRACK_HASHCODE_USAGE_CHECKBOX_TEXT = "Track hashCode() usage of element classes";
    private static final String TRACK_EQUALS_USAGE_CHECKBOX_TEXT = "Track equals() usage of element classes";
    private static final String DETECT_HASHING_CONTAINER_CORRUPTION_CHECKBOX_TEXT = "Detect hashing container corruption";
    private static final String ANALYSE_HASHING_PARTICIPANTS_CHECKBOX_TEXT = "Analyse hashing collection participants";
    private static final String SHOW_CLASS_LOADING_ACTIVITY_CHECKBOX_TEXT = "Class loading activity";
    private static final String PROFILE_PLAIN_COLLECTIONS_CHECKBOX_TEXT = "Plain Collections";
    private static final String PROFILE_MAPS_CHECKBOX_TEXT = "Maps";
    private static final String PROFILE_LISTS_CHECKBOX_TEXT = "Lists";
    private static final String PROFILE_SETS_CHECKBOX_TEXT = "Sets";
    private static final String PROFILE_STACKS_CHECKBOX_TEXT = "Stacks";
    private static final String PROFILE_QUEUES_CHECKBOX_TEXT = "Queues";
    private static final String PROFILE_DEQUES_CHECKBOX_TEXT = "Deques";
    private static final String PROFILE_SORTED_MAPS_CHECKBOX_TEXT = "SortedMaps";
    private static final String PROFILE_SORTED_SETS_CHECKBOX_TEXT = "SortedSets";
    private static final String PROFILE_NAVIGABLE_MAPS_CHECKBOX_TEXT = "NavigableMaps";
    private static final String PROFILE_NAVIGABLE_SETS_CHECKBOX_TEXT = "NavigableSets";
    private static final String PROFILE_BLOCKINGQUEUES_CHECKBOX_TEXT = "BlockingQueues";
    private static final String PROFILE_BLOCKINGDEQUES_CHECKBOX_TEXT = "BlockingDeques";
    private static final String PROFILE_ARRAYS_ARRAYLIST_CHECKBOX_TEXT = "Arrays$ArrayList";
    /**
     * The html prefix makes Swing render the tooltip as HTML, so the br tag becomes a line break.
     */
    private static final String QUEUE_CAPACITY_TOOLTIP =
            "<html>Longer queues allow the target application to run ahead of data views.<br>" +
            "Shorter queues tighten the synchronization of data views with actual target application state.";

    /**
     * General tracking options; none of them take part in the container-type dependency listeners
     * or the toggle-all button.
     */
    private JCheckBox trackContainerApiActivityCheckBox;
    private JCheckBox trackElementClassesHashCodeUsageCheckBox;
    private JCheckBox trackElementClassesEqualsUsageCheckBox;
    private JCheckBox detectHashingContainerCorruptionCheckBox;
    private JCheckBox analyseHashingCollectionParticipantsCheckBox;
    private JCheckBox showClassLoadingActivityCheckBox;

    /**
     * Container-type switches, each read and written one-to-one against a configuration flag of
     * the same theme in fillComponents and apply.
     */
    private JCheckBox profilePlainCollectionsCheckBox;
    private JCheckBox profileMapsCheckBox;
    private JCheckBox profileListsCheckBox;
    private JCheckBox profileSetsCheckBox;
    private JCheckBox profileStacksCheckBox;
    private JCheckBox profileQueuesCheckBox;
    private JCheckBox profileDequesCheckBox;
    private JCheckBox profileSortedMapsCheckBox;
    private JCheckBox profileSortedSetsCheckBox;
    private JCheckBox profileNavigableMapsCheckBox;
    private JCheckBox profileNavigableSetsCheckBox;
    private JCheckBox profileBlockingQueuesCheckBox;
    private JCheckBox profileBlockingDequesCheckBox;
    private JCheckBox profileArraysArrayListCheckBox;
    private JButton toggleAllButton;

    /**
     * Last value pushed by the toggle-all button, starting false. It is not synced with the boxes
     * or the configuration, so the first click always selects everything, even if every box is
     * already on.
     */
    private boolean toggleAllState;
    private JLabel queueCapacityLabel;
    private JSlider queueCapacitySlider;

    /**
     * Only sets the category title; no widgets exist until initComponents is called.
     */
    ProfilingPrefsPanel() {
        setCategoryTitle("Profiling");
    }

    /**
     * Widget creation only; listeners and layout are added later by wireComponents and
     * layoutComponents, which dereference these fields.
     */
    protected void initComponents() {
        showClassLoadingActivityCheckBox = new JCheckBox(SHOW_CLASS_LOADING_ACTIVITY_CHECKBOX_TEXT);
        trackContainerApiActivityCheckBox = new JCheckBox(TRACK_CONTAINER_API_ACTIVITY_CHECKBOX_TEXT);
        trackElementClassesEqualsUsageCheckBox = new JCheckBox(TRACK_EQUALS_USAGE_CHECKBOX_TEXT);
        trackElementClassesHashCodeUsageCheckBox = new JCheckBox(TRACK_HASHCODE_USAGE_CHECKBOX_TEXT);
        detectHashingContainerCorruptionCheckBox = new JCheckBox(DETECT_HASHING_CONTAINER_CORRUPTION_CHECKBOX_TEXT);
        analyseHashingCollectionParticipantsCheckBox = new JCheckBox(ANALYSE_HASHING_PARTICIPANTS_CHECKBOX_TEXT);

        profilePlainCollectionsCheckBox = new JCheckBox(PROFILE_PLAIN_COLLECTIONS_CHECKBOX_TEXT);

        profileMapsCheckBox = new JCheckBox(PROFILE_MAPS_CHECKBOX_TEXT);
        profileListsCheckBox = new JCheckBox(PROFILE_LISTS_CHECKBOX_TEXT);
        profileSetsCheckBox = new JCheckBox(PROFILE_SETS_CHECKBOX_TEXT);
        profileStacksCheckBox = new JCheckBox(PROFILE_STACKS_CHECKBOX_TEXT);
        profileQueuesCheckBox = new JCheckBox(PROFILE_QUEUES_CHECKBOX_TEXT);
        profileDequesCheckBox = new JCheckBox(PROFILE_DEQUES_CHECKBOX_TEXT);

        profileSortedMapsCheckBox = new JCheckBox(PROFILE_SORTED_MAPS_CHECKBOX_TEXT);
        profileSortedSetsCheckBox = new JCheckBox(PROFILE_SORTED_SETS_CHECKBOX_TEXT);

        profileNavigableMapsCheckBox = new JCheckBox(PROFILE_NAVIGABLE_MAPS_CHECKBOX_TEXT);
        profileNavigableSetsCheckBox = new JCheckBox(PROFILE_NAVIGABLE_SETS_CHECKBOX_TEXT);

        profileBlockingQueuesCheckBox = new JCheckBox(PROFILE_BLOCKINGQUEUES_CHECKBOX_TEXT);
        profileBlockingDequesCheckBox = new JCheckBox(PROFILE_BLOCKINGDEQUES_CHECKBOX_TEXT);

        profileArraysArrayListCheckBox = new JCheckBox(PROFILE_ARRAYS_ARRAYLIST_CHECKBOX_TEXT);

        initToggleAllButton();

        queueCapacityLabel = new JLabel("Maximum profiling event queue length");
        // The slider range and starting value come from CollectionSpyLimits, so the saved value
        // always lies within those limits.
        queueCapacitySlider = createSlider(QUEUE_CAPACITY_TOOLTIP);

        addSelectedToolTips();
    }

    /**
     * Creates the button that flips toggleAllState and applies it to the 14 container-type
     * checkboxes. The core, hashing and class-loading options are left alone.
     */
    private void initToggleAllButton() {
        toggleAllButton = new JButton("Toggle All On/Off");
        // 0.5 centres the button horizontally inside the vertical box it is added to.
        toggleAllButton.setAlignmentX(0.5f);
        toggleAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent __) {
                // Each setSelected can fire the dependency listeners from wireComponents, but
                // since every box receives the same value the end state is uniform. For example,
                // when switching off, clearing Maps first also clears SortedMaps and
                // NavigableMaps, so the later explicit calls change nothing and fire no events.
                toggleAllState = !toggleAllState;

                profileMapsCheckBox.setSelected(toggleAllState);
                profileListsCheckBox.setSelected(toggleAllState);
                profileSetsCheckBox.setSelected(toggleAllState);
                profileStacksCheckBox.setSelected(toggleAllState);
                profileQueuesCheckBox.setSelected(toggleAllState);
                profileDequesCheckBox.setSelected(toggleAllState);

                profileSortedMapsCheckBox.setSelected(toggleAllState);
                profileSortedSetsCheckBox.setSelected(toggleAllState);

                profileNavigableMapsCheckBox.setSelected(toggleAllState);
                profileNavigableSetsCheckBox.setSelected(toggleAllState);

                profileBlockingQueuesCheckBox.setSelected(toggleAllState);
                profileBlockingDequesCheckBox.setSelected(toggleAllState);

                profileArraysArrayListCheckBox.setSelected(toggleAllState);

                profilePlainCollectionsCheckBox.setSelected(toggleAllState);
            }
        });
    }

    /**
     * Encodes the container hierarchy as two rules: selecting a subtype selects its parent, and
     * deselecting a parent deselects its subtypes. The chains are Stacks to Lists, BlockingQueues
     * to Queues, BlockingDeques to Deques, NavigableMaps to SortedMaps to Maps, and NavigableSets
     * to SortedSets to Sets. Swing fires item events only on a real state change, so the cascades
     * stop once a box already holds the requested state.
     */
    protected void wireComponents() {
        // Keeps whatever wiring the base panel installs before adding the dependency listeners.
        super.wireComponents();

        // Stacks implies Lists. The reverse rule is on the Lists listener further down.
        profileStacksCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        profileListsCheckBox.setSelected(true);
                    }
                }
            }
        );

        profileBlockingQueuesCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        profileQueuesCheckBox.setSelected(true);
                    }
                }
            }
        );

        profileBlockingDequesCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        profileDequesCheckBox.setSelected(true);
                    }
                }
            }
        );

        // Selecting NavigableMaps selects SortedMaps, whose own listener then selects Maps, so one
        // click switches on the whole chain.
        profileNavigableMapsCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        profileSortedMapsCheckBox.setSelected(true);
                    }
                }
            }
        );

        // Middle link of the map chain, so it handles both directions. Selecting it pulls in Maps,
        // and clearing it drops NavigableMaps.
        profileSortedMapsCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        profileMapsCheckBox.setSelected(true);
                    } else {
                        profileNavigableMapsCheckBox.setSelected(false);
                    }
                }
            }
        );

        profileNavigableSetsCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        profileSortedSetsCheckBox.setSelected(true);
                    }
                }
            }
        );

        // Same two-way rule as the sorted-map listener, applied to the set chain: Sets above,
        // NavigableSets below.
        profileSortedSetsCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        profileSetsCheckBox.setSelected(true);
                    } else {
                        profileNavigableSetsCheckBox.setSelected(false);
                    }
                }
            }
        );

        // Clears both map subtypes directly. NavigableMaps is also cleared through the SortedMaps
        // listener, and the second call is a no-op.
        profileMapsCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        profileSortedMapsCheckBox.setSelected(false);
                        profileNavigableMapsCheckBox.setSelected(false);
                    }
                }
            }
        );


        // Mirror of the Maps rule for the set chain.
        profileSetsCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        profileSortedSetsCheckBox.setSelected(false);
                        profileNavigableSetsCheckBox.setSelected(false);
                    }
                }
            }
        );

        profileQueuesCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        profileBlockingQueuesCheckBox.setSelected(false);
                    }
                }
            }
        );

        profileDequesCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        profileBlockingDequesCheckBox.setSelected(false);
                    }
                }
            }
        );

        profileListsCheckBox.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        profileStacksCheckBox.setSelected(false);
                    }
                }
            }
        );
    }

    /**
     * Only these two boxes get tooltips, because their labels alone do not say which classes they
     * cover.
     */
    private void addSelectedToolTips() {
        profilePlainCollectionsCheckBox.setToolTipText("Collections that are not List/Set/Queue implementations");
        profileArraysArrayListCheckBox.setToolTipText("Read-only List returned by Arrays.asList()");
    }

    /**
     * One GroupLayout column: the horizontal axis is a single parallel group and the vertical axis
     * a single sequential group, so each block is stacked below the previous one in the order
     * added.
     */
    protected void layoutComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);

        GroupLayout.ParallelGroup horizontalParallelGroup = layout.createParallelGroup();
        GroupLayout.SequentialGroup verticalSequentialGroup = layout.createSequentialGroup();

        Box coreOptionsBox = layoutCoreOptionsSubPanel();
        horizontalParallelGroup.addComponent(coreOptionsBox);
        verticalSequentialGroup.addComponent(coreOptionsBox);

        Box hashingContainerBox = layoutHashingContainerSubPanel();
        horizontalParallelGroup.addComponent(hashingContainerBox);
        verticalSequentialGroup.addComponent(hashingContainerBox);

        Box profileWhatBox = layoutWhatToProfileSubPanel();
        horizontalParallelGroup.addComponent(profileWhatBox);
        verticalSequentialGroup.addComponent(profileWhatBox);

        Box eventQueueLengthPanel = layoutEventQueueLengthPanel();
        horizontalParallelGroup.addComponent(eventQueueLengthPanel);
        verticalSequentialGroup.addComponent(eventQueueLengthPanel);

        // Fixed 20-pixel vertical gap that separates the lone class-loading checkbox from the
        // titled boxes above it.
        final Component rigidArea = Box.createRigidArea(new Dimension(2, 20));
        horizontalParallelGroup.addComponent(rigidArea);
        verticalSequentialGroup.addComponent(rigidArea);

        horizontalParallelGroup.addComponent(showClassLoadingActivityCheckBox);
        verticalSequentialGroup.addComponent(showClassLoadingActivityCheckBox);

        verticalGroup.addGroup(verticalSequentialGroup);
        horizontalGroup.addGroup(horizontalParallelGroup);

        // 0 is SwingConstants.HORIZONTAL, so the four titled boxes share one width; the gap and
        // the class-loading checkbox are not linked.
        layout.linkSize(0, coreOptionsBox, hashingContainerBox, profileWhatBox, eventQueueLengthPanel);
    }

    /**
     * Places the label and the slider side by side under a titled border; the slider's maximum
     * size keeps it from taking the whole row.
     */
    private Box layoutEventQueueLengthPanel() {
        final Box mapThresholdPanel = Box.createHorizontalBox();
        mapThresholdPanel.setBorder(BorderFactory.createTitledBorder("Data Views Lag"));
        mapThresholdPanel.add(queueCapacityLabel);
        mapThresholdPanel.add(queueCapacitySlider);
        mapThresholdPanel.setAlignmentX(LEFT_ALIGNMENT);
        return mapThresholdPanel;
    }

    /**
     * Three rows of container types, with the toggle-all button under them. Row placement is
     * visual only; the dependency rules come from the listeners, not from this grouping.
     */
    private Box layoutWhatToProfileSubPanel() {
        final Box profileWhatBox = Box.createVerticalBox();
        profileWhatBox.setBorder(BorderFactory.createTitledBorder("Profile Container Types"));
        final Box topBox = Box.createHorizontalBox();
        final Box middleBox = Box.createHorizontalBox();
        final Box bottomBox = Box.createHorizontalBox();

        topBox.add(profileMapsCheckBox);
        topBox.add(profileListsCheckBox);
        topBox.add(profileSetsCheckBox);
        topBox.add(profileQueuesCheckBox);
        topBox.add(profileDequesCheckBox);
        topBox.add(profileStacksCheckBox);
        middleBox.add(profileSortedMapsCheckBox);
        middleBox.add(profileSortedSetsCheckBox);
        middleBox.add(profileBlockingQueuesCheckBox);
        middleBox.add(profileBlockingDequesCheckBox);
        bottomBox.add(profileNavigableMapsCheckBox);
        bottomBox.add(profileNavigableSetsCheckBox);
        bottomBox.add(profilePlainCollectionsCheckBox);
        bottomBox.add(profileArraysArrayListCheckBox);

        profileWhatBox.add(topBox);
        profileWhatBox.add(middleBox);
        profileWhatBox.add(bottomBox);
        profileWhatBox.add(toggleAllButton);
        profileWhatBox.setAlignmentX(LEFT_ALIGNMENT);
        return profileWhatBox;
    }

    private Box layoutCoreOptionsSubPanel() {
        final Box apiOptionsBox = Box.createVerticalBox();
        apiOptionsBox.setBorder(BorderFactory.createTitledBorder("Core Options"));

        apiOptionsBox.add(trackContainerApiActivityCheckBox);
        apiOptionsBox.add(trackElementClassesHashCodeUsageCheckBox);
        apiOptionsBox.add(trackElementClassesEqualsUsageCheckBox);
        return apiOptionsBox;
    }

    /**
     * The corruption checkbox is backed by the hashable-containment configuration flag, as
     * fillComponents and apply show.
     */
    private Box layoutHashingContainerSubPanel() {
        final Box hashingContainerBox = Box.createVerticalBox();
        hashingContainerBox.setBorder(BorderFactory.createTitledBorder("Hashing Containers"));

        hashingContainerBox.add(analyseHashingCollectionParticipantsCheckBox);
        hashingContainerBox.add(detectHashingContainerCorruptionCheckBox);
        return hashingContainerBox;
    }

    /**
     * DefaultBoundedRangeModel takes value, extent, min and max, and throws
     * IllegalArgumentException unless min <= value <= max (extent is 0 here), so the three limit
     * constants must satisfy that order.
     */
    private JSlider createSlider(String tooltip) {
        DefaultBoundedRangeModel rangeModel = new DefaultBoundedRangeModel(CollectionSpyLimits.DEFAULT_EVENTS_QUEUE_CAPACITY, 0,
                CollectionSpyLimits.MIN_EVENTS_QUEUE_CAPACITY, CollectionSpyLimits.MAX_EVENTS_QUEUE_CAPACITY);
        final JSlider slider = new JSlider(rangeModel);
        slider.setToolTipText(tooltip);
        slider.setEnabled(true);
        slider.setPaintTicks(true);
        slider.setPaintTrack(true);
        // Major ticks every 5000 and minor every 1000, counted from the model minimum.
        slider.setMajorTickSpacing(5 * 1_000);
        slider.setMinorTickSpacing(1 *1_000);
        // Order matters here: with a positive major spacing already set, setPaintLabels(true)
        // builds the standard numeric label table. Without it getLabelTable would return null and
        // the puts below would fail.
        slider.setPaintLabels(true);
        Dictionary<Integer, JLabel> labelDictionary = slider.getLabelTable();
        // Each put replaces the numeric label at the same key with a short form, for example 10000
        // is shown as 10K.
        labelDictionary.put(5_000, new JLabel("5K"));
        labelDictionary.put(10_000, new JLabel("10K"));
        labelDictionary.put(15_000, new JLabel("15K"));
        labelDictionary.put(20_000, new JLabel("20K"));
        labelDictionary.put(25_000, new JLabel("25K"));
        // Setting the table again makes the slider pick up the edited labels.
        slider.setLabelTable(labelDictionary);
        slider.setMaximumSize(new Dimension(200, 50));
        return slider;
    }

    /**
     * Copies the configuration into the widgets. With the dependency listeners attached, every
     * parent is set before its subtypes, so a subtype that is on forces its parent on. For
     * example, Maps false with SortedMaps true shows both as selected, and a later apply saves
     * Maps as true.
     */
    public void fillComponents() {
        detectHashingContainerCorruptionCheckBox.setSelected(configuration.isTrackHashableContainment());
        trackContainerApiActivityCheckBox.setSelected(configuration.isCollectContainerApiActivity());
        trackElementClassesHashCodeUsageCheckBox.setSelected(configuration.isTrackElementClassesHashCodeUsage());
        trackElementClassesEqualsUsageCheckBox.setSelected(configuration.isTrackElementClassesEqualsUsage());
        showClassLoadingActivityCheckBox.setSelected(configuration.isShowClassLoadingActivity());
        analyseHashingCollectionParticipantsCheckBox.setSelected(configuration.isAnalyseHashingCollectionParticipants());

        profilePlainCollectionsCheckBox.setSelected(configuration.isProfilePlainCollections());
        profileMapsCheckBox.setSelected(configuration.isProfileMaps());
        profileListsCheckBox.setSelected(configuration.isProfileLists());
        profileSetsCheckBox.setSelected(configuration.isProfileSets());
        profileStacksCheckBox.setSelected(configuration.isProfileStacks());
        profileQueuesCheckBox.setSelected(configuration.isProfileQueues());
        profileDequesCheckBox.setSelected(configuration.isProfileDeques());

        profileSortedMapsCheckBox.setSelected(configuration.isProfileSortedMaps());
        profileSortedSetsCheckBox.setSelected(configuration.isProfileSortedSets());

        profileNavigableMapsCheckBox.setSelected(configuration.isProfileNavigableMaps());
        profileNavigableSetsCheckBox.setSelected(configuration.isProfileNavigableSets());

        profileBlockingQueuesCheckBox.setSelected(configuration.isProfileBlockingQueues());
        profileBlockingDequesCheckBox.setSelected(configuration.isProfileBlockingDeques());
        profileArraysArrayListCheckBox.setSelected(configuration.isProfileArraysArrayList());

        // DefaultBoundedRangeModel clamps setValue into its range, so a stored capacity outside
        // the limits is shown, and later saved, as the nearest limit.
        queueCapacitySlider.setValue(configuration.getEventQueueCapacity());
    }

    /**
     * Writes every widget back to the configuration. It only reads widget state, so the order of
     * the setters has no effect here; toggleAllState is not stored.
     */
    @Override
    public void apply() {
        configuration.setTrackHashableContainment(detectHashingContainerCorruptionCheckBox.isSelected());
        configuration.setShowClassLoadingActivity(showClassLoadingActivityCheckBox.isSelected());
        configuration.setTrackElementClassesHashCodeUsage(trackElementClassesHashCodeUsageCheckBox.isSelected());
        configuration.setTrackElementClassesEqualsUsage(trackElementClassesEqualsUsageCheckBox.isSelected());
        configuration.setCollectContainerApiActivity(trackContainerApiActivityCheckBox.isSelected());
        configuration.setAnalyseHashingCollectionParticipants(analyseHashingCollectionParticipantsCheckBox.isSelected());

        configuration.setProfilePlainCollections(profilePlainCollectionsCheckBox.isSelected());
        configuration.setProfileMaps(profileMapsCheckBox.isSelected());
        configuration.setProfileLists(profileListsCheckBox.isSelected());
        configuration.setProfileSets(profileSetsCheckBox.isSelected());
        configuration.setProfileStacks(profileStacksCheckBox.isSelected());
        configuration.setProfileQueues(profileQueuesCheckBox.isSelected());
        configuration.setProfileDeques(profileDequesCheckBox.isSelected());

        configuration.setProfileSortedMaps(profileSortedMapsCheckBox.isSelected());
        configuration.setProfileSortedSets(profileSortedSetsCheckBox.isSelected());

        configuration.setProfileNavigableMaps(profileNavigableMapsCheckBox.isSelected());
        configuration.setProfileNavigableSets(profileNavigableSetsCheckBox.isSelected());

        configuration.setProfileBlockingQueues(profileBlockingQueuesCheckBox.isSelected());
        configuration.setProfileBlockingDeques(profileBlockingDequesCheckBox.isSelected());
        configuration.setProfileArraysArrayList(profileArraysArrayListCheckBox.isSelected());

        // The slider value always lies within the model range, so the capacity saved here stays
        // within the CollectionSpyLimits bounds.
        configuration.setEventQueueCapacity(queueCapacitySlider.getValue());
    }
}
