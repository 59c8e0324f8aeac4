/*
 * Holds one shared set of Swing table models for the profiler's views and routes data from the
 * engine to the right model. The private constructor builds or fetches every model once, and
 * callers reach them through getters or the add, update and clear methods. While the shared UI
 * state reports paused, the add and update methods drop their input. Hashable, element-class and
 * clear work is queued onto the Swing event thread, participant changes run under the participants
 * panel's lock, and container updates run on the calling thread.
 */
package org.lv.apps.java.collectionspy.ui;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.lv.apps.java.collectionspy.constants.enums.ContainerType;
import org.lv.apps.java.collectionspy.engine.ParticipantsRelationship;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingDequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.BlockingQueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.CollectionInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.DequeInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.ListInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.MapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableMapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.NavigableSetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.QueueInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedMapInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.SortedSetInfo;
import org.lv.apps.java.collectionspy.engine.containerinfo.StackInfo;
import org.lv.apps.java.collectionspy.engine.hashables.HashableClassInfo;
import org.lv.apps.java.collectionspy.engine.realtime.ElementClassInfo;
import org.lv.apps.java.collectionspy.ui.mainwindow.toolbar.ThreadFilterComboBox;
import org.lv.apps.java.collectionspy.ui.tables.models.ClassLoadingTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.ElementClassUsageTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.HashablesTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.ParticipantsRelationshipTableModel;
import org.lv.apps.java.collectionspy.ui.tables.models.containerinfo.ContainerInfoTableModel;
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
import org.lv.apps.java.collectionspy.ui.tabs.users.participants.ParticipantsRelationshipsPanel;
import org.lv.lego.apps.Resetable;
import org.lv.lego.constants.UnknownEnumConstantException;
import org.lv.lego.threads.ThreadHierarchy;

/**
 * A lazily created singleton: reset() empties the models but never reassigns the fields, so
 * references the getters hand out stay valid across resets.
 */
public final class Models implements Resetable {
   
   /**
    * The container models and hashablesTableModel are not final because helper methods assign
    * them, and Java lets only a constructor or initializer assign a final field.
    */
   private ContainerInfoTableModel mapInfoTableModel;
   
   private ContainerInfoTableModel setInfoTableModel;
   
   private ContainerInfoTableModel listInfoTableModel;
   
   private ContainerInfoTableModel stackInfoTableModel;
   
   private ContainerInfoTableModel queueInfoTableModel;
   
   private ContainerInfoTableModel dequeInfoTableModel;
   
   private ContainerInfoTableModel sortedMapInfoTableModel;
      
   private ContainerInfoTableModel sortedSetInfoTableModel;
   
   private ContainerInfoTableModel navigableMapInfoTableModel;
   
   private ContainerInfoTableModel navigableSetInfoTableModel;
   
   private ContainerInfoTableModel blockingQueueInfoTableModel;
   
   private ContainerInfoTableModel blockingDequeInfoTableModel;
   
   private ContainerInfoTableModel plainCollectionInfoTableModel;
   
   /**
    * A new object made here, unlike the container models, which are shared instances fetched
    * through getInstance.
    */
   private HashablesTableModel hashablesTableModel;
   
   //TODO merge those two table models (hashables & element classes) some day
   
   private final ClassLoadingTableModel classLoadingTableModel;
   
   private final ElementClassUsageTableModel elementClassUsageTableModel;
   
   /**
    * Built with new; its add and update calls run while
    * ParticipantsRelationshipsPanel.treeModelLock is held.
    */
   private final ParticipantsRelationshipTableModel participantsRelationshipTableModel;
   
   /**
    * Every model field is set before the registration on the last line, so any reset that reaches
    * this object through ViewsResetManager finds no null model.
    */
   private Models() {
      
      createContainerInfoTableModels();
      
      createHashableTableModel();
      
      classLoadingTableModel = ClassLoadingTableModel.getInstance();
      
      elementClassUsageTableModel = ElementClassUsageTableModel.getInstance();
      
      participantsRelationshipTableModel = new ParticipantsRelationshipTableModel();
      
      ViewsResetManager.getInstance().add( this );
   }
   
