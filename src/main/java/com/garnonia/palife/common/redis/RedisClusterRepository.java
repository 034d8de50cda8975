package com.garnonia.palife.common.redis;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Through the proxy from RedisClusterRepositoryFactory, the first argument of each method here
 * gets the namespace prefix. The exceptions are getNameSpace, sdiff, sdiffstore and both
 * getStringFromJedis overloads.
 */
public interface RedisClusterRepository {

	/**
	 * 描述：根据key 过期时间 添加string对象
	 */
	public void setString(String key, String obj, int exptime);

	/**
	 * 描述：自增id key
	 */
	public void setIncr(String key);

	/**
	 * 描述：获取自增id
	 */
	public long getIncr(String key);

	/**
	 * 描述：版本影射，编码存入jedis
	 * @param key 资源id
	 * @param field 版本集合
	 * @param value 编码
	 */
	public void setHashByField(String key, String field, String value);

	/**
	 * 按map形式设置
	 *  
	 * 描述：HashMap添加到JEDIS
	 */
	public void setHashByMap(String key, Map<String, String> hashMap, int exptime);

	/**
	 * 获取jedis的hashmap
	 */
	public Map<String, String> getHashMapByKey(String key);

	/**
	 * 描述：根据key 删除redis数据
	 */
	public void deleteJedisByKey(String key);

	/**
	 * 对于大的缓存设置
	 *  
	 * 描述：添加StringTOJEDIS
	 */
	public String addStringToJedis(String key, String value, int exptime);

	/**
	 * 描述：添加 String 类型token 到 JEDIS
	 * 
	 * @param userId
	 * @param token
	 */
	public String addToken(final String userId, final String token);

	/**
	 * 获　取　JEDIS中的String串
	 *  
	 * @param key jedis key
	 * @return
	 */
	public String get(String key);

	public void addStringToListJedis(String key, String value, int exptime);

	/**
	 * 使用lpush添加jedis key
	 *
	 * @param key jedis key
	 *
	 * 描述：添加String串 到jedis list中的　前面
	 */
	public void lpush(String key, String value, int exptime);

	/**
	 * @param key jedis key
	 * @param value
	 * @param exptime
	 *
	 * 描述：添加String串 到jedis list中的　后面
	 */
	public void rpush(String key, String value, int exptime);
	
	
	public void addListToJedis(String key, List<String> list, int exptime);

	public void addToSetJedis(String key, String[] value);

	/**
	 * 描述：添加key-value StringList TO JEDISKEY
	 */

	public void addToSetJedis(String key, String[] value, int exptime);

	/**
	 * 删除set字段
	 * @param key
	 * @param value
	 * @return Long
	 */
	public Long removeSetJedis(String key, String value);

	public Long pushDataToListJedis(String key, String data, int exptime);

	public Long pushDataToListJedis(String key, List<String> batchData, int exptime);

	public void deleteStrFromListJedis(String key, String str);

	public Long deleteDataFromSetJedis(String key, String field);

	public String addHashMapToJedis(String key, Map<String, String> hashMap, int exptime);

	public void addHashMapToJedis(String key, String field, String value, int exptime);

	/**
	 * 将field原子增加step（关系数及时更新）
	 *
	 * @param key
	 * @param field
	 * @param step
	 * @param pub 点赞/取消点赞
	 * @param data 点赞创建时间/点赞ID
	 */
	public void updateHashMapToJedis(String key, String field, long step, String pub, String data);

	/**
	 * 获取jedis中key对应的value
	 *  
	 * 描述：从JEDIS中得到key对应的值
	 */
	public String getStringFromJedis(String key);

	/**
	 * getString is prefixed by the proxy and getStringFromJedis is not, so for the same argument
	 * the two receive different keys.
	 */
	public String getString(String key);

	/**
	 * Like the single-key overload, these keys reach the target without the namespace prefix.
	 */
	public List<String> getStringFromJedis(String[] keyList);

	public List<String> getListFromJedis(String str);

	public Set<String> getSetFromJedis(String key);

