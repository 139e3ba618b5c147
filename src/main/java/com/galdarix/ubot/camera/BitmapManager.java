/*
 * Lets one thread cancel another thread's thumbnail decoding from the media store. Each thread
 * gets a status record, created on first use in a map with weak thread keys, holding its allow or
 * cancel state and a decoding flag. decodeThumbnail sets the calling thread's flag, checks that
 * the thread may decode, then fetches an image or video thumbnail tagged with the thread's id.
 * cancelDecoding marks the thread as cancelled and keeps cancelling that thread's requests until
 * the flag clears. After a cancel, the thread stays blocked until allowDecoding is called for it.
 */
package com.galdarix.ubot.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import java.util.WeakHashMap;

public class BitmapManager {

	private static enum State {
		CANCEL, ALLOW
	}

	private static class ThreadStatus {
		public State state = State.ALLOW;
		public BitmapFactory.Options options;
		public boolean decoding;

		@Override
		public String toString() {
			String s;
			if (state == State.CANCEL) {
				s = "Cancel";
			} else if (state == State.ALLOW) {
				s = "Allow";
			} else {
				s = "?";
			}
			return "thread state = " + s + ", options = " + options;
		}
	}

	/**
	 * Only synchronized methods of the manager touch this map.
	 */
	private final WeakHashMap<Thread, ThreadStatus> threadStatuses = new WeakHashMap<Thread, ThreadStatus>();
	private static BitmapManager instance;

	private BitmapManager() {
	}

	/**
	 * A new record starts in ALLOW, so a thread can decode until it is cancelled.
	 */
	private synchronized ThreadStatus getThreadStatus(Thread thread) {
		ThreadStatus status = threadStatuses.get(thread);
		if (status == null) {
			status = new ThreadStatus();
			threadStatuses.put(thread, status);
		}
		return status;
	}

	public synchronized void allowDecoding(Thread thread) {
		ThreadStatus status = getThreadStatus(thread);
		status.state = State.ALLOW;
	}

	/**
	 * Returns true for a thread with no record; only an explicit CANCEL blocks decoding.
	 */
	public synchronized boolean canDecode(Thread thread) {
		ThreadStatus status = threadStatuses.get(thread);
		if (status == null) {
			return true;
		}
		return status.state == State.CANCEL ? false : true;
	}

	public synchronized void cancelDecoding(Thread thread,
			ContentResolver resolver) {
		ThreadStatus status = getThreadStatus(thread);
		status.state = State.CANCEL;
		if (status.options != null) {
			status.options.requestCancelDecode();
		}
		super.notifyAll();

		// Keep cancelling pending thumbnail requests until the thread stops decoding
		try {
			synchronized (status) {
				// The wait releases only the status monitor, so the decoder's finally block can
				// still clear the flag, while the manager monitor stays held and no new decode can
				// pass its check. Each pass cancels the image and video requests tagged with the
				// thread's id, then waits up to 200 ms or until notified.
				while (status.decoding) {
					MediaStore.Images.Thumbnails.cancelThumbnailRequest(
							resolver, -1, thread.getId());
					MediaStore.Video.Thumbnails.cancelThumbnailRequest(
							resolver, -1, thread.getId());
					status.wait(200);
				}
			}
		} catch (InterruptedException e) {
			// Restores the interrupt status so the caller can see it.
			Thread.currentThread().interrupt();
		}
	}

	public Bitmap decodeThumbnail(ContentResolver resolver, long origId,
			int kind, BitmapFactory.Options options, boolean videoFlag) {
		Thread thread = Thread.currentThread();

		ThreadStatus status = getThreadStatus(thread);

		try {
			// This flag pairs with the wait loop in cancelDecoding. The finally block clears it
			// and notifies even if getThumbnail throws. The manager's monitor, taken before the
			// status as cancelDecoding does, keeps a cancel out between the flag and the check.
			synchronized (this) {
				synchronized (status) {
					status.decoding = true;
				}
				if (!canDecode(thread)) {
					Log.w("BitmapManager", "Thread " + thread
							+ " is not allowed to decode.");
					return null;
				}
			}
			// Passing the thread id as the request's group lets cancelDecoding find and cancel
			// this request.
			if (videoFlag) {
				Bitmap b = MediaStore.Video.Thumbnails.getThumbnail(resolver,
						origId, thread.getId(), kind, options);
				return b;
			} else {
				return MediaStore.Images.Thumbnails.getThumbnail(resolver,
						origId, thread.getId(), kind, options);
			}
		} finally {
			synchronized (status) {
				status.decoding = false;
				status.notifyAll();
			}
		}
	}

	/**
	 * Creates the single shared instance on first call; the lock keeps two callers from each
	 * creating one.
	 */
	public static synchronized BitmapManager getInstance() {
		if (instance == null) {
			instance = new BitmapManager();
		}
		return instance;
	}

}
