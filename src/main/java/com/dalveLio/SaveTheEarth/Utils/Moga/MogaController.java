/*
 * Connects the MOGA controller library to the game. init obtains the library's Controller for an
 * activity and registers this object as its listener, after which the library delivers key, motion
 * and state events here. Key events become per-button MogaListener callbacks, using the button set
 * that matches the product version the controller reports. Motion is forwarded only when
 * off-centre. Connection state events are cached so isConnected can answer without asking the
 * library, and onPause, onResume and onDestroy pass the activity lifecycle through to the
 * controller.
 */
package com.dalveLio.SaveTheEarth.Utils.Moga;

import android.app.Activity;
import android.util.Log;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

public class MogaController implements ControllerListener {

  private static final String TAG = "MOGA";

  /**
   * Set only by init, so every method that uses it throws NullPointerException if called before
   * init.
   */
  private Controller mController;

  /**
   * May be null; while it is, key and motion events are dropped, but state events are still
   * recorded.
   */
  private MogaListener mListener;

  /**
   * Holds the action of the latest connection state event; starting as disconnected keeps
   * isConnected false until the library reports a connection.
   */
  private int mConnectionStatus = Controller.ACTION_DISCONNECTED;
  /**
   * Updated from product-version state events; stays 0 until the first one arrives.
   */
  private int mControllerVersion = 0;

  public MogaController() {
  }

  /**
   * Must run before any other call that touches the controller, since registering this object is
   * what starts the library's callbacks arriving here.
   */
  public void init(Activity pActivity) {
    this.mController = Controller.getInstance(pActivity);
    this.mController.init();
    this.mController.setListener(this, null);
  }

  public void setListener(MogaListener pListener) {
    this.mListener = pListener;
  }

  public boolean isConnected() {
    return (this.mConnectionStatus == Controller.ACTION_CONNECTED);
  }

  public void onDestroy() {
    this.mController.exit();
  }

  public void onPause() {
    this.mController.onPause();
  }

  public void onResume() {
    this.mController.onResume();
  }

  /**
   * Polls the current X axis value from the library at call time, independent of the event
   * callbacks and of whether a listener is set.
   */
  public float getXAxisValue() {
    return this.mController.getAxisValue(MotionEvent.AXIS_X);
  }

  public float getYAxisValue() {
    return this.mController.getAxisValue(MotionEvent.AXIS_Y);
  }

  @Override
  public void onKeyEvent(KeyEvent event) {
    if(mListener != null) {
      // The version is asked of the library on every key event rather than read from
      // mControllerVersion.
      int controllerVersion = this.mController.getState(Controller.STATE_CURRENT_PRODUCT_VERSION);

      // A version other than the two handled here produces no callback at all.
      switch (controllerVersion) {
        // MOGA
        case Controller.ACTION_VERSION_MOGA: {
          // Each callback gets the event's action unchanged, so listeners receive both key actions
          // and must tell them apart. This mapping has no X or Y case, so those key codes fall to
          // the default and are ignored.
          switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
              this.mListener.onMogaAPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_B:
              this.mListener.onMogaBPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_L1:
              this.mListener.onMogaL1Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_L2:
              this.mListener.onMogaL2Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_R1:
              this.mListener.onMogaR1Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_R2:
              this.mListener.onMogaR2Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_START:
              this.mListener.onMogaStartPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_SELECT:
              this.mListener.onMogaSelectPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_UP:
              this.mListener.onMogaUpPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
              this.mListener.onMogaRightPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
              this.mListener.onMogaDownPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
              this.mListener.onMogaLeftPressed(event.getAction());
              break;

            default:
              break;
          }
        }
        break;

        // MOGA Pro
        case Controller.ACTION_VERSION_MOGAPRO: {
          // Same mapping as the plain MOGA case plus the X and Y buttons.
          switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
              this.mListener.onMogaAPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_B:
              this.mListener.onMogaBPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_X:
              this.mListener.onMogaXPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_Y:
              this.mListener.onMogaYPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_L1:
              this.mListener.onMogaL1Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_L2:
              this.mListener.onMogaL2Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_R1:
              this.mListener.onMogaR1Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_R2:
              this.mListener.onMogaR2Pressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_START:
              this.mListener.onMogaStartPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_BUTTON_SELECT:
              this.mListener.onMogaSelectPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_UP:
              this.mListener.onMogaUpPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
              this.mListener.onMogaRightPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
              this.mListener.onMogaDownPressed(event.getAction());
              break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
              this.mListener.onMogaLeftPressed(event.getAction());
              break;

            default:
              break;
          }
        }
      }
    }
  }

  @Override
  public void onMotionEvent(MotionEvent event) {
    if(mListener != null) {
      // Only off-centre readings are forwarded: X 0.5, Y 0 reaches the listener, but X 0, Y 0 does
      // not, so a return to centre sends no callback.
      if ((event.getAxisValue(MotionEvent.AXIS_X) != 0) || (event.getAxisValue(MotionEvent.AXIS_Y) != 0)) {
        this.mListener.onMogaLeftMotionEvent(event.getAxisValue(MotionEvent.AXIS_X),
                event.getAxisValue(MotionEvent.AXIS_Y));
      }
    }
  }

  @Override
  public void onStateEvent(StateEvent event) {
    // Connection and version states overwrite their cached fields, other states change nothing,
    // and the connection status is logged after every event either way.
    final int state = event.getState();
    final int action = event.getAction();

    switch (state) {
      case Controller.STATE_CONNECTION:
        this.mConnectionStatus = action;
        break;

      case Controller.STATE_CURRENT_PRODUCT_VERSION:
        this.mControllerVersion = action;
        break;
    }

    if(isConnected()) {
      Log.v(TAG, "Moga controller connected");

    } else {
      Log.v(TAG, "Moga controller disconnected");
    }
  }

}
