/*
 * Writes info and error messages to a commons-logging Log looked up by name, optionally prefixing
 * each message with the caller's simple class name, method and line from the current stack. The
 * Log is fetched only in afterPropertiesSet, so the logger name must be set before Spring calls
 * it, and logging before then hits a null Log.
 */
package com.garnonia.palife.common.redis;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/**
 * Redis 日志记录器
 * 这是自定义的日志类
 *
 */
@Component("redisLogger")
public class RedisLogger implements InitializingBean{
	
	private final static String COLON = ":";
	
	private Log redisLogger;
	
	private String redisLoggerName = "redislog";
	
	private boolean ouputClassAndMethodMsg = true;
	
	private int stackDeepth = 3;

	public void redislog(Object message){
		message = generateMsg(message);
		redisLogger.info(message);
	}
	
	public void error(Object message,Throwable t){
		message = generateMsg(message);
		redisLogger.error(message, t);
	}
	
	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		redisLogger = LogFactory.getLog(redisLoggerName);
	}
	
	private Object generateMsg(Object message){
		if(ouputClassAndMethodMsg){
			StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
			// With the default depth 3, frame 0 is getStackTrace, 1 is generateMsg, 2 is redislog
			// or error, and 3 is the code that called the logger. Adding a wrapper method shifts
			// which frame is shown.
			if(stackTraceElement.length > getStackDeepth()){
				if(stackTraceElement[getStackDeepth()] != null){
					StackTraceElement stack = stackTraceElement[getStackDeepth()];
					String clazzName = stack.getClassName();
                    message = new StringBuilder(clazzName.substring(clazzName.lastIndexOf(".")+1, clazzName.length())).append(COLON).append(stack.getMethodName())
                    .append(COLON).append(stack.getLineNumber()).append(COLON).append(message).toString(); 
				}	
			}
		}	
		return message;
	}
	
	/**
	 * @param ouputClassAndMethodMsg the ouputClassAndMethodMsg to set
	 */
	public void setOuputClassAndMethodMsg(boolean ouputClassAndMethodMsg) {
		this.ouputClassAndMethodMsg = ouputClassAndMethodMsg;
	}

	/**
	 * @return the stackDeepth
	 */
	public int getStackDeepth() {
		return stackDeepth;
	}

	/**
	 * @param stackDeepth the stackDeepth to set
	 */
	public void setStackDeepth(int stackDeepth) {
		this.stackDeepth = stackDeepth;
	}

	/**
	 * @param redisLoggerName the redisLoggerName to set
	 */
	public void setRedisLoggerName(String redisLoggerName) {
		this.redisLoggerName = redisLoggerName;
	}
	
}
