package com.garnonia.palife.common.concurrent.distributedlock;

import com.garnonia.palife.common.redis.RedisClusterRepository;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

/**
 * 基于 Redis 实现的分布式锁
 *
 */
public class RedisDistributedLock implements DistributedLock{
	/**
	 * 默认锁时长 60 秒
	 */
	private static final int REDIS_CACHE_TIME = 60;
	/**
	 * 分布式锁存储类型前缀
	 */
	private static final String PREFIX = "DistributedLock:";
	/**
	 * redis 缓存处理工具实例
	 */
	private RedisClusterRepository redis;
	/**
	 * 是否运行弱锁实现
	 */
	private boolean weak = false;
	/**
	 * 锁定对象缓存在 redis 中的 key
	 */
	private final String key;
	/**
	 * 锁定对象缓存在 redis 中的锁定时长
	 */
	private int maxLockTime = REDIS_CACHE_TIME;
	/**
	 * 本锁实例写入 redis 的持有者标识，解锁时只删除自己持有的锁
	 */
	private final String owner = UUID.randomUUID().toString();

	/**
	 * 构造方法----用户只能通过 DistributedLockFactory 来获取实例
	 *
	 * @param redis redis工具
	 * @param key   锁定对象
	 * @param weak  是否为弱锁
	 */
	RedisDistributedLock(RedisClusterRepository redis, String key, boolean weak) {
		this.redis = redis;
		// The store key is the prefix plus the lock object, e.g. "order1" becomes
		// "DistributedLock:order1".
		this.key = new StringBuilder(PREFIX).append(key).toString();
		this.weak = weak;
	}

	@Override
	public void lock() {
		// Only immediate or timed acquisition is supported; the blocking forms throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public void lockInterruptibly() throws InterruptedException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean tryLock() {
		try {
			// A zero wait still makes one attempt, because the loop body runs before the time
			// check. An interrupt during the pause counts as not acquired, and the interrupt flag
			// is set again for the caller.
			return tryLock(0, TimeUnit.SECONDS);
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	@Override
	public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
		// Polls every 50 ms until the elapsed time passes the wait. With a 100 ms wait, that is
		// attempts at about 0, 50 and 100 ms.
		long s = System.currentTimeMillis();
		long duration = unit.toMillis(time);
		do {
			boolean lockGot = redis.tryLock(key, owner, maxLockTime);
			if(lockGot) {
				return true;
			}

			Thread.sleep(50);
		} while((System.currentTimeMillis() - s) <= duration);

		return false;
	}

	@Override
	public void unlock() {
		// Deletes the key at once rather than waiting for the hold time to run out, but only while
		// it still holds this lock's owner; a lock that expired and went to another holder stays.
		redis.unlock(key, owner);
	}

	@Override
	public Condition newCondition() {
		throw new UnsupportedOperationException();
	}

	/**
	 * 如果需重新设置锁定时长需要在获取锁之前调用
	 *
	 * @param maxLockTime 锁定时长(秒)
	 */
	@Override
	public void setMaxLockTime(int maxLockTime) {
		this.maxLockTime = maxLockTime;
	}
}
