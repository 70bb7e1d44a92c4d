/*
 * Places a formation's enemies evenly on a circle of radius 75 around the formation's origin. The
 * first enemy sits at angle zero, on the positive x axis, and each later one is one equal step
 * further round. A single shared instance is created on the first getInstance call.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.BaseFormationDesign;

public class CircleFormation extends BaseFormationDesign
{
    private static final float CIRCLE = (float) Math.PI*2;
    private static CircleFormation INSTANCE;
    private static final int DISTANCE = 75;
    private float mAngleIncrement;
    public static CircleFormation getInstance()
    {
        if (INSTANCE == null)
            INSTANCE = new CircleFormation();
        return INSTANCE;
    }

    public void setupFormation(BaseEnemy[] pEnemies)
    {
        final int enemyCount = pEnemies.length;
        // The step is the full turn split by the enemy count. For 4 enemies it is π/2, giving
        // about (75,0), (0,75), (-75,0) and (0,-75). With an empty array the float division gives
        // infinity, but the loop never runs.
        mAngleIncrement= CIRCLE/enemyCount;
        float angle = 0;
        for(int enemyIndex = 0; enemyIndex < enemyCount; enemyIndex++)
        {
			float x = (float) (Math.cos(angle) * DISTANCE);
			float y = (float) (Math.sin(angle) * DISTANCE);
	        pEnemies[enemyIndex].setPosition(x, y);
	        angle += mAngleIncrement;
        }
    }
}
