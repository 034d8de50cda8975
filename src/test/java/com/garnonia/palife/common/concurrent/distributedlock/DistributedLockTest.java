package com.garnonia.palife.common.concurrent.distributedlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Runs against the Redis Cluster node on 127.0.0.1:7000 through the Spring wiring.
 */
public class DistributedLockTest {

	private static ClassPathXmlApplicationContext context;
	private static DistributedLockFactory locks;

	@BeforeClass
	public static void wire() {
		context = new ClassPathXmlApplicationContext("palife-common-redis.xml");
		locks = context.getBean(DistributedLockFactory.class);
	}

	@AfterClass
	public static void close() {
		context.close();
	}

	@After
	public void clean() {
		locks.getDistributedLock("order1").unlock();
	}

	@Test
	public void secondLockOnSameObjectFailsUntilUnlocked() throws InterruptedException {
		DistributedLock first = locks.getDistributedLock("order1");
		DistributedLock second = locks.getDistributedLock("order1");
		assertTrue(first.tryLock());
		assertFalse(second.tryLock());
		assertFalse(second.tryLock(100, TimeUnit.MILLISECONDS));
		assertTrue(locks.getDistributedLock("order2").tryLock());
		locks.getDistributedLock("order2").unlock();
		first.unlock();
		assertTrue(second.tryLock());
	}

	@Test
	public void lockExpiresAfterMaxLockTime() throws InterruptedException {
		DistributedLock first = locks.getDistributedLock("order1");
		first.setMaxLockTime(1);
		assertTrue(first.tryLock());
		Thread.sleep(1500);
		assertTrue(locks.getDistributedLock("order1").tryLock());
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
