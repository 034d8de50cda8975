/*
 * Hands out Redis-backed locks for a named object, all sharing one injected repository bean. Each
 * call builds a new lock with its own owner id, so two calls for the same name give separate
 * holders that cannot release each other's lock.
 */
package com.garnonia.palife.common.concurrent.distributedlock;

import com.garnonia.palife.common.redis.RedisClusterRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 分布式锁获取实现工厂类
 *
 */
public class DistributedLockFactory{

	/**
	 * Filled by Spring field injection by bean name, so the factory must itself be a
	 * Spring-managed bean.
	 */
	@Autowired
	@Qualifier("redisPoolCacheToolsA")
	private RedisClusterRepository redis;

	/**
	 * 分布式锁获取方法
	 *
	 * @param lockObject 待锁定对象
	 * @return 分布式锁实例
	 */
	public DistributedLock getDistributedLock(String lockObject) {
		return new RedisDistributedLock(redis, lockObject, false);
	}

	/**
	 * 分布式弱锁获取方法
	 *
	 * @param lockObject 待弱锁定对象
	 * @return 弱锁实例
	 */
	public DistributedLock getWeekDistributedLock(String lockObject) {
		return new RedisDistributedLock(redis, lockObject, true);
	}
}
