package org.lv.apps.java.collectionspy.ipc.commands.fromagent.forcontainerinfo.reply;

import java.lang.reflect.Array;

import org.lv.apps.java.collectionspy.config.CollectionSpyConfiguration;
import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.ToolDialogs;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ipc.commands.fromagent.AbstractCommandFromAgent;
import org.lv.apps.java.collectionspy.ui.dialogs.Messages;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableModel;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.lowlevel.ArrayKit;
import org.lv.lego.math.pairs.LongPair;
import org.lv.lego.math.stats.StatsKit;

/**
 ** Command sent by the agent with the integers contained within a Map or Set.
 ** Causes that set of integers to be analyzed.
 **/

public class IntegerSetCommand
	extends AbstractCommandFromAgent
{
  /**
   ** The SUID.
   **/

  private static final long serialVersionUID = 0L;

  /* ------------------------------------------------------------------------ */
  /* Instance state.                                                          */
  /* ------------------------------------------------------------------------ */

  /**
   ** The extracted set of integers, as an int or long array.
   **/

  private final Object intSet;
  private final ContainerId containerId;
  private final ContainerType containerType;

  /* ------------------------------------------------------------------------ */
  /* Initialization.                                                          */
  /* ------------------------------------------------------------------------ */

  /**
   ** Sets up this command with the given map or set state.
   **
   ** @param	container		The container object we are sending back.
   ** @param	containerId		The container id for the map or set.
   ** @param	intSet		The extracted set of integers.
   **/

  public IntegerSetCommand(
    final Object container,
    final ContainerId containerId,
    final Object intSet)
  {
    // Only MAP and SET are handled later; any other type makes execute() throw
    // UnknownEnumConstantException.
    this.containerType = ContainerType.forContainer(container);
    this.intSet = intSet;
    this.containerId = containerId;
  }

  /* ------------------------------------------------------------------------ */
  /* Command contract implementation.                                         */
  /* ------------------------------------------------------------------------ */

  /**
   ** {@inheritDoc}
   **/

  @Override
  public void execute()
  {
    // Overriding for debugging.

    super.execute();

    final double densityOfIntegers;

    // Crunch the numbers.

    if (intSet.getClass().equals(int[].class))
    {
      // intSet must be an int[] or a long[]. Any other array type fails the long[] cast below with
      // ClassCastException, and null fails at getClass().
      densityOfIntegers = StatsKit.densityOf((int[]) intSet);
    }
    else  // ...then it's a "long" array.
    {
      densityOfIntegers = StatsKit.densityOf((long[]) intSet);
    }

    // This info is used only for the report, where it is cast to MapInfo or SetInfo according to
    // containerType, so the lookup must return the matching type.
    final ContainerInfo containerInfo =
      ContainerInfoTableModel.getMapOrSetContainerInfoForHashCode(containerId);

    // Set the density for the singleton model matching the type of the
    // container.

    switch (containerType)
    {
      case MAP:
        // The density is stored in the model on every reply, before and regardless of the
        // threshold check.
        MapInfoTableModel.getInstance().setDensity(densityOfIntegers, containerId);
        break;
      case SET:
        SetInfoTableModel.getInstance().setDensity(densityOfIntegers, containerId);
        break;
      default:
        throw new UnknownEnumConstantException(containerType);
    }

    // Extract the configuration.

    final CollectionSpyConfiguration config =
      CollectionSpyConfiguration.getInstance();

    // A percentage, e.g. 75 becomes 0.75. Because the comparison is >=, a density of exactly 0.75
    // is reported.
    final double threshold = config.getDensityThresholdFor(containerType);

    // The configured threshold is a percentage.

    final double densityPercentage = threshold / 100.0;

    System.out.println("Configured Threshold = " + densityPercentage);

    // Only report if the density reaches the threshold.

    if (densityOfIntegers >= densityPercentage)
    {
      // Extend this with a report.

      final int numSetElements = Array.getLength(intSet);
      // Array.getLength and minAndMax accept both int[] and long[]. Both are computed only when a
      // report is built.
      final LongPair minMax = ArrayKit.minAndMax(intSet);

      String highDensityReport = null;

      switch (containerType)
      {
        case MAP:
          highDensityReport =
            Messages.buildHighIntegerSetDensityReportForMap(
              (MapInfo) containerInfo,
              densityOfIntegers,
              densityPercentage,
              numSetElements,
              minMax);
          break;
        case SET:
          highDensityReport =
            Messages.buildHighIntegerSetDensityReportForSet(
              (SetInfo) containerInfo,
              densityOfIntegers,
              densityPercentage,
              numSetElements,
              minMax);
          break;
        default:
          throw new UnknownEnumConstantException(containerType);
      }

      // The dialog appears only above the threshold; below it, only the density in the model
      // changes.
      ToolDialogs.message(
        "Refactoring opportunity due to questionable choice of data structure.",
        highDensityReport);
    }

    // else, do nothing.
  }
}
