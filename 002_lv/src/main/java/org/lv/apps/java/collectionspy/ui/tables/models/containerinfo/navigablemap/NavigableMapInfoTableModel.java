/*
 * Supplies the cell values for a Swing table that shows one row per tracked navigable map, reading
 * each cell from a NavigableMapInfo record held in the inherited containerInfos list. getInstance
 * creates a single shared instance on first use, and the constructor tags it with
 * ContainerType.NAVIGABLE_MAP and the column enum class. Each getValueAt call casts the row's
 * record, turns the column index into a column-name constant through a cached array, and switches
 * on that constant to pick the matching getter.
 */
package org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.navigablemap;

import javax.swing.ComboBoxModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableMapInfo;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableColumn;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
import org.lv.lego.gui.swing.models.combo.EnumComboBoxModel;

@SuppressWarnings("serial")
public final class NavigableMapInfoTableModel extends ContainerInfoTableModel {
  /**
   * Holds the result of NavigableMapInfoTableColumnNames.values(), filled in the static block;
   * each call to values() returns a new array, so caching it avoids one allocation per cell. The
   * array is indexed by model column index, so the declaration order of the enum constants decides
   * which value appears in which column.
   */
  private static final NavigableMapInfoTableColumnNames[] COLUMN_NAMES;
  /**
   * The shared model, created on first use; it is written and read only inside the synchronized
   * getInstance.
   */
  private static ContainerInfoTableModel instance = null;

  /**
   * Private, so getInstance is the only way to obtain the model. The column class passed here is
   * the same one getTableColumnClass returns.
   */
  private NavigableMapInfoTableModel() {
    super(ContainerType.NAVIGABLE_MAP, NavigableMapInfoTableColumn.class);
  }

