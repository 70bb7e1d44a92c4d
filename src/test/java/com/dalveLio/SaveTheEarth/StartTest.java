package com.dalveLio.SaveTheEarth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.LoadingScreenLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.MenuLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theLoadingScreenLoadsTheGameAndTwoSecondsLaterTheMenuIsThere() {
		final GameHost host = GameHost.boot(true);
		final LayerSelector layers = host.getLayerSelector();
		final ResourceManager resources = host.getResourceManager();

		// The loading screen, with the fonts it writes with
		assertTrue(layers.getCurrentLayer() instanceof LoadingScreenLayer);
		// The loading screen has no layer flag and reports -1.
		assertEquals(-1, layers.getCurrentLayerFlag());
		// The fonts are loaded before the loading screen shows.
		assertNotNull(resources.mFont);
		assertNotNull(resources.mFontBig);
		assertNotNull(resources.mStrokeFont);
		assertNotNull(resources.mSmallFont);
		assertNotNull(resources.mGradientFont);

		// Once it has slid in, it loads the textures (on its own thread) and the sounds
		assertTrue("textures loaded", host.runUntil(() -> resources.mWorld5_particles_TextureRegion != null, 10));
		final float texturesLoaded = host.getSeconds();
		assertNotNull(resources.mStartTextureRegion);
		assertNotNull(resources.getSoundManager().getFX(4));

		// Two seconds later, the menu
		host.run(1.9f);
		// At 1.9 s the loading screen is still current.
		assertEquals(-1, layers.getCurrentLayerFlag());
		assertTrue("menu", host.runUntil(() -> layers.getCurrentLayerFlag() == LayerConstants.FLAG_MENU, 1.5f));
		// One frame of slack, as loading can end partway through a frame.
		assertTrue(host.getSeconds() - texturesLoaded >= 2f - 1f / GameHost.FPS);
		assertTrue(layers.getCurrentLayer() instanceof MenuLayer);
		// Tapping is checked only once the slide-in is over.
		assertTrue("menu slid in", host.runUntil(() -> layers.getCurrentLayer().hasParent() && !layers.getCurrentLayer().isTransitioning(), 2));

		// Its buttons can be tapped: Start (at the centre, 50 below) leads to the level select
		assertTrue(host.screen(), isTappable(host, 400, 190));
		assertTrue(isTappable(host, 325, 95));
		host.tap(400, 190);
		assertEquals(LayerConstants.FLAG_LEVELSELECT, layers.getCurrentLayerFlag());
	}

	/** A visible touch area other than the whole layer lies under the scene point. */
	private static boolean isTappable(GameHost pHost, float pX, float pY) {
		for (ITouchArea area : pHost.getEngine().getScene().getTouchAreas()) {
			// The current layer is itself a touch area covering every point, so it is skipped.
			if (area instanceof IEntity && area != pHost.getLayerSelector().getCurrentLayer()
					&& ((IEntity) area).isVisible() && area.contains(pX, pY)) {
				return true;
			}
		}
		return false;
	}
}
