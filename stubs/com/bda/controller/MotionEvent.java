// Stand-in for the Moga controller SDK (com.bda.controller): the sticks' position.
// Axis ids are Android's (android.view.MotionEvent): left stick X/Y, right stick Z/RZ.
package com.bda.controller;

public class MotionEvent {

	public static final int AXIS_X = 0;
	public static final int AXIS_Y = 1;
	public static final int AXIS_Z = 11;
	public static final int AXIS_RZ = 14;

	private final float mX;
	private final float mY;
	private final float mZ;
	private final float mRz;

	public MotionEvent(float pX, float pY, float pZ, float pRz) {
		mX = pX;
		mY = pY;
		mZ = pZ;
		mRz = pRz;
	}

	public float getAxisValue(int pAxis) {
		switch (pAxis) {
			case AXIS_X:
				return mX;
			case AXIS_Y:
				return mY;
			case AXIS_Z:
				return mZ;
			case AXIS_RZ:
				return mRz;
			default:
				return 0;
		}
	}
}
