/*
 * Shows the shared popup over the menu with a string resource and the value 500, renders one
 * frame, and looks in the screen dump for the formatted text at its position and the shown state.
 * A tap on its OK at 400,130 must hide it again.
 */
package com.dalveLio.SaveTheEarth.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.STEActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	@Test
	public void aMessageWithAValueShowsItsFormattedTextAndOkClosesIt() {
		final GameHost host = GameHost.bootToMenu();

		STEActivity.mPopup.show(R.string.earned, 500);
		host.frame();
		final String screen = host.screen();
		assertTrue(screen, screen.contains("(400, 280) \"You earned 500 stars!\"") && screen.contains("popup: shown"));

		host.tap(400, 130);
		assertFalse(host.screen().contains("popup: shown"));
		assertFalse(STEActivity.mPopup.isVisible());
	}
}
