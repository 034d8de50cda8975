/*
 * Wraps a JedisCluster client as the RedisClusterRepository, offering string, counter, hash, list,
 * set, sorted-set and lock operations that mostly pass keys to Redis unchanged. init must run once
 * before any other call, after the pool config setter and the injected logger are in place: it
 * builds the node set from the servers property, opens the cluster, resolves the namespace, and
 * ends the JVM if either step fails. Every operation then goes through the shared jedisCluster
 * field, and a caught failure is logged and rethrown wrapped in a RuntimeException. Only the
 * key-array lookup, sdiff, sdiffstore and the destination of rpoplpush add the namespace prefix,
 * so other callers pass full keys.
 */
package com.garnonia.palife.common.redis;

import com.garnonia.palife.common.util.PropertiesUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.springframework.beans.factory.annotation.Autowired;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.exceptions.JedisException;

public class RedisClusterRepositoryImpl implements RedisClusterRepository {

    /**
     * Bounds the loop in each operation. Every pass returns, breaks or throws, so a call sends its
     * command at most once; only the methods that check for a null cluster can run all three
     * passes, and then they send nothing.
     */
    private static final int MAX_TRY_TIMES = 3;//最大尝试连接次数默认3
    /**
     * Joins namespace and key in the prefixed methods, and also splits each host:port entry in
     * init.
     */
    private final String SEP = ":";
    /**
     * Stays null until init resolves it, so getNameSpace and the prefixing methods read null
     * before then.
     */
    private NameSpaceEnum nameSpace = null;
    @Autowired
    private RedisLogger log;

    private GenericObjectPoolConfig genericObjectPoolConfig;
    /**
     * Loaded once, when the class is initialised, and shared by every instance; init reads its
     * servers and namespace entries.
     */
    private static Properties pro = PropertiesUtil
            .getSystemProperties("redis.properties");
    /**
     * Set only by init; every operation reads it, so calling any of them before init fails on the
     * null reference or, in the null-checking methods, quietly returns null.
     */
    private JedisCluster jedisCluster;

    /**
     * Must be called before init, which hands this config to the JedisCluster constructor.
     */
    public void setGenericObjectPoolConfig(
            GenericObjectPoolConfig genericObjectPoolConfig) {
        this.genericObjectPoolConfig = genericObjectPoolConfig;
    }


    /**
     * Runs two guarded stages in order, since the namespace stage is pointless without a cluster.
     * Any exception in either stage, including a missing property or a bad entry, ends the process
     * with status -1 instead of leaving the repository half built.
     */
    public void init() {
        try {
            Set<HostAndPort> nodeList = new HashSet<HostAndPort>();
            // A missing servers entry makes this null, and the split below then throws, which the
            // catch turns into an exit.
            String clusterStr = pro.getProperty("servers");
            // Entries are comma separated and trimmed, so "hostA:7000, hostB:7001" gives two
            // nodes; the set drops a repeated node.
            for (String cluster : clusterStr.split(",")) {
                // An entry with no colon leaves vals with one element, and reading vals[1] throws;
                // a port that is not a number fails in Integer.valueOf. Both lead to the exit.
                String[] vals = cluster.trim().split(SEP);
                nodeList.add(new HostAndPort(vals[0], Integer.valueOf(vals[1])));
            }
            log.redislog("redis cluster:" + nodeList);
            // The node set only seeds discovery; JedisCluster learns the rest of the cluster
            // layout from these nodes.
            jedisCluster = new JedisCluster(nodeList, genericObjectPoolConfig);
        } catch (Exception e) {
            System.out.println("cannot init redis cluster repository, exit." + e);
            log.redislog("cannot init redis cluster repository, exit." + e);
            System.exit(-1);
        }

        try {
            // Read only after the cluster exists, so an empty value exits after a connection has
            // already been opened.
            String ns = pro.getProperty("namespace");
            if (StringUtils.isEmpty(ns)) {
                log.redislog("please set namespace property, exit");
                System.exit(-1);
            }
            // Enum valueOf throws IllegalArgumentException for a name that is not a constant, so
            // an unknown namespace reaches the catch below and exits.
            this.nameSpace = NameSpaceEnum.valueOf(ns);
            if (this.nameSpace == null) {
                log.redislog("namespace can only be one of (" + NameSpaceEnum.values()
                        + "), but your namespace property is " + ns + ", exit");
                System.exit(-1);
            }
        } catch (Exception e) {
            log.error("cannot get namespace property", e);
            System.exit(-1);
        }
    }

