/*
 * Static helpers for an API-level check and for reading the current thread's stack. The private
 * constructor throws if it is ever called.
 */
package com.zalnovel.apkwrap;

import android.os.Build;

public class ZalnovelUtils {

	public static boolean isJellyBeanOrGreater() { 
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static String getMethodName(int depth) {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();

		// Skips the first two stack entries, so depth counts from there. Too large a depth throws
		// ArrayIndexOutOfBoundsException.
		return ste[depth + 2].getMethodName();
	}
	
	public static String getShortStackTrace(int maxDepth) {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		StringBuilder sb = new StringBuilder();
		sb.append(ste[3].toString()).append('\n');
		// Indexes run from 4 to maxDepth + 2, capped by the stack length. For example, maxDepth 3
		// gives the index-3 frame plus indexes 4 and 5.
		for (int i = 4; i < Math.min(maxDepth + 3, ste.length); i++) {
			StackTraceElement tmp = ste[i];
			sb.append('\t').append(tmp.getClassName()).append('#').append(tmp.getMethodName());
			if (tmp.getLineNumber() != -1) {
				sb.append(" - ").append(tmp.getLineNumber());
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	private ZalnovelUtils(){
		throw new AssertionError("No instances.");
	}

}
