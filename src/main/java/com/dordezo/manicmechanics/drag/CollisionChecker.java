/*
 * Polygon overlap tests on flat arrays of x,y pairs; every count argument is an array length (two
 * floats per vertex), not a vertex count. collidesPolygons first looks for any crossing between an
 * edge of one polygon and an edge of the other, using collidesEdge. It then falls back to
 * containsPoint on one vertex from each side, which catches one polygon lying fully inside the
 * other.
 */
package com.dordezo.manicmechanics.drag;

import org.anddev.andengine.collision.BaseCollisionChecker;
import org.anddev.andengine.collision.LineCollisionChecker;

public class CollisionChecker extends BaseCollisionChecker {
	/**
	 * Edges run from the pair at count-4 to count-2 down to the pair at 0 to 2; the closing edge
	 * from the last vertex back to vertex 0 is tested after the loop. With 8 floats (a quad), the
	 * loop tests the edges starting at indices 4, 2 and 0, then the edge 6 to 0.
	 */
	public static boolean collidesPolygons(final int verticesCountA, final int verticesCountB, final float[] bodyA, final float[] bodyB) {				   
	    for (int i = verticesCountA - 4; i >= 0; i -= 2) {
	    	if (collidesEdge(i, i + 2, bodyA, bodyB, verticesCountB)) {
	    		return true;
	    	}
	    }
	    
	    if (collidesEdge(verticesCountA - 2, 0, bodyA, bodyB, verticesCountB)) {
	    	return true;
	    } else if (containsPoint(bodyA, verticesCountA, bodyB[0], bodyB[1])) {
	    	return true;
	    }
	    
	    if (containsPoint(bodyB, verticesCountB, bodyA[0], bodyA[1])) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
		
	
	/**
	 * pPointsBCount is the length of pPointsB.
	 */
	private static boolean collidesEdge(int pX1Index, int pX2Index, float[] pPointsA, float[] pPointsB, int pPointsBCount) {
		/* Line points. */
		final float x1 = pPointsA[pX1Index];
		final float y1 = pPointsA[pX1Index + 1];

		final float x2 = pPointsA[pX2Index];
		final float y2 = pPointsA[pX2Index + 1];

		// Walks every edge of B the same way collidesPolygons walks A, stopping at the first
		// crossing.
		for (int i = pPointsBCount - 4; i >= 0; i -= 2) {
			if (LineCollisionChecker.checkLineCollision(x1, y1, x2, y2,
					pPointsB[i], pPointsB[i + 1], pPointsB[i + 2],
					pPointsB[i + 2 + 1])) {
				return true;
			}
		}

		// Closing edge of B, from its last vertex back to its first.
		return LineCollisionChecker.checkLineCollision(x1, y1, x2, y2, 
			pPointsB[pPointsBCount - 2], pPointsB[pPointsBCount - 1], pPointsB[0], pPointsB[1]);

	}
	
	/**
	 * Sums the relativeCCW sign of the point against each edge. A zero from any edge returns true
	 * at once.
	 */
	public static boolean containsPoint(final float[] pPolygonPoints, final int aPolygonPointsCount, final float pX, final float pY) {
		int crossingCountCounterClockwise = 0;

		/* Check all line segments that compose this polygon. */
		for (int i = aPolygonPointsCount - 4; i >= 0; i -= 2) {
			final int relativeCCWResult = BaseCollisionChecker.relativeCCW(pPolygonPoints[i], pPolygonPoints[i + 1],
					pPolygonPoints[i + 2], pPolygonPoints[i + 2 + 1], pX, pY);

			if (relativeCCWResult == 0) {
				return true; // "On the same plane" => Point [px, py] lies on
								// the edge between [x1, y1] and [x2, y2].
			}
			crossingCountCounterClockwise += relativeCCWResult;
		}

		/* Check the remaining last line segment. */
		final int relativeCCWResult = BaseCollisionChecker.relativeCCW(
				pPolygonPoints[aPolygonPointsCount - 2], pPolygonPoints[aPolygonPointsCount - 1], 
				pPolygonPoints[0], pPolygonPoints[1], pX,pY);
		
		boolean offsetCrossingCounterClockwiseHitCount = false;
		if (relativeCCWResult == 0) {
			return true;
		} else if (relativeCCWResult + crossingCountCounterClockwise == aPolygonPointsCount / 2|| relativeCCWResult + crossingCountCounterClockwise == -(aPolygonPointsCount / 2)) {
			offsetCrossingCounterClockwiseHitCount = true;
		}

		return offsetCrossingCounterClockwiseHitCount;
	}
}
