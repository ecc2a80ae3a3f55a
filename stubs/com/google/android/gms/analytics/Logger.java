// Stand-in for the Google Analytics logger: takes the log level it is given.
package com.google.android.gms.analytics;

public class Logger {
	public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	private LogLevel logLevel = LogLevel.WARNING;

	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}
}
