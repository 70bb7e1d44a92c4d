/*
 * Builds a fixed catalog of game missions and serves them by integer id, plus a static helper that
 * picks an icon for a mission type. Each public int constant is a mission id. The constructor
 * creates one mission object per id, passing that id, its target numbers, a reward figure and a
 * string, and stores it in a SparseArray keyed by the same id. Callers then read missions by id,
 * read the count, or walk the whole array. The icon lookup is static: it uses only the MissionType
 * and ResourceManager it is given, never the catalog's missions.
 */
package com.dalveLio.SaveTheEarth.Missions;

import android.util.SparseArray;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.Types.ChargesMission;
import com.dalveLio.SaveTheEarth.Missions.Types.CollectMission;
import com.dalveLio.SaveTheEarth.Missions.Types.DestroyMission;
import com.dalveLio.SaveTheEarth.Missions.Types.DieBetweenMission;
import com.dalveLio.SaveTheEarth.Missions.Types.DodgeMission;
import com.dalveLio.SaveTheEarth.Missions.Types.EnemiesAliveMission;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Missions.Types.SocialMission;
import com.dalveLio.SaveTheEarth.Missions.Types.TravelMission;
import com.dalveLio.SaveTheEarth.Missions.Types.TravelWithoutFiringMission;
import com.dalveLio.SaveTheEarth.Missions.Types.UseActiveItem;
import com.dalveLio.SaveTheEarth.Missions.Types.UseSkillMission;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

/**
 * The ids below are scattered across categories rather than grouped in blocks, and together they
 * cover every value from 0 to 59 exactly once, so a new mission must take an unused id such as 60.
 */
public class MissionsCatalog {
	/**
	 * EMPTY lies outside the 0..59 range used by real missions, so getMissionById(EMPTY) finds no
	 * entry and returns null.
	 */
	public static final int EMPTY 							= -1;
	//TYPE: COLLECT MONEY 
		//before boss 1
		public static final int COLLECT_150_CREDITS 		= 4; 		// 100 exp
		/**
		 * The number after each constant's name is its target, and the trailing exp figure is the
		 * same number later passed as the fourth constructor argument (COLLECT_250_CREDITS is
		 * built with 250 and 200).
		 */
		public static final int COLLECT_250_CREDITS 		= 21; 		// 200 exp
		//before boss 2
		public static final int COLLECT_500_CREDITS 		= 50; 		// 500 exp
		// optionals
		public static final int COLLECT_1000_CREDITS_TOTAL 	= 10; 		// 1000 exp
		/**
		 * Constants ending in _TOTAL are the ones built with false as the third constructor
		 * argument; the others in the same category are built with true.
		 */
		public static final int COLLECT_2000_CREDITS_TOTAL 	= 42; 		// 2000 exp
		public static final int COLLECT_5000_CREDITS_TOTAL 	= 58; 		// 5000 exp
	
	//TYPE: DESTROY ENEMIES W/O DYING
		//before boss 1
		public static final int DESTROY_10_ENEMIES 			= 0; 		// 100 exp
		public static final int DESTROY_50_ENEMIES 			= 9; 		// 200 exp
		//before boss 2
		public static final int DESTROY_100_ENEMIES 		= 26; 		// 500 exp
		//before boss 3
		public static final int DESTROY_500_ENEMIES 		= 39; 		// 1000 exp
		// optionals
		public static final int DESTROY_1000_ENEMIES_TOTAL 	= 34; 		// 5000 exp
		/**
		 * The _TOTAL destroy targets rise 1000, 5000, 8000, and their reward figures rise 5000,
		 * 8000, 10000, matching the values passed in the constructor.
		 */
		public static final int DESTROY_5000_ENEMIES_TOTAL 	= 47; 		// 8000 exp
		public static final int DESTROY_8000_ENEMIES_TOTAL 	= 56; 		// 10000 exp
		
	//TYPE: DODGE BULLETS 
		//before boss 1
		public static final int DODGE_10_ENEMIES 			= 2; 		// 300 exp
		/**
		 * Dodge ids 2, 14 and 29 are built with true, while 23, 35 and 52 are the _TOTAL ones
		 * built with false.
		 */
		public static final int DODGE_20_ENEMIES 			= 14; 		// 800 exp
		//before boss 2
		public static final int DODGE_50_ENEMIES 			= 29; 		// 1000 exp
		// optionals
		public static final int DODGE_100_ENEMIES_TOTAL 	= 23; 		// 2000 exp
		public static final int DODGE_500_ENEMIES_TOTAL 	= 35; 		// 5000 exp
		public static final int DODGE_1000_ENEMIES_TOTAL 	= 52; 		// 8000 exp
		
