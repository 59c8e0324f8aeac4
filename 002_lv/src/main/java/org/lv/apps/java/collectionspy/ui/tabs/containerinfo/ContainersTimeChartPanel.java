/*
 * Plots over wall-clock time how many containers of each ContainerType exist, as thirteen series
 * in one JFreeChart time-series chart held by a single lazily created panel. Callers report each
 * creation with add and each removal with subtract; both go through addOrSubtract, which moves a
 * per-type counter and appends that counter's new value at the current millisecond to the matching
 * series. The panel registers itself with ViewsResetManager, so a view reset reaches reset, which
 * clears the points and zeroes the counters; the next reported event then rebuilds every series
 * through resetSeries.
 */
package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.constants.ui.CollectionSpyPaints;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.ui.ViewsResetManager;
import org.lv.lego.apps.Resetable;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.gui.swing.charting.FreeChartKit;

public final class ContainersTimeChartPanel extends JPanel implements Resetable{

    private static final String CHART_TITLE = "Collection Population";
    private static final String Y_AXIS_TITLE = "Number of Collections";

    /**
     * Colors are applied by index to the series in the order resetSeries adds them, so this order
     * must match that addSeries order; there are twelve entries for thirteen series, so the Plain
     * Collections series at index 12 gets no color from this array.
     */
    private static final Color[] SERIES_COLORS = new Color[] {
       CollectionSpyPaints.MAP_SERIES_COLOR,
       CollectionSpyPaints.LIST_SERIES_COLOR,
       CollectionSpyPaints.SET_SERIES_COLOR,
       CollectionSpyPaints.STACK_SERIES_COLOR,
       CollectionSpyPaints.QUEUE_SERIES_COLOR,
       CollectionSpyPaints.DEQUE_SERIES_COLOR,
       CollectionSpyPaints.SORTED_MAP_SERIES_COLOR,
       CollectionSpyPaints.SORTED_SET_SERIES_COLOR,
       CollectionSpyPaints.NAVIGABLE_MAP_SERIES_COLOR,
       CollectionSpyPaints.NAVIGABLE_SET_SERIES_COLOR,
       CollectionSpyPaints.BLOCKING_QUEUE_SERIES_COLOR,
       CollectionSpyPaints.BLOCKING_DEQUE_SERIES_COLOR
    };

    private final JFreeChart containersInTimeChart;

    /**
     * Single dataset behind the chart; after each resetSeries the series fields below are exactly
     * the series it holds.
     */
    private final TimeSeriesCollection dataset;
    private TimeSeries timeSeriesOfMaps;
    private TimeSeries timeSeriesOfSets;
    private TimeSeries timeSeriesOfLists;
    private TimeSeries timeSeriesOfStacks;
    private TimeSeries timeSeriesOfDeques;
    private TimeSeries timeSeriesOfQueues;
    private TimeSeries timeSeriesOfSortedMaps;
    private TimeSeries timeSeriesOfSortedSets;

    private TimeSeries timeSeriesOfNavigableMaps;
    private TimeSeries timeSeriesOfNavigableSets;
    private TimeSeries timeSeriesOfBlockingQueues;
    private TimeSeries timeSeriesOfBlockingDeques;

    private TimeSeries timeSeriesOfPlainCollections;

    /**
     * Raised by one on every add and every subtract, so it counts events since the last reset
     * rather than live containers; it only serves to detect the first event after construction or
     * reset.
     */
    private int numberOfContainers;
    /**
     * Per-type running totals; each is the y value plotted for its own series, raised by add and
     * lowered by subtract.
     */
    private int numberOfMaps;
    private int numberOfSets;
    private int numberOfLists;
    private int numberOfStacks;
    private int numberOfDeques;
    private int numberOfQueues;
    private int numberOfSortedMaps;
    private int numberOfSortedSets;
    private int numberOfNavigableMaps;
    private int numberOfNavigableSets;
    private int numberOfBlockingDeques;
    private int numberOfBlockingQueues;
    private int numberOfPlainCollections;

    /**
     * Created on first use by getInstance; the private constructor keeps this the only panel.
     */
    private static ContainersTimeChartPanel instance;

