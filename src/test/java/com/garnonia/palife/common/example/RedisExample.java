/*
 * Runnable walkthrough that loads the Spring context and uses one repository bean for string and
 * list commands, then takes and releases a named distributed lock. Each write is given a 60 second
 * expiry, and both keys are deleted at the end.
 */
package com.garnonia.palife.common.example;

import java.util.Arrays;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.garnonia.palife.common.concurrent.distributedlock.DistributedLock;
import com.garnonia.palife.common.concurrent.distributedlock.DistributedLockFactory;
import com.garnonia.palife.common.redis.RedisClusterRepository;

/**
 * 示例：通过 Spring 装配使用 Redis 仓库和分布式锁
 */
public class RedisExample {

	public static void main(String[] args) {
		// Try-with-resources closes the context even if a Redis call throws.
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("palife-common-redis.xml")) {
			RedisClusterRepository redis = context.getBean("redisPoolCacheToolsA", RedisClusterRepository.class);
			redis.setString("example:greeting", "hello", 60);
			System.out.println("namespace " + redis.getNameSpace() + ", example:greeting = " + redis.get("example:greeting"));
			redis.addListToJedis("example:list", Arrays.asList("a", "b", "c"), 60);
			// The range 0 to -1 reads the whole list, from the first element to the last.
			System.out.println("example:list = " + redis.lrange("example:list", 0, -1));

			DistributedLockFactory locks = context.getBean(DistributedLockFactory.class);
			DistributedLock lock = locks.getDistributedLock("example-order");
			System.out.println("first lock acquired: " + lock.tryLock());
			// A second lock object for the same name should print false while the first still
			// holds it.
			System.out.println("second lock on the same object acquired: " + locks.getDistributedLock("example-order").tryLock());
			lock.unlock();
			// After unlock the same object can take the lock again, so it is unlocked once more
			// before cleanup.
			System.out.println("unlocked; acquired again: " + lock.tryLock());
			lock.unlock();
			redis.deleteJedisByKey("example:greeting");
			redis.deleteJedisByKey("example:list");
		}
	}
}