	/**
	 * 获取关系数
	 * field：主体id|客体id|社区
	 *  
	 * 描述：获取redis中key的全部field
	 */
	public Map<String, String> getHashMapFromJedis(String key);

	/**
	 * 根据key获取jedis的field值
	 *  
	 * @param key
	 * @param field
	 * @return 描述：获取jedis的field值
	 */
	public String getHashMapValueFromJedis(String key, String field);

	public List<String> getHashMapValueByFieldsFromJedis(String key, String[] fieldList);

	public Long getIdentifyId(String key);

	public boolean existKey(String key);

	public List<String> brpop(String key, int timeout);

	public String rpop(String key);
	
	/**
	 * 获取sortset顺序的指定成员
	 * @param key  集合的key
	 * @param start
	 * @param end
	 * @return
	 */
	public Set<String> zrange(String key, long start, long end);

	/**
	 * 获取 Zset size
	 * @param key 集合的key
	 * @return Zset 大小
	 */
	public Long zcard(String key);

	/**
	 * 根据index范围取数
	 * @param key 集合的key
	 * @param start
	 * @param stop
	 * @return
	 */
	public Set<String> sortSetpop(String key, long start, long stop);
	
	/**
	 * 支持分页
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	public Set<String> zrevrange(String key, long start, long end);

	public Set<String> zrangeByScore(String key, double min, double max);

	public Long zrem(String key, String member);

	public Long scard(String key);

	/**
	 * The handler skips this method, so these varargs keys reach the target without the namespace
	 * prefix.
	 */
	public Set<String> sdiff(String... keys);

	public Long expire(String key, int seconds);

	/**
	 * Neither dstkey nor the source keys get the namespace prefix here.
	 */
	public Long sdiffstore(String dstkey, String... keys);

	public Boolean hexists(String key, String field);

	public String lindex(String key, long index);

	public List<String> lrange(String key, long start, long end);

	public Long llen(String key);

	// 从0开始
	public Long zrank(String key, String member);

	/**
	 * Like zrank this counts from 0, but it ranks from the highest score.
	 */
	public Long zrevrank(String key, String member);

	public String zscore(String key, String member);

	/**
	 * @param key
	 *	@param member
	 * @return
	 * 描述：值存在 返回数值，值不存在返回0
	 */
	public Double zscoreOriDis(String key, String member);
	
	public Long hdelHashMapToJedis(String key, String field);

	public Long addToSetJedisForStringValue(String key, String value);
	
	public Long addToSetValue(String key, String value, int exptime);
	
	public boolean sismember(String key, String value);

	public String spopUtils(String key);

	/**
	 * 描述：随机 获取集合中的一个元素
	 */
	public String srandmemberUtils(String key);

	/**
	 * 描述：删除成功 返回key 失败返回null
	 */
	public Long delUtils(String redisKey);

	/**
	 * 描述：存在返回字符串，不存在返回null
	 */
	public String setString(final String redisKey, final String redisValue);

	public String lpopUtils(String redisKey);

	public String rpoplpush(String sourceRedisKey, String objectRedisKey);

	/**
	 * @param redisKey key键
	 * @return 描述：存在返回定长字符串 不存在返回null
	 */
	public String getUtils(String redisKey);


	boolean tryLock(String key, int cacheTTL);

	/**
	 * 描述：key 不存在时写入 owner 并加锁，成功返回 true
	 */
	boolean tryLock(String key, String owner, int cacheTTL);

	Long unlock(String key);

	/**
	 * 描述：key 的值仍为 owner 时才删除，删除返回 1，否则返回 0
	 */
	Long unlock(String key, String owner);

	Set<String> hkeys(String key);
	
	long getListLength(final String listKey);
	
	String lpopList(String listkey);

	long setHincrbyStep(final String key,final String field,final long step);

	long setnx(String key,String value);

	/**
	 * The handler skips this method, since it supplies the prefix itself and takes no key
	 * argument.
	 */
	NameSpaceEnum getNameSpace();
}
