// Stand-in for the Moga controller SDK (com.bda.controller): what a bound Controller reports to.
package com.bda.controller;

public interface ControllerListener {

	void onKeyEvent(KeyEvent pEvent);

	void onMotionEvent(MotionEvent pEvent);

	void onStateEvent(StateEvent pEvent);
}
