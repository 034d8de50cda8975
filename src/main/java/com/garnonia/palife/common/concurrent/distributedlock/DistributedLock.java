/*
 * A Lock whose hold time can be set by the caller.
 */
package com.garnonia.palife.common.concurrent.distributedlock;

import java.util.concurrent.locks.Lock;

public interface DistributedLock extends Lock{
	void setMaxLockTime(int maxLockTime);
}
