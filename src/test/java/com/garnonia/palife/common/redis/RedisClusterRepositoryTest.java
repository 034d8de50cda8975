/*
 * Integration tests for the repository bean. Each one covers a family of commands: strings,
 * counters, hashes, lists, sets, sorted sets, and key expiry with simple locks. redis is the
 * namespace-aware bean and takes short keys. target is the implementation underneath and must be
 * given keys that already carry the "PT:" prefix. The last test uses both beans to show which
 * methods add the prefix. After each test every key used is deleted through target, so the tests
 * do not depend on their order.
 */
package com.garnonia.palife.common.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import redis.clients.jedis.exceptions.JedisDataException;

/**
 * Runs against the Redis Cluster node on 127.0.0.1:7000 through the Spring wiring.
 */
public class RedisClusterRepositoryTest {

	private static ClassPathXmlApplicationContext context;
	private static RedisClusterRepository redis;
	/**
	 * Used wherever a test must read or write the full prefixed key directly.
	 */
	private static RedisClusterRepositoryImpl target;

	@BeforeClass
	public static void wire() {
		context = new ClassPathXmlApplicationContext("palife-common-redis.xml");
		redis = context.getBean("redisPoolCacheToolsA", RedisClusterRepository.class);
		target = context.getBean("redisClusterRepositoryInstance", RedisClusterRepositoryImpl.class);
	}

	@AfterClass
	public static void close() {
		context.close();
	}

	@After
	public void clean() {
		// Keys in braces share a Redis Cluster hash tag, so multi-key commands such as rpoplpush
		// and sdiffstore find both keys in the same slot.
		for (String key : new String[] {"t:s", "t:s2", "t:n", "t:h", "t:l", "{l}src", "{l}dst", "{s}a", "{s}b", "{s}d", "t:z", "t:k"}) {
			target.deleteJedisByKey("PT:" + key);
		}
	}

	@Test
	public void strings() {
		redis.setString("t:s", "v", 60);
		assertEquals("v", redis.get("t:s"));
		assertEquals("v", redis.getString("t:s"));
		// A stored value of "nil" is expected to come back as null from getString, while get
		// returns the raw text.
		redis.setString("t:s", "nil", 60);
		assertNull(redis.getString("t:s"));
		assertEquals("OK", redis.addStringToJedis("t:s2", "w", 60));
		assertEquals("w", redis.get("t:s2"));
		redis.deleteJedisByKey("t:s2");
		assertNull(redis.get("t:s2"));
		// setnx returns 1 only when the key was absent; the second call keeps "x" and returns 0.
		assertEquals(1, redis.setnx("t:s2", "x"));
		assertEquals(0, redis.setnx("t:s2", "y"));
		assertEquals("x", redis.get("t:s2"));
	}

	@Test
	public void counters() {
		assertEquals(1, redis.getIncr("t:n"));
		assertEquals(2, redis.getIncr("t:n"));
		// Even with "-1" stored, getIdentifyId is expected to return 1.
		redis.setString("t:n", "-1", -1);
		assertEquals(Long.valueOf(1), redis.getIdentifyId("t:n"));
		// Hash increments build on each other: 0 + 5 = 5, then 5 + 3 = 8.
		assertEquals(5, redis.setHincrbyStep("t:h", "f", 5));
		assertEquals(8, redis.setHincrbyStep("t:h", "f", 3));
	}

	@Test
	public void hashes() {
		Map<String, String> map = new HashMap<>();
		map.put("count", "1");
		map.put("date", "d0");
		redis.setHashByMap("t:h", map, 60);
		assertEquals(map, redis.getHashMapByKey("t:h"));
		// count is increased by 2 (1 + 2 = 3) and date is replaced with d1 in the same call.
		redis.updateHashMapToJedis("t:h", "count", 2, "date", "d1");
		assertEquals("3", redis.getHashMapValueFromJedis("t:h", "count"));
		assertEquals("d1", redis.getHashMapValueFromJedis("t:h", "date"));
		assertTrue(redis.hexists("t:h", "date"));
		assertEquals(Long.valueOf(1), redis.hdelHashMapToJedis("t:h", "date"));
		assertFalse(redis.hexists("t:h", "date"));
	}

