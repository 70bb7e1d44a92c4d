/*
 * Pool of BaseFormation entities. initializePool must run before the first allocation, because
 * each new formation is built with the enemy pool and engine stored there. obtainFormation reuses
 * or allocates a formation, sets it up and spawns it in one call. Recycling hides the formation
 * and stops its updates before it goes back into the pool.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;

import org.andengine.engine.Engine;
import org.andengine.util.adt.pool.GenericPool;

public class FormationPool extends GenericPool<BaseFormation>
{

    private EnemyPool<BaseEnemy> mEnemyPool;
    private Engine mEngine;

    
    public void initializePool(final EnemyPool<BaseEnemy> pEnemyPool, Engine pEngine)
    {
        this.mEnemyPool = pEnemyPool;
        this.mEngine = pEngine;
    }

    @Override
    protected BaseFormation onAllocatePoolItem()
    {
        return new BaseFormation(mEnemyPool, this, mEngine);
    }
       
    public BaseFormation obtainFormation(int pEnemyCount, short pEnemyFlag, ExtendedCardinalSplineMoveModifier pMoveModifier, BaseFormationDesign pBaseFormationDesign)
    {
        final BaseFormation baseFormation = this.obtainPoolItem();
        baseFormation.setup(pEnemyCount, pEnemyFlag, pMoveModifier,pBaseFormationDesign);
        baseFormation.spawnFormation();
        return baseFormation;
    }
    
	@Override
	public synchronized void recyclePoolItem(BaseFormation pItem)
	{
		// While pooled, a formation is invisible and skipped by updates; spawnFormation turns both
		// back on.
		pItem.setVisible(false);
	    pItem.setIgnoreUpdate(true);
		super.recyclePoolItem(pItem);
	}

}
