// Stand-in for the Moga controller SDK (com.bda.controller): a change of a controller state
// (Controller.STATE_*) to a value (Controller.ACTION_*).
package com.bda.controller;

public class StateEvent {

	private final int mState;
	private final int mAction;

	public StateEvent(int pState, int pAction) {
		mState = pState;
		mAction = pAction;
	}

	public int getState() {
		return mState;
	}

	public int getAction() {
		return mAction;
	}
}