   private void createHashableTableModel() {
      
      hashablesTableModel = new HashablesTableModel();
   }
   
   /**
    * Thirteen fields are filled here, and they match the thirteen cases in
    * getTableModelForContainerType and the thirteen clears in clearContainerInfoTableModels. A new
    * container type needs an entry in all three places and a branch in updateContainerInfo.
    */
   private void createContainerInfoTableModels() {
      
      mapInfoTableModel = MapInfoTableModel.getInstance();
      
      setInfoTableModel = SetInfoTableModel.getInstance();
      
      listInfoTableModel = ListInfoTableModel.getInstance();
      
      stackInfoTableModel = StackInfoTableModel.getInstance();
      
      queueInfoTableModel = QueueInfoTableModel.getInstance();
      
      dequeInfoTableModel = DequeInfoTableModel.getInstance();
      
      sortedMapInfoTableModel = SortedMapInfoTableModel.getInstance();
      
      sortedSetInfoTableModel = SortedSetInfoTableModel.getInstance();
      
      navigableMapInfoTableModel = NavigableMapInfoTableModel.getInstance();
      
      navigableSetInfoTableModel = NavigableSetInfoTableModel.getInstance();
      
      blockingQueueInfoTableModel = BlockingQueueInfoTableModel.getInstance();
      
      blockingDequeInfoTableModel = BlockingDequeInfoTableModel.getInstance();
      
      plainCollectionInfoTableModel = PlainCollectionInfoTableModel.getInstance();
   }
   
   public HashablesTableModel getHashableInfosTableModel() {
      
      return hashablesTableModel;
   }
   
   public TableModel getClassLoadingTableModel() {
      
      return classLoadingTableModel;
   }
   
   /**
    * Returns the element-class usage model, the one that updateUserElementClassInfos fills and
    * clearElementClassesTableModel empties.
    */
   public TableModel getHashCodeTimesTableModel() {
      
      return elementClassUsageTableModel;
   }
   
   public TableModel getParticipantsRelationshipTableModel() {
      
      return participantsRelationshipTableModel;
   }
      
   public ContainerInfoTableModel getMapInfoTableModel() {
      
      return mapInfoTableModel;
   }
   
   public ContainerInfoTableModel getSortedMapInfoTableModel() {
      
      return sortedMapInfoTableModel;
   }
   
   public ContainerInfoTableModel getNavigableMapInfoTableModel() {
      
      return navigableMapInfoTableModel;
   }
   
   public ContainerInfoTableModel getNavigableSetInfoTableModel() {
      
      return navigableSetInfoTableModel;
   }
   
   public ContainerInfoTableModel getSetInfoTableModel() {
      
      return setInfoTableModel;
   }
   
   public ContainerInfoTableModel getSortedSetInfoTableModel() {
      
      return sortedSetInfoTableModel;
   }
   
   public ContainerInfoTableModel getListInfoTableModel() {
      
      return listInfoTableModel;
   }
   
   public ContainerInfoTableModel getStackInfoTableModel() {
      
      return stackInfoTableModel;
   }
   
   public ContainerInfoTableModel getQueueInfoTableModel() {
      
      return queueInfoTableModel;
   }
   
   public ContainerInfoTableModel getBlockingQueueInfoTableModel() {
      
      return blockingQueueInfoTableModel;
   }
   
   public ContainerInfoTableModel getDequeInfoTableModel() {
      
      return dequeInfoTableModel;
   }
   
   public ContainerInfoTableModel getBlockingDequeInfoTableModel() {
      
      return blockingDequeInfoTableModel;
   }
   
   public ContainerInfoTableModel getPlainCollectionInfoTableModel() {
      
      return plainCollectionInfoTableModel;
   }
   
