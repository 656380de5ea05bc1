package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Stand-in for AndEngine's PhysicsWorld (see README, stubs/): an update handler, registered on the
 * scene, that wraps a gdx-box2d World (metres, y down as in the scene). Each update steps the world
 * by the elapsed time and then lets the registered connectors move their shapes onto their bodies
 * (32 pixels a metre).
 *
 * The world is used from the update thread (stepping, contact callbacks) and from whichever thread
 * builds bodies, so its members hold the world's lock: a body is never made while a step runs on
 * another thread. Once disposed, updates do nothing and making bodies or joints throws
 * IllegalStateException (never a call into a freed native world).
 */
public class PhysicsWorld implements IUpdateHandler {
	static final float PIXELS_PER_METER = 32.0f;

	protected static final int VELOCITY_ITERATIONS = 8;
	protected static final int POSITION_ITERATIONS = 3;

	protected final World mWorld;
	protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	private boolean mDisposed = false;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		Box2D.init();
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	/** Steps the world and then moves the connected shapes. */
	public synchronized void onUpdate(final float pSecondsElapsed) {
		if(this.mDisposed) {
			return;
		}
		this.onStep(pSecondsElapsed);
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	/** Advances the world for the time of one update: here a single step of that length. */
	protected void onStep(final float pSecondsElapsed) {
		if(pSecondsElapsed > 0) {
			this.mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		}
	}

	public synchronized void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	/** Forgets every connector; the bodies stay in the world. */
	public synchronized void clearPhysicsConnectors() {
		this.mPhysicsConnectorManager.clear();
	}

	/** The live list of registered connectors (callers copy it before walking it). */
	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}

	public synchronized Body createBody(final BodyDef pBodyDef) {
		this.assertUsable();
		return this.mWorld.createBody(pBodyDef);
	}

	public synchronized Joint createJoint(final JointDef pJointDef) {
		this.assertUsable();
		return this.mWorld.createJoint(pJointDef);
	}

	public synchronized void setContactListener(final ContactListener pContactListener) {
		if(!this.mDisposed) {
			this.mWorld.setContactListener(pContactListener);
		}
	}

	public synchronized void setContactFilter(final ContactFilter pContactFilter) {
		if(!this.mDisposed) {
			this.mWorld.setContactFilter(pContactFilter);
		}
	}

	/** Frees the native world with all its bodies and joints; later updates do nothing. */
	public synchronized void dispose() {
		if(!this.mDisposed) {
			this.mDisposed = true;
			this.mPhysicsConnectorManager.clear();
			this.mWorld.setContactListener(null);
			this.mWorld.setContactFilter(null);
			this.mWorld.dispose();
		}
	}

	private void assertUsable() {
		if(this.mDisposed) {
			throw new IllegalStateException("The physics world is disposed.");
		}
		if(this.mWorld.isLocked()) {
			// Box2D forbids changing the world from its own step (a contact callback).
			throw new IllegalStateException("The physics world is stepping; change it from the update thread after the step.");
		}
	}
}
