/*
 * Callback that CinematicFX invokes once its effect has ended and game state is restored.
 */
package com.dalveLio.SaveTheEarth.Units.Hero;

public interface CinematicFXListener
{
	public void onFXCompleted();
}
