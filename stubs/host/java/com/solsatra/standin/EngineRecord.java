package com.solsatra.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native engine (with the Shadow* classes beside it): records what the Java
 * side tells the native engine, one string per call such as "nativeOnSwipe(0)" or
 * "SetUserLocation(0, 1.5, 2.5, 3.0, 100)", and answers nothing by itself.
 */
public final class EngineRecord {
	private static final List<String> calls = new ArrayList<String>();

	private EngineRecord() {
	}

	static synchronized void record(String method, Object... args) {
		StringBuilder call = new StringBuilder(method).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? ", " : "").append(args[i]);
		}
		calls.add(call.append(')').toString());
	}

	public static synchronized List<String> calls() {
		return new ArrayList<String>(calls);
	}

	public static synchronized void clear() {
		calls.clear();
	}

	/** Whether a recorded call starts with prefix, e.g. "nativeOnFBFailWithError(". */
	public static synchronized boolean has(String prefix) {
		for (String call : calls) {
			if (call.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** The last recorded call of the method name, or null. */
	public static synchronized String last(String name) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).startsWith(name + "(")) {
				return calls.get(i);
			}
		}
		return null;
	}
}
