// Stand-in for AndEngine (GLES2-AnchorCenter): collision tests on the scene-space corners of entities
// (oriented rectangles) and lines.
package org.andengine.util.algorithm.collision;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;

public class EntityCollisionChecker {
	private static final float[] SCENE_AXES = { 0, 0, 1, 0, 1, 1, 0, 1 };

	/** @return {x0, y0, ..., x3, y3}: the corners of the entity's rectangle in scene coordinates, in order. */
	private static float[] getSceneVertices(final IEntity pEntity) {
		final float width = pEntity.getWidth();
		final float height = pEntity.getHeight();
		final float[] vertices = new float[8];
		final float[] localX = { 0, width, width, 0 };
		final float[] localY = { 0, 0, height, height };
		for(int i = 0; i < 4; i++) {
			final float[] scene = pEntity.convertLocalCoordinatesToSceneCoordinates(localX[i], localY[i]);
			vertices[2 * i] = scene[0];
			vertices[2 * i + 1] = scene[1];
		}
		return vertices;
	}

	/** Even-odd test; a rectangle without area contains nothing. */
	private static boolean checkContains(final float[] pVertices, final float pX, final float pY) {
		boolean inside = false;
		final int count = pVertices.length / 2;
		for(int i = 0, j = count - 1; i < count; j = i++) {
			final float xI = pVertices[2 * i], yI = pVertices[2 * i + 1];
			final float xJ = pVertices[2 * j], yJ = pVertices[2 * j + 1];
			if(((yI > pY) != (yJ > pY)) && (pX < (xJ - xI) * (pY - yI) / (yJ - yI) + xI)) {
				inside = !inside;
			}
		}
		return inside;
	}

	public static boolean checkContains(final IEntity pEntity, final float pX, final float pY) {
		return EntityCollisionChecker.checkContains(EntityCollisionChecker.getSceneVertices(pEntity), pX, pY);
	}

	/** Separating-axis test of the two oriented rectangles (the scene axes are tested too, so that
	 *  rectangles without area are handled). */
	public static boolean checkCollision(final IEntity pEntityA, final IEntity pEntityB) {
		final float[] verticesA = EntityCollisionChecker.getSceneVertices(pEntityA);
		final float[] verticesB = EntityCollisionChecker.getSceneVertices(pEntityB);
		return !EntityCollisionChecker.hasSeparatingAxis(EntityCollisionChecker.SCENE_AXES, verticesA, verticesB)
				&& !EntityCollisionChecker.hasSeparatingAxis(verticesA, verticesA, verticesB)
				&& !EntityCollisionChecker.hasSeparatingAxis(verticesB, verticesA, verticesB);
	}

	/** The line's end points are in its parent's coordinates. */
	public static boolean checkCollision(final IEntity pEntity, final Line pLine) {
		float x1 = pLine.getX1(), y1 = pLine.getY1(), x2 = pLine.getX2(), y2 = pLine.getY2();
		final IEntity parent = pLine.getParent();
		if(parent != null) {
			final float[] a = parent.convertLocalCoordinatesToSceneCoordinates(x1, y1);
			final float[] b = parent.convertLocalCoordinatesToSceneCoordinates(x2, y2);
			x1 = a[0]; y1 = a[1]; x2 = b[0]; y2 = b[1];
		}
		final float[] vertices = EntityCollisionChecker.getSceneVertices(pEntity);
		if(EntityCollisionChecker.checkContains(vertices, x1, y1) || EntityCollisionChecker.checkContains(vertices, x2, y2)) {
			return true;
		}
		for(int i = 0, j = 3; i < 4; j = i++) {
			if(EntityCollisionChecker.checkLineSegmentsIntersect(x1, y1, x2, y2, vertices[2 * j], vertices[2 * j + 1], vertices[2 * i], vertices[2 * i + 1])) {
				return true;
			}
		}
		return false;
	}

	/** Tests the normals of the edges of pEdges (4 vertices). */
	private static boolean hasSeparatingAxis(final float[] pEdges, final float[] pVerticesA, final float[] pVerticesB) {
		for(int i = 0, j = 3; i < 4; j = i++) {
			final float axisX = -(pEdges[2 * i + 1] - pEdges[2 * j + 1]);
			final float axisY = pEdges[2 * i] - pEdges[2 * j];
			if(axisX == 0 && axisY == 0) {
				continue;
			}
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for(int k = 0; k < 4; k++) {
				final float projectionA = pVerticesA[2 * k] * axisX + pVerticesA[2 * k + 1] * axisY;
				final float projectionB = pVerticesB[2 * k] * axisX + pVerticesB[2 * k + 1] * axisY;
				minA = Math.min(minA, projectionA);
				maxA = Math.max(maxA, projectionA);
				minB = Math.min(minB, projectionB);
				maxB = Math.max(maxB, projectionB);
			}
			if(maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

	private static boolean checkLineSegmentsIntersect(final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4) {
		final float d1 = EntityCollisionChecker.cross(pX3, pY3, pX4, pY4, pX1, pY1);
		final float d2 = EntityCollisionChecker.cross(pX3, pY3, pX4, pY4, pX2, pY2);
		final float d3 = EntityCollisionChecker.cross(pX1, pY1, pX2, pY2, pX3, pY3);
		final float d4 = EntityCollisionChecker.cross(pX1, pY1, pX2, pY2, pX4, pY4);
		// Strict crossing: segments that only touch or are collinear do not count here, whereas
		// AndEngine's relativeCCW test, with products <= 0, counts them.
		return d1 * d2 < 0 && d3 * d4 < 0;
	}

	private static float cross(final float pAX, final float pAY, final float pBX, final float pBY, final float pPX, final float pPY) {
		return (pBX - pAX) * (pPY - pAY) - (pBY - pAY) * (pPX - pAX);
	}
}
