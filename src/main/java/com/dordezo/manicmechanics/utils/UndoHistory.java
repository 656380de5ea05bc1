package com.dordezo.manicmechanics.utils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.GoalDragController;
import com.dordezo.manicmechanics.level.ItemSprite;

/**
 * The undo session of one run. LevelManager makes one when a run starts and clears it when the
 * run stops. push records where every scene item stands and the goal; pushPending queues the same
 * record behind the runnables waiting on the update thread, and task is running until it is taken.
 */
public final class UndoHistory {
	/**
	 * Longest wait in flushPendingUpdates for the update thread to reach a queued marker
	 */
	private static final long FLUSH_TIMEOUT_MILLISECONDS = 2000;

	/**
	 * Queued on the update thread. running is true from when it is queued until it has run (or
	 * the session is cleared).
	 */
	public static final class Task implements Runnable {
		public volatile boolean running = false;
		private final UndoHistory history;

		Task(final UndoHistory history) {
			this.history = history;
		}

		public final void run() {
			if (this.running) {
				this.history.record();
			}
			this.running = false;
		}
	}

	/**
	 * Marks a place in the update thread's queue. When it first runs it queues itself once more,
	 * so done is counted down a step after everything that ran with it, and after what those
	 * queued in turn.
	 */
	private static final class Marker implements Runnable {
		private final Level level;
		private boolean queuedAgain = false;
		final CountDownLatch done = new CountDownLatch(1);

		Marker(final Level level) {
			this.level = level;
		}

		public final void run() {
			if (!this.queuedAgain) {
				this.queuedAgain = true;
				this.level.runOnUpdateThread(this);
			} else {
				this.done.countDown();
			}
		}
	}

	/**
	 * One scene item as it stood
	 */
	private static final class ItemState {
		final ItemSprite item;
		final float x, y, rotation, scaleX, scaleY;

		ItemState(final ItemSprite item) {
			this.item = item;
			this.x = item.getX();
			this.y = item.getY();
			this.rotation = item.getRotation();
			this.scaleX = item.getScaleX();
			this.scaleY = item.getScaleY();
		}
	}

	/**
	 * Every scene item and the goal, as they stood at one push
	 */
	private static final class Snapshot {
		final ArrayList<ItemState> items = new ArrayList<ItemState>();
		ItemSprite source, destination;
		boolean goalState;
		Float destinationX, destinationY;
	}

	private final Level level;
	private final GoalDragController tracker;
	private final ArrayList<Snapshot> snapshots = new ArrayList<Snapshot>();
	/**
	 * The snapshot queued by pushPending, or a finished one when none is queued
	 */
	public Task task;

	public UndoHistory(final Level level, final GoalDragController tracker) {
		this.level = level;
		this.tracker = tracker;
		this.task = new Task(this);
	}

	/**
	 * Drops every snapshot. A queued snapshot is not taken.
	 */
	public final void clear() {
		this.task.running = false;
		synchronized (this.snapshots) {
			this.snapshots.clear();
		}
	}

	private void record() {
		final Snapshot snapshot = new Snapshot();
		final Scene scene = this.level.getEngine().getScene();
		for (int i = 0; i < scene.getLayerCount(); i++) {
			final ILayer layer = scene.getLayer(i);
			for (int k = 0; k < layer.getEntityCount(); k++) {
				final IEntity entity = layer.getEntity(k);
				if (entity instanceof ItemSprite) {
					snapshot.items.add(new ItemState((ItemSprite) entity));
				}
			}
		}
		snapshot.source = this.tracker.getSource();
		snapshot.destination = this.tracker.getDestination();
		snapshot.goalState = this.tracker.isGoalState();
		snapshot.destinationX = this.tracker.getDestinationX();
		snapshot.destinationY = this.tracker.getDestinationY();
		synchronized (this.snapshots) {
			this.snapshots.add(snapshot);
		}
	}

	/**
	 * Clears the level's session, if a run has one.
	 */
	public static void clear(final Level level) {
		final UndoHistory session = level.levelManager.session;
		if (session != null) {
			session.clear();
		}
	}

	/**
	 * Records the level's scene now, if a run has a session.
	 */
	public static void push(final Level level) {
		final UndoHistory session = level.levelManager.session;
		if (session != null) {
			session.record();
		}
	}

	/**
	 * Queues a record of the scene behind the runnables already waiting on the update thread,
	 * unless one is queued already.
	 */
	public static void pushPending(final Level level) {
		final UndoHistory session = level.levelManager.session;
		if (session != null && !session.task.running) {
			session.task = new Task(session);
			session.task.running = true;
			level.runOnUpdateThread(session.task);
		}
	}

	/**
	 * Waits until the update thread has run the runnables that are waiting on it or running, and
	 * those they queue in turn, so that the caller sees the scene they build. The update thread
	 * must be running; each wait gives up after FLUSH_TIMEOUT_MILLISECONDS.
	 */
	public static void flushPendingUpdates(final Level level) {
		do {
			final Marker marker = new Marker(level);
			level.runOnUpdateThread(marker);
			try {
				if (!marker.done.await(FLUSH_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)) {
					return;
				}
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (level.getEngine().hasPendingUpdates());
	}

	/**
	 * The index of entity in layer, or -1 when the layer does not hold it.
	 */
	public static int indexOf(final ILayer layer, final IEntity entity) {
		for (int i = 0; i < layer.getEntityCount(); i++) {
			if (layer.getEntity(i) == entity) {
				return i;
			}
		}
		return -1;
	}
}
