package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.PathSystems;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.MovementPathFactory;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.PathConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Subclasses supply two parallel arrays of enemy and path flags. setupSystem pairs them by index,
 * and onUpdate obtains one enemy per pair.
 */
public abstract class BasePathSystem {

    /**
     * The static EnemyPool for this System
     */
    protected static EnemyPool<BaseEnemy> mEnemyPool;

    /**
     * Used for the Enemy and Path Flag
     */
    private static HashMap<Short, Short> mEnemyPathMap = new HashMap<Short, Short>();


    /**
     * Call this before you launch this System
     * @param pEnemyPool the pool enemies are obtained from
     */
    public void setupSystem(final EnemyPool<BaseEnemy> pEnemyPool){
        // The pool field is static, so the most recent setupSystem call sets it for every system.
        this.mEnemyPool    = pEnemyPool;
        // getPathFlag() must be at least as long as getEnemyFlag(). The map is static and shared,
        // so a repeated enemy flag keeps only its last path, even across systems.
        for(int i = 0; i < this.getEnemyFlag().length; i++){
            this.mEnemyPathMap.put(this.getEnemyFlag()[i], this.getPathFlag()[i]);
        }
    }


    /**
     * Each call obtains one enemy for every map entry. setupSystem must run first so that
     * mEnemyPool is set.
     */
    public static void onUpdate(){
        Iterator iterator = BasePathSystem.mEnemyPathMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry)iterator.next();
            // Path flags of 100 or more go to the sequence pool. Lower flags get a spline modifier
            // with no Y inversion.
            if((Short)entry.getValue() >= PathConstants.ADVANCED_PATH_ONE){
                mEnemyPool.obtainEnemy((Short)entry.getKey(), MovementPathFactory.getInstance().obtainAdvancedPath((Short)entry.getValue()));
            }else{
                mEnemyPool.obtainEnemy((Short)entry.getKey(), MovementPathFactory.getInstance().obtainCardinalSplinePathModifier((Short)entry.getValue(), false));
            }
        }
    }

    /**
     * Clear the hashMap in your system and re-setup it OR do it here
     */
    public void resetSystem(){
       // Clears the shared static map, which removes pairs registered by every system, not only
       // this one.
       this.mEnemyPathMap.clear();
    }

    /**
     * @return Return your EnemyFlags for this System
     */
    protected abstract short[] getEnemyFlag();

    /**
     * @return Return your PathFlags for this System
     */
    protected abstract short[] getPathFlag();
}
