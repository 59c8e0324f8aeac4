package org.lv.lego.gui.util;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.lv.lego.java.Generics;
import org.lv.lego.java.util.ParamKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;
import org.lv.lego.text.StringKit;

/**
 * <tt>MenuKit</tt> contains static utility functions that work with Swing menus.
 *  
 * It is useful to have description of Menubar and menu content in plain text, for example in resource files.
 * Format of menu description string is like following:
 * <ul>
 * <li>first line with '*' defines top level menu
 * <li>next line defines menu item of current menu
 * <li>symbol _ before a character makes that character the mnemonic of the menu item
 * <li>symbol ( in begin of line indicate that following lines are declaration 
 * 		of new submenu
 * <li>symbol ) in begin of line indicate end of that submenu
 * <li>has next symbols:
 *		<ul>
 *		<li>	'*' in first position for define current menu like "*File";
 *		<li>	'-' ... for separator;
 *		<li>	'(' ... for submenu begin;
 *		<li>	')' ... for submenu end;
 *		<li>	'!' ... for mark menu with Checkbox;
 *		<li>	'&lt;' ... menu with mutual exclusive group.
 *		<li>	'&gt;' ... end menu with mutual exclusive group.
 *		</ul>
 * </ul>
 *
 * Menu items get the given ActionListener attached if it is not null.
 *<pre>
 * String[] menusDescription = {
 *		"*_File",
 *			" _Open",
 *			" _Save",	// default action for any menu item is name of it
 *			" _Close",
 *			"---",
 *			"E_xit",
 *		"*_Edit",
 *			" Cu_t",
 *			" _Copy",
 *			" _Paste",
 *		"*Options",
 *			"(Document Encoding",
 *				"<ASCII",
 *				"<HTML",
 *				"<PDF",
 *			">",
 *			")", // ends Encoding submenu
 *			"Colors",
 *			"!_Verbose",
 *			"!Debu_g",
 *			"(First",
 *				"Alder",
 *				"(Birch",
 *					"<Birchy",
 *					"<Cedar",
 *				">",
 *				")", // ends Birch submenu
 *			")" // ends First submenu
 *	};
 *
 * JMenuBar       jmenuBar     = new JMenuBar();
 * ActionListener menuListener = ...;
 * MenuKit.appendMenus(menusDescription, jmenuBar, menuListener);
 *
 * JFrame mainFrame = new JFrame();
 *
 * mainFrame.setJMenuBar(jmenuBar); ...
 * 
 * </pre>
 */
public final class MenuKit implements Testable
{
	/**
	 * Each description line is dispatched on its first character; any other first character, such
	 * as a space, makes a plain item.
	 */
	private final static char MENUITEM_TITLE     = '*';
	private final static char MENUITEM_CHECK     = '!';
	private final static char MENUITEM_MUTEX     = '<';
	private final static char MENUITEM_MUTEX_END = '>';
	private final static char MENUITEM_SEPAR     = '-';
	private final static char MENUITEM_SUB       = '(';
	private final static char MENUITEM_END       = ')';

	/**
	 * Convenience overload that leaves the item's action command unchanged.
	 */
	public static void addMenuItem(JMenu menu, String itemName, Action action, char mnemonic, String accelerator)
	{
		addMenuItem(menu, itemName, action, mnemonic, accelerator, null);
	}

	public static void addMenuItem(JMenu menu, String itemName, Action action, char mnemonic, String accelerator, String actionCommand)
	{
		JMenuItem menuItem = new JMenuItem(itemName);

		menuItem.addActionListener(action);
		
		// A zero mnemonic means none, so the item keeps its default.
		if (mnemonic > '\0')
			menuItem.setMnemonic(mnemonic);

		if (accelerator != null)
			menuItem.setAccelerator(KeyStroke.getKeyStroke(accelerator));

		if (actionCommand != null)
			menuItem.setActionCommand(actionCommand);

		menu.add(menuItem);		
	}


	/**
	 * Appends menus to the menubar based on
	 * menu items descriptor String[].
	 * See menu descriptor and example in javadoc header for this class.
	 */
	public static JMenuBar appendMenus(String[] menusDescription, JMenuBar menuBar)
	{
		return appendMenus(menusDescription, menuBar, null);
	}

