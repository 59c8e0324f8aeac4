package org.lv.lego.gui.swing.usermanaged.list;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lv.lego.gui.swing.list.CheckListManager;
import org.lv.lego.gui.swing.usermanaged.list.actions.CloneAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.DeleteAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.EditAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.MoveDownAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.MoveUpAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.NewAction;
import org.lv.lego.gui.swing.usermanaged.list.actions.UserManagedListAction;
import org.lv.lego.gui.util.GUIKit;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/**
 * Simple list panel with a toolbar. The toolbar contains action buttons used to edit the list. The list can be
 * customized with underlying list actions.
 *
 * @param E the type of object that the user will be able to manage in this list
 *
 */
public class UserManagedList<E extends UserManagedObject>
	extends JPanel implements Testable {

    private static final List<UserManagedListAction> DEFAULT_ACTIONS =
	    Arrays.asList(new UserManagedListAction[]{
	new NewAction(true),
	new CloneAction(),
	new EditAction(),
	new MoveUpAction(),
	new MoveDownAction(),
	new DeleteAction()});
    private static final String DEFAULT_LIST_LABEL =
	    "User Objects:";

    /**
     * The actual JList that the user will be manipulating.
     */
    protected JList jList;

    /**
     * The JList's list model.
     */
    protected DefaultListModel listModel;

    /**
     * The label above the JList.
     */
    protected JLabel listLabel;

    /**
     * This will be a map for the purpose of getting at an Action (from inside this panel) under control of UserManagedList.
     */
    protected Map<Class<UserManagedListAction>, Action> toolBarActionsMap;

    /**
     * The list of actions displayed on this list's tool bar, in order from left to right.
     */
    private List<UserManagedListAction> toolBarActions;

    private String labelText;

    private ListDropTarget listDropTarget;

    private Class<E> userManagedObjectClass;

    private final boolean checkableItems;

    private CheckListManager checkListManager;

    /**
     * Constructor.
     */
    public UserManagedList() {
	// Each list gets its own action instances, because every action is bound to one list through
	// setUserManagedList. A shared instance would point at whichever list was built last.
	this(Arrays.asList(new UserManagedListAction[]{
	new NewAction(true),
	new CloneAction(),
	new EditAction(),
	new MoveUpAction(),
	new MoveDownAction(),
	new DeleteAction()}), null, DEFAULT_LIST_LABEL);
    }

    /**
     * Same as the full constructor, with checkable items turned off.
     */
    public UserManagedList(List<UserManagedListAction> actions, DefaultListModel listModel, String labelText) {
	this(actions, listModel, labelText, false);
    }

    /**
     * Constructor.
     *
     * @param actions the actions to place on the list's toolbar. cannot be <code>null</code>.
     * @param listModel the JList's list model
     * @param labelText a text label for the text label above the JList.
     */
    public UserManagedList(List<UserManagedListAction> actions, DefaultListModel listModel, String labelText, boolean checkableItems) {

	// Actions must be non-null. A null list model is replaced by a new empty one.
	ParamKit.checkNonNull(actions, "actions");

	this.checkableItems = checkableItems;

	toolBarActions = actions;
	this.labelText = labelText;
	// The action map must exist before buildGUI, because selection events look actions up by
	// class.
	createToolBarActionsMap();

	if (listModel == null) {
	    this.listModel = new DefaultListModel<>();
	} else {
	    this.listModel = listModel;
	}

	// Actions are bound to this list before the GUI is built, so the toolbar never shows an
	// unbound action.
	tellToolBarActionsWhichListToOperateOn(actions);

	buildGUI();
    }

    /**
     * fills key range for {@link #toolBarActionsMap}
     */
    private void createToolBarActionsMap() {
	// Keyed by runtime class. If two actions share a class, only the later one is enabled and
	// disabled by setActionState, though both appear on the toolbar.
	toolBarActionsMap = new HashMap<Class<UserManagedListAction>, Action>();
	for (Action action : toolBarActions) {
	    Class actionClass = action.getClass();
	    toolBarActionsMap.put(actionClass, action);
	}
    }

    private void buildGUI() {

	setLayout(new BorderLayout());

	JPanel listPanel = buildListPanel();
	JComponent buttonPanel = buildListToolBar();

	add(buttonPanel, BorderLayout.NORTH);
	add(listPanel, BorderLayout.CENTER);

	// Created after buildList because the drop target attaches to the JList.
	listDropTarget = new ListDropTarget(this);
    }

    private JPanel buildListPanel() {

	buildList();

	JPanel panel = new JPanel();

	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(4, 4, 8, 8));

	JComponent scrollableList = new JScrollPane(jList, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
						    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	panel.add(listLabel, BorderLayout.NORTH);
	panel.add(scrollableList, BorderLayout.CENTER);

	return panel;
    }

    private void buildList() {

	jList = new JList(listModel);

	// Single selection, so move, clone and the action states work on one index.
	jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	setListCellRenderer(new UserManagedObjectListCellRenderer());

	if (checkableItems) {
	    // Check marks live in the manager's own selection model, separate from the list's
	    // selection.
	    checkListManager = new CheckListManager(jList);
	}

	listLabel = new JLabel(labelText);

	ListSelectionListener listSelectionListener = new ListSelectionListener() {

	    public void valueChanged(ListSelectionEvent e) {
		massageToolBarActionStates(e);
	    }
	};

	addListSelectionListener(listSelectionListener);

	KeyAdapter enterKeyAdapter = new KeyAdapter() {

	    @Override
	    public void keyPressed(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();
		if (keyCode != KeyEvent.VK_ENTER) {
		    return;
		}
		handleEnterKey();
	    }
	};

	jList.addKeyListener(enterKeyAdapter);
    }

    /**
     * Called when Enter is pressed in the list. Does nothing unless a subclass overrides it.
     */
    protected void handleEnterKey() {
    }

    private JComponent buildListToolBar() {

	JToolBar toolBar = new JToolBar();

	for (Action action : toolBarActions) {
	    toolBar.add(action);
	}

	return toolBar;
    }

    private void tellToolBarActionsWhichListToOperateOn(List<UserManagedListAction> actions) {
	for (UserManagedListAction action : actions) {
	    action.setUserManagedList(this);
	}
    }

    public void massageToolBarActionStates(ListSelectionEvent listSelectionEvent) {

	// Intermediate events are skipped, so action states are recomputed once per settled selection.
	// Only the move, clone and delete actions are changed here.
	if (listSelectionEvent.getValueIsAdjusting()) {
	    return;
	}

	int selectedElementIndex = GUIKit.getSelectedElementIndex(jList);
	boolean anObjectIsSelected = selectedElementIndex >= 0;

	// massage move up/down actions
	massageMoveUpDownActionStates(selectedElementIndex);

	// massage action state that depend on an object being selected
	setActionState(CloneAction.class, anObjectIsSelected);
	setActionState(DeleteAction.class, anObjectIsSelected);
    }

    /**
     * With 4 elements, index 0 disables Move Up only and index 3 disables Move Down only. With 1
     * element, both are disabled. A negative index (no selection) disables both.
     */
    public void massageMoveUpDownActionStates(int selectedElementIndex) {

	if (selectedElementIndex < 0) {
	    setActionState(MoveUpAction.class, false);
	    setActionState(MoveDownAction.class, false);
	    return;
	}
	boolean firstElementSelected = (selectedElementIndex == 0);
	boolean lastElementSelected = (selectedElementIndex == listModel.size() - 1);

	setActionState(MoveUpAction.class, !firstElementSelected);
	setActionState(MoveDownAction.class, !lastElementSelected);
    }

    /**
     * Sets the action's enabled state. The action is located via it's class object.
     *
     * @param actionClass
     * @param state
     */
    private void setActionState(Class actionClass, boolean state) {
	Action moveUpAction = toolBarActionsMap.get(actionClass);
	// Actions not on this list's toolbar are silently ignored.
	if (moveUpAction != null) {
	    moveUpAction.setEnabled(state);
	}
    }

    /**
     * Adds a {@link ListSelectionListener} to this panel's JList.
     *
     * @param listSelectionListener cannot be <code>null</code>
     */
    public void addListSelectionListener(ListSelectionListener listSelectionListener) {
	jList.addListSelectionListener(listSelectionListener);
    }

    /**
     * Adds a {@link ListDataListener} to this panel's JList model
     *
     * @param listDataListener cannot be <code>null</code>
     */
    public void addListDataListener(ListDataListener listDataListener) {
	listModel.addListDataListener(listDataListener);
    }

    /**
     * Appends the element and selects it, which fires the selection listeners.
     */
    public void addElement(E obj) {
	listModel.addElement(obj);
	selectLastElement();
    }

    private void selectLastElement() {
	int numElements = listModel.size();
	jList.setSelectedIndex(numElements - 1);
    }

    public JList getJList() {
	return jList;
    }

    /**
     * Deletes all elements in the list.
     *
     * @return number of elements removed
     */
    public int clearList() {
	return clearList(listModel);
    }

    /**
     * Deletes all elements in the specified list.
     *
     * @param list cannot be <code>null</code>
     * @return the number of elements removed
     */
    private int clearList(DefaultListModel list) {
	// The size is read before clearing, so an empty list returns 0.
	int numElements = list.getSize();
	list.clear();
	return numElements;
    }

    public void setListLabelText(String text) {
	listLabel.setText(text);
    }

    public int getSelectedIndex() {
	return jList.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
	jList.setSelectedIndex(index);
	// Also scrolls the list so the index is visible.
	jList.ensureIndexIsVisible(index);
    }

    public E getSelectedObject() {
	// Unchecked cast. Returns null when nothing is selected.
	return (E) jList.getSelectedValue();
    }

    /**
     * Only valid for lists built with checkableItems true; otherwise throws IllegalStateException.
     */
    public boolean isChecked(int index) {
	if (!checkableItems) {
	    throw new IllegalStateException("List was not created with checkable items.");
	}
	return checkListManager.getSelectionModel().isSelectedIndex(index);
    }

    public void setChecked(int index, boolean checked) {
	if (!checkableItems) {
	    throw new IllegalStateException("List was not created with checkable items.");
	}
	ListSelectionModel checkBoxSelectionModel = checkListManager.getSelectionModel();
	// Toggles only when the state differs, so passing the current state changes nothing.
	if (checkBoxSelectionModel.isSelectedIndex(index) != checked) {
	    checkListManager.toggleSelection(index);
	}
    }

    /**
     * Sets the cell renderer on the underlying JList.
     *
     * @param listCellRenderer the cell renderer, cannot be <code>null</code>.
     */
    public void setListCellRenderer(ListCellRenderer listCellRenderer) {
	jList.setCellRenderer(listCellRenderer);
    }

    /**
     * Clone the currently selected element.
     */
    public void doClone() {
	// Expects a selected element. If element 2 is named "Foo", a copy named "Copy of Foo" is
	// inserted at index 3 and selected.
	E obj = getSelectedObject();
	UserManagedObject objCopy = obj.copy();
	String name = obj.getName();
	String newName = new StringBuilder("Copy of ").append(name).toString();
	objCopy.setName(newName);

	int index = GUIKit.getSelectedElementIndex(jList) + 1;
	listModel.insertElementAt(objCopy, index);
	jList.setSelectedIndex(index);
    }

    /**
     * Gets object at specified index.
     */
    public E get(int index) {
	// Indices at or past the end return null instead of throwing.
	if (index >= listModel.size()) {
	    return null;
	}
	return (E) listModel.get(index);
    }

    /**
     * Returns a new list with contents same as {@link #listModel}.
     */
    public List<E> getList() {
	int numElements = listModel.size();
	ArrayList<E> list = new ArrayList<E>(numElements);
	for (int i = 0; i < numElements; i++) {
	    E object = (E) listModel.get(i);
	    list.add(object);
	}
	return list;
    }

    /**
     * Fills {@link #listModel} with elements from the specified list.
     *
     * @param list the list to fill the model from. cannot be <code>null</code>
     */
    public void setList(List<E> list) {
	ParamKit.checkNonNull(list, "list");
	// Replaces the whole contents. Each element fires its own add event, and no element is
	// selected.
	listModel.removeAllElements();
	for (E element : list) {
	    listModel.addElement(element);
	}
    }

    /**
     * Called once per dropped file. Does nothing unless a subclass overrides it.
     */
    public void fileDraggedAndDropped(File file, Point dropPoint) {
    }

    /**
     * Performs Delete. Deletes the elements at {@link #jList}'s selected indices.
     */
    public void doDelete() {
	int[] indices = jList.getSelectedIndices();
	// Removes from the highest index down, so earlier removals don't shift the indices still to
	// go. For {1, 3}, index 3 goes first, then 1.
	for (int i = indices.length - 1; i >= 0; i--) {
	    listModel.removeElementAt(indices[i]);
	}
    }

    /**
     * Perform the physical movement of the selected list item to one position in the upward direction.
     */
    public void doMoveUp() {
	int selectedElementIndex = GUIKit.getSelectedElementIndex(jList);
	// Covers both no selection (-1) and the top element (0).
	if (selectedElementIndex < 1) {
	    return;
	}
	int previousElementIndex = selectedElementIndex - 1;
	Object current = listModel.elementAt(selectedElementIndex);
	Object previous = listModel.elementAt(previousElementIndex);
	// Swaps the two elements, then moves the selection with the moved element.
	listModel.setElementAt(current, previousElementIndex);
	listModel.setElementAt(previous, selectedElementIndex);
	jList.setSelectedIndex(previousElementIndex);
    }

    /**
     * Physically moves the selected item from the listModel to one position in the downward direction.
     */
    public void doMoveDown() {
	int selectedElementIndex = GUIKit.getSelectedElementIndex(jList);
	if (selectedElementIndex == -1) {
	    return;
	}
	// The last element cannot move down.
	if (selectedElementIndex >= listModel.getSize() - 1) {
	    return;
	}
	int nextElementIndex = selectedElementIndex + 1;
	Object current = listModel.elementAt(selectedElementIndex);
	Object next = listModel.elementAt(nextElementIndex);
	listModel.setElementAt(current, nextElementIndex);
	listModel.setElementAt(next, selectedElementIndex);
	jList.setSelectedIndex(nextElementIndex);
    }

    /**
     * Performs a New.
     */
    public void doNew() {

	E newObject = null;

	// Without an element class, New does nothing.
	if (userManagedObjectClass == null) {
	    return;
	}

	try {
	    // The element class needs an accessible no-argument constructor.
	    newObject = userManagedObjectClass.newInstance();
	    addElement(newObject);
	    int indexOfLast = listModel.size() - 1;
	    jList.setSelectedIndex(indexOfLast);
	} catch (InstantiationException noInstance) {
	    failedToCreateNewObject(noInstance);
	} catch (IllegalAccessException illegalAccess) {
	    failedToCreateNewObject(illegalAccess);
	} catch (IllegalArgumentException illegalArgs) {
	    failedToCreateNewObject(illegalArgs);
	}
    }

    public void setUserManagedObjectClass(Class<E> userManagedObjectClass) {
	this.userManagedObjectClass = userManagedObjectClass;
    }

    private void failedToCreateNewObject(Exception ex) {
	throw new UnsupportedOperationException();
    }

    /**
     * Intended to be over-ridden in subclasses.
     */
    public void doEdit() {
    }

    @Override
    public void z_generateSelfTestReport(final SelfTestPrintStream testResults, boolean interactiveTest) {

	// Minimal element used only to fill the self-test list with named entries.
	final class TestUserManagedObject
		implements UserManagedObject {

	    private String name;

	    TestUserManagedObject(String name) {
		this.name = name;
	    }

	    public String getName() {
		return name;
	    }

	    public void setName(String name) {
		this.name = name;
	    }

	    public UserManagedObject copy() {
		return new TestUserManagedObject(name);
	    }
	    
	    @Override
	    public String toString() {
		return name;
	    }
	}

	// The casts to E are unchecked. The four entries show the list in a frame for manual testing.
	addElement((E)new TestUserManagedObject("First Element"));
	addElement((E)new TestUserManagedObject("Second Element"));
	addElement((E)new TestUserManagedObject("Third Element"));
	addElement((E)new TestUserManagedObject("Fourth Element"));

	int width = 400;
	int height = 400;
	JFrame frame = testResults.newJFrame(width, height);
	frame.getContentPane().add(this);
	frame.pack();
	frame.setVisible(true);
    }

    public static void main(String[] args) {
	UserManagedList myPanel = new UserManagedList<>();
	myPanel.z_generateSelfTestReport(new SelfTestPrintStream(UserManagedList.class), true);
    }
}
