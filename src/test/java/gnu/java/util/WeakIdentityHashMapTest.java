/*
 * Checks that WeakIdentityHashMap matches keys by identity and drops an entry once its key has
 * been garbage collected.
 */
package gnu.java.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

/** The container tracker's map: keys by identity, entries of collected keys dropped. */
public class WeakIdentityHashMapTest {

	@Test
	public void keysByIdentityAndCollectedKeysDropped() throws InterruptedException {
		Map<Object, String> map = new WeakIdentityHashMap<>();
		String key = new String("container");
		map.put(key, "kept");
		// An equal but distinct String finds nothing, as lookup goes by identity.
		assertNull(map.get(new String("container")));

		Object collectable = new Object();
		map.put(collectable, "dropped");
		assertEquals(2, map.size());

		collectable = null;
		// One System.gc() need not collect the key, so it retries up to 100 times, 10 ms apart.
		for (int i = 0; i < 100 && map.size() > 1; i++) {
			System.gc();
			Thread.sleep(10);
		}
		assertEquals(1, map.size());
		assertEquals("kept", map.get(key));
	}
}