	/**
	 * Appends menus to the menubar based on
	 * menu items description.
	 * Each menu line is separated by "\n".
	 * See menu descriptor and example in javadoc header for this class.
	 */
	public static JMenuBar appendMenus(String menusDescription, JMenuBar menuBar)
	{
		String[] menusLines = StringKit.wordsOf(menusDescription, "\n");

		return appendMenus(menusLines, menuBar, null);
	}



	/**
	 * Appends menus to the menubar based on menu items descriptor and ActionListener
	 */
	public static JMenuBar appendMenus(
										String[] menusDescription,
										JMenuBar menuBar,
										ActionListener menuListener)
	{
		// The first non-null line must be a '*' title; a separator or item before it fails because
		// there is no current menu yet.
		JMenu    currentMenu  = null;
		JMenuItem menuItem    = null;
		ButtonGroup currentMutexButtonGroup = null;

		// Holds the enclosing menus of open '(' submenus; it must be empty when the last line has
		// been read.
		Stack   parentMenus  = new Stack();
		boolean enterSubmenu = false;

		// -----  for each menu line --------------------------------
		for (String menuString : menusDescription)
		{
			// Null lines are skipped, so removeMenuItemDescriptor can drop a line in place.
			if (menuString == null) continue;

			{
				// Zero here means no mnemonic; setMnemonic(0) leaves the item without one.
				char mnemonicChar = 0;
				// Only the first '_' sets the mnemonic, from the character after it, so '_' must
				// not be the last character.
				if (menuString.indexOf('_') != -1)
				{
					mnemonicChar = menuString.charAt( menuString.indexOf('_') + 1 );
					menuString = StringKit.chopSubstring(menuString, "_");
				}

				String itemStr  = StringKit.rightString(menuString, -1);
				// After the mnemonic is removed, the line must still have at least one character.
				char   firstChar = menuString.charAt(0);

				switch (firstChar)
				{
					//-----  top level menu processing ----
					case MENUITEM_TITLE:
					{
						currentMenu = new JMenu(itemStr);
						currentMenu.setMnemonic(Character.valueOf(mnemonicChar));
						menuBar.add(currentMenu);
						// A title menu becomes the current menu and gets no listener.
						continue;
					}

					//-----  checkbox item menu processing ----
					case MENUITEM_CHECK:
					{
						menuItem = new JCheckBoxMenuItem(itemStr);
						menuItem.setMnemonic(Character.valueOf(mnemonicChar));
						break;
					}

					//-----  separator processing ----
					case MENUITEM_SEPAR:
					{
						currentMenu.addSeparator();
						continue;
					}

					//-----  start of submenu item processing ----
					case MENUITEM_SUB:
					{
						// The submenu is first added to the current menu and then becomes the
						// current menu.
						menuItem = new JMenu(itemStr);
						menuItem.setMnemonic(Character.valueOf(mnemonicChar));
						enterSubmenu = true;
						break;
					}

					//-----  end of submenu item processing ----
					case MENUITEM_END:
					{
						// Each ')' must match an earlier '('; an extra ')' pops an empty stack and
						// throws.
						currentMenu = (JMenu) parentMenus.pop();
						continue;
					}

					//-----  start of Mutually Exclusive menu item processing ----
					case MENUITEM_MUTEX:
					{
						// One group lasts until '>', even across submenus, so every '<' item
						// before the next '>' is mutually exclusive.
						if (currentMutexButtonGroup == null)
							currentMutexButtonGroup = new ButtonGroup();

						menuItem = new JRadioButtonMenuItem(itemStr);
						menuItem.setMnemonic(Character.valueOf(mnemonicChar));
						currentMutexButtonGroup.add(menuItem);

						break;
					}

					case MENUITEM_MUTEX_END:
					{
						// The next '<' line starts a new group.
						currentMutexButtonGroup = null;
						continue;
					}

					default:
					{
						// A plain item takes the whole line, including its first character, so "
						// _Open" keeps its leading space.
						menuItem = new JMenuItem(menuString);
						menuItem.setMnemonic(Character.valueOf(mnemonicChar));
					}
				} //switch


				currentMenu.add(menuItem);

				// Submenus get no listener; only leaf items do.
				if (enterSubmenu)
				{
					parentMenus.push(currentMenu);
					currentMenu   = (JMenu) menuItem;
					enterSubmenu = false;
				}
				else if (menuListener != null)
				{
					menuItem.addActionListener(menuListener);
				}

			}

		} //for each line


		// Only an unclosed '(' is caught here; a new '*' line does not close open submenus.
		if (!parentMenus.empty())
			throw new IllegalArgumentException("MenuKit: Menus description contains unbalanced submenus!");

		return menuBar;

	} // appendMenus




