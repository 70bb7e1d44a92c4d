package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.PathSystems;

import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.PathConstants;

/**
 * Pairs FIRE_1 with ADVANCED_PATH_ONE and BLUE_1 with PATH_ELEVEN.
 */
public class TestPathSystem extends BasePathSystem{

    /**
     * Singleton
     */
    private static TestPathSystem INSTANCE;

    /**
     * Hidden Constructor
     */
    private TestPathSystem(){

    }

    /**
     * @return the Singleton
     */
    public static TestPathSystem getInstance(){
        // Created on first call and reused afterwards.
        if(INSTANCE == null){
            INSTANCE = new TestPathSystem();
        }
        return INSTANCE;
    }

    /**
     * @return Your Enemy Flags for this System
     */
    @Override
    protected short[] getEnemyFlag() {
        // Order must match getPathFlag(), since entries are paired by index. A new array is built
        // on every call.
        return new short[]{EnemyConstants.FIRE_1, EnemyConstants.BLUE_1};
    }

    /**
     * @return Your Path Flags for this System
     */
    @Override
    protected short[] getPathFlag() {
        // ADVANCED_PATH_ONE is 100, so FIRE_1 is routed to the sequence pool. PATH_ELEVEN gets a
        // spline with duration 22.0 * factor.
        return new short[]{PathConstants.ADVANCED_PATH_ONE, PathConstants.PATH_ELEVEN};
    }
}