  /**
   * Synchronized on the model instance, so cell reads are serialized with any other synchronized
   * method of this object. If a row's record is not a NavigableMapInfo, the cast fails with
   * ClassCastException. A column index outside COLUMN_NAMES throws ArrayIndexOutOfBoundsException
   * before the switch runs.
   */
  @Override
  public synchronized Object getValueAt(final int rowIndex, final int columnIndex) {
    final NavigableMapInfo NavigableMapInfo = (NavigableMapInfo) containerInfos.get(rowIndex);
    final NavigableMapInfoTableColumnNames column = COLUMN_NAMES[columnIndex];
    switch (column) {
      case COLUMN_ROW_INDEX:
        // Shown 1-based, so the row at rowIndex 4 displays 5.
        return rowIndex + 1;
      case COLUMN_MAP_ALIVE:
        // The record stores whether the map was garbage collected, so the negation yields true
        // while the map is still reachable.
        return !NavigableMapInfo.isContainerGarbageCollected();
      case COLUMN_ID:
        return NavigableMapInfo.getContainerId().getRaw();
      case COLUMN_IDENTITY_HASHCODE:
        return NavigableMapInfo.getIdentityHashCode();
      case COLUMN_MAP_TYPE:
        return NavigableMapInfo.getContainerClassName();
      case COLUMN_KEY_TYPE:
        return NavigableMapInfo.getElementsTypeName();
      case COLUMN_VALUE_TYPE:
        return NavigableMapInfo.getValueTypeName();
      case COLUMN_UNIFORM_KEYS:
        return NavigableMapInfo.hasUniformKeys();
      case COLUMN_UNIFORM_VALUES:
        return NavigableMapInfo.hasUniformValues();
      case COLUMN_NULL_ELEMENT:
        return NavigableMapInfo.sawNullElement();
      case COLUMN_INT_DENSITY:
        return NavigableMapInfo.getIntSetDensity();
      case COLUMN_PART_OF_SET:
        return NavigableMapInfo.getOwningHashSetIdentityHashCode();
      // Errors and warnings have no value in this model and show as empty cells.
      case COLUMN_ERRORS:
      case COLUMN_WARNINGS:
        return null;
      case COLUMN_NUMBER_OF_THREADS:
        return NavigableMapInfo.getNumAccessingThreads();
      case COLUMN_1ST_ACCESSING_THREAD:
        return NavigableMapInfo.getFirstAccessingThreadName();
      case COLUMN_2ND_ACCESSING_THREAD:
        return NavigableMapInfo.getSecondAccessingThreadName();
      case COLUMN_3RD_ACCESSING_THREAD:
        return NavigableMapInfo.getThirdAccessingThreadName();
      case COLUMN_ALLOCATING_CODE:
        return NavigableMapInfo.getAllocatingMethodDescription();
      case COLUMN_ALLOCATION_TRIGGER:
        return NavigableMapInfo.getAllocationTrigger();
      case COLUMN_FIRST_ACCESS:
        return NavigableMapInfo.getFirstAccessTime();
      case COLUMN_LAST_ACCESS:
        return NavigableMapInfo.getLastTime();
      case COLUMN_SIZE:
        return NavigableMapInfo.getContainerSize();
      case COLUMN_CAPACITY:
        return NavigableMapInfo.getContainerCapacity();
      case COLUMN_LOAD:
        return NavigableMapInfo.getContainerLoad();
      case COLUMN_TABLE_RESIZED:
        return NavigableMapInfo.getTimesResized();
      case COLUMN_ACCESSED:
        return NavigableMapInfo.getTotalNumberOfApiAccesses();
      case COLUMN_COUNT_CEILING_ENTRY:
        return NavigableMapInfo.getNumCeilingEntry();
      case COLUMN_COUNT_CEILING_KEY:
        return NavigableMapInfo.getNumCeilingKey();
      case COLUMN_COUNT_CLEAR:
        return NavigableMapInfo.getNumClears();
      case COLUMN_COUNT_COMPARATOR:
        return NavigableMapInfo.getNumComparator();
      case COLUMN_COUNT_CONTAINS_KEY:
        return NavigableMapInfo.getNumMapContainsKeys();
      case COLUMN_COUNT_CONTAINS_VALUE:
        return NavigableMapInfo.getNumMapContainsValues();
      case COLUMN_COUNT_DESCENDING_KEY_SET:
        return NavigableMapInfo.getNumDescendingKeySet();
      case COLUMN_COUNT_DESCENDING_MAP:
        return NavigableMapInfo.getNumDescendingMap();
      case COLUMN_COUNT_ENTRY_SET:
        return NavigableMapInfo.getNumMapEntrySets();
      case COLUMN_COUNT_EQUALS:
        return NavigableMapInfo.getNumEquals();
      case COLUMN_COUNT_FIRST_ENTRY:
        return NavigableMapInfo.getNumFirstEntry();
      case COLUMN_COUNT_FIRST_KEY:
        return NavigableMapInfo.getNumFirstKey();
      case COLUMN_COUNT_FLOOR_ENTRY:
        return NavigableMapInfo.getNumFloorEntry();
      case COLUMN_COUNT_FLOOR_KEY:
        return NavigableMapInfo.getNumFloorKey();
      case COLUMN_COUNT_GET:
        return NavigableMapInfo.getNumMapGets();
      case COLUMN_COUNT_HASH_CODE:
        return NavigableMapInfo.getNumHashCodes();
      case COLUMN_COUNT_HEAD_MAP:
        return NavigableMapInfo.getNumHeadMap();
      case COLUMN_COUNT_HEAD_MAP_BOOLEAN:
        return NavigableMapInfo.getNumHeadMapBoolean();
      case COLUMN_COUNT_HIGHER_ENTRY:
        return NavigableMapInfo.getNumHigherEntry();
      case COLUMN_COUNT_HIGHER_KEY:
        return NavigableMapInfo.getNumHigherKey();
      case COLUMN_COUNT_IS_EMPTY:
        return NavigableMapInfo.getNumIsEmptys();
      case COLUMN_COUNT_KEY_SET:
        return NavigableMapInfo.getNumMapKeySets();
      case COLUMN_COUNT_LAST_KEY:
        return NavigableMapInfo.getNumLastKey();
      case COLUMN_COUNT_LAST_ENTRY:
        return NavigableMapInfo.getNumLastEntry();
      case COLUMN_COUNT_LOWER_ENTRY:
        return NavigableMapInfo.getNumLowerEntry();
      case COLUMN_COUNT_LOWER_KEY:
        return NavigableMapInfo.getNumLowerKey();
      case COLUMN_COUNT_NAVIGABLE_KEY_SET:
        return NavigableMapInfo.getNumNavigableKeySet();
      case COLUMN_COUNT_POLL_FIRST_ENTRY:
        return NavigableMapInfo.getNumPollFirstEntry();
      case COLUMN_COUNT_POLL_LAST_ENTRY:
        return NavigableMapInfo.getNumPollLastEntry();
      case COLUMN_COUNT_PUT:
        return NavigableMapInfo.getNumMapPuts();
      case COLUMN_COUNT_PUT_ALL:
        return NavigableMapInfo.getNumMapPutAlls();
      case COLUMN_COUNT_REMOVE:
        return NavigableMapInfo.getNumMapRemoves();
      case COLUMN_COUNT_SIZE:
        return NavigableMapInfo.getNumSizes();
      case COLUMN_COUNT_SUB_MAP:
        return NavigableMapInfo.getNumSubMap();
      case COLUMN_COUNT_SUB_MAP_BOOLEAN:
        return NavigableMapInfo.getNumSubMapKBooleanKBoolean();
      case COLUMN_COUNT_TAIL_MAP:
        return NavigableMapInfo.getNumTailMap();
      case COLUMN_COUNT_TAIL_MAP_BOOLEAN:
        return NavigableMapInfo.getNumTailMapKBoolean();
      case COLUMN_COUNT_VALUES:
        return NavigableMapInfo.getNumMapValues();
      case COLUMN_COUNT_TO_STRING:
        return NavigableMapInfo.getNumToString();
      // Spacer column with no content.
      case COLUMN_BLANK:
        return null;
      // Reached only by a column-name constant that has no case above, for example one added to
      // the enum without a matching getter here.
      default:
        throw new IllegalStateException("No value to supply for column " + column);
    }
  }

  /**
   * Builds a new combo model on every call, listing the NavigableMapInfoTableColumnSelection
   * constants as column presets, so each caller gets its own model instance.
   */
  @Override
  public ComboBoxModel getColumnPresetsComboBoxModel() {
    return new EnumComboBoxModel<NavigableMapInfoTableColumnSelection>(NavigableMapInfoTableColumnSelection.class);
  }

  /**
   * Returns the same column enum class the constructor passed to the superclass.
   */
  @Override
  protected Class<? extends ContainerInfoTableColumn> getTableColumnClass() {
    return NavigableMapInfoTableColumn.class;
  }

  /**
   * Static synchronized, so it locks on the class object, and two threads calling it at once still
   * get one instance. The return type is the base ContainerInfoTableModel, so callers reach this
   * model only through the inherited API and the overrides here.
   */
  public synchronized static ContainerInfoTableModel getInstance() {
    if (instance == null) {
      instance = new NavigableMapInfoTableModel();
    }
    return instance;
  }

  static {
    // Runs once at class initialization, before any instance exists, so COLUMN_NAMES is filled
    // before getValueAt can be called.
    COLUMN_NAMES = NavigableMapInfoTableColumnNames.values();
  }
}
