package org.lv.lego.java;

/**
 * Guard against re-entering code on the same Thread.
 * <p>
 * Typical use:
 * <pre>
static private ThreadLocalReentryGuard reentryGuard = new ThreadLocalReentryGuard();
if (reentryGuard.enter()) {
    try {
        map.put(key, value);
    } finally {
        reentryGuard.leave();
    }
}
 * </pre>
 */
public class ThreadLocalReentryGuard extends ThreadLocal<Boolean> {


   /**
    * Enter()ing a section of code... returns true if allowed in, false if reentry detected.
    * 
    * @return false if call is reentrant (other than the first call on current thread), true otherwise
    */
   synchronized public boolean enter() {
      // The flag is per thread, so another thread inside the section never blocks this one.
      if(areReentering()) {
         // A refused enter() must not be followed by leave(). That would clear the flag the outer
         // section still holds.
         return false;
      }
      
      // OK, not reentering, do our thing.
      set(Boolean.TRUE);
      return true;
   }
   
   /**
    * Leave a section of code.
    * 
    * @throws IllegalStateException    if enter() method wasn't invoked on current Thread.
    */
   synchronized public void leave() {
      Boolean state = get();
      // An identity test is enough because this class only ever sets the Boolean.TRUE and
      // Boolean.FALSE constants.
      if(state != Boolean.TRUE) {
         // Calling leave() twice, or without a successful enter(), throws.
         throw new IllegalStateException("Asked to leave() but this Thread (" + Thread.currentThread()
               + ") hasn't done an enter().");
      }
      set(Boolean.FALSE);
   }
   
   
   /**
    * Test whether invoking thread is to re-enter/re-execute a block of code.
    * 
    * @return true if this thread is attempting to run code it is already executing
    */
   private boolean areReentering() {
      Boolean state = get();
      if(state == Boolean.TRUE) {
         return true;
      }
      return false;
   }

   // Setup stuff.
   
   /**
    * {@inheritDoc}
    * <p>
    * This implementation returns the value <tt>false</tt>, indicating that this thread is not re-entering.
    * This will save us from needing to check for null for initial conditions.
    */
   @Override
   protected Boolean initialValue() {
      // A thread's first get() sees FALSE instead of null, so identity checks need no null test.
      return Boolean.FALSE;
   }
   
   

}
