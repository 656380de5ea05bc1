package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's HUD (see README, stubs/): a scene fixed to a camera, shown over the
 * camera's scene, in the camera's own unzoomed coordinates (0..width, 0..height). The camera steps
 * it with its own updates, and the engine offers it each touch before the scene.
 */
public class HUD extends Scene {
	private Camera mCamera;

	public HUD(final int pLayerCount) {
		super(pLayerCount);
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
