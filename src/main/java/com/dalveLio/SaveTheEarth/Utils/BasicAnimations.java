package com.dalveLio.SaveTheEarth.Utils;

import java.util.Map;
import java.util.WeakHashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Fades shared by the menus.
 * The alpha is set on the entity only: entities with children pass it on in their setAlpha.
 * Touch handlers test isVisible(), so a faded out entity and its children end invisible.
 */
public class BasicAnimations
{
	//    =================================================================
	//    Fields
	//    =================================================================

	private static final float FADE_DURATION = 0.3f;

	// Running fade of each entity, so a new fade replaces it
	private static final Map<IEntity, IEntityModifier> sFades = new WeakHashMap<IEntity, IEntityModifier>();

	//    =================================================================
	//    Methods
	//    =================================================================

	/** Shows the entity and its children, fading in from transparent. */
	public static void fadeIn(final IEntity pEntity)
	{
		setVisible(pEntity, true);
		startFade(pEntity, new AlphaModifier(FADE_DURATION, 0f, 1f));
	}

	/** Fades the entity out, then hides it and its children. */
	public static void fadeOut(final IEntity pEntity)
	{
		if (!pEntity.isVisible())
		{
			startFade(pEntity, null);
			setVisible(pEntity, false);
			return;
		}
		startFade(pEntity, new AlphaModifier(FADE_DURATION, pEntity.getAlpha(), 0f, new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
			{
				setVisible(pItem, false);
			}
		}));
	}

	private static void startFade(final IEntity pEntity, final IEntityModifier pFade)
	{
		final IEntityModifier running = (pFade == null) ? sFades.remove(pEntity) : sFades.put(pEntity, pFade);
		if (running != null)
			pEntity.unregisterEntityModifier(running);
		if (pFade != null)
			pEntity.registerEntityModifier(pFade);
	}

	private static void setVisible(final IEntity pEntity, final boolean pVisible)
	{
		pEntity.setVisible(pVisible);
		for (int i = 0; i < pEntity.getChildCount(); i++)
			pEntity.getChildByIndex(i).setVisible(pVisible);
	}
}