   /**
    * While paused, the relationship is dropped and not queued for later. Otherwise the add runs on
    * the calling thread while it holds the lock object the participants panel exposes, so it
    * cannot interleave with other code that holds that lock. The finally block releases the lock
    * even if add throws, so later callers are not blocked forever.
    */
   public void addToParticipantsTableModel( final ParticipantsRelationship participantsRelationship ) {
      
      if( programState.isPaused() ) return;
      
      final ReentrantLock lock = ParticipantsRelationshipsPanel.treeModelLock;
      
      lock.lock();
      try {
         
         participantsRelationshipTableModel.add( participantsRelationship );
      } finally {
         lock.unlock();
      }
   }
   
   /**
    * Uses the same pause check and locking as addToParticipantsTableModel, but calls update
    * instead of add.
    */
   public void updateInParticipantsTableModel( final ParticipantsRelationship participantsRelationship ) {
      
      if( programState.isPaused() ) return;
      
      final ReentrantLock lock = ParticipantsRelationshipsPanel.treeModelLock;
      
      lock.lock();
      try {
         
         participantsRelationshipTableModel.update( participantsRelationship );
      } finally {
         lock.unlock();
      }
   }
   
   /**
    * The pause check runs now on the calling thread, but the add runs later on the event thread.
    * An add queued just before pausing still reaches the model.
    */
   public void addToHashableTableModel( final HashableClassInfo hashableClassInfo ) {
      
      if( programState.isPaused() ) return;
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            hashablesTableModel.add( hashableClassInfo );
         }
      });
   }
   
   /**
    * invokeLater runs tasks in submission order. So if an add and then an update are called for
    * the same info, they reach the model in that order.
    */
   public void updateHashableInfo( final HashableClassInfo hashableClassInfo ) {
      
      if( programState.isPaused() ) return;
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            hashablesTableModel.update( hashableClassInfo );
         }
      });
   }
      
   //TODO think if EDT should be used here
   public void updateContainerInfo( final ContainerInfo containerInfo ) {
      
      // Unlike the hashable methods, the update below runs directly on the calling thread, not
      // through invokeLater.
      if( programState.isPaused() ) return;
      
      // The first matching instanceof test wins. The order puts NavigableMapInfo before
      // SortedMapInfo before MapInfo, StackInfo before ListInfo, BlockingDequeInfo before
      // DequeInfo, and CollectionInfo last, so where one type extends another, the more specific
      // model is chosen. A new branch must go above the branch of any type it extends.
      if( containerInfo instanceof NavigableMapInfo ) {
         
         navigableMapInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof SortedMapInfo ) {
         
         sortedMapInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof MapInfo ) {
         
         mapInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof StackInfo ) {
         
         stackInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof ListInfo ) {
         
         listInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof NavigableSetInfo ) {
         
         navigableSetInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof SortedSetInfo ) {
         
         sortedSetInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof SetInfo ) {
         
         setInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof BlockingDequeInfo ) {
         
         blockingDequeInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof DequeInfo ) {
         
         dequeInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof BlockingQueueInfo ) {
         
         blockingQueueInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof QueueInfo ) {
         
         queueInfoTableModel.update( containerInfo );
      }
      else if( containerInfo instanceof CollectionInfo ) {
         
         plainCollectionInfoTableModel.update( containerInfo );
      }
      else {
         
         // Any info that matches no branch ends up here, and only a message is printed. A null
         // argument also fails every instanceof test and then throws NullPointerException at
         // getClass().
         System.out.println( "Got a ContainerInfo of unknown type: " + containerInfo.getClass() );
      }
   }
   
   /**
    * No pause check here, so these statistics keep updating while paused. The task reads the same
    * list object later on the event thread, so any change made to the list before the task runs is
    * what the model sees.
    */
   public void updateUserElementClassInfos( final List< ElementClassInfo > userElementClassInfos ) {
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            elementClassUsageTableModel.updateStatistics( userElementClassInfos );
         }
      });
   }
   
   /**
    * Hands the new hierarchy to the toolbar's thread filter on the event thread; this is also not
    * gated by the pause state.
    */
   public void updateThreadHierarchy( final ThreadHierarchy newHierarchy ) {
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            ThreadFilterComboBox.getInstance().setThreadHierarchy( newHierarchy );
         }
      });
   }
   
   /**
    * The clear is only queued, so the model still holds its rows when this returns; tasks queued
    * earlier run first.
    */
   public void clearHashableTableModel() {
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            hashablesTableModel.clear();
         }
      });
   }
   
   /**
    * Clears on the event thread, while add and update run on the caller's thread under
    * treeModelLock.
    */
   public void clearParticipantsTableModel() {
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            participantsRelationshipTableModel.clear();
         }
      });
   }
   
   public void clearElementClassesTableModel() {
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            elementClassUsageTableModel.clear();
         }
      });
   }
   
   /**
    * All thirteen clears run inside one task, so no other event-thread work runs between them.
    */
   public void clearContainerInfoTableModels() {
      
      SwingUtilities.invokeLater( new Runnable() {
         
         public void run() {
            
            mapInfoTableModel.clear();
            setInfoTableModel.clear();
            listInfoTableModel.clear();
            stackInfoTableModel.clear();
            queueInfoTableModel.clear();
            dequeInfoTableModel.clear();
            sortedMapInfoTableModel.clear();
            sortedSetInfoTableModel.clear();
            navigableMapInfoTableModel.clear();
            navigableSetInfoTableModel.clear();
            blockingQueueInfoTableModel.clear();
            blockingDequeInfoTableModel.clear();
            plainCollectionInfoTableModel.clear();
         }
      });
   }
   
   /**
    * Returns the same object the matching getter returns, so SORTED_SET gives
    * sortedSetInfoTableModel. A null containerType throws NullPointerException at the switch. A
    * constant with no case reaches default and throws UnknownEnumConstantException, so each new
    * ContainerType needs a case here.
    */
   public ContainerInfoTableModel getTableModelForContainerType( final ContainerType containerType ) {
      
      switch( containerType ) {
         
         case MAP: return mapInfoTableModel;
         case SET: return setInfoTableModel;
         case LIST: return listInfoTableModel;
         case STACK: return stackInfoTableModel;
         case QUEUE: return queueInfoTableModel;
         case DEQUE: return dequeInfoTableModel;
         case SORTED_MAP: return sortedMapInfoTableModel;
         case SORTED_SET: return sortedSetInfoTableModel;
         case NAVIGABLE_MAP: return navigableMapInfoTableModel;
         case NAVIGABLE_SET: return navigableSetInfoTableModel;
         case BLOCKING_QUEUE: return blockingQueueInfoTableModel;
         case BLOCKING_DEQUE: return blockingDequeInfoTableModel;
         case PLAIN_COLLECTION: return plainCollectionInfoTableModel;
         default: throw new UnknownEnumConstantException( containerType );
      }
   }
   
   /**
    * Only queues the four clears and returns. The models empty when the event thread runs them, in
    * the order hashables, element classes, participants, containers.
    */
   @Override
   public void reset() {
      
      clearHashableTableModel();
      clearElementClassesTableModel();
      clearParticipantsTableModel();
      clearContainerInfoTableModels();
   }
   
   private static Models instance;
   
   /**
    * Synchronized so two threads calling at once cannot both see null and build two instances,
    * each registering itself with ViewsResetManager.
    */
   public static synchronized Models getInstance() {
      
      if( instance == null ) instance = new Models();
      
      return instance;
   }
   
   /**
    * Static final, so it is set during class initialization, before getInstance can run the
    * constructor or any pause check that reads it.
    */
   private static final CollectionSpyUIState programState = CollectionSpyUIState.getInstance();   
}
