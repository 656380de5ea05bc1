package org.anddev.andengine.extension.physics.box2d.util.triangulation;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for AndEngine's EarClippingTriangulator (see README, stubs/): splits a simple polygon
 * (convex or concave, points in either order, no holes) into triangles by ear clipping.
 *
 * The result lists three points per triangle. Every triangle is given clockwise, counted with y
 * up (negative signed area), so that read backwards, as callers hand them to Box2D, it is
 * counter-clockwise. The points are the outline's own Vector2 instances. Points that repeat the
 * one before and points on a straight line between their neighbours add no triangle; the
 * triangles' areas sum to the polygon's area.
 */
public class EarClippingTriangulator {
	public EarClippingTriangulator() {
	}

	public List<Vector2> computeTriangles(final List<Vector2> pVertices) {
		final List<Vector2> triangles = new ArrayList<Vector2>();

		/* The outline, without a point equal to the one before it (nor a closing repeat of the first). */
		final List<Vector2> outline = new ArrayList<Vector2>(pVertices.size());
		for(final Vector2 vertex : pVertices) {
			if(outline.isEmpty() || !outline.get(outline.size() - 1).equals(vertex)) {
				outline.add(vertex);
			}
		}
		while(outline.size() > 1 && outline.get(0).equals(outline.get(outline.size() - 1))) {
			outline.remove(outline.size() - 1);
		}
		if(outline.size() < 3) {
			return triangles;
		}

		/* Work counter-clockwise (y up): reverse the order when the signed area is negative. */
		final List<Vector2> polygon = new ArrayList<Vector2>(outline.size());
		if(signedDoubleArea(outline) < 0) {
			for(int i = outline.size() - 1; i >= 0; i--) {
				polygon.add(outline.get(i));
			}
		} else {
			polygon.addAll(outline);
		}

		final float tolerance = areaTolerance(polygon);

		while(polygon.size() > 3) {
			final int count = polygon.size();
			int ear = -1;
			int flat = -1;
			for(int i = 0; i < count && ear < 0 && flat < 0; i++) {
				final Vector2 previous = polygon.get((i + count - 1) % count);
				final Vector2 current = polygon.get(i);
				final Vector2 next = polygon.get((i + 1) % count);
				final float cross = cross(previous, current, next);
				if(Math.abs(cross) <= tolerance) {
					flat = i;
				} else if(cross > 0 && isEar(polygon, i, previous, current, next)) {
					ear = i;
				}
			}

			if(flat >= 0) {
				/* A point on the line through its neighbours: dropping it loses no area. */
				polygon.remove(flat);
				continue;
			}
			if(ear < 0) {
				/* Only an outline that crosses itself gets here: clip the most convex corner. */
				ear = mostConvexCorner(polygon);
				if(ear < 0) {
					break;
				}
			}

			final Vector2 previous = polygon.get((ear + count - 1) % count);
			final Vector2 current = polygon.get(ear);
			final Vector2 next = polygon.get((ear + 1) % count);
			addClockwise(triangles, previous, current, next);
			polygon.remove(ear);
		}

		if(polygon.size() == 3) {
			final Vector2 previous = polygon.get(0);
			final Vector2 current = polygon.get(1);
			final Vector2 next = polygon.get(2);
			if(cross(previous, current, next) > tolerance) {
				addClockwise(triangles, previous, current, next);
			}
		}

		return triangles;
	}

	/* A counter-clockwise triangle previous, current, next is written as next, current, previous. */
	private static void addClockwise(final List<Vector2> pTriangles, final Vector2 pPrevious, final Vector2 pCurrent, final Vector2 pNext) {
		pTriangles.add(pNext);
		pTriangles.add(pCurrent);
		pTriangles.add(pPrevious);
	}

	/* The convex corner at index pIndex is an ear when no other point of the outline lies in or on its triangle. */
	private static boolean isEar(final List<Vector2> pPolygon, final int pIndex, final Vector2 pPrevious, final Vector2 pCurrent, final Vector2 pNext) {
		final int count = pPolygon.size();
		for(int j = 0; j < count; j++) {
			if(j == pIndex || j == (pIndex + count - 1) % count || j == (pIndex + 1) % count) {
				continue;
			}
			final Vector2 point = pPolygon.get(j);
			if(point.equals(pPrevious) || point.equals(pCurrent) || point.equals(pNext)) {
				/* The outline touches itself at a corner of the triangle: that does not block it. */
				continue;
			}
			if(cross(pPrevious, pCurrent, point) >= 0 && cross(pCurrent, pNext, point) >= 0 && cross(pNext, pPrevious, point) >= 0) {
				return false;
			}
		}
		return true;
	}

	private static int mostConvexCorner(final List<Vector2> pPolygon) {
		final int count = pPolygon.size();
		int best = -1;
		float bestCross = 0;
		for(int i = 0; i < count; i++) {
			final float cross = cross(pPolygon.get((i + count - 1) % count), pPolygon.get(i), pPolygon.get((i + 1) % count));
			if(cross > bestCross) {
				bestCross = cross;
				best = i;
			}
		}
		return best;
	}

	/* Twice the signed area of triangle a, b, c: positive when counter-clockwise with y up. */
	private static float cross(final Vector2 pA, final Vector2 pB, final Vector2 pC) {
		return (pB.x - pA.x) * (pC.y - pA.y) - (pB.y - pA.y) * (pC.x - pA.x);
	}

	private static float signedDoubleArea(final List<Vector2> pPolygon) {
		float area = 0;
		final int count = pPolygon.size();
		for(int i = 0; i < count; i++) {
			final Vector2 a = pPolygon.get(i);
			final Vector2 b = pPolygon.get((i + 1) % count);
			area += a.x * b.y - b.x * a.y;
		}
		return area;
	}

	/* A corner counts as straight when its doubled area is below a millionth of the bounding box's. */
	private static float areaTolerance(final List<Vector2> pPolygon) {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for(final Vector2 vertex : pPolygon) {
			minX = Math.min(minX, vertex.x);
			minY = Math.min(minY, vertex.y);
			maxX = Math.max(maxX, vertex.x);
			maxY = Math.max(maxY, vertex.y);
		}
		return (maxX - minX) * (maxY - minY) * 1.0e-6f;
	}
}