	/**
	 * Find and return menu with exact same "menuName" as specified.
	 */
	public static JMenu getJMenu( String menuName, JMenuBar jMenuBar )
	{
		// Searches only the top-level menus, by exact label, and returns null if there is no
		// match.
		int numberOfMenus = jMenuBar.getMenuCount();

		for( int i = 0; i < numberOfMenus; i++ )
		{
			JMenu jMenu = jMenuBar.getMenu(i);

			if( jMenu.getText().equals(menuName) )
				return jMenu;
		}

		return null;
	}


	/**
	 * Find and return menu item with exact same "menuItemName" as specified.
	 */
	public static JMenuItem getJMenuItem( String menuItemName, JMenu jMenu )
	{
		// Depth first through submenus; the first match wins.
		int numberOfMenuItems = jMenu.getItemCount();

		for( int i = 0; i < numberOfMenuItems; i++ )
		{
			JMenuItem menuItem = jMenu.getItem(i);

			if( menuItem instanceof JMenu )
			{
				JMenuItem itemInSubMenu = getJMenuItem(menuItemName, (JMenu) menuItem);
				if (itemInSubMenu != null) return itemInSubMenu;
			}
			// separators are returned as null items
			else if( menuItem != null && menuItem.getText().equals(menuItemName) )
				return menuItem;
		}

		return null;
	}


	/**
	 * Setting state for checkbox JmenuItems
	 */
	public static void selectCheckboxMenuItems( JMenu menuOfCheckBoxItems, List<String> selectedItems )
	{
		for( int i = 0, numSelected = selectedItems.size(); i < numSelected; i++ )
		{
			String             itemString      = (String) selectedItems.get(i);
			// A matching item that is not a checkbox throws ClassCastException; names with no
			// match are ignored.
			JCheckBoxMenuItem jCheckBoxMenuItem = (JCheckBoxMenuItem) getJMenuItem( itemString, menuOfCheckBoxItems );

			if (jCheckBoxMenuItem != null)
				 jCheckBoxMenuItem.setState(true);
		}
	}


	/**
	 * Enables selected menu items
	 */
	public static void enableMenuItems( JMenu menuOfItems, List selectedItems )
	{
		for( int i = 0, numSelected = selectedItems.size(); i < numSelected; i++ )
		{
			String    itemString = (String) selectedItems.get(i);
			JMenuItem jMenuItem  = getJMenuItem( itemString, menuOfItems );

			if (jMenuItem != null)
				 jMenuItem.setEnabled( true );
		}
	}


	/**
	 * Procedure allows determinate switched names in CheckBoxMenu items.
	 *
	 * @param  jMenu - Menu that contains checkable JMenuItems
	 * @return List
	 */
	public static List<String> getListOfEnabledMenuItems(JMenu jMenu)
	{
		// Collects the labels of checked checkbox items, including those in submenus; the enabled
		// state is not read.
		List<String> list = new ArrayList();

		for (int i = 0; i < jMenu.getItemCount(); )
		{
			JMenuItem menuItem = jMenu.getItem(i);

			if (menuItem instanceof JCheckBoxMenuItem)
			{
				JCheckBoxMenuItem JCBmenuItem = (JCheckBoxMenuItem) menuItem;
				boolean          marked      = JCBmenuItem.getState();

				if (marked)
				{
					// A checked item returns its label as the only selected object.
					String itemName = (String) JCBmenuItem.getSelectedObjects()[0];
					list.add(itemName);
				}
			}
			else
			{
				if (menuItem instanceof JMenu)
				{
					JMenu        menu                = (JMenu) menuItem;
					List enabledItemsInSubMenu = getListOfEnabledMenuItems(menu);
					list.addAll(enabledItemsInSubMenu);
				}
			}

			i++;
		}

		return list;
	}


	/**
	 * Removes (set null) first 'applicationMenuItem' from 'allMenuItems' by
	 * compare strings equality.
	 */
	public static void removeMenuItemDescriptor(String[] allMenuItems, String applicationMenuItem)
	{
		for( int i=0; i < allMenuItems.length; i++ )
		{
			String menuItemSpec = allMenuItems[i];

			if (menuItemSpec != null && menuItemSpec.equals(applicationMenuItem))
			{
				allMenuItems[i] = null;
				break;
			}
		}
	}



