package org.anddev.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GLHelper (see README, stubs/): there is no GL here, so no extension.
 */
public final class GLHelper {
	public static boolean EXTENSIONS_VERTEXBUFFEROBJECTS = false;
}
