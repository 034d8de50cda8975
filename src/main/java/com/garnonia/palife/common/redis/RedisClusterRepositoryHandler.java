/*
 * Forwards each repository call to the target, first rewriting the key argument as namespace,
 * colon, key, so equal keys from different namespaces do not collide.
 */
package com.garnonia.palife.common.redis;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RedisClusterRepositoryHandler implements InvocationHandler{
	
	private RedisClusterRepository obj;
	
	public RedisClusterRepositoryHandler(RedisClusterRepository redisClusterRepository){
		this.obj = redisClusterRepository;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String methodName = method.getName();
		
		// 除列出的方法外，第一个参数(key)加上命名空间前缀
		if(!"getNameSpace".equals(methodName)
				&&!"setNameSpace".equals(methodName)
				&&!"sdiff".equals(methodName)
				&&!"sdiffstore".equals(methodName)
				&&!"getStringFromJedis".equals(methodName)){
			
			// The enum's name is used, not its desc: under PT the key "lock" becomes "PT:lock".
			// The methods excluded above pass their first argument through unchanged.
			args[0] = obj.getNameSpace()+":"+args[0];
		}
			
		// Exceptions from the target come back wrapped in InvocationTargetException; the target's
		// own exception is thrown on to the caller.
		try {
			return method.invoke(obj, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}
}
