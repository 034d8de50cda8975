/*
 * Integration tests for distributed locks taken from the Spring context. They check that two lock
 * objects for the same name exclude each other while different names do not. They also check that
 * a hold ends after its maximum lock time and that blocking lock() is refused. The context,
 * factory and repository are shared by every test and closed once at the end.
 */
package com.garnonia.palife.common.concurrent.distributedlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.garnonia.palife.common.redis.RedisClusterRepository;

/**
 * Runs against the Redis Cluster node on 127.0.0.1:7000 through the Spring wiring.
 */
public class DistributedLockTest {

	private static ClassPathXmlApplicationContext context;
	private static DistributedLockFactory locks;
	private static RedisClusterRepository redis;

	@BeforeClass
	public static void wire() {
		context = new ClassPathXmlApplicationContext("palife-common-redis.xml");
		locks = context.getBean(DistributedLockFactory.class);
		redis = context.getBean("redisPoolCacheToolsA", RedisClusterRepository.class);
	}

	@AfterClass
	public static void close() {
		context.close();
	}

	/**
	 * Runs after every test, so a test that fails mid-way cannot leave order1 held for the next
	 * one.
	 */
	@After
	public void clean() {
		// The test expects the lock key to be "DistributedLock:" plus the object name; order2 is
		// released inside its own test.
		redis.unlock("DistributedLock:order1");
	}

	@Test
	public void secondLockOnSameObjectFailsUntilUnlocked() throws InterruptedException {
		DistributedLock first = locks.getDistributedLock("order1");
		DistributedLock second = locks.getDistributedLock("order1");
		assertTrue(first.tryLock());
		assertFalse(second.tryLock());
		// The timed attempt must give up after 100 ms and report failure, because first still
		// holds the key.
		assertFalse(second.tryLock(100, TimeUnit.MILLISECONDS));
		DistributedLock other = locks.getDistributedLock("order2");
		assertTrue(other.tryLock());
		other.unlock();
		first.unlock();
		assertTrue(second.tryLock());
	}

	@Test
	public void lockExpiresAfterMaxLockTime() throws InterruptedException {
		DistributedLock first = locks.getDistributedLock("order1");
		// A one-second hold, which the 1500 ms sleep below outlasts.
		first.setMaxLockTime(1);
		assertTrue(first.tryLock());
		assertFalse(locks.getDistributedLock("order1").tryLock());
		Thread.sleep(1500);
		DistributedLock second = locks.getDistributedLock("order1");
		assertTrue(second.tryLock());
		first.unlock();
		// The expired holder's unlock must leave second's newer hold in place.
		assertFalse(locks.getDistributedLock("order1").tryLock());
	}

	@Test
	public void weakLockContendsOnSameKey() {
		assertTrue(locks.getDistributedLock("order1").tryLock());
		assertFalse(locks.getWeekDistributedLock("order1").tryLock());
	}

	@Test(expected = UnsupportedOperationException.class)
	public void blockingLockIsUnsupported() {
		locks.getDistributedLock("order1").lock();
	}
}