    private ContainersTimeChartPanel(){
        super();
        this.setLayout(new BorderLayout());
        dataset = new TimeSeriesCollection();

        final boolean legend = true;
        final boolean tooltips = false;
        final boolean urls = false;

        containersInTimeChart = ChartFactory.createTimeSeriesChart(
                CHART_TITLE,
                "Time",
                Y_AXIS_TITLE,
                dataset,
                legend,
                tooltips,
                urls);

        Plot plot = containersInTimeChart.getPlot();
        plot.setBackgroundPaint(CollectionSpyPaints.getChartBackgroundPaint());

        // The series fields must be filled here, because reset dereferences them without a null
        // check and may run before any event arrives.
        resetSeries();

        // Counts are whole numbers, so the y axis is limited to integer ticks.
        FreeChartKit.useIntegerYAxisTicks(containersInTimeChart);

        ChartPanel chartPanel = new ChartPanel(containersInTimeChart);
        this.add(BorderLayout.CENTER, chartPanel);

        // Registration lets a global view reset call reset on this panel.
        ViewsResetManager.getInstance().add(this);
    }

    /**
     * Removes every series from the dataset, adds new empty ones in a fixed order, and then sets
     * the colors again by series position.
     */
    private void resetSeries(){
        dataset.removeAllSeries();
        timeSeriesOfMaps = new TimeSeries("Maps");
        timeSeriesOfLists = new TimeSeries("Lists");
        timeSeriesOfSets = new TimeSeries("Sets");
        timeSeriesOfStacks = new TimeSeries("Stacks");
        timeSeriesOfQueues = new TimeSeries("Queues");
        timeSeriesOfDeques = new TimeSeries("Deques");
        timeSeriesOfSortedMaps = new TimeSeries("Sorted Maps");
        timeSeriesOfSortedSets = new TimeSeries("Sorted Sets");

        timeSeriesOfNavigableMaps = new TimeSeries("Navigable Maps");
        timeSeriesOfNavigableSets = new TimeSeries("Navigable Sets");
        timeSeriesOfBlockingQueues = new TimeSeries("Blocking Queues");
        timeSeriesOfBlockingDeques = new TimeSeries("Blocking Deques");

        timeSeriesOfPlainCollections = new TimeSeries("Plain Collections");

        dataset.addSeries(timeSeriesOfMaps);
        dataset.addSeries(timeSeriesOfLists);
        dataset.addSeries(timeSeriesOfSets);
        dataset.addSeries(timeSeriesOfStacks);
        dataset.addSeries(timeSeriesOfQueues);
        dataset.addSeries(timeSeriesOfDeques);
        dataset.addSeries(timeSeriesOfSortedMaps);
        dataset.addSeries(timeSeriesOfSortedSets);
        dataset.addSeries(timeSeriesOfNavigableMaps);
        dataset.addSeries(timeSeriesOfNavigableSets);
        dataset.addSeries(timeSeriesOfBlockingQueues);
        dataset.addSeries(timeSeriesOfBlockingDeques);
        dataset.addSeries(timeSeriesOfPlainCollections);

        for (int i = 0; i<SERIES_COLORS.length; i++){
            FreeChartKit.setTimeSeriesColor(containersInTimeChart, i, SERIES_COLORS[i]);
        }
    }

    public void add(ContainerInfo containerInfo){
        addOrSubtract(containerInfo, 1);
    }

    public void subtract(ContainerInfo containerInfo){
        addOrSubtract(containerInfo, -1);
    }

