/*
 * Holds one count per container table: maps, lists, sets, stacks, queues, deques, their sorted,
 * navigable and blocking variants, and plain collections. sampleGlobalContainerStats fills a fresh
 * instance from the row counts of the singleton table models. equals compares every count, so two
 * samples can be checked for a difference. Values are plain ints with no range checks, and a new
 * instance starts with every count at zero.
 */
package org.lv.apps.java.collectionspy.ui.status;

import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingdeque.BlockingDequeInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.blockingqueue.BlockingQueueInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.deque.DequeInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.list.ListInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.map.MapInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigablemap.NavigableMapInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigableset.NavigableSetInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.plaincollection.PlainCollectionInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.queue.QueueInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.set.SetInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedmap.SortedMapInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.sortedset.SortedSetInfoTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.stack.StackInfoTableModel;

public final class GlobalContainerStats {

  /**
   * Each count is the row count of one table model at sampling time; a default instance has all
   * thirteen at zero until they are set.
   */
  private int numMaps;
  private int numLists;
  private int numSets;
  private int numStacks;
  private int numQueues;
  private int numDeques;
  private int numSortedMaps;
  private int numSortedSets;
  private int numNavigableMaps;
  private int numNavigableSets;
  private int numBlockingQueues;
  private int numBlockingDeques;
  private int numPlainCollections;

  public void setNumMaps(int numMaps) {
    this.numMaps = numMaps;
  }

  public void setNumLists(int numLists) {
    this.numLists = numLists;
  }

  public void setNumSets(int numSets) {
    this.numSets = numSets;
  }

  public void setNumQueues(int numQueues) {
    this.numQueues = numQueues;
  }

  public void setNumDeques(int numDeques) {
    this.numDeques = numDeques;
  }

  public void setNumStacks(int numStacks) {
    this.numStacks = numStacks;
  }

  public void setNumBlockingQueues(int numBlockingQueues) {
    this.numBlockingQueues = numBlockingQueues;
  }

  /**
   * Unlike the other setters this one is private, so only code in this class, here
   * sampleGlobalContainerStats, can set the blocking-deque count; an instance built elsewhere
   * keeps it at zero.
   */
  private void setNumBlockingDeques(int numBlockingDeques) {
    this.numBlockingDeques = numBlockingDeques;
  }

  public void setNumSortedMaps(int numSortedMaps) {
    this.numSortedMaps = numSortedMaps;
  }

  public void setNumSortedSets(int numSortedSets) {
    this.numSortedSets = numSortedSets;
  }

  public void setNumPlainCollections(int numPlainCollections) {
    this.numPlainCollections = numPlainCollections;
  }

  public void setNumNavigableMaps(int numNavigableMaps) {
    this.numNavigableMaps = numNavigableMaps;
  }

  public void setNumNavigableSets(int numNavigableSets) {
    this.numNavigableSets = numNavigableSets;
  }

  /**
   * Getters return the stored counts unchanged; nothing recomputes them after sampling, so a held
   * instance keeps the values from when it was filled.
   */
  public int getNumMaps() {
    return numMaps;
  }

  public int getNumLists() {
    return numLists;
  }

  public int getNumSets() {
    return numSets;
  }

  public int getNumQueues() {
    return numQueues;
  }

  public int getNumDeques() {
    return numDeques;
  }

  public int getNumStacks() {
    return numStacks;
  }

  public int getNumBlockingQueues() {
    return numBlockingQueues;
  }

  public int getNumBlockingDeques() {
    return numBlockingDeques;
  }

  public int getNumSortedMaps() {
    return numSortedMaps;
  }

  public int getNumSortedSets() {
    return numSortedSets;
  }

  public int getNumNavigableMaps() {
    return numNavigableMaps;
  }

  public int getNumNavigableSets() {
    return numNavigableSets;
  }

  public int getNumPlainCollections() {
    return numPlainCollections;
  }

  /**
   * Two instances are equal only when all thirteen counts match. They are checked one by one, and
   * the first mismatch returns false, so samples that differ only in numStacks, say 4 against 5,
   * are unequal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // The class is final, so the getClass comparison behaves like an instanceof test here.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final GlobalContainerStats other = (GlobalContainerStats) obj;
    if (numMaps != other.numMaps) {
      return false;
    }
    if (numLists != other.numLists) {
      return false;
    }
    if (numQueues != other.numQueues) {
      return false;
    }
    if (numDeques != other.numDeques) {
      return false;
    }
    if (numSets != other.numSets) {
      return false;
    }
    if (numStacks != other.numStacks) {
      return false;
    }
    if (numSortedMaps != other.numSortedMaps) {
      return false;
    }
    if (numSortedSets != other.numSortedSets) {
      return false;
    }
    if (numNavigableMaps != other.numNavigableMaps) {
      return false;
    }
    if (numNavigableSets != other.numNavigableSets) {
      return false;
    }
    if (numBlockingQueues != other.numBlockingQueues) {
      return false;
    }
    if (numBlockingDeques != other.numBlockingDeques) {
      return false;
    }
    if (numPlainCollections != other.numPlainCollections) {
      return false;
    }
    return true;
  }

  /**
   * Reads getRowCount from each of the thirteen table models in turn and copies the results into a
   * new instance. For example, if the map model holds 3 rows and the list model 7, getNumMaps
   * returns 3 and getNumLists 7. The reads are separate calls with no lock taken here, so rows
   * added between them can leave counts from slightly different moments.
   */
  public static GlobalContainerStats sampleGlobalContainerStats() {
    GlobalContainerStats globalContainerStats = new GlobalContainerStats();
    final int numMaps = MapInfoTableModel.getInstance().getRowCount();
    final int numSets = SetInfoTableModel.getInstance().getRowCount();
    final int numLists = ListInfoTableModel.getInstance().getRowCount();
    final int numStacks = StackInfoTableModel.getInstance().getRowCount();
    final int numQueues = QueueInfoTableModel.getInstance().getRowCount();
    final int numDeques = DequeInfoTableModel.getInstance().getRowCount();

    final int numSortedMaps = SortedMapInfoTableModel.getInstance().getRowCount();
    final int numSortedSets = SortedSetInfoTableModel.getInstance().getRowCount();

    final int numNavigableMaps = NavigableMapInfoTableModel.getInstance().getRowCount();
    final int numNavigableSets = NavigableSetInfoTableModel.getInstance().getRowCount();

    final int numBlockingQueues = BlockingQueueInfoTableModel.getInstance().getRowCount();
    final int numBlockingDeques = BlockingDequeInfoTableModel.getInstance().getRowCount();

    final int numPlainCollections = PlainCollectionInfoTableModel.getInstance().getRowCount();

    // All counts are gathered before any setter runs; the setter order does not matter, since each
    // writes its own field.
    globalContainerStats.setNumMaps(numMaps);
    globalContainerStats.setNumSets(numSets);
    globalContainerStats.setNumLists(numLists);
    globalContainerStats.setNumStacks(numStacks);
    globalContainerStats.setNumQueues(numQueues);
    globalContainerStats.setNumDeques(numDeques);
    globalContainerStats.setNumSortedMaps(numSortedMaps);
    globalContainerStats.setNumSortedSets(numSortedSets);
    globalContainerStats.setNumNavigableMaps(numNavigableMaps);
    globalContainerStats.setNumNavigableSets(numNavigableSets);
    globalContainerStats.setNumBlockingQueues(numBlockingQueues);
    globalContainerStats.setNumBlockingDeques(numBlockingDeques);
    globalContainerStats.setNumPlainCollections(numPlainCollections);
    return globalContainerStats;
  }
}
