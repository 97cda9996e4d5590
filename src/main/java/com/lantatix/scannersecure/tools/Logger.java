package com.lantatix.scannersecure.tools;

// All logging methods are no-ops
public class Logger {
	/**
	 * Every overload discards its arguments, so calls cost nothing and log nothing.
	 */
	public static void e(String tag, String msg){//error
	}
	
	public static void e(String tag, Throwable ex){
	}
	
	public static void e(String tag, Throwable ex, boolean useExtraDeviceInfo){
	}
	
	public static void v(String tag, String msg){//verbose
	}
	
	public static void w(String tag, String msg){//warning
	}
	
	public static void i(String msg){//information
	}
	
	public static void i(String tag, String msg){//information
	}

}
