package org.anddev.andengine.opengl.buffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for AndEngine's BufferObjectManager (see README, stubs/): there are no GL buffers.
 */
public class BufferObjectManager {
	public synchronized void updateBufferObjects(final GL11 pGL) {
	}
}
