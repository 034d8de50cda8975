/*
 * Checks that RedisLogger writes to the java.util.logging logger "redislog". Each message must
 * carry a prefix of the caller's simple class name, method name and line number. A temporary
 * handler collects the records, and it is removed in finally so later tests do not see it.
 */
package com.garnonia.palife.common.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class RedisLoggerTest {

	@Test
	public void prefixesCallerClassMethodAndLine() throws Exception {
		List<LogRecord> records = new ArrayList<>();
		Logger jul = Logger.getLogger("redislog");
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}
			@Override
			public void flush() {
			}
			@Override
			public void close() {
			}
		};
		jul.addHandler(handler);
		try {
			RedisLogger logger = new RedisLogger();
			// The logger is set up by afterPropertiesSet before any logging call.
			logger.afterPropertiesSet();
			RuntimeException failure = new RuntimeException("boom");
			// All three statements share one line, so the captured line number must match the line
			// the logger reports for both calls.
			int line = new Throwable().getStackTrace()[0].getLineNumber(); logger.redislog("hello"); logger.error("failed", failure);

			assertEquals(2, records.size());
			assertEquals(Level.INFO, records.get(0).getLevel());
			assertEquals("RedisLoggerTest:prefixesCallerClassMethodAndLine:" + line + ":hello", records.get(0).getMessage());
			assertEquals(Level.SEVERE, records.get(1).getLevel());
			assertEquals("RedisLoggerTest:prefixesCallerClassMethodAndLine:" + line + ":failed", records.get(1).getMessage());
			// error must pass the original exception through as the record's thrown value.
			assertSame(failure, records.get(1).getThrown());
		} finally {
			jul.removeHandler(handler);
		}
	}
}
