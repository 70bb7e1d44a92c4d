/*
 * Receives MogaController's translated input: each button method gets the raw key action for that
 * button, and onMogaLeftMotionEvent gets the X and Y axis values whenever either is non-zero.
 */
package com.dalveLio.SaveTheEarth.Utils.Moga;

public interface MogaListener {

  void onMogaStartPressed(int pAction);

  void onMogaSelectPressed(int pAction);

  void onMogaLeftPressed(int pAction);

  void onMogaRightPressed(int pAction);

  void onMogaUpPressed(int pAction);

  void onMogaDownPressed(int pAction);

  void onMogaLeftMotionEvent(float pX, float pY);

  void onMogaRightMotionEvent(float pX, float pY);

  void onMogaAPressed(int pAction);

  void onMogaBPressed(int pAction);

  void onMogaXPressed(int pAction);

  void onMogaYPressed(int pAction);

  void onMogaL1Pressed(int pAction);

  void onMogaR1Pressed(int pAction);

  void onMogaL2Pressed(int pAction);

  void onMogaR2Pressed(int pAction);

}
