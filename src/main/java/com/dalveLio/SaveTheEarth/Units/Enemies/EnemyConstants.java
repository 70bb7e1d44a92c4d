package com.dalveLio.SaveTheEarth.Units.Enemies;

/**
 * Class containing all constants realted to level and enemy definitions.
 */
public class EnemyConstants {

	/**
	 * Level constants.
	 */
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	public static final int LEVEL_5 = 5;
	public static final int LEVEL_6 = 6;
	public static final int LEVEL_7 = 7;
	public static final int LEVEL_8 = 8;
	public static final int LEVEL_9 = 9;
	public static final int LEVEL_10 = 10;
	/**
	 * One more than LEVEL_10, because levels are numbered from 0.
	 */
	public static final int LEVEL_COUNT = 11;

	/**
	 * Enemy constants. Separated as bosses, semibosses and regulars.
	 */
	public static final short ENEMY_COUNT = 17;
	/**
	 * BOSS_COUNT matches the four boss flags 200 to 203 and SEMIBOSS_COUNT the three semiboss
	 * flags 100 to 102. ENEMY_COUNT above matches the regular flags 0 to 16.
	 */
	public static final short BOSS_COUNT = 4;
	public static final short SEMIBOSS_COUNT = 3;

	/**
	 * Type constants.
	 */
	public static final int TYPE_REGULAR = 0;
	/**
	 * These type values (0, 1, 2) are separate from the flag numbers. EnemyPool.adjustEnemyCount
	 * picks its counter by these values.
	 */
	public static final int TYPE_SEMIBOSS = 1;
	public static final int TYPE_BOSS = 2;

	// ENEMIES

	/**
	 * Regular grey enemies.
	 */
	public static final short GRAY_1 = 0;
	public static final short GRAY_1_2 = 1;
	public static final short GRAY_1_3 = 2;
	public static final short GRAY_2 = 3;
	public static final short GRAY_2_2 = 4;
	/**
	 * Semiboss grey enemies.
	 */
	public static final short GRAY_3_SEMIBOSS = 100;
	/**
	 * Boss grey enemies.
	 */
	public static final short GRAY_BOSS = 200;

	// BLUE

	/**
	 * Regular blue enemies.
	 */
	public static final short BLUE_1 = 5;
	public static final short BLUE_1_2 = 6;
	public static final short BLUE_1_3 = 7;
	public static final short BLUE_2 = 8;
	public static final short BLUE_2_2 = 9;
	/**
	 * Semiboss blue enemies.
	 */
	public static final short BLUE_3_SEMIBOSS = 101;
	/**
	 * Boss blue enemies.
	 */
	public static final short BLUE_BOSS = 201;

	// RED STUFF

	/**
	 * Regular red enemies.
	 */
	public static final short RED_1 = 10;
	public static final short RED_1_2 = 11;
	public static final short RED_1_3 = 12;
	public static final short RED_2 = 13;
	public static final short RED_2_2 = 14;
	/**
	 * Semiboss red enemies.
	 */
	public static final short RED_3_SEMIBOSS = 102;
	/**
	 * Boss red enemies.
	 */
	public static final short RED_BOSS = 202;

	public static final short YELLOW_BOSS = 203;
	/**
	 * Miscelanious types.
	 */
	public static final short FIRE_1 = 15;
	public static final short GHOST_1 = 16;

	/**
	 * Index constants.
	 */
	public static final int ENEMY_INDEX = 0;
	/**
	 * Flag ranges: below 100 regular, from 100 semiboss, from 200 boss. A new flag must stay
	 * inside the range of its kind.
	 */
	public static final int SEMIBOSS_INDEX = 100;
	public static final int BOSS_INDEX = 200;
}
