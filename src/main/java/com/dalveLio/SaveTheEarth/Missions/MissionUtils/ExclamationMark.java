/*
 * Shows a short pop-in animation at another entity's position, then hides itself again. The sprite
 * stays hidden and skips updates until show() places it and starts one reusable modifier sequence;
 * when that sequence finishes, recycle() hides it again.
 */
package com.dalveLio.SaveTheEarth.Missions.MissionUtils;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class ExclamationMark extends STESprite {

	private static final float TIME = 0.25f;
	private SequenceEntityModifier mModifier;

	public ExclamationMark(ResourceManager pResourceManager) {
		super(0,0, false, pResourceManager.mExclamationTextureRegion, pResourceManager);

		this.setVisible(false);
		this.setIgnoreUpdate(true);
		
		// Each step lasts TIME, so one showing takes 0.75 seconds: scale up from 0 to 1.2, settle
		// back to 1, then fade to transparent.
		mModifier = new SequenceEntityModifier(
				new ScaleModifier(TIME, 0, 1.2f),
				new ScaleModifier(TIME, 1.2f, 1),
				new AlphaModifier(TIME, 1, 0)) {
			protected void onModifierFinished(IEntity pItem) {
				ExclamationMark.this.recycle();
			}
		};

		// The modifier is kept registered after it finishes so the same object can be reset and
		// reused. This is why show() unregisters it before registering it again.
		mModifier.setAutoUnregisterWhenFinished(false);
	}
	
	public void show(IEntity pEntity) {
		this.unregisterEntityModifier(mModifier);
		mModifier.reset();
		this.setPosition(pEntity.getX(), pEntity.getY());
		
		this.setIgnoreUpdate(false);
		this.setVisible(true);
		
		this.registerEntityModifier(mModifier);
	}
	
	public void recycle() {
		this.setIgnoreUpdate(true);
		this.setVisible(false);
	}
}
