// Stand-in for the Moga controller SDK (com.bda.controller): the link to a Moga game controller (a device),
// which stays disconnected. Only a test's call to the static test hooks below connects it and sends key, stick
// and state events, to the listener of the Controller bound last, on the caller's thread. The device's state
// lives for the whole process: a test that connects it disconnects it again.
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public class Controller {

	public static final int ACTION_DISCONNECTED = 0;
	public static final int ACTION_CONNECTED = 1;
	public static final int ACTION_VERSION_MOGA = 0;
	public static final int ACTION_VERSION_MOGAPRO = 1;

	public static final int STATE_CONNECTION = 1;
	public static final int STATE_CURRENT_PRODUCT_VERSION = 4;

	// The device
	private static volatile int sConnection = ACTION_DISCONNECTED;
	private static volatile int sProductVersion = ACTION_VERSION_MOGA;
	private static volatile MotionEvent sSticks;
	private static volatile Controller sBound;

	private volatile ControllerListener mListener;

	private Controller() {
	}

	public static Controller getInstance(Context pContext) {
		return new Controller();
	}

	public void init() {
		sBound = this;
	}

	public void exit() {
		if (sBound == this) {
			sBound = null;
		}
		mListener = null;
	}

	/** Events go to pListener on the sender's thread; pHandler is not used here. */
	public void setListener(ControllerListener pListener, Handler pHandler) {
		mListener = pListener;
		// A controller that is already on reports itself to the new listener.
		if (pListener != null && sBound == this && sConnection == ACTION_CONNECTED) {
			pListener.onStateEvent(new StateEvent(STATE_CONNECTION, ACTION_CONNECTED));
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public float getAxisValue(int pAxis) {
		final MotionEvent sticks = sSticks;
		return sticks == null ? 0 : sticks.getAxisValue(pAxis);
	}

	public int getState(int pState) {
		switch (pState) {
			case STATE_CONNECTION:
				return sConnection;
			case STATE_CURRENT_PRODUCT_VERSION:
				return sProductVersion;
			default:
				return 0;
		}
	}

	// ===========================================================
	// Test hooks: what the device does
	// ===========================================================

	/** Connects (or disconnects) the controller: a STATE_CONNECTION event. */
	public static void setConnected(boolean pConnected) {
		sendStateEvent(STATE_CONNECTION, pConnected ? ACTION_CONNECTED : ACTION_DISCONNECTED);
	}

	/** Changes a state (STATE_CONNECTION, or STATE_CURRENT_PRODUCT_VERSION to ACTION_VERSION_*) and reports it. */
	public static void sendStateEvent(int pState, int pAction) {
		if (pState == STATE_CONNECTION) {
			sConnection = pAction;
			if (pAction != ACTION_CONNECTED) {
				sSticks = null;
			}
		} else if (pState == STATE_CURRENT_PRODUCT_VERSION) {
			sProductVersion = pAction;
		}
		final ControllerListener listener = boundListener();
		if (listener != null) {
			listener.onStateEvent(new StateEvent(pState, pAction));
		}
	}

	/** A button event; a disconnected controller sends nothing. */
	public static void sendKeyEvent(KeyEvent pEvent) {
		final ControllerListener listener = boundListener();
		if (listener != null && sConnection == ACTION_CONNECTED) {
			listener.onKeyEvent(pEvent);
		}
	}

	/** The sticks' new position (also what getAxisValue answers); a disconnected controller sends nothing. */
	public static void sendMotionEvent(MotionEvent pEvent) {
		if (sConnection != ACTION_CONNECTED) {
			return;
		}
		sSticks = pEvent;
		final ControllerListener listener = boundListener();
		if (listener != null) {
			listener.onMotionEvent(pEvent);
		}
	}

	private static ControllerListener boundListener() {
		final Controller bound = sBound;
		return bound == null ? null : bound.mListener;
	}
}
