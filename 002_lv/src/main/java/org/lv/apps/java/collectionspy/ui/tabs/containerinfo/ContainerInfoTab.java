package org.lv.apps.java.collectionspy.ui.tabs.containerinfo;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;

/**
 * Defines the tabs present in the ContainerInfoPanels,
 * which uses correspondent {@link ContainerType} to identify
 * them. Each tab shows a JTable of ContainerInfo objects
 * using the correspondent container type.<P>
 *
 * Each ContainerInfoPanel is indexed in an array.
 * The indexes of this enum <b>must be preserved</b> when
 * the panels array is configured in class
 * ContainerInfoPanels.<P>
 *
 */
public enum ContainerInfoTab {
       /**
        * Declaration order fixes the ordinals, which ContainerInfoPanels uses as tab indices.
        * Reordering constants requires the same reorder of its addPanel and setTabComponentAt
        * calls.
        */
       TAB_MAP                    ( ContainerType.MAP                         ),
       TAB_LIST                   ( ContainerType.LIST                        ),       
       TAB_SET                    ( ContainerType.SET                         ),       
       TAB_QUEUE                  ( ContainerType.QUEUE                       ),       
       TAB_DEQUE                  ( ContainerType.DEQUE                       ),              
       TAB_STACK                  ( ContainerType.STACK                       ),
       TAB_NAVIGABLE_MAP          ( ContainerType.NAVIGABLE_MAP               ),
       TAB_NAVIGABLE_SET          ( ContainerType.NAVIGABLE_SET               ),
       TAB_SORTED_MAP             ( ContainerType.SORTED_MAP                  ),
       TAB_SORTED_SET             ( ContainerType.SORTED_SET                  ),       
       TAB_BLOCKINGQUEUE          ( ContainerType.BLOCKING_QUEUE              ),
       TAB_BLOCKING_DEQUE         ( ContainerType.BLOCKING_DEQUE              ),
       /**
        * The number of constants sizes tablePanels and puts the Population Chart tab at index
        * values().length.
        */
       TAB_PLAIN_COLLECTION       ( ContainerType.PLAIN_COLLECTION            );


       /**
        * The ContainerType identifying this tab.
        * There is one-to-one relation between container types
        * and tabs.
        */
       private final ContainerType containerType;


       
       ContainerInfoTab(ContainerType containerType) {
           this.containerType = containerType;
       }
       
       
       public ContainerType getContainerType() {
           return containerType;
       }  
}
