package com.solsatra.android.ANMP.GloftIVHN;

import java.util.ArrayList;

/**
 * Simple util for queue Function and handle them once.
 * */
public class QueueFunctionUtils {
	private static ArrayList<QueuedTask> queue = new ArrayList<QueuedTask>();
	private static int count = 0;

	/**
	 * count mirrors the queue size so Handle can skip an empty queue.
	 */
	public static synchronized void Add(QueuedTask task) {
		queue.add(task);
		count= queue.size();
	}

	public static synchronized void Handle() {
		if (count > 0) {
			try {
				while (!queue.isEmpty()) {
					// Tasks run in order on the caller's thread while the lock is held, and each
					// leaves the queue once it has run. If one throws, it and the tasks after it
					// stay queued for the next Handle.
					queue.get(0).run();
					queue.remove(0);
				}
				queue.clear();
				count= 0;

			} catch (Exception e) {

			}
		}
	}

}