	/**
	 * Validate MenuBar keyboard shortcuts.
	 * Cheks accelerators not to have collision.
	 */
	public static void validateMenuBarKeyboardShortcuts(JMenuBar menuBar)
	{
		// Checks only direct items of top-level menus; the first duplicate accelerator throws.
		Set<KeyStroke> allKeyStrokes = Generics.newHashSet();

		for (int menuIndex = 0, menuCount = menuBar.getMenuCount(); menuIndex < menuCount; menuIndex++)
		{
			JMenu menu = menuBar.getMenu(menuIndex);
			Component[] menuComponents = menu.getMenuComponents();

			for (Component menuComponent : menuComponents)
			{
				if (menuComponent instanceof JPopupMenu.Separator)
					continue;

				JMenuItem menuItem = (JMenuItem) menuComponent;
				KeyStroke keyStroke = menuItem.getAccelerator();

				if  (keyStroke != null)
				{
					boolean wasNewStroke = allKeyStrokes.add(keyStroke);

					if (!wasNewStroke)
						throw new IllegalStateException("Menubar contains collision for "+keyStroke);
				}
			}

		}


	} // validateMenuBarKeyboardShortcuts()


	public static void bindActionToMenuItem(JMenu menu, int itemIndex, Action action)
	{
		ParamKit.checkNonNull(action, "action");
		JMenuItem menuItem = menu.getItem(itemIndex);

		// A separator slot has no item, so this throws.
		if (menuItem == null)
			throw new IllegalStateException("No item #"+itemIndex+" for menu "+menu.getText());

		// The item then takes its label and behaviour from the action.
		menuItem.setAction(action);

	}




	/**
	 * Adds a separator to the popup menu,
	 * unless the last item already is a separator.
	 */
	public static void addSeparator(JPopupMenu popupMenu)
	{
		int numberOfMenuItems = popupMenu.getComponentCount();

		// Never adds two separators in a row; an empty popup still gets one.
		if (numberOfMenuItems > 0)
		{
			Component lastMenuItem = popupMenu.getComponent(numberOfMenuItems-1);
			if (lastMenuItem instanceof JPopupMenu.Separator) return;
		}

		popupMenu.addSeparator();
	}




	//===============================================================================
	//====================             Testable Methods       =======================
	//===============================================================================
	 /**
	  * Feel free to do here some own testing that you see needed :).
	  * All test results will be printed like report genarated by this method.
	  * <br> Method will be called from command line for this class.
	  *
	  * @param out print all you want to it.
	  * @param interactiveTest true - means interactive mode when test should interact with user.
	  */
	public void z_generateSelfTestReport( SelfTestPrintStream out, boolean interactiveTest)
	{
		// first, create test Menu Description.
		String[] menusDescription =
		{
			"*_File",
				" _Open",
				" _Save",	// default action for any menu item is name of it
				" _Close",
				"---",
				"E_xit",
			"*_Edit",
				" Cu_t",
				" _Copy",
				" _Paste",
			"*Options",
				"(Document Encoding",
					"<ASCII",
					"<HTML",
					"<PDF",
				">",
				")", // ends Encoding submenu
				"Colors",
				"!_Verbose",
				"!Debu_g",
				"(First",
					"Alder",
					"(Birch",
						"<Birchy",
						"<Cedar",
					">",
					")", // ends Birch submenu
				")" // ends First submenu
		};



		// then, create test GUI and show it
		JFrame jf = out.newJFrame(200, 100);
		// Overrides the size given when the frame was created.
		jf.setBounds(50,50,200,100);

		// then, transform Menu Description into real MenuBar and add it to the JFrame
		JMenuBar jmenuBar = new JMenuBar(); // place in which crated menus will be included
		MenuKit.appendMenus(menusDescription, jmenuBar, null);
		jf.setJMenuBar(jmenuBar);

		// finaly, show for demo
		out.delay(10000);
	}


	/**
	 * Runs the interactive self test of this class.
	 */
	public static void main(String[] args)
	{
		(new MenuKit()).z_generateSelfTestReport( new SelfTestPrintStream(MenuKit.class), true );
	}


}