	//TYPE: DIE BETWEEN
		//before boss 1 
		public static final int DIE_100_150 				= 6;	 	// 100 exp
		//before boss 2
		public static final int DIE_300_350 				= 16; 		// 200 exp
		//before boss 3 
		public static final int DIE_500_550 				= 30; 		// 500 exp
		//before boss 5
		public static final int DIE_1000_1050 				= 48; 		// 1000 exp
		
		
	//TYPE: LEAVE NEAR ALIVE
		//before boss 1
		public static final int LEAVE_ALIVE_10_ENEMIES 		= 1; 		// 100 exp
		/**
		 * LEAVE_ALIVE ids are registered as EnemiesAliveMission instances, so the constant's group
		 * heading and the class that is built differ in wording.
		 */
		public static final int LEAVE_ALIVE_50_ENEMIES 		= 15; 		// 200 exp
		//before boss 2
		public static final int LEAVE_ALIVE_100_ENEMIES 	= 20; 		// 400 exp
		//before boss 3 
		public static final int LEAVE_ALIVE_500_ENEMIES 	= 44; 		// 1000 exp
		// optionals 
		public static final int LEAVE_ALIVE_2000_ENEMIES_TOTAL 	= 41; 	// 5000 exp
		public static final int LEAVE_ALIVE_5000_ENEMIES_TOTAL 	= 59; 	// 9000 exp
		
	
	//TYPE: TRAVEL DISTANCE
		//before boss 1
		public static final int TRAVEL_500_METERS 			= 3; 		// 100 exp
		//before boss 2
		public static final int TRAVEL_1000_METERS 			= 32; 		// 200 exp
		/**
		 * TRAVEL_2000_METERS carries a reward figure of 1000, five times that of
		 * TRAVEL_1000_METERS, although its target is only twice as large.
		 */
		public static final int TRAVEL_2000_METERS 			= 37; 		// 1000 exp
		// optionals 
		public static final int TRAVEL_10000_METERS_TOTAL 	= 17; 		// 5000 exp
		public static final int TRAVEL_20000_METERS_TOTAL 	= 54; 		// 8000 exp
		
	//TYPE: TRAVEL WITHOUT ATTACK
		//before boss 1
		public static final int TRAVEL_100_METERS_WITHOUT_FIRING 	= 8; 	// 500 exp
		//before boss 2 
		public static final int TRAVEL_200_METERS_WITHOUT_FIRING 	= 18; 	// 1000 exp
		
	//TYPE: CHARGE BULLETS 
		//before boss 1
		public static final int ACUMULATE_5_CHARGES 		= 11; 		// 300 exp
		//before boss 2
		public static final int ACUMULATE_10_CHARGES 		= 25; 		// 500 exp
		//before boss 3
		public static final int ACUMULATE_20_CHARGES 		= 45; 		// 1000 exp
		
	// TYPE: USE SKILL ITEM 
		//before boss 1
		public static final int USE_2_SUPERBEAM 			= 5; 		// 100 exp
		/**
		 * In this group the number in each name is the use count passed to UseActiveItem, for
		 * example 1 for USE_1_BACKFIRE and 3 for USE_3_MISILES.
		 */
		public static final int USE_1_BACKFIRE 				= 12; 		// 100 exp
		//before boss 2
		public static final int USE_2_FROST 				= 19; 		// 500 exp
		public static final int USE_3_MEGABEAM 				= 24; 		// 500 exp
		public static final int USE_1_ELECTRICSHOT 			= 28; 		// 1000 exp
		//before boss 3
		public static final int USE_3_MISILES 				= 31; 		// 1000 exp
		public static final int USE_3_MINES 				= 36; 		// 1500 exp
		public static final int USE_3_HADUKENS 				= 38; 		// 1500 exp
		// optionals
		public static final int USE_2_ALLDIRECTION 			= 43; 		// 2000 exp
		public static final int USE_1_BULLETTIME 			= 46; 		// 2000 exp
		public static final int USE_3_METEOR 				= 49; 		// 5000 exp
		public static final int USE_1_SUPERPOWER 			= 51; 		// 5000 exp
		public static final int USE_2_TELETRANSPORTER 		= 53; 		// 8000 exp
		public static final int USE_1_BLACKHOLE 			= 55; 		// 8000 exp
		/**
		 * USE_2_ULTRABEAM has the largest reward figure in the skill-item group, and with
		 * DESTROY_8000_ENEMIES_TOTAL it shares the largest figure in the catalog.
		 */
		public static final int USE_2_ULTRABEAM 			= 57; 		// 10000 exp 
		
