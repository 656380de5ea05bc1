/*
 * Adapts the polygon tests to game items, taking each item's outline from getWorldBounds.
 * Item-to-item and item-to-shape tests return false unless the items involved report
 * canBeSelected. The shape test builds a rectangle the size of the shape, shifts it, then rotates
 * and scales it the way the shape is drawn before testing.
 */
package com.dordezo.manicmechanics.drag;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import org.anddev.andengine.entity.shape.Shape;

public final class ShapeCollisionChecker extends CollisionChecker {
	/**
	 * Both items must be selectable; otherwise the result is false without any geometry work.
	 */
	public static boolean collidesBodies(final ItemSprite selectedBody, final ItemSprite body) {
		if (selectedBody.canBeSelected() && body.canBeSelected()) {
			final float[] selectedBodyAsVerts = selectedBody.getWorldBounds();
			final float[] bodyAsVerts = body.getWorldBounds();
			return collidesPolygons(selectedBodyAsVerts.length, 
							 		bodyAsVerts.length,
							 		selectedBodyAsVerts, 
							 		bodyAsVerts);
		} else {
			return false;
		}
	}
	
	/**
	 * Checks the body against the shape's rectangle, offset by the given translation
	 * and transformed by the shape's rotation and scale.
	 */
	public static boolean collidesShape(final ItemSprite selectedBody, final Shape shape, final float translationX, final float translationY) {
		if (selectedBody.canBeSelected()) {
			final float[] selectedBodyAsVerts = selectedBody.getWorldBounds();

			// Corner vectors come from half the width and height, and each is shifted by the
			// translation before being flattened into x,y pairs.
			final Vector2[] vertices = PhysicsBodies.rectangleVertices(shape.getWidth()/2, shape.getHeight()/2);
			for (int i = 0; i < vertices.length; i++) {
				vertices[i].set(vertices[i].x + translationX, vertices[i].y + translationY);
			}
			// Four corners give an array of 8 floats, the layout collidesPolygons expects.
			final float[] shapeAsVerts = new float[vertices.length * 2];
			for (int i = 0; i < vertices.length; i++) {
				shapeAsVerts[(i * 2)] = vertices[i].x;
				shapeAsVerts[(i * 2) + 1] = vertices[i].y;
			}
			
			// Rotation is about the shape's position plus its rotation center, and scaling is
			// about its position plus its scale center, so the rectangle lands where the shape is
			// drawn.
			Geometry.transform(shapeAsVerts, 
					shape.getRotation(), 
					shape.getX() + shape.getRotationCenterX(), 
					shape.getY() + shape.getRotationCenterY(), 
					shape.getScaleX(), 
					shape.getScaleY(), 
					shape.getX() + shape.getScaleCenterX(), 
					shape.getY() + shape.getScaleCenterY());
			
			return collidesPolygons(selectedBodyAsVerts.length, 
							 		shapeAsVerts.length,
							 		selectedBodyAsVerts, 
							 		shapeAsVerts);
		} else {
			return false;
		}
	}
	
	/**
	 * Check if point x,y is in this shape's bounds
	 */
	public static boolean collidesPoint(final ItemSprite body, final float x, final float y) {
		// Unlike the other two tests, this one does not check canBeSelected.
		final float[] bodyAsVerts = body.getWorldBounds();
		return containsPoint(bodyAsVerts, bodyAsVerts.length, x, y);
	}
}
