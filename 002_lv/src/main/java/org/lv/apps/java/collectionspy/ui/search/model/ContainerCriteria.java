/*
 * A search criteria bean that tests one container-info state at a time. The UI fills it through
 * setters, and the search code then calls matches for each table row. Each criterion is skipped
 * when its operation, pattern or id is left null, and matches requires every set criterion to
 * pass. Type and thread criteria use wildcard patterns. Size, thread count and API counter use an
 * integer comparison with one or two bounds. The API counter is read by reflection from the field
 * that the chosen table column maps to.
 */
package org.lv.apps.java.collectionspy.ui.search.model;

import java.lang.reflect.Field;
import java.util.List;

import org.lv.apps.java.collectionspy.engine.containerinfo.search.SearchableContainerInfoState;
import org.lv.apps.java.collectionspy.id.ContainerId;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.TableColumnDefinitions;
import org.lv.lego.java.reflection.filters.FieldNameInstanceFieldFilter;
import org.lv.lego.java.util.TypeKit;
import org.lv.lego.lowlevel.BinHexKit;
import org.lv.lego.math.IntegerCompareOperation;
import org.lv.lego.predicate.Predicate;
import org.lv.lego.text.StringKit;

public final class ContainerCriteria
implements Predicate<SearchableContainerInfoState>
{
	private ContainerId containerId;

	/**
	 * Stays -1 until a hash code string is set. Only the string field decides whether this
	 * criterion is active.
	 */
	private int identityHashCodeInt = -1;
	private String identityHashCodeString;

	private String containerType;
	private String elementType;

	/**
	 * For these three numeric criteria, the From value is the only operand unless the operation is
	 * BETWEEN, which also uses the To value.
	 */
	private IntegerCompareOperation sizeOperation;
	private int sizeFrom;
	private int sizeTo;

	private IntegerCompareOperation  apiCounterOperation;
	/**
	 * A table column name, which matchApiCounter maps to a field name of the state object.
	 */
	private String apiCounterColumnName;
	private int apiCounterFrom;
	private int apiCounterTo;

	/**
	 * A wildcard pattern, tested against the name of each thread that accessed the container.
	 */
	private String accessedByThread;
	private IntegerCompareOperation threadCountOperation;
	private int threadCountFrom;
	private int threadCountTo;

	public int getIdentityHashCode() {
		return identityHashCodeInt;
	}
	/**
	 * The input is cleaned as hex and then parsed. Setting any string, even one that parses to -1,
	 * turns the criterion on.
	 */
	public void setIdentityHashCode(String identityHashCode) {
		this.identityHashCodeString = BinHexKit.cleanHexValue(identityHashCode);
		this.identityHashCodeInt = BinHexKit.parseIntHex(identityHashCodeString);
	}

	public String getContainerType() {
		return containerType;
	}
	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getElementType() {
		return elementType;
	}
	public void setElementType(String elementType) {
		this.elementType = elementType;
	}

	public IntegerCompareOperation getSizeOperation() {
		return sizeOperation;
	}
	public void setSizeOperation(IntegerCompareOperation sizeOperation) {
		this.sizeOperation = sizeOperation;
	}

	public int getSizeFrom() {
		return sizeFrom;
	}
	public void setSizeFrom(int sizeFrom) {
		this.sizeFrom = sizeFrom;
	}

	public int getSizeTo() {
		return sizeTo;
	}
	public void setSizeTo(int sizeTo) {
		this.sizeTo = sizeTo;
	}

	public IntegerCompareOperation getApiCounterOperation() {
		return apiCounterOperation;
	}
	public void setApiCounterOperation(IntegerCompareOperation apiCounterOperation) {
		this.apiCounterOperation = apiCounterOperation;
	}

	public String getApiCounterColumnName() {
		return apiCounterColumnName;
	}
	public void setApiCounterColumnName(String apiCounterColumnName) {
		this.apiCounterColumnName = apiCounterColumnName;
	}

	public int getApiCounterFrom() {
		return apiCounterFrom;
	}
	public void setApiCounterFrom(int apiCounterFrom) {
		this.apiCounterFrom = apiCounterFrom;
	}

	public int getApiCounterTo() {
		return apiCounterTo;
	}
	public void setApiCounterTo(int apiCounterTo) {
		this.apiCounterTo = apiCounterTo;
	}

	public String getAccessedByThread() {
		return accessedByThread;
	}
	public void setAccessedByThread(String accessedByThread) {
		this.accessedByThread = accessedByThread;
	}

	public IntegerCompareOperation getThreadCountOperation() {
		return threadCountOperation;
	}
	public void setThreadCountOperation(IntegerCompareOperation threadCountOperation) {
		this.threadCountOperation = threadCountOperation;
	}

	public int getThreadCountFrom() {
		return threadCountFrom;
	}
	public void setThreadCountFrom(int threadCountFrom) {
		this.threadCountFrom = threadCountFrom;
	}

	public int getThreadCountTo() {
		return threadCountTo;
	}
	public void setThreadCountTo(int threadCountTo) {
		this.threadCountTo = threadCountTo;
	}

	public void setContainerId(ContainerId containerId) {
		this.containerId = containerId;
	}
	public ContainerId getContainerId() {
		return containerId;
	}


	/**
	 * The checks run in a fixed order and stop at the first failure, so the reflective API counter
	 * lookup only runs for rows that passed the type, size and identity tests.
	 */
	public boolean matches(SearchableContainerInfoState searchableContainerInfoState) {
		if (!matchIdentityHashCode(searchableContainerInfoState)) return false;
		if (!matchContainerType(searchableContainerInfoState)) return false;
		if (!matchElementType(searchableContainerInfoState)) return false;

		if (!matchSize(searchableContainerInfoState)) return false;
		if (!matchApiCounter(searchableContainerInfoState)) return false;
		if (!matchThreadCount(searchableContainerInfoState)) return false;
		if (!matchAccessedThread(searchableContainerInfoState)) return false;

		if (!matchContainerId(searchableContainerInfoState)) return false;

		return true;
	}

	private boolean matchIdentityHashCode(SearchableContainerInfoState searchableContainerInfoState) {
		// An unset string means no identity filter. Otherwise the parsed int must equal the
		// state's hash code exactly.
		if (this.identityHashCodeString == null) return true;

		if (identityHashCodeInt == searchableContainerInfoState.getIdentityHashCode()) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean matchContainerId(SearchableContainerInfoState searchableContainerInfoState) {
		if (this.containerId == null) return true;
		// Equality is delegated to ContainerId.equals, called on the criteria's id.
		return this.containerId.equals(searchableContainerInfoState.getContainerId());
	}

	private boolean matchContainerType(SearchableContainerInfoState searchableContainerInfoState) {
		if (this.containerType == null) return true;
		// The container class name is the subject and containerType is the pattern, in that
		// argument order.
		return StringKit.wildcardMatch(searchableContainerInfoState.getContainerClassName(), this.containerType);
	}

	private boolean matchElementType(SearchableContainerInfoState searchableContainerInfoState) {
		if (this.elementType == null) return true;
		return StringKit.wildcardMatch(searchableContainerInfoState.getElementsTypeName(), this.elementType);
	}

	private boolean matchSize(SearchableContainerInfoState searchableContainerInfoState) {
		if (this.sizeOperation == null) return true;

		int size = searchableContainerInfoState.getContainerSize();

		return applyOperation(this.sizeOperation, size, this.sizeFrom, this.sizeTo);
	}

	private boolean matchAccessedThread(SearchableContainerInfoState searchableContainerInfoState) {
		// A container with no recorded accessing threads never matches a set thread pattern.
		// Otherwise the first matching thread name is enough.
		if (this.accessedByThread == null) return true;

		int threadCount = searchableContainerInfoState.getNumAccessingThreads();
		for (int i = 0; i < threadCount; i++) {
			String accessingThread = searchableContainerInfoState.getAccessingThread(i);
			if (StringKit.wildcardMatch(accessingThread, this.accessedByThread)) {
				return true;
			}
		}

		return false;
	}

	private boolean matchThreadCount(SearchableContainerInfoState searchableContainerInfoState) {
		if (this.threadCountOperation == null) return true;

		// Uses the same count as matchAccessedThread, but compares it numerically.
		int threadCount = searchableContainerInfoState.getNumAccessingThreads();

		return applyOperation(this.threadCountOperation, threadCount, this.threadCountFrom, this.threadCountTo);
	}

	/**
	 * Compares the api counter that belongs to the selected column against the
	 * criteria. If no field can be found for the column, the container does
	 * not match.
	 */
	public boolean matchApiCounter(SearchableContainerInfoState searchableContainerInfoState) {
		if (this.apiCounterOperation == null) return true;

		// Looks up the counter field for the selected column by reflection
		Class <? extends SearchableContainerInfoState> containerInfoClass = searchableContainerInfoState.getClass();
		// The field is resolved anew on every call, from the column name chosen in the UI.
		String fieldName = TableColumnDefinitions.mapColumnNameToFieldName(apiCounterColumnName);
		List<Field> counterFieldList = TypeKit.selectAllFieldsFrom(containerInfoClass,
		                                                           new FieldNameInstanceFieldFilter(fieldName),
		                                                           true);
		// When no field is found, this row fails the search.
		if (counterFieldList.size() == 0) {
			System.err.println("Should be impossible: couldn't find field for column " + this.apiCounterColumnName);
			return false;
		}

		// Only the first field found for the name is used.
		Field apiCounterField = counterFieldList.get(0);
		// This makes the counter readable even when the field is not public.
		apiCounterField.setAccessible(true);

		Integer boxedApiCounter = null;
		try {
			boxedApiCounter = (Integer) apiCounterField.get(searchableContainerInfoState);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// The boxed counter is unboxed into applyOperation's int parameter.
		return applyOperation(this.apiCounterOperation, boxedApiCounter, this.apiCounterFrom, this.apiCounterTo);
	}

	/**
	 * With BETWEEN, for example from 2 and to 10 against a size of 5, the call is applyTernary(5,
	 * 2, 10). Any other operation, such as a comparison with from 3, calls applyBinary(5, 3) and
	 * ignores to.
	 */
	private boolean applyOperation(IntegerCompareOperation compareOperation, int value, int from, int to) {
		if (compareOperation == IntegerCompareOperation.BETWEEN) {
			return compareOperation.applyTernary(value, from, to);
		} else {
			return compareOperation.applyBinary(value, from);
		}
	}
}
