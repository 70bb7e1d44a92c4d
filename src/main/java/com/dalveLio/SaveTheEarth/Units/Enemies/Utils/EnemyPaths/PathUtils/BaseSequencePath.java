/*
 * Base for routes built from a fixed sequence of engine move modifiers. A subclass builds
 * mSequenceEntityModifier in its constructor with itself as listener. When the sequence ends,
 * onModifierFinished recycles the moved enemy, and recycle hands the path object back to its pool.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils;

import android.util.Log;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

public abstract class BaseSequencePath implements IEntityModifier.IEntityModifierListener{
	protected SequenceEntityModifier mSequenceEntityModifier;
	private final SequenceModifierPool<BaseSequencePath> mSequenceModifierPool;
	
	public BaseSequencePath(SequenceModifierPool<BaseSequencePath> pSequenceModifierPool){
		this.mSequenceModifierPool = pSequenceModifierPool;
	}
	
	public SequenceEntityModifier getPath(){
		return mSequenceEntityModifier;
	}
	
	public void recycle(){
		mSequenceModifierPool.recyclePath(this);
	}
	
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            
    }
    
    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		// The cast requires that the sequence only ever moves BaseEnemy entities; any other entity
		// type throws here.
		final BaseEnemy enemy = (BaseEnemy) pItem;
		Log.d("POOL", "Modifier finished");
		if(enemy != null){
			Log.d("POOL", "reset enemy");
			enemy.recycle(false);
		}
    }
    
    public abstract short getFlag();
}