    /**
     * incOrDec is +1 from add and -1 from subtract. Example: add, add, subtract of a MAP gives
     * numberOfMaps 1, 2, 1, plots those three values on the Maps series, and leaves
     * numberOfContainers at 3.
     */
    private void addOrSubtract(ContainerInfo containerInfo, int incOrDec){
        // With population charting turned off, the call returns before any counter changes, so
        // events in that period are not counted.
        if (!CollectionSpyConfiguration.getInstance().isChartCollectionPopulation()){
            return;
        }
        // This is the first event since construction or reset, so the chart starts again from
        // fresh, empty series.
        if (numberOfContainers == 0){
            resetSeries();
        }
        numberOfContainers++;
        final ContainerType containerType = containerInfo.getContainerType();
        final int count;
        final TimeSeries timeSeriesToAddTo;
        // A null container type makes this switch throw NullPointerException, and a ContainerType
        // constant not listed below throws UnknownEnumConstantException.
        switch (containerType){
            case MAP:
                numberOfMaps += incOrDec;
                count = numberOfMaps;
                timeSeriesToAddTo = timeSeriesOfMaps;
                break;
            case SET:
                numberOfSets += incOrDec;
                count = numberOfSets;
                timeSeriesToAddTo = timeSeriesOfSets;
                break;
            case LIST:
                numberOfLists += incOrDec;
                count = numberOfLists;
                timeSeriesToAddTo = timeSeriesOfLists;
                break;
            case STACK:
                numberOfStacks += incOrDec;
                count = numberOfStacks;
                timeSeriesToAddTo = timeSeriesOfStacks;
                break;
            case QUEUE:
                numberOfQueues += incOrDec;
                count = numberOfQueues;
                timeSeriesToAddTo = timeSeriesOfQueues;
                break;
            case DEQUE:
                numberOfDeques += incOrDec;
                count = numberOfDeques;
                timeSeriesToAddTo = timeSeriesOfDeques;
                break;
            case SORTED_MAP:
                numberOfSortedMaps += incOrDec;
                count = numberOfSortedMaps;
                timeSeriesToAddTo = timeSeriesOfSortedMaps;
                break;
            case SORTED_SET:
                numberOfSortedSets += incOrDec;
                count = numberOfSortedSets;
                timeSeriesToAddTo = timeSeriesOfSortedSets;
                break;
            case NAVIGABLE_MAP:
                numberOfNavigableMaps += incOrDec;
                count = numberOfNavigableMaps;
                timeSeriesToAddTo = timeSeriesOfNavigableMaps;
                break;
            case NAVIGABLE_SET:
                numberOfNavigableSets += incOrDec;
                count = numberOfNavigableSets;
                timeSeriesToAddTo = timeSeriesOfNavigableSets;
                break;
            case BLOCKING_QUEUE:
                numberOfBlockingQueues += incOrDec;
                count = numberOfBlockingQueues;
                timeSeriesToAddTo = timeSeriesOfBlockingQueues;
                break;
            case BLOCKING_DEQUE:
                numberOfBlockingDeques += incOrDec;
                count = numberOfBlockingDeques;
                timeSeriesToAddTo = timeSeriesOfBlockingDeques;
                break;
            case PLAIN_COLLECTION:
                numberOfPlainCollections += incOrDec;
                count = numberOfPlainCollections;
                timeSeriesToAddTo = timeSeriesOfPlainCollections;
                break;
            default:
                throw new UnknownEnumConstantException(containerType);
        }
        long now = System.currentTimeMillis();
        // addOrUpdate replaces an existing point at the same millisecond, so several events of one
        // type within one millisecond leave a single point with the last count; for example, two
        // maps added in the same millisecond plot 2, not 1 and then 2.
        timeSeriesToAddTo.addOrUpdate(new FixedMillisecond(now), count);
    }

    /**
     * Clears the points and zeroes the counters but keeps the series objects; setting
     * numberOfContainers to 0 makes the next addOrSubtract replace them through resetSeries.
     */
    public void reset(){
        numberOfContainers = 0;
        timeSeriesOfMaps.clear();
        timeSeriesOfLists.clear();
        timeSeriesOfSets.clear();
        timeSeriesOfStacks.clear();
        timeSeriesOfQueues.clear();
        timeSeriesOfDeques.clear();
        timeSeriesOfSortedMaps.clear();
        timeSeriesOfSortedSets.clear();

        timeSeriesOfNavigableMaps.clear();
        timeSeriesOfNavigableSets.clear();
        timeSeriesOfBlockingQueues.clear();
        timeSeriesOfBlockingDeques.clear();
        timeSeriesOfPlainCollections.clear();

        numberOfMaps = 0;
        numberOfLists = 0;
        numberOfSets = 0;
        numberOfQueues = 0;
        numberOfDeques = 0;
        numberOfStacks = 0;
        numberOfSortedMaps = 0;
        numberOfSortedSets = 0;

        numberOfNavigableMaps = 0;
        numberOfNavigableSets = 0;
        numberOfBlockingQueues = 0;
        numberOfBlockingDeques = 0;
        numberOfPlainCollections = 0;
    }

    /**
     * Synchronized so that concurrent first calls create only one panel, which the constructor
     * also registers with ViewsResetManager.
     */
    public static synchronized ContainersTimeChartPanel getInstance(){
        if (instance == null){
            instance = new ContainersTimeChartPanel();
        }
        return instance;
    }
}
