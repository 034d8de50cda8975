/*
 * Wraps the injected repository in a JDK dynamic proxy whose handler prefixes keys with the
 * namespace. getInstance must run only after the target is set, by injection or the setter.
 */
package com.garnonia.palife.common.redis;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 创建为 key 自动加命名空间前缀的 RedisClusterRepository 代理
 */
public class RedisClusterRepositoryFactory {

    @Autowired
    @Qualifier("redisClusterRepositoryInstance")
    private RedisClusterRepository redisClusterRepository;


    public void setRedisClusterRepository(RedisClusterRepository redisClusterRepository) {
        this.redisClusterRepository = redisClusterRepository;
    }

    public RedisClusterRepository getInstance() {
        InvocationHandler h = new RedisClusterRepositoryHandler(redisClusterRepository);
        // The proxy implements only the interfaces that the target's class declares directly, so
        // that class must itself list RedisClusterRepository for this cast to succeed.
        return (RedisClusterRepository) Proxy.newProxyInstance(
                redisClusterRepository.getClass().getClassLoader(),
                redisClusterRepository.getClass().getInterfaces(), h);
    }
}