	// TYPE: USE INVULNERABILITY ITEM
		//before boss 3
		public static final int USE_ARMOR 					= 22; 		// 500 exp
	// TYPE: RAPID FIRE ITEM 
		//before boss 1
		public static final int USE_RAPID_FIRE 				= 7; 		// 100 exp
		//before boss 3
		public static final int USE_FAST_MOVEMENT 			= 33; 		// 1000 exp
	// TYPE: CHARGE CANON ITEM 
		//before boss 3
		public static final int USE_CHARGER_2 				= 40; 		// 2000 exp
	
	// TYPE: SOCIAL NETWORK
	public static final int SOCIAL_RATE 				= 13; 		// 1000 exp
	/**
	 * SOCIAL_FACEBOOK and SOCIAL_RATE are the only ids whose missions receive string resource ids
	 * instead of numeric targets.
	 */
	public static final int SOCIAL_FACEBOOK 			= 27; 		// 1000 exp
	
	
	// -------------------------------------------------------------------- //
	// -------------------------------------------------------------------- //
	// Mission list 
	// -------------------------------------------------------------------- //
	private SparseArray<BaseMission> mMissions = new SparseArray<BaseMission>(20);
	
	// Constructor
	public MissionsCatalog() {
		// A single local variable is reused for every entry, and each object is appended right
		// after it is built. Entries are therefore added in the order the blocks appear, which is
		// not ascending id order.
		BaseMission mission;
		
		// DESTROY ENEMIES WITHOUT DYING, X QUANTITY, TOTAL ACUM.
		mission = new DestroyMission(DESTROY_10_ENEMIES, 10, true, 100, "CgkI_4emtYkEEAIQCA");
		// SparseArray.append is fast only when the key is larger than every key already stored;
		// otherwise it falls back to an ordinary put. With keys arriving as 0, 9, 26, 39, 34 and
		// so on, some appends take that slower path. A repeated key replaces the earlier mission
		// instead of adding a second one.
		mMissions.append(DESTROY_10_ENEMIES, mission);
		
		// The arguments are the id, the target count, the per-category flag, the reward figure and
		// the string, so this entry has id 9, target 50, flag true and reward figure 200.
		mission = new DestroyMission(DESTROY_50_ENEMIES, 50, true, 200, "CgkI_4emtYkEEAIQCQ");
		mMissions.append(DESTROY_50_ENEMIES, mission);
		
		mission = new DestroyMission(DESTROY_100_ENEMIES, 100, true, 500, "CgkI_4emtYkEEAIQCg");
		mMissions.append(DESTROY_100_ENEMIES, mission);
		
		mission = new DestroyMission(DESTROY_500_ENEMIES, 500, true, 1000, "CgkI_4emtYkEEAIQDA");
		mMissions.append(DESTROY_500_ENEMIES, mission);
		
		// TOTAL DEAD ENEMIES 
		mission = new DestroyMission(DESTROY_1000_ENEMIES_TOTAL, 1000, false, 5000, "CgkI_4emtYkEEAIQDQ");
	    // The flag is false here, which separates this _TOTAL entry from the true-flagged destroy
	    // entries above it, even though the target of 1000 is handled the same way.
	    mMissions.append(DESTROY_1000_ENEMIES_TOTAL, mission);
	    
	    mission = new DestroyMission(DESTROY_5000_ENEMIES_TOTAL, 5000, false, 8000, "CgkI_4emtYkEEAIQDg");
	    mMissions.append(DESTROY_5000_ENEMIES_TOTAL, mission);
	    
	    mission = new DestroyMission(DESTROY_8000_ENEMIES_TOTAL, 8000, false, 10000, "CgkI_4emtYkEEAIQDw");
	    mMissions.append(DESTROY_8000_ENEMIES_TOTAL, mission);
		
		// COLLECT CREDITS, X QUANTITY, TOTAL ACUM.
		mission = new CollectMission(COLLECT_150_CREDITS, 150, true, 100, "CgkI_4emtYkEEAIQEA");
		mMissions.append(COLLECT_150_CREDITS, mission);
		
		mission = new CollectMission(COLLECT_250_CREDITS, 250, true, 200, "CgkI_4emtYkEEAIQEQ");
		mMissions.append(COLLECT_250_CREDITS, mission);
		
		mission = new CollectMission(COLLECT_500_CREDITS, 500, true, 500, "CgkI_4emtYkEEAIQEg");
		mMissions.append(COLLECT_500_CREDITS, mission);
		
		// TOTAL COLLECTED CREDITS
		mission = new CollectMission(COLLECT_1000_CREDITS_TOTAL, 1000, false, 1000, "CgkI_4emtYkEEAIQEw");
		mMissions.append(COLLECT_1000_CREDITS_TOTAL, mission);
		mission = new CollectMission(COLLECT_2000_CREDITS_TOTAL, 2000, false, 2000, "CgkI_4emtYkEEAIQFA");
		mMissions.append(COLLECT_2000_CREDITS_TOTAL, mission);
		mission = new CollectMission(COLLECT_5000_CREDITS_TOTAL, 5000, false, 5000, "CgkI_4emtYkEEAIQFQ");
		mMissions.append(COLLECT_5000_CREDITS_TOTAL, mission);
		
		// DODGE BULLETS, X QUANTITY, TOTAL ACUM.
		mission = new DodgeMission(DODGE_10_ENEMIES, 10, true, 300, "CgkI_4emtYkEEAIQFg");
	    mMissions.append(DODGE_10_ENEMIES, mission);
	    
	    mission = new DodgeMission(DODGE_20_ENEMIES, 20, true, 800, "CgkI_4emtYkEEAIQFw");
	    mMissions.append(DODGE_20_ENEMIES, mission);
	    
	    mission = new DodgeMission(DODGE_50_ENEMIES, 50, true, 1000, "CgkI_4emtYkEEAIQGA");
	    mMissions.append(DODGE_50_ENEMIES, mission);
		
		// TOTAL ACUM DODGE
	    mission = new DodgeMission(DODGE_100_ENEMIES_TOTAL, 100, false, 2000, "CgkI_4emtYkEEAIQGQ");
	    mMissions.append(DODGE_100_ENEMIES_TOTAL, mission);
	    
	    mission = new DodgeMission(DODGE_500_ENEMIES_TOTAL, 500, false, 5000, "CgkI_4emtYkEEAIQGg");
	    mMissions.append(DODGE_500_ENEMIES_TOTAL, mission);
		
	    mission = new DodgeMission(DODGE_1000_ENEMIES_TOTAL, 1000, false, 8000, "CgkI_4emtYkEEAIQGw");
	    mMissions.append(DODGE_1000_ENEMIES_TOTAL, mission);
		
		// DIE BETWEEN
	    mission = new DieBetweenMission(DIE_100_150, 100,150, 100, "CgkI_4emtYkEEAIQHA");// mission die
	    // DieBetweenMission takes two bounds in place of a single target and no flag. The first
	    // mission gets 100 and 150, the numbers encoded in the constant's name DIE_100_150.
	    mMissions.append(DIE_100_150, mission);
	    
	    mission = new DieBetweenMission(DIE_300_350, 300,350, 200, "CgkI_4emtYkEEAIQHQ");// mission die
	    mMissions.append(DIE_300_350, mission);
	    
	    mission = new DieBetweenMission(DIE_500_550, 500,550, 500, "CgkI_4emtYkEEAIQHg");// mission die
	    mMissions.append(DIE_500_550, mission);
	    
	    mission = new DieBetweenMission(DIE_1000_1050, 1000,1050, 1000, "CgkI_4emtYkEEAIQHw");// mission die
	    mMissions.append(DIE_1000_1050, mission);
	    
	    // NEAR ALIVE ENEMIES
    	mission = new EnemiesAliveMission(LEAVE_ALIVE_10_ENEMIES, 10, true, 100, "CgkI_4emtYkEEAIQIA");//10 ALIVE ENEMIES
		// The trailing comment repeats the target count passed as the second argument, here 10.
		mMissions.append(LEAVE_ALIVE_10_ENEMIES, mission);
		mission = new EnemiesAliveMission(LEAVE_ALIVE_50_ENEMIES, 50, true, 200,  "CgkI_4emtYkEEAIQIQ");//50 ALIVE ENEMIES
		mMissions.append(LEAVE_ALIVE_50_ENEMIES, mission);
		mission = new EnemiesAliveMission(LEAVE_ALIVE_100_ENEMIES, 100, true, 400, "CgkI_4emtYkEEAIQIg");//100 ALIVE ENEMIES
		mMissions.append(LEAVE_ALIVE_100_ENEMIES, mission);
		mission = new EnemiesAliveMission(LEAVE_ALIVE_500_ENEMIES, 500, true, 1000, "CgkI_4emtYkEEAIQIw");//500 ALIVE ENEMIES
		mMissions.append(LEAVE_ALIVE_500_ENEMIES, mission);
		
		// TOTAL ACUM ENEMIES
		mission = new EnemiesAliveMission(LEAVE_ALIVE_2000_ENEMIES_TOTAL, 2000, false, 5000, "CgkI_4emtYkEEAIQJA");//2000 ALIVE ENEMIES
		mMissions.append(LEAVE_ALIVE_2000_ENEMIES_TOTAL, mission);
		mission = new EnemiesAliveMission(LEAVE_ALIVE_5000_ENEMIES_TOTAL, 5000, false, 9000, "CgkI_4emtYkEEAIQJQ");//5000 ALIVE ENEMIES
		mMissions.append(LEAVE_ALIVE_5000_ENEMIES_TOTAL, mission);
	    
	    // TRAVEL DISTANCE
	    mission = new TravelMission(TRAVEL_500_METERS, 500, true, 100, "CgkI_4emtYkEEAIQJg");
	    mMissions.append(TRAVEL_500_METERS, mission);
	    
	    mission = new TravelMission(TRAVEL_1000_METERS, 1000, true, 200, "CgkI_4emtYkEEAIQJw");
	    mMissions.append(TRAVEL_1000_METERS, mission);
	    
	    mission = new TravelMission(TRAVEL_2000_METERS, 2000, true, 1000, "CgkI_4emtYkEEAIQKA");
	    mMissions.append(TRAVEL_2000_METERS, mission);
	    
	    // TOTAL TRAVEL DISTANCE 
	    mission = new TravelMission(TRAVEL_10000_METERS_TOTAL, 10000, false, 5000, "CgkI_4emtYkEEAIQKQ");
	    mMissions.append(TRAVEL_10000_METERS_TOTAL, mission);
	    
	    mission = new TravelMission(TRAVEL_20000_METERS_TOTAL, 20000, false, 8000, "CgkI_4emtYkEEAIQKg");
	    mMissions.append(TRAVEL_20000_METERS_TOTAL, mission);
	    
	    // TRAVEL WITHOUT FIRING
	    mission = new TravelWithoutFiringMission(TRAVEL_100_METERS_WITHOUT_FIRING, 100, true, 500, "CgkI_4emtYkEEAIQKw");
	    mMissions.append(TRAVEL_100_METERS_WITHOUT_FIRING, mission);
	    
	    mission = new TravelWithoutFiringMission(TRAVEL_200_METERS_WITHOUT_FIRING, 200, true, 1000, "CgkI_4emtYkEEAIQLA");
	    mMissions.append(TRAVEL_200_METERS_WITHOUT_FIRING, mission);
	    
	    // CHARGE BULLETS X NUMBER.
	    mission = new ChargesMission(ACUMULATE_5_CHARGES, 5, true,300,  "CgkI_4emtYkEEAIQLQ");// mission charge bullets 5
	    mMissions.append(ACUMULATE_5_CHARGES, mission);
	    
	    mission = new ChargesMission(ACUMULATE_10_CHARGES, 10, true,500,  "CgkI_4emtYkEEAIQLg");// mission charge bullets 10
	    mMissions.append(ACUMULATE_10_CHARGES, mission);
	    
	    mission = new ChargesMission(ACUMULATE_20_CHARGES, 20, true, 1000, "CgkI_4emtYkEEAIQLw");// mission charge bullets 20
	    mMissions.append(ACUMULATE_20_CHARGES, mission);
	    
	    // USE ITEMS 
	    mission = new UseActiveItem(USE_2_SUPERBEAM, ItemsCatalog.ITEM_SUPER_BEAM, 2, true, 100, "CgkI_4emtYkEEAIQMA");// mission use active 0
	    // UseActiveItem takes the mission id, an item id from ItemsCatalog, a use count, a flag
	    // and a reward figure before the string. The trailing numbers in these lines' comments are
	    // not passed to the constructor.
	    mMissions.append(USE_2_SUPERBEAM, mission);
	    mission = new UseActiveItem(USE_1_BACKFIRE, ItemsCatalog.ITEM_BACK_SHOT, 1, true, 100, "CgkI_4emtYkEEAIQMQ");// mission use active 13
	    mMissions.append(USE_1_BACKFIRE, mission);
	    
	    mission = new UseActiveItem(USE_2_FROST, ItemsCatalog.ITEM_FREZZE, 2, true, 500, "CgkI_4emtYkEEAIQMg");// mission use active 301
	    mMissions.append(USE_2_FROST, mission);
	    mission = new UseActiveItem(USE_3_MEGABEAM, ItemsCatalog.ITEM_MEGA_BEAM, 3, true, 500, "CgkI_4emtYkEEAIQMw");// mission use active 1
	    mMissions.append(USE_3_MEGABEAM, mission);
	    mission = new UseActiveItem(USE_1_ELECTRICSHOT, ItemsCatalog.ITEM_BLUE_SHOT, 1, true, 1000, "CgkI_4emtYkEEAIQNA");// mission use active 5
	    mMissions.append(USE_1_ELECTRICSHOT, mission);
	    
	    mission = new UseActiveItem(USE_3_MISILES, ItemsCatalog.ITEM_ROCKETS, 3, true, 1000, "CgkI_4emtYkEEAIQNQ");// mission use active 10
	    mMissions.append(USE_3_MISILES, mission);
	    mission = new UseActiveItem(USE_3_MINES, ItemsCatalog.ITEM_MINES, 3, true, 1500, "CgkI_4emtYkEEAIQNg");// mission use active 305
	    mMissions.append(USE_3_MINES, mission);
	    mission = new UseActiveItem(USE_3_HADUKENS, ItemsCatalog.ITEM_HADUKEN, 3, true, 1500, "CgkI_4emtYkEEAIQNw");// mission use active 9
	    mMissions.append(USE_3_HADUKENS, mission);
	    
	    
	    mission = new UseActiveItem(USE_2_ALLDIRECTION, ItemsCatalog.ITEM_ALL_DIRECTION_SHOT, 2, true, 2000, "CgkI_4emtYkEEAIQOA");// mission use active 15
	    mMissions.append(USE_2_ALLDIRECTION, mission);
	    mission = new UseActiveItem(USE_1_BULLETTIME, ItemsCatalog.ITEM_BULLET_TIME, 1, true, 2000, "CgkI_4emtYkEEAIQOQ");// mission use active 302
	    mMissions.append(USE_1_BULLETTIME, mission);
	    mission = new UseActiveItem(USE_3_METEOR, ItemsCatalog.ITEM_METEOR_SHOWER, 3, true, 5000, "CgkI_4emtYkEEAIQOg");// mission use active 11
	    mMissions.append(USE_3_METEOR, mission);
	    mission = new UseActiveItem(USE_1_SUPERPOWER, ItemsCatalog.ITEM_SUPERPOWER, 1, true, 5000, "CgkI_4emtYkEEAIQOw");// mission use active 303
	    mMissions.append(USE_1_SUPERPOWER, mission);
	    mission = new UseActiveItem(USE_2_TELETRANSPORTER, ItemsCatalog.ITEM_TELETRANSPORTER, 2, true, 8000, "CgkI_4emtYkEEAIQPA");// mission use active 306
	    mMissions.append(USE_2_TELETRANSPORTER, mission);
	    mission = new UseActiveItem(USE_1_BLACKHOLE, ItemsCatalog.ITEM_BLACK_HOLE, 1, true, 8000, "CgkI_4emtYkEEAIQPQ");// mission use active 6
	    mMissions.append(USE_1_BLACKHOLE, mission);
	    mission = new UseActiveItem(USE_2_ULTRABEAM, ItemsCatalog.ITEM_ULTRA_BEAM, 2, true, 10000, "CgkI_4emtYkEEAIQPg");// mission use active 2
	    mMissions.append(USE_2_ULTRABEAM, mission);
	    
	    // USE SKILLS 
	    mission = new UseSkillMission(USE_RAPID_FIRE, ItemsCatalog.ITEM_RAPID_FIRE, 100, "CgkI_4emtYkEEAIQPw");// mission use speed 
	    // UseSkillMission receives only the mission id, an ItemsCatalog item, a reward figure and
	    // the string. Unlike UseActiveItem, no count or flag is passed.
	    mMissions.append(USE_RAPID_FIRE, mission);
	    mission = new UseSkillMission(USE_ARMOR, ItemsCatalog.ITEM_ARMOR, 500,  "CgkI_4emtYkEEAIQQA");// mission use armor 
	    mMissions.append(USE_ARMOR, mission);
	    mission = new UseSkillMission(USE_FAST_MOVEMENT, ItemsCatalog.ITEM_FASTER_MOVEMENT, 1000, "CgkI_4emtYkEEAIQQQ");// mission use fast 
	    mMissions.append(USE_FAST_MOVEMENT, mission);
	    mission = new UseSkillMission(USE_CHARGER_2, ItemsCatalog.ITEM_DOUBLE_CHARGE, 2000, "CgkI_4emtYkEEAIQQg");// mission use charger 
	    mMissions.append(USE_CHARGER_2, mission);
	    
	    // SOCIAL NETWORKS 
	    mission = new SocialMission(SOCIAL_RATE, ItemsCatalog.ITEM_RATE, R.string.mission_social_rate_title,R.string.mission_social_rate_final, 1000, "CgkI_4emtYkEEAIQQw");
	    // Here the third and fourth arguments are Android string resource ids from R.string rather
	    // than counts, and both social missions use the same reward figure of 1000.
	    mMissions.append(SOCIAL_RATE, mission);
	    mission = new SocialMission(SOCIAL_FACEBOOK, ItemsCatalog.ITEM_FACEBOOK, R.string.mission_social_facebook_title,R.string.mission_social_facebook_final, 1000, "CgkI_4emtYkEEAIQRA");
	    mMissions.append(SOCIAL_FACEBOOK, mission);
	    
	}
	
