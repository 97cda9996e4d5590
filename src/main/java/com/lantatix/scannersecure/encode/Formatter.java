/*
 * Single-method contract that maps an input string to a formatted output string.
 */
package com.lantatix.scannersecure.encode;

interface Formatter {
	String format(String in);
}
