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
				for (int i = 0; i < queue.size(); i++) {
					// Tasks run in order on the caller's thread while the lock is held. If one
					// throws, the rest are skipped and the queue is kept, so every task, including
					// those that already ran, runs again on the next Handle.
					queue.get(i).run();

				}
				queue.clear();
				count= 0;

			} catch (Exception e) {

			}
		}
	}

}
