package com.dordezo.manicmechanics.utils;

import java.util.Random;

import org.anddev.andengine.util.MathUtils;

/**
 * Plane geometry in scene pixels (y down, angles in degrees, clockwise on screen) and the fixture
 * densities that give items their mass at 32 pixels per metre.
 */
public final class Geometry {
	private static final float PIXELS_PER_METER = 32.0f;

	private static final Random random = new Random();

	private Geometry() {
	}

	/**
	 * Changes x,y pairs in place the way a shape is drawn: scaled about (scaleCenterX,
	 * scaleCenterY), then rotated about (rotationCenterX, rotationCenterY). For example, (10, 0)
	 * turned 90 degrees about the origin becomes (0, 10).
	 */
	public static float[] transform(final float[] vertices, final float rotation, final float rotationCenterX, final float rotationCenterY,
			final float scaleX, final float scaleY, final float scaleCenterX, final float scaleCenterY) {
		final float radians = MathUtils.degToRad(rotation);
		final float cos = (float) Math.cos(radians);
		final float sin = (float) Math.sin(radians);
		for (int i = 0; i < vertices.length - 1; i += 2) {
			final float scaledX = scaleCenterX + (vertices[i] - scaleCenterX) * scaleX;
			final float scaledY = scaleCenterY + (vertices[i + 1] - scaleCenterY) * scaleY;
			final float dx = scaledX - rotationCenterX;
			final float dy = scaledY - rotationCenterY;
			vertices[i] = rotationCenterX + dx * cos - dy * sin;
			vertices[i + 1] = rotationCenterY + dx * sin + dy * cos;
		}
		return vertices;
	}

	/**
	 * The rotation, in degrees, that turns a sprite pointing up so it points from the first point
	 * to the second: 0 is up, 90 right and 180 down.
	 */
	public static float angleBetween(final float fromX, final float fromY, final float toX, final float toY) {
		return (float) Math.toDegrees(Math.atan2(toX - fromX, fromY - toY));
	}

	/**
	 * A whole number from low to high, both included.
	 */
	public static int randomInt(final int low, final int high) {
		return low + random.nextInt(high - low + 1);
	}

	/**
	 * Density of a round body of the given mass in kilograms. The size is a quarter of the
	 * diameter in pixels (so the radius in metres is size / 16); e.g. a 48 px ball passes 12.
	 */
	public static float circleDensity(final float mass, final float quarterDiameter) {
		final float radius = quarterDiameter * 2.0f / PIXELS_PER_METER;
		return mass / (MathUtils.PI * radius * radius);
	}

	/**
	 * Density of a block of the given mass in kilograms, from its half-width, half-height and
	 * half-depth in pixels. A body is a slab of that depth, so the depth cancels out of the
	 * density per area; e.g. a 64 px square of 1 kg gives 0.25 per square metre.
	 */
	public static float densityFromSizes(final float mass, final float halfWidth, final float halfHeight, final float halfDepth) {
		final float width = 2.0f * halfWidth / PIXELS_PER_METER;
		final float height = 2.0f * halfHeight / PIXELS_PER_METER;
		final float depth = 2.0f * halfDepth / PIXELS_PER_METER;
		return mass / (width * height * depth) * depth;
	}
}