	@Test
	public void lists() {
		redis.addListToJedis("t:l", Arrays.asList("a", "b", "c"), 60);
		assertEquals(Arrays.asList("a", "b", "c"), redis.lrange("t:l", 0, -1));
		// Returns 3 rather than 6, and the list comes back reversed, so the old contents are
		// expected to be replaced and each value pushed at the head.
		assertEquals(Long.valueOf(3), redis.pushDataToListJedis("t:l", Arrays.asList("a", "b", "c"), 60));
		assertEquals(Arrays.asList("c", "b", "a"), redis.lrange("t:l", 0, -1));
		assertEquals(Long.valueOf(3), redis.llen("t:l"));
		// rpop takes from the tail, which after the reversal holds "a".
		assertEquals("a", redis.rpop("t:l"));

		redis.addListToJedis("{l}src", Arrays.asList("x", "y"), 60);
		// Moves "y" from the tail of src to the head of dst.
		assertEquals("y", redis.rpoplpush("{l}src", "{l}dst"));
		assertEquals(Collections.singletonList("y"), redis.lrange("{l}dst", 0, -1));
	}

	@Test
	public void sets() {
		redis.addToSetJedis("{s}a", new String[] {"a", "b", "c"});
		redis.addToSetJedis("{s}b", new String[] {"b"});
		assertTrue(redis.sismember("{s}a", "a"));
		assertFalse(redis.sismember("{s}b", "a"));
		assertEquals(Long.valueOf(3), redis.scard("{s}a"));
		// {a, b, c} minus {b} leaves {a, c}; sdiffstore stores the same two members and returns
		// their count.
		assertEquals(new HashSet<>(Arrays.asList("a", "c")), redis.sdiff("{s}a", "{s}b"));
		assertEquals(Long.valueOf(2), redis.sdiffstore("{s}d", "{s}a", "{s}b"));
		assertEquals(Long.valueOf(2), redis.scard("{s}d"));
	}

	@Test
	public void sortedSets() {
		// Members are added through target with the prefixed key, then read through redis with the
		// short key, which shows both reach the same entry.
		target.zadd("PT:t:z", 2, "two");
		target.zadd("PT:t:z", 1, "one");
		target.zadd("PT:t:z", 3, "three");
		assertEquals(Arrays.asList("one", "two", "three"), Arrays.asList(redis.zrange("t:z", 0, -1).toArray()));
		assertEquals(Long.valueOf(0), redis.zrank("t:z", "one"));
		assertEquals(Long.valueOf(2), redis.zrevrank("t:z", "one"));
		// Scores come back as strings, and a missing member gives null.
		assertEquals("2.0", redis.zscore("t:z", "two"));
		assertNull(redis.zscore("t:z", "none"));
		// Popping rank 0 to 0 removes the lowest-scored member and returns it, leaving two.
		assertEquals(Collections.singleton("one"), redis.sortSetpop("t:z", 0, 0));
		assertEquals(Long.valueOf(2), redis.zcard("t:z"));
	}

	@Test
	public void keys() throws InterruptedException {
		// expire returns 0 for a missing key and 1 once the key exists.
		assertEquals(Long.valueOf(0), redis.expire("t:k", 60));
		redis.setString("t:k", "v", -1);
		assertEquals(Long.valueOf(1), redis.expire("t:k", 60));
		assertTrue(redis.existKey("t:k"));
		// t:s is absent here because the cleanup removes it after every test.
		assertFalse(redis.existKey("t:s"));

		assertTrue(redis.tryLock("t:s", 60));
		assertFalse(redis.tryLock("t:s", 60));
		assertEquals(Long.valueOf(1), redis.unlock("t:s"));
		assertTrue(redis.tryLock("t:s", 60));
		// A one-second lock is refused while it is held and accepted again after the 1500 ms
		// sleep.
		assertTrue(redis.tryLock("t:s2", 1));
		assertFalse(redis.tryLock("t:s2", 60));
		Thread.sleep(1500);
		assertTrue(redis.tryLock("t:s2", 60));
	}

	@Test
	public void proxyPrefixesNamespaceExceptOnListedMethods() {
		assertEquals(NameSpaceEnum.PT, redis.getNameSpace());
		redis.setString("t:s", "v", 60);
		assertEquals("v", target.get("PT:t:s"));
		assertNull(target.get("t:s"));
		// The single-key getStringFromJedis is not prefixed, so only the full "PT:t:s" finds the
		// value; the array form is prefixed.
		assertNull(redis.getStringFromJedis("t:s"));
		assertEquals("v", redis.getStringFromJedis("PT:t:s"));
		assertEquals(Collections.singletonList("v"), redis.getStringFromJedis(new String[] {"t:s"}));
		try {
			// The key holds a string, so the list command must fail with a RuntimeException
			// wrapping the JedisDataException.
			redis.getListLength("t:s");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof JedisDataException);
		}
	}
}
