/*
 * Tests one entity against the enemies under an enemy layer and reacts to each hit. Each variant
 * walks the layer's direct children. Entities tagged BaseEnemy.TAG are tested directly, and
 * entities tagged BaseFormation.TAG are opened one level to test their BaseEnemy-tagged children.
 * A boss whose body parts are not all destroyed is tested through its live body parts instead of
 * its own bounds. The variants differ only in how they react to a hit: apply damage, pass the hit
 * to a callback, or damage everything touched in one pass.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.BossBodyPart;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.BaseFormation;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;

public class EnemyCollision {
	
	/**
	 * Stops at the first hit, so one shot damages at most one target.
	 */
	public static boolean checkCollision(Entity pEnemyLayer, Entity pEntity, float pDamage){
		return checkCollision(pEnemyLayer, pEntity, pDamage, true);
	}

	/**
	 * Returns true on the first hit when pOnlyOne is true, or when a Hero-tagged pEntity touches a
	 * top-level enemy or a live boss part. With pOnlyOne false, every overlapping target takes
	 * pDamage and the method still returns false, so the result cannot tell the caller whether
	 * anything was hit.
	 */
	public static boolean checkCollision(Entity pEnemyLayer, Entity pEntity, float pDamage, boolean pOnlyOne){
		final int childSize = pEnemyLayer.getChildCount();
		for (int i = 0; i < childSize; i++){
			final Entity entity = (Entity)pEnemyLayer.getChildByIndex(i);

			int entityTag = entity.getTag();
			if (entityTag == BaseEnemy.TAG){
				final BaseEnemy enemy = (BaseEnemy)entity;
                // Hero contact with a top-level enemy only reports the touch and applies no damage
                // on this path. Formation members further down are damaged even when pEntity is
                // the hero.
                if (pEntity.getTag() == Hero.TAG && pEntity.collidesWith(enemy)){
                	return true;
                }
                // A boss with parts left is hit only through its children, each cast to
                // BossBodyPart. Once areBodyPartsDestroyed is true, the boss falls through to the
                // plain test below like any enemy.
                if (enemy.getEnemyType() == EnemyConstants.TYPE_BOSS && !((BaseBoss)enemy).areBodyPartsDestroyed()){
                	final int bodyPartCount = enemy.getChildCount();
                	for (int j = 0; j < bodyPartCount; j++){
                		final BossBodyPart bodyPart = (BossBodyPart)enemy.getChildByIndex(j);
                		// Parts at zero or negative hitpoints no longer block or absorb shots.
                		if (bodyPart.getCurrentHitpoints() <= 0){
                			continue;
                		}
                    	if (pEntity.getTag() == Hero.TAG){
                    		if (pEntity.collidesWith(bodyPart)){
                    			return true;
                    		}
                    	}
                    	else {
	                    	// A non-hero pEntity must be an STESprite here, or the cast throws
	                    	// ClassCastException.
	                    	if (((STESprite)pEntity).collidesWith(bodyPart)){
	                    		bodyPart.addDamage(pDamage);
	                    		if (pOnlyOne){
	                    			return true;
	                    		}
	                    	}
                    	}
                	}
                	// Skips the boss's own bounds while parts remain.
                	continue;
                }
				
				if (pEntity.collidesWith(entity)){
					enemy.addDamage(pDamage);
					if (pOnlyOne){
						return true;
					}
				}
			}
			else if (entityTag == BaseFormation.TAG){
				// Goes only one level deep: formation children not tagged BaseEnemy, and anything
				// nested under them, are never tested.
				final int formationChildCount = entity.getChildCount();
				for (int j = 0; j < formationChildCount; j++){
					final Entity innerEntity = (Entity)entity.getChildByIndex(j);
					if (innerEntity.getTag() == BaseEnemy.TAG){
						if (pEntity.collidesWith(innerEntity)){
                            final BaseEnemy enemy = (BaseEnemy)innerEntity;
                            enemy.addDamage(pDamage);
                            if (pOnlyOne){
                            	return true;
                            }
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Defaults pOnlyOne to true, so the callback fires at most once.
	 */
	public static boolean checkCollisionWithCallback(Entity pEnemyLayer, Entity pEntity, IEnemyCollisionCallback pCallback){
		return checkCollisionWithCallback(pEnemyLayer, pEntity, true, pCallback);
	}
	
	/**
	 * Uses the same traversal and pOnlyOne rules as checkCollision, but each hit goes to pCallback
	 * instead of applying damage, and the hero gets no special path. Boss body parts reach the
	 * callback as BaseEnemy.
	 */
	public static boolean checkCollisionWithCallback(Entity pEnemyLayer, Entity pEntity, boolean pOnlyOne, IEnemyCollisionCallback pCallback){
		final int childSize = pEnemyLayer.getChildCount();
		for (int i = 0; i < childSize; i++){
			final Entity entity = (Entity)pEnemyLayer.getChildByIndex(i);

			int entityTag = entity.getTag();
			if (entityTag == BaseEnemy.TAG){
				final BaseEnemy enemy = (BaseEnemy)entity;
                if (enemy.getEnemyType() == EnemyConstants.TYPE_BOSS && !((BaseBoss)enemy).areBodyPartsDestroyed()){
                	final int bodyPartCount = enemy.getChildCount();
                	for (int j = 0; j < bodyPartCount; j++){
                		final BossBodyPart bodyPart = (BossBodyPart)enemy.getChildByIndex(j);
                		if (bodyPart.getCurrentHitpoints() <= 0){
                			continue;
                		}
                    	// pEntity must be an STESprite whenever a boss with live parts is on the
                    	// layer.
                    	if (((STESprite)pEntity).collidesWith(bodyPart)){
                    		pCallback.onEnemyCollision(bodyPart);
                    		if (pOnlyOne){
                    			return true;
                    		}
                    	}
                	}
                	continue;
                }
				
				if (pEntity.collidesWith(entity)){
					pCallback.onEnemyCollision(enemy);
					if (pOnlyOne){
						return true;
					}
				}
			}
			else if (entityTag == BaseFormation.TAG){
				final int formationChildCount = entity.getChildCount();
				for (int j = 0; j < formationChildCount; j++){
					final Entity innerEntity = (Entity)entity.getChildByIndex(j);
					if (innerEntity.getTag() == BaseEnemy.TAG){
						if (pEntity.collidesWith(innerEntity)){
                            final BaseEnemy enemy = (BaseEnemy)innerEntity;
                            pCallback.onEnemyCollision(enemy);
                            if (pOnlyOne){
                            	return true;
                            }
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Damages every enemy and boss part overlapping pEntity in one pass, with no early exit and no
	 * result. Boss parts are tested whatever their current hitpoints.
	 */
	public static void checkBeamCollision(Entity pEnemyLayer, Entity pEntity, float pDamage){
		final int childSize = pEnemyLayer.getChildCount();
		for (int i = 0; i < childSize; i++){
			final Entity entity = (Entity)pEnemyLayer.getChildByIndex(i);

			int entityTag = entity.getTag();
			if (entityTag == BaseEnemy.TAG){
				final BaseEnemy enemy = (BaseEnemy)entity;
                if (enemy.getEnemyType() == EnemyConstants.TYPE_BOSS && !((BaseBoss)enemy).areBodyPartsDestroyed()){
                	final int bodyPartCount = enemy.getChildCount();
                	for (int j = 0; j < bodyPartCount; j++){
                		final BossBodyPart bodyPart = (BossBodyPart)enemy.getChildByIndex(j);
                    	// pEntity must be an AndEngine Rectangle for the boss-part test.
                    	if (((Rectangle)pEntity).collidesWith(bodyPart)){
                    		bodyPart.addDamage(pDamage);
                    	}
                	}
                	continue;
                }
				
				if (pEntity.collidesWith(entity)){
					enemy.addDamage(pDamage);
				}
			}
			else if (entityTag == BaseFormation.TAG){
				final int formationChildCount = entity.getChildCount();
				for (int j = 0; j < formationChildCount; j++){
					final Entity innerEntity = (Entity)entity.getChildByIndex(j);
					if (innerEntity.getTag() == BaseEnemy.TAG){
						if (pEntity.collidesWith(innerEntity)){
                            final BaseEnemy enemy = (BaseEnemy)innerEntity;
                            enemy.addDamage(pDamage);
						}
					}
				}
			}
		}
	}

	/**
	 * Plain bounds test of pEntity against the hero; no damage is applied.
	 */
	public static boolean checkHeroCollision(Entity pEntity, Hero pHero){
		if (pEntity.collidesWith(pHero)){
			return true;
		}
		return false;
	}

}
