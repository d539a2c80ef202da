/*
 * Default logging settings: appender and layout class names, a daily file-name date pattern,
 * tis-620 encoding and a rolling interval.
 */
package ec02.interfaces.constant;

public interface ILog {
	public static final String DEFAULT_APPENDER_CLASS = "ec02.log.CustomLogAppender";
	public static final String DEFAULT_DATE_PATTERN = "'_'yyyy-MM-dd";
	public static final String DEFAULT_FILE = "_'yyyy-MM-dd";
	public static final String DEFAULT_ENCODE = "tis-620";
	public static final String DEFAULT_LAYOUT_CLASS = "org.apache.log4j.PatternLayout";
	/**
	 * Prints level, HH:mm:ss time, thread and the last two logger-name parts plus .java, separated
	 * by bars, then the nested context, the message and a newline.
	 */
	public static final String DEFAULT_LAYOUT = "%p|%d{HH:mm:ss}|%t|%c{2}.java|%x%m%n";
	public static final String DEFAULT_ROLLING_INTERVAL = "1";
}
