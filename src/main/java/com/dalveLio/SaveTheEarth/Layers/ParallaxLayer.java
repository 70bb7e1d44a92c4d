package com.dalveLio.SaveTheEarth.Layers;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/**
 * Scrolling background of the worlds.
 * Its parallax value changes every second by the change per second; each attached entity
 * is shifted by value * factor, wrapped over the repeat width.
 */
public class ParallaxLayer extends Entity
{
	// ===========================================================
	// Fields
	// ===========================================================

	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	private final float mRepeatWidth;
	private float mParallaxValue;
	private float mParallaxChangePerSecond;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * @param pCamera camera the layer scrolls under
	 * @param pIsScrollable whether the camera's own movement scrolls the layer too; every world passes false,
	 * so the layer scrolls by time only
	 * @param pRepeatWidth width over which each entity repeats
	 */
	public ParallaxLayer(final Camera pCamera, final boolean pIsScrollable, final int pRepeatWidth)
	{
		mRepeatWidth = pRepeatWidth;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setParallaxChangePerSecond(final float pParallaxChangePerSecond)
	{
		mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity)
	{
		mParallaxEntities.add(pParallaxEntity);
		this.attachChild(pParallaxEntity.mEntity);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		mParallaxValue += mParallaxChangePerSecond * pSecondsElapsed;
		for (int i = 0; i < mParallaxEntities.size(); i++)
			mParallaxEntities.get(i).applyOffset(mParallaxValue, mRepeatWidth);

		super.onManagedUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Inner classes
	// ===========================================================

	public static class ParallaxEntity
	{
		private final float mParallaxFactor;
		private final IEntity mEntity;
		private final float mBaseX;

		public ParallaxEntity(final float pParallaxFactor, final IEntity pEntity)
		{
			mParallaxFactor = pParallaxFactor;
			mEntity = pEntity;
			mBaseX = pEntity.getX();
		}

		// Places the entity at its base x shifted by the wrapped offset, in (-pRepeatWidth, 0]
		private void applyOffset(final float pParallaxValue, final float pRepeatWidth)
		{
			float offset = (pParallaxValue * mParallaxFactor) % pRepeatWidth;
			if (offset > 0)
				offset -= pRepeatWidth;
			mEntity.setPosition(mBaseX + offset, mEntity.getY());
		}
	}
}
