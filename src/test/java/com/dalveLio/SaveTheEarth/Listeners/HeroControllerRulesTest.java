package com.dalveLio.SaveTheEarth.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.bda.controller.KeyEvent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hero's controller in a started world: its bounds, its pause and auto-fire. */
@RunWith(RobolectricTestRunner.class)
public class HeroControllerRulesTest {

	/**
	 * The same option id RunEndTest turns off by its number; it is written before each world is
	 * entered.
	 */
	private static final int OPTION_AUTO_FIRE = 804;

	private GameHost mHost;

	@Test
	public void theJoystickMovesTheHeroButKeepsItInsideTheScreen() {
		toLevelSelect();
		final Hero hero = startWorld();
		final float x = hero.getX();
		final float y = hero.getY();
		// The hero's position is its centre, so at a screen edge it sits half its size in from
		// that edge.
		final float halfWidth = hero.getWidth() * 0.5f;
		final float halfHeight = hero.getHeight() * 0.5f;

		// The joystick (bottom left) pushed down-left, then up-right, long enough to cross the screen
		mHost.down(100, 100);
		// The stick reads the finger's offset from where it went down, here -50 on both axes.
		mHost.move(50, 50);
		mHost.run(0.2f);
		assertTrue(hero.getX() < x && hero.getY() < y);
		// Three more seconds is long enough to hit the corner, where the hero must stop.
		mHost.run(3);
		assertEquals(halfWidth, hero.getX(), 0.01f);
		assertEquals(halfHeight, hero.getY(), 0.01f);
		mHost.move(150, 150);
		mHost.run(5);
		// The scene is 800 by 480, and the far corner keeps the same half-size margin.
		assertEquals(800 - halfWidth, hero.getX(), 0.01f);
		assertEquals(480 - halfHeight, hero.getY(), 0.01f);
		mHost.up(150, 150);
	}

	@Test
	public void whilePausedTheHeroDoesNotMoveAndRestartClearsThePause() {
		toLevelSelect();
		final Hero hero = startWorld();
		final HeroControllerTest controller = (HeroControllerTest) GameHost.field(currentWorld(), "mHeroController");

		// The centre box pauses the game (its mission list shows)
		mHost.tap(400, 240);
		// Read after the pause, so any movement from here on would break the pause.
		final float x = hero.getX();
		controller.setMovingRight(KeyEvent.ACTION_DOWN);
		mHost.run(1);
		assertEquals(x, hero.getX(), 0f);

		controller.restart();
		controller.setMovingRight(KeyEvent.ACTION_DOWN);
		mHost.run(0.5f);
		// A margin of 100 in half a second shows real movement after the restart, not a leftover
		// step.
		assertTrue(hero.getX() > x + 100);
	}

	@Test
	public void withoutAutoFireAFingerFiresAndWithItTheHeroFiresAlone() {
		toLevelSelect();
		// Set before the world starts. The second half shows the world picks the option up on
		// entry.
		GameData.getInstance().setOptionEnabled(OPTION_AUTO_FIRE, false);
		Hero hero = startWorld();
		assertFalse(hero.isFiring());
		mHost.down(600, 300);
		// Touches take effect only on the next frame.
		mHost.frame();
		assertTrue(hero.isFiring());
		mHost.up(600, 300);
		mHost.frame();
		assertFalse(hero.isFiring());

		// Back to the level select (the quit-level dialog's yes), auto-fire on, into the world again
		mHost.back();
		mHost.dialogButton(AlertDialog.BUTTON_POSITIVE);
		reach(LayerConstants.FLAG_LEVELSELECT);
		GameData.getInstance().setOptionEnabled(OPTION_AUTO_FIRE, true);
		hero = startWorld();
		assertTrue(hero.isFiring());
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	private void toLevelSelect() {
		mHost = GameHost.bootToMenu();
		// The menu needs a moment before its Start button takes a tap.
		mHost.run(0.2f);
		mHost.tap(400, 190);
		reach(LayerConstants.FLAG_LEVELSELECT);
	}

	/** The first world's icon; answers the hero, shielded, once it has flown in. */
	private Hero startWorld() {
		mHost.tap(310, 190);
		reach(LayerConstants.FLAG_WORLD_ONE);
		// Gives the hero time to fly in before it is moved or read.
		mHost.run(1.2f);
		final Hero hero = (Hero) GameHost.field(currentWorld(), "mHero");
		// Enemy shots would end the play at random
		hero.setShieldEnabled(true);
		return hero;
	}

	private void reach(int pFlag) {
		// Fails with the flag's number if the layer is not reached within five seconds.
		assertTrue("layer " + pFlag, mHost.reach(pFlag, 5));
		mHost.run(0.2f);
	}

	private GameLayer currentWorld() {
		return (GameLayer) mHost.getLayerSelector().getCurrentLayer();
	}

}
