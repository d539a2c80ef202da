package ec02.log;

import org.apache.log4j.DailyRollingFileAppender;

/**
 * The appender of the custom application logs (ILog.DEFAULT_APPENDER_CLASS): a file rolled by
 * its date pattern.
 */
public class CustomLogAppender extends DailyRollingFileAppender {
}