	/**
	 * All 60 constants from 0 to 59 are appended once each and none is removed here, so a fresh
	 * catalog reports 60.
	 */
	public int getMissionCount() {
		return mMissions.size();
	}

	/**
	 * SparseArray.get returns null for a key with no entry, so EMPTY or any id outside 0..59 gives
	 * null. Callers must check the result before using it.
	 */
	public BaseMission getMissionById(int pMissionId){
		return mMissions.get(pMissionId);
	}
	
	/**
	 * Returns the catalog's own SparseArray, not a copy, so any put or remove by a caller changes
	 * what getMissionById and getMissionCount report afterward.
	 */
	public SparseArray<BaseMission> getMissions() {
		return mMissions;
	}
	/**
	 * Static, so it can be called without building a catalog.
	 */
	public static ExtendedTextureRegion getMissionIconByMissionType(MissionType pMissionType, ResourceManager pResourceManager){
		// The action icon is the default, so any MissionType not matched below gets it, and so
		// does a null type, because every == comparison against null is false. A null
		// pResourceManager fails on this first read.
		ExtendedTextureRegion missionIcon = pResourceManager.mMissionIconAction;
		if(pMissionType == MissionType.COLLECT_CREDITS){
			missionIcon =pResourceManager.mMissionIconCredits;
		}else if(pMissionType == MissionType.DESTROY_BOSS || pMissionType == MissionType.DESTROY_ENEMY){
			missionIcon =pResourceManager.mMissionIconKill;
		}else if(pMissionType == MissionType.DODGE ){
			missionIcon =pResourceManager.mMissionIconEnemy;
		}else if(pMissionType == MissionType.TRAVEL || pMissionType == MissionType.TRAVEL_WITHOUT_FIRING){
			missionIcon =pResourceManager.mMissionIconFly;
		}else if(pMissionType == MissionType.DIE){
			missionIcon =pResourceManager.mMissionIconDie;
		}
		// Exactly one branch at most reassigns the icon, because the conditions are chained with
		// else-if and test different enum constants.
		return missionIcon;
	}
	
}