    /**
     * 设置String值的缓存
     *
     * @param key          缓存键
     * @param value        缓存对象
     * @param cacheSeconds 缓存时间
     */
    @Override
    public void setString(String key, String value, int cacheSeconds) {
        // Writes the value with SET and then applies EXPIRE as a separate command. Zero passes the
        // check, and Redis deletes a key given a non-positive timeout, so only a negative
        // cacheSeconds leaves the key without expiry.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.set(key, value);
                jedisCluster.ttl("");
                if (cacheSeconds >= 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                return;
            } catch (JedisException e) {
                log.error("redis执行失败",e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Increments the counter and discards the new value; a missing key starts from 0, so the first
     * call leaves 1.
     */
    @Override
    public void setIncr(String key) {
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.incr(key);
                return;
            } catch (JedisException e) {
                log.error("redis执行失败",e);
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * Returns the post-increment value, so a missing key yields 1 and a key holding 41 yields 42.
     * A value that is not an integer makes Redis reject INCR, which surfaces as the rethrown
     * RuntimeException.
     */
    @Override
    public long getIncr(String key) {
        long r = 0;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                r = jedisCluster.incr(key);
                log.redislog("getIncr:" + key + " value:" + r);
                return r;
            } catch (JedisException e) {
                log.error("redis执行失败",e);
                throw new RuntimeException(e);
            }
        }
        return r;
    }

    /**
     * 设置Hash值的缓存
     *
     * @param key
     * @param field
     * @param value
     */
    @Override
    public void setHashByField(String key, String field, String value) {
        // HSET creates the hash when absent and overwrites an existing field; no expiry is
        // touched, so any earlier TTL on the key stays.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.hset(key, field, value);
                return;
            } catch (JedisException e) {
                log.error("redis执行失败",e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 设置Hash值的缓存
     *
     * @param key          缓存键
     * @param map          缓存对象
     * @param cacheSeconds 缓存时间
     */
    @Override
    public void setHashByMap(String key, Map<String, String> map,
                             int cacheSeconds) {
        // HMSET needs at least one field-value pair, so a null or empty map skips both the write
        // and the expiry. A cacheSeconds of zero passes the >= 0 check and makes EXPIRE delete the
        // hash just written.
        if (map != null && map.size() > 0) {
            for (int i = MAX_TRY_TIMES; i > 0; i--) {
                try {
                    jedisCluster.hmset(key, map);
                    if (cacheSeconds >= 0) {
                        jedisCluster.expire(key, cacheSeconds);
                    }
                    return;
                } catch (JedisException e) {
                    log.error("redis执行失败",e);
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 获取缓存
     *
     * @param key 缓存键
     * @return Value
     */
    @Override
    public Map<String, String> getHashMapByKey(String key) {
        // HGETALL on a missing key gives an empty map rather than null.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                Map<String, String> valueMap = jedisCluster.hgetAll(key);
                return valueMap;
            } catch (JedisException e) {
                log.error("redis执行失败",e);
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * 删除键值对 字符串
     *
     * @param key 缓存键
     */
    @Override
    public void deleteJedisByKey(String key) {
        // Deleting a missing key is not an error, and the removed count is discarded.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.del(key);
                return;
            } catch (Exception e) {
                log.error("redis执行失败",e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 往jedis插入字符串内容
     *
     * @param key          缓存键
     * @param value        缓存对象
     * @param cacheSeconds 缓存时间
     * @return 设置的值
     */
    @Override
    public String addStringToJedis(String key, String value, int cacheSeconds) {
        // Returns the SET reply, "OK" on success. Any nonzero cacheSeconds reaches EXPIRE, and
        // since Redis deletes a key given a non-positive timeout, a negative value removes the key
        // straight after writing it.
        String lastVal = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                lastVal = jedisCluster.set(key, value);
                if (cacheSeconds != 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                log.redislog("线程：" + Thread.currentThread().getId()
                                + ">>>类:" + this.getClass().getName()
                                + ">>>方法:" + "addStringToJedis" + "success:"
                                + "key:" + key + "value:" + value + "cacheSeconds:"
                                + cacheSeconds);
                return lastVal;
            } catch (Exception e) {
                log.error("addStringToJedis 错误:", e);
                throw new RuntimeException(e);
            }
        }
        return lastVal;
    }

    @Override
    public String addToken(String key, String value) {
        // Stores the value with a plain SET and no expiry, so the key lasts until deleted or
        // overwritten, and any earlier TTL is cleared by the SET.
        String lastVal = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                lastVal = jedisCluster.set(key, value);
                log.redislog("######login save token " + key + "###");
                return lastVal;
            } catch (Exception e) {
                log.error("######login save token failed " + key, e);
                throw new RuntimeException(e);
            }
        }
        return lastVal;
    }

    @Override
    public String get(String key) {
        // Returns null for a missing key; the value read is also written to the Redis log.
        String lastVal = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                lastVal = jedisCluster.get(key);
                log.redislog("key:" + key + ",value:" + lastVal);
                return lastVal;
            } catch (Exception e) {
                log.error("######get failed key--->" + key + " value--->" + lastVal, e);
                throw new RuntimeException(e);
            }
        }
        return lastVal;
    }

    /**
     * 往jedis插入字符串List内容
     *
     * @param key
     * @param value
     * @param cacheSeconds
     */
    @Override
    public void addStringToListJedis(String key, String value, int cacheSeconds) {
        // Appends at the tail and creates the list when absent. The expiry is refreshed on every
        // append, so the TTL counts from the last push, not the first.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.rpush(key, value);
                if (cacheSeconds != 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                log.redislog("key：" + key + ",value:" + value);
                return;
            } catch (Exception e) {
                log.error("addStringToListJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void lpush(String key, String value, int cacheSeconds) {
        // Inserts at the head, so pushing a, then b leaves the list as b, a. The nonzero check on
        // cacheSeconds works as in the tail insert.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.lpush(key, value);
                if (cacheSeconds != 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                log.redislog("key：" + key + ",value:" + value);
                return;
            } catch (Exception e) {
                log.error("lpush异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 往jedis插入字符串List内容
     *
     * @param key
     * @param value
     * @param cacheSeconds
     */
    @Override
    public void rpush(String key, String value, int cacheSeconds) {
        // Behaves the same as addStringToListJedis: a tail append followed by an EXPIRE for any
        // nonzero cacheSeconds.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.rpush(key, value);
                if (cacheSeconds != 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                log.redislog("key：" + key + ",value:" + value);
                return;
            } catch (Exception e) {
                log.error("lpush异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 添加List至jedis
     *
     * @param key
     * @param list
     */
    @Override
    public void addListToJedis(String key, List<String> list, int cacheSeconds) {
        // Replaces the whole list: the old key is deleted, then each element is appended in order,
        // so ["a","b"] becomes a, b. These are separate commands, so another client can see the
        // key missing or partly filled in between. A null or empty list leaves the old key
        // untouched.
        if (list != null && list.size() > 0) {
            for (int i = MAX_TRY_TIMES; i > 0; i--) {
                try {
                    if (jedisCluster.exists(key)) {
                        jedisCluster.del(key);
                    }
                    for (String aList : list) {
                        jedisCluster.rpush(key, aList);
                    }
                    if (cacheSeconds != 0) {
                        jedisCluster.expire(key, cacheSeconds);
                    }
                    log.redislog("key：" + key + ",list:"
                            + list.toString());
                    log.redislog("线程：" + Thread.currentThread().getId()
                            + ">>>类:" + this.getClass().getName()
                            + ">>>方法:" + "addListToJedis" + "success");
                    return;
                } catch (JedisException e) {
                    log.error("线程：" + Thread.currentThread().getId()
                            + ">>>类:" + this.getClass().getName() + ">>>方法:"
                            + "addListToJedis" + "fail", e);
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    log.error("线程：" + Thread.currentThread().getId()
                            + ">>>类:" + this.getClass().getName() + ">>>方法:"
                            + "addListToJedis" + "fail",e);
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 向jedis插入Set集合
     *
     * @param key
     * @param value
     */
    @Override
    public void addToSetJedis(String key, String[] value) {
        // SADD with several members adds them in one command, and members already present are
        // ignored; no expiry is set.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.sadd(key, value);
                log.redislog("key：" + key + ",value:" + value);
                return;
            } catch (Exception e) {
                log.error("addToSetJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 向jedis插入Set集合
     *
     * @param key
     * @param value
     */
    @Override
    public void addToSetJedis(String key, String[] value, int cacheSeconds) {
        // Same as the two-argument form, plus an EXPIRE for any nonzero cacheSeconds, applied
        // after the members are added.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.sadd(key, value);
                log.redislog("key：" + key + ",value:" + value);
                if (cacheSeconds != 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                return;
            } catch (Exception e) {
                log.error("addToSetJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns how many members were removed, 1 or 0 for a single member, and 0 when the key is
     * missing.
     */
    @Override
    public Long removeSetJedis(String key, String value) {
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.srem(key, value);
                log.redislog("key：" + key + ",value:" + value + ",result:"
                        + result);
                return result;
            } catch (Exception e) {
                log.error("removeSetJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * 往jedis的List缓存尾部插入一条纪录
     *
     * @param key：缓存键
     * @param data：缓存对象
     * @param cacheSeconds：缓存时间
     * @return：返回链表长度
     */
    @Override
    public Long pushDataToListJedis(String key, String data, int cacheSeconds) {
        // Returns the list length after the append, so pushing onto a two-element list returns 3.
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {// 尝试次数
            try {
                result = jedisCluster.rpush(key, data);
                if (cacheSeconds != 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                log.redislog("key：" + key + ",data:" + data + ",result:"
                        + result);
                return result;
            } catch (Exception e) {
                log.error("pushDataToListJedis异常!key：" + key + ",data:"
                        + data, e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * 往jedis的List缓存头部插入一条或多条纪录
     *
     * @param key：缓存键
     * @param batchData：缓存对象
     * @param cacheSeconds：缓存时间（单位：秒）
     * @return：返回链表长度
     */
    @Override
    public Long pushDataToListJedis(String key, List<String> batchData,
                                    int cacheSeconds) {
        // Empties the key, then pushes the whole batch at the head in one LPUSH. LPUSH inserts
        // each value at the head in turn, so the stored order is the reverse of the batch:
        // ["a","b","c"] is stored as c, b, a. The returned length equals the batch size.
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) { // 尝试次数
            try {
                jedisCluster.del(key);// 清空缓存
                result = jedisCluster.lpush(key, batchData
                        .toArray(new String[batchData.size()])); // 头部批量插入
                if (cacheSeconds != 0) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                log.redislog("key：" + key + ",batchData:"
                        + batchData.toString());
                return result;
            } catch (Exception e) {
                log.error("pushDataToListJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Every call throws, whatever the arguments.
     */
    @Deprecated
    public void deleteDataFromListJedis(final String key, List<String> values) {
        throw new UnsupportedOperationException("redis cluster is not support pipeline");
    }
    /**
     * 删除一条list某一value
     */
    @Override
    public void deleteStrFromListJedis(String key, String value) {
        // LREM with a count of 0 removes every occurrence of the value, not just the first. A null
        // or empty value skips the command but is still logged.
        for (int i = MAX_TRY_TIMES; i > 0; i--) { // 尝试次数
            try {
                if (value != null && !value.isEmpty()) {
                    jedisCluster.lrem(key, 0, value);
                }
                log.redislog("key：" + key + ",data:" + ",value:" + value);
                return;
            } catch (Exception e) {
                log.error("deleteDataFromListJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public Long deleteDataFromSetJedis(String key, String member) {
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.srem(key, member);// 删除缓存
                log.redislog("key：" + key + ",member:" + member);
                return result;
            } catch (Exception e) {
                log.error("deleteDataFromSetJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * 往jedis插入HashMap
     *
     * @param key
     * @param map
     * @param cacheSeconds
     */
    @Override
    public String addHashMapToJedis(String key, Map<String, String> map,
                                    int cacheSeconds) {
        // Returns the HMSET reply, "OK", or null when the map is null or empty and nothing was
        // written. The elapsed time is logged in milliseconds in both cases. A cacheSeconds of
        // zero passes the >= 0 check and makes EXPIRE delete the hash just written.
        String result = null;
        long start = System.currentTimeMillis();
        if (map != null && map.size() > 0) {
            for (int i = MAX_TRY_TIMES; i > 0; i--) { // 尝试次数
                try {
                    result = jedisCluster.hmset(key, map);
                    if (cacheSeconds >= 0) {
                        jedisCluster.expire(key, cacheSeconds);
                    }
                    log.redislog("key：" + key + ",map:" + map);
                    break;
                } catch (Exception e) {
                    log.error("key：" + key + ",map:" + map
                            + "addHashMapToJedis异常!", e);
                    throw new RuntimeException(e);
                }
            }
        }
        long end = System.currentTimeMillis();
        log.redislog("redisHmset:" + (end - start));
        return result;
    }

    /**
     * 往jedis插入HashMap
     *
     * @param key
     * @param field
     * @param value
     * @param cacheSeconds
     */
    @Override
    public void addHashMapToJedis(String key, String field, String value,
                                  int cacheSeconds) {
        // When jedisCluster is null no pass breaks, so the loop runs out after three passes
        // without writing anything and only the timing is logged.
        long start = System.currentTimeMillis();
        for (int i = MAX_TRY_TIMES; i > 0; i--) { // 尝试次数
            try {
                if (jedisCluster != null) {
                    jedisCluster.hset(key, field, value);
                    if (cacheSeconds != 0) {
                        jedisCluster.expire(key, cacheSeconds);
                    }
                    log.redislog("key：" + key + ",field:" + field + ",value:"
                            + value);
                    break;
                }
            } catch (Exception e) {
                log.error("addHashMapToJedis异常!", e);

                throw new RuntimeException(e);
            }
        }
        long end = System.currentTimeMillis();
        log.redislog("redisHset:" + (end - start));
    }

    /**
     * 更新jedis里的HashMap
     *
     * @param key
     * @param incrementField
     * @param incrementValue
     * @param dateField
     * @param dateValue
     */
    @Override
    public void updateHashMapToJedis(String key, String incrementField,
                                     long incrementValue, String dateField, String dateValue) {
        // Two separate commands: the counter field is incremented, then the date field is
        // overwritten. A reader between them can see the new count beside the old date, and a
        // failure in HSET leaves the increment applied.
        for (int i = MAX_TRY_TIMES; i > 0; i--) { // 尝试次数
            try {
                // 1、累加计数字段
                jedisCluster.hincrBy(key, incrementField, incrementValue);
                // 2、置换日期
                jedisCluster.hset(key, dateField, dateValue);
                log.redislog("key：" + key + ",field:" + incrementField);
                return;
            } catch (Exception e) {
                log.error("updateHashMapToJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 从jedis获取控制字符串
     *
     * @param key
     * @return String
     */
    @Override
    public String getStringFromJedis(String key) {
        // Checks existence before reading, so a missing key returns null. The value is logged
        // after the loop.
        String value = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster.exists(key)) {
                    value = jedisCluster.get(key);
                }
                log.redislog("key：" + key);
                break;
            } catch (Exception e) {
                log.error("#####getStringFromJedis failed####", e);
                throw new RuntimeException(e);
            }
        }
        log.redislog("getStringFromJedis返回值为value=" + value);
        return value;
    }

    /**
     * 从jedis获取控制字符串
     *
     * @param key
     * @return String
     */
    @Override
    public String getString(String key) {
        // Normalises the read value: a blank string or the text "nil" in any case comes back as
        // null, while "abc" comes back unchanged.
        String value = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster.exists(key)) {
                    value = jedisCluster.get(key);
                    value = (StringUtils.isNotBlank(value) && !"nil"
                            .equalsIgnoreCase(value)) ? value : null;
                    log.redislog("key：" + key);
                }
                break;
            } catch (Exception e) {
                log.error("getString异常!", e);
                throw new RuntimeException(e);
            }
        }
        return value;
    }

    /**
     * 从jedis获取字符串数组（键自动加上命名空间前缀）
     *
     * @param keys
     * @return List<String>
     */
    @Override
    public List<String> getStringFromJedis(String[] keys) {
        // Prefixes each key, so with keys a and b the lookup uses the namespace text, a colon,
        // then a, and likewise for b. MGET returns values in the same order as the keys, with null
        // for each missing one. In a cluster, all keys of one multi-key command must map to the
        // same hash slot.
        String[] keyNew = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keyNew[i] = this.getNameSpace() + SEP + keys[i];
        }
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                List<String> str = null;
                log.redislog("keys：" + keyNew.toString());
                str = jedisCluster.mget(keyNew);
                return str;
            } catch (Exception e) {
                log.error("getStringFromJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * 从jedis获取字符串列表
     *
     * @param key
     * @return List<String>
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<String> getListFromJedis(String key) {
        // Only JedisException is caught and wrapped here; other runtime exceptions propagate as
        // they are. LRANGE 0 to -1 reads the whole list, and a missing key returns null rather
        // than an empty list.
        List<String> list = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster.exists(key)) {
                    list = jedisCluster.lrange(key, 0, -1);
                    log.redislog("key:" + key);
                }
                break;
            } catch (JedisException e) {
                log.error("getListFromJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        return list;
    }

    /**
     * 从jedis获取字符串Set集合
     *
     * @param key
     * @return Set＜String＞
     */
    @Override
    public Set<String> getSetFromJedis(String key) {
        // A missing key returns null, not an empty set; SMEMBERS gives members in no set order.
        Set<String> list = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster.exists(key)) {
                    list = jedisCluster.smembers(key);
                    log.redislog("key:" + key);
                }
                break;
            } catch (Exception e) {
                log.error("getSetFromJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        return list;
    }

    /**
     * 从jedis获取HashMap
     *
     * @param key
     * @return Map<String,String>
     */
    @Override
    public Map<String, String> getHashMapFromJedis(String key) {
        // HGETALL on a missing key returns an empty map. The elapsed time is logged in
        // milliseconds.
        Map<String, String> hashMap = null;
        long start = System.currentTimeMillis();
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                hashMap = jedisCluster.hgetAll(key);
                log.redislog("key:" + key);
                break;
            } catch (Exception e) {
                log.error("getHashMapFromJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        long end = System.currentTimeMillis();
        log.redislog("redisHgetAll:" + (end - start));
        return hashMap;
    }

    /**
     * 从jedis获取HashMap指定字段值
     *
     * @param key
     * @param field
     * @return String
     */
    @Override
    public String getHashMapValueFromJedis(String key, String field) {
        // With a null cluster, no pass breaks and the method returns null after three passes. A
        // missing key or a missing field both give null.
        String value = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster != null) {
                    if (jedisCluster.exists(key)) {
                        value = jedisCluster.hget(key, field);
                        log.redislog("key:" + key + ",field:" + field);
                    }
                    break;
                }
            } catch (Exception e) {
                log.error("getHashMapValueFromJedis异常key:" + key + ",field:" + field, e);
                throw new RuntimeException(e);
            }
        }
        return value;
    }

    /**
     * 通过哈希指定多个字段来获取相应的值
     *
     * @param key
     * @param field
     * @return List<String>
     */
    @Override
    public List<String> getHashMapValueByFieldsFromJedis(String key, String[] field) {
        // HMGET returns one value per requested field in the same order, with null for each absent
        // field; a missing key yields a null list, not a list of nulls.
        List<String> value = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster != null) {
                    if (jedisCluster.exists(key)) {
                        value = jedisCluster.hmget(key, field);
                    }
                    break;
                }
            } catch (Exception e) {
                log.error("getHashMapValueByFieldsFromJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
        return value;
    }

    /**
     * 自增获取Jedis id
     *
     * @param identifyName
     * @return
     */
    @Override
    public Long getIdentifyId(String identifyName) {
        // Returns null when the cluster is unset. A result of 0, which happens only when the
        // counter held -1, triggers a second increment, so 0 is never handed out as an id.
        for (int i = MAX_TRY_TIMES; i > 0; i--) {// 尝试次数
            try {
                Long identify;
                if (jedisCluster == null) {
                    return null;
                }
                identify = jedisCluster.incr(identifyName);
                if (identify != 0L) {
                    return identify;
                } else {
                    return jedisCluster.incr(identifyName);
                }
            } catch (Exception e) {
                log.error("getIdentifyId异常!", e);
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * 删除jedis数据库内所有数据（可指定数据库编号）
     *
     * @param dbIndex ，数据库编号
     *                */
    public void flushDBFromJedis(int dbIndex) {
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                jedisCluster.select(dbIndex);
                jedisCluster.flushDB();
                log.redislog("");
                return;
            } catch (Exception e) {
                log.error("flushDBFromJedis异常!", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns the EXISTS result directly; the final return false is reached only if the loop never
     * runs.
     */
    @Override
    public boolean existKey(String key) {
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                return jedisCluster.exists(key);

            } catch (Exception e) {
                log.error("existKey异常!", e);
                throw new RuntimeException(e);
            }
        }
        return false;
    }


    /**
     * BRPOP blocks for up to timeout seconds waiting for an element at the tail; a timeout of 0
     * blocks without limit. On success the list holds the key and the popped value.
     */
    @Override
    public List<String> brpop(String key, int timeout) {
        List<String> list = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                list = this.jedisCluster.brpop(timeout, key);
                log.redislog("key:" + key);
                break;
            } catch (Exception e) {
                log.error("brpop异常", e);
                throw new RuntimeException(e);
            }

        }
        return list;
    }

    /**
     * Checks existence first, so a missing key returns null without issuing RPOP. The existence
     * check and the pop are separate commands.
     */
    @Override
    public String rpop(String key) {
        log.redislog("进入rpop方法");
        String str = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster.exists(key)) {
                    str = jedisCluster.rpop(key);
                    log.redislog("key:" + key + ",str:"
                            + str);
                }
                break;
            } catch (Exception e) {
                log.error("rpop异常:", e);
                throw new RuntimeException(e);
            }
        }
        return str;
    }

    /**
     * Returns 1 when the member is new and 0 when an existing member only had its score updated.
     */
    public Long zadd(String key, double score, String member) {
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zadd(key, score, member);
                log.redislog("result:" + result
                        + ",key:" + key);
                return result;

            } catch (Exception e) {
                log.error("zadd异常!", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Indices are inclusive and negative values count from the end, so 0 to -1 returns every
     * member in ascending score order.
     */
    @Override
    public Set<String> zrange(String key, long start, long end) {
        Set<String> result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zrange(key, start, end);
                log.redislog("result:"
                        + result + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zrange异常!", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns 0 for a missing key.
     */
    @Override
    public Long zcard(String key) {
        Long result = 0L;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zcard(key);
                return result;
            } catch (Exception e) {
                log.error("获取sortSet长度异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Reads the rank range, then removes each member one by one. With members a:1, b:2 and c:3, a
     * range of 0 to 1 returns a and b and leaves c. Reading and removing are separate commands, so
     * two callers can receive the same members.
     */
    @Override
    public Set<String> sortSetpop(String key, long start, long end) {
        Set<String> result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zrange(key, start, end);
                for (String member : result) {
                    jedisCluster.zrem(key, member);
                }
                return result;
            } catch (Exception e) {
                log.error("sortSet异常!", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Same indexing as zrange, but ranks count from the highest score, so 0 to 0 returns the top
     * member.
     */
    @Override
    public Set<String> zrevrange(String key, long start, long end) {
        Set<String> result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zrevrange(key, start, end);
                log.redislog("result:"
                        + result + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zrevrange异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Both score bounds are inclusive, so 1.0 to 2.0 includes members scored exactly 1.0 or 2.0.
     */
    @Override
    public Set<String> zrangeByScore(String key, double minScore, double maxScore) {
        Set<String> result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zrangeByScore(key, minScore, maxScore);
                log.redislog("result:"
                        + result + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zrangeByScore异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }


    /**
     * Returns 1 when the member was removed, 0 when it was absent.
     */
    @Override
    public Long zrem(String key, String member) {
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zrem(key, member);
                log.redislog("result:"
                        + result + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zrem异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns the set size, 0 for a missing key.
     */
    @Override
    public Long scard(String key) {
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.scard(key);
                log.redislog("result:" + result
                        + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("scard异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Override
    public Set<String> sdiff(String... keys) {
        // Every key, the first included, gets the namespace prefix. The result holds the members
        // of the first set that appear in none of the others, and all keys must share one hash
        // slot for the command to run in a cluster.
        String[] keyNew = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keyNew[i] = this.getNameSpace() + SEP + keys[i];
        }

        Set<String> list = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                list = jedisCluster.sdiff(keyNew);
                return list;
            } catch (Exception e) {
                log.error("sdiff异常:", e);
                throw new RuntimeException(e);
            }

        }

        return list;
    }

    /**
     * Returns 1 when the timeout was set and 0 when the key does not exist. A non-positive seconds
     * value makes Redis delete the key.
     */
    @Override
    public Long expire(String key, int seconds) {
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.expire(key, seconds);
                log.redislog("result:"
                        + result + ",key:" + key);
                return result;

            } catch (Exception e) {
                log.error("expire异常:", e);
                throw new RuntimeException(e);
            }

        }
        return result;
    }

    @Override
    public Long sdiffstore(String dstkey, String... keys) {
        // Both the destination and every source key get the namespace prefix. The destination is
        // overwritten with the difference, and the return value is its size.
        String[] keyNew = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keyNew[i] = this.getNameSpace() + SEP + keys[i];
        }
        dstkey = this.getNameSpace() + SEP + dstkey;
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {

                result = jedisCluster.sdiffstore(dstkey, keyNew);
                log.redislog("result:" + result
                        + ",dstkey:" + dstkey);
                return result;
            } catch (Exception e) {
                log.error("sdiffstore异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * False when either the key or the field is missing.
     */
    @Override
    public Boolean hexists(String key, String field) {
        Boolean result = false;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.hexists(key, field);
                log.redislog("result:"
                        + result + ",key:" + key + ",field:" + field);
                return result;
            } catch (Exception e) {
                log.error("hexists异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Negative indices count from the tail, -1 being the last element; an index out of range
     * yields null.
     */
    @Override
    public String lindex(String key, long index) {
        String result = "";
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.lindex(key, index);
                log.redislog("result:"
                        + result + ",key:" + key + ",index:" + index);
                return result;
            } catch (Exception e) {
                log.error("lindex异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Inclusive indices, so 0 to 2 returns up to three elements; negative values count from the
     * end.
     */
    @Override
    public List<String> lrange(String key, long start, long end) {
        List<String> result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.lrange(key, start, end);
                log.redislog("result:" + result
                        + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("lrange异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns 0 for a missing key.
     */
    @Override
    public Long llen(String key) {
        Long result = 0L;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.llen(key);
                return result;
            } catch (Exception e) {
                log.error("获取长度异常:", e);
                throw new RuntimeException(e);
            }

        }
        return result;
    }

    /**
     * Ranks are zero based in ascending score order; a missing member or key yields null from
     * Jedis, replacing the initial 0.
     */
    @Override
    public Long zrank(String key, String member) {
        Long result = 0L;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zrank(key, member);
                log.redislog("result:" + result
                        + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zrank异常:", e);
                throw new RuntimeException(e);
            }

        }
        return result;
    }

    /**
     * Zero based rank counted from the highest score, so the top member has rank 0.
     */
    @Override
    public Long zrevrank(String key, String member) {
        Long result = 0L;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zrevrank(key, member);
                log.redislog("result:" + result + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zrevrank异常:", e);
                throw new RuntimeException(e);
            }

        }
        return result;
    }

    @Override
    public String zscore(String key, String member) {
        String result = "";
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                // The Double as text: a score of 2.0 gives "2.0", and a missing member or key
                // gives null.
                result = Objects.toString(jedisCluster.zscore(key, member), null);
                log.redislog("result:" + result + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zscore异常:", e);
                throw new RuntimeException(e);
            }

        }
        return result;
    }

    /**
     * Returns the score as the Double from Jedis, or null when the member or key is missing,
     * unlike zscore, which converts it to text.
     */
    @Override
    public Double zscoreOriDis(String key, String member) {
        Double result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.zscore(key, member);
                log.redislog("result:" + result
                                + ",key:" + key);
                return result;
            } catch (Exception e) {
                log.error("zscore异常:", e);
                throw new RuntimeException(e);
            }

        }
        return result;
    }

    /**
     * Returns the number of fields removed, 1 or 0. With a null cluster the loop breaks without a
     * call and null is returned.
     */
    @Override
    public Long hdelHashMapToJedis(String key, String field) {
        Long returnNum = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                if (jedisCluster != null) {
                    returnNum = jedisCluster.hdel(key, field);
                    log.redislog("returnNum:"
                            + returnNum + ",key:" + key);
                }
                break;
            } catch (Exception e) {
                log.error("hdelHashMapToJedis异常:", e);
                throw new RuntimeException(e);
            }
        }
        return returnNum;
    }

    /**
     * Returns 1 when the member was added and 0 when it was already present; no expiry is set.
     */
    @Override
    public Long addToSetJedisForStringValue(String key, String value) {
        Long returnNum = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                returnNum = jedisCluster.sadd(key, value);
                log.redislog("returnNum:" + returnNum + ",key:" + key
                                + ",value:" + value);
                return returnNum;
            } catch (Exception e) {
                log.error("addToSetJedisForStringValue异常:", e);
                throw new RuntimeException(e);
            }
        }
        return returnNum;
    }

    @Override
    public Long addToSetValue(String key, String value, int cacheTime) {
        Long returnNum = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                returnNum = jedisCluster.sadd(key, value);
                if (cacheTime > 0) {
                    jedisCluster.expire(key, cacheTime);
                }
                log.redislog("returnNum:" + returnNum + ",key:" + key
                        + ",value:" + value);
                return returnNum;
            } catch (Exception e) {
                log.error("addToSetJedisForStringValue异常:", e);
                throw new RuntimeException(e);
            }
        }
        return returnNum;
    }

    /**
     * False when the member or the key is missing.
     */
    @Override
    public boolean sismember(String key, String value) {
        boolean isMember = false;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                isMember = jedisCluster.sismember(key, value);
                log.redislog("isMember:" + isMember + ",key:" + key
                        + ",value:" + value);
                return isMember;
            } catch (Exception e) {
                log.error("addToSetJedisForStringValue异常:", e);
                throw new RuntimeException(e);
            }
        }
        return isMember;
    }

    /**
     * Removes and returns one random member; null when the set is empty or missing.
     */
    @Override
    public String spopUtils(String key) {
        String result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.spop(key);
                log.redislog("spop:" + key + "," + result);
                return result;
            } catch (Exception e) {
                log.error("spopUtils异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns one random member without removing it; null when the set is empty or missing.
     */
    @Override
    public String srandmemberUtils(String key) {
        String result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.srandmember(key);
                log.redislog("");
                return result;
            } catch (Exception e) {
                log.error("srandmemberUtils异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns how many keys were removed, 1 or 0.
     */
    @Override
    public Long delUtils(String key) {
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.del(key);
                log.redislog("");
                return result;
            } catch (Exception e) {
                log.error("delUtils异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns the SET reply, "OK". A plain SET also clears any TTL the key had.
     */
    @Override
    public String setString(String key, String value) {
        String result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.set(key, value);
                log.redislog("result:" + result + ",key:" + key
                        + ",value:" + value);
                return result;
            } catch (Exception e) {
                log.error("setString异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Removes and returns the head element; null when the list is empty or missing.
     */
    @Override
    public String lpopUtils(String key) {
        String result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.lpop(key);
                log.redislog("");
                return result;
            } catch (Exception e) {
                log.error("lpopUtils异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Override
    public String rpoplpush(String srckey, String dstkey) {
        // Only the destination gets the namespace prefix; the source key is used as given. The
        // tail of the source moves to the head of the destination, and the moved value is
        // returned, or null when the source is empty. Both keys must share a hash slot in a
        // cluster.
        dstkey = this.getNameSpace() + SEP + dstkey;
        String result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.rpoplpush(srckey, dstkey);
                log.redislog("result:" + result + ",srckey:" + srckey);
                return result;
            } catch (Exception e) {
                log.error("rpoplpush异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Returns null for a missing key, without the blank or "nil" filtering of getString.
     */
    @Override
    public String getUtils(String key) {
        String result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.get(key);
                log.redislog("");
                return result;
            } catch (Exception e) {
                log.error("getUtils异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * SETNX stores an empty value and replies 1 only to the caller that created the key. The
     * expire that follows runs only for that caller, so a failed attempt leaves the holder's
     * expiry as it was. If the expire fails after a successful SETNX, the key stays with no
     * expiry. With cacheSeconds of zero or less, the key lasts until unlock.
     */
    @Override
    public boolean tryLock(String key, int cacheSeconds) {
        boolean isLock = false;
        for (int j = MAX_TRY_TIMES; j > 0; j--) {
            try {
                // SETNX replies 1 when this call created the key and 0 when it already existed.
                Long i = jedisCluster.setnx(key, "");
                if (cacheSeconds > 0 && 1 == i) {
                    jedisCluster.expire(key, cacheSeconds);
                }
                if (1 == i) {
                    isLock = Boolean.TRUE;
                } else {
                    isLock = Boolean.FALSE;
                }
                break;
            } catch (Exception e) {
                log.error("tryLock异常:key:"+key, e);
                isLock = Boolean.FALSE;
                throw new RuntimeException(e);
            }
        }
        return isLock;
    }

    @Override
    public Long unlock(String key) {
        // Deletes the key whoever set it, returning 1 when a lock existed and 0 otherwise.
        Long result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.del(key);
                return result;
            } catch (Exception e) {
                log.error("unlock异常:key:"+key, e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * SET NX stores the owner and sets the expiry in one command, only when the key is absent.
     * With cacheSeconds of zero or less, the key lasts until unlock.
     */
    @Override
    public boolean tryLock(String key, String owner, int cacheSeconds) {
        try {
            // Redis replies OK when the value is stored and gives a null reply when NX finds the
            // key present, so comparing against the literal also handles that null.
            return "OK".equals(cacheSeconds > 0 ? jedisCluster.set(key, owner, "NX", "EX", cacheSeconds)
                    : jedisCluster.set(key, owner, "NX"));
        } catch (Exception e) {
            log.error("tryLock异常:key:"+key, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares and deletes in one script, so a lock that expired and was taken by another owner
     * is left alone.
     */
    @Override
    public Long unlock(String key, String owner) {
        try {
            // One key and one argument: the key is KEYS[1] and the owner is ARGV[1]. The script
            // returns 1 when it deleted the key and 0 when the key is missing or held by another
            // owner.
            return (Long) jedisCluster.eval("if redis.call('get', KEYS[1]) == ARGV[1] then "
                    + "return redis.call('del', KEYS[1]) else return 0 end", 1, key, owner);
        } catch (Exception e) {
            log.error("unlock异常:key:"+key, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public Set<String> hkeys(String key) {
        // Returns the field names of the hash, empty for a missing key.
        Set<String> result = null;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.hkeys(key);
                return result;
            } catch (Exception e) {
                log.error("hkeys异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Every call throws, whatever the key.
     */
    @Deprecated
    public Set<String> getKeys(String key) {
        throw new UnsupportedOperationException("redis cluster can not get keys by pattern");
    }

    /**
     * Same as llen but returns a primitive, so a missing key gives 0.
     */
    @Override
    public long getListLength(String key) {
        long result = 0;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.llen(key);
                break;
            } catch (Exception e) {
                log.error("llen异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Null when the list is empty or missing; the elapsed time is logged in milliseconds.
     */
    @Override
    public String lpopList(String key) {
        String result = null;
        long start = System.currentTimeMillis();
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.lpop(key);
                break;
            } catch (Exception e) {
                log.error("lpopList异常:", e);
                throw new RuntimeException(e);
            }
        }
        long end = System.currentTimeMillis();
        log.redislog("redisLpop:" + (end - start));
        return result;
    }

    /**
     * Returns the field value after the increment; a missing field starts at 0, so a step of 5 on
     * it returns 5. A negative step decrements.
     */
    @Override
    public long setHincrbyStep(String key, String field, long step) {
        long result = 0;
        for (int i = MAX_TRY_TIMES; i > 0; i--) {
            try {
                result = jedisCluster.hincrBy(key, field, step);
                break;
            } catch (Exception e) {
                log.error("llen异常:", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Null until init has resolved the namespace.
     */
    @Override
    public NameSpaceEnum getNameSpace() {
        return this.nameSpace;
    }

    /**
     * Runs once without a retry loop; returns 1 when the key was created and 0 when it already
     * existed.
     */
    @Override
    public long setnx(String key, String field) {
        Long count = 0L;
        try {
            count = jedisCluster.setnx(key, field);
        } catch (Exception e) {
            log.error("setnx异常：", e);
            throw new RuntimeException(e);
        }
        return count;
    }
}
