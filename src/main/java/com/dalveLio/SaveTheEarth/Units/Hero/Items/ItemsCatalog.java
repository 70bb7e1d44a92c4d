/*
 * Builds one instance of every shop item, groups them in five lists (weapons, active utilities,
 * passive utilities, costumes and credit offers), and defines the integer ids that name items and
 * options. The constructor fills the lists once, and the getters hand out those same Vectors.
 * getItemInstance searches the lists by id. updatePassiveUtilsStatus copies each passive utility's
 * equipped flag and the FX option from the GameData singleton into a local cache, and
 * isPassiveUtilEquiped and areFXEnabled read that cache. The unlock methods go the other way and
 * record a purchase in GameData for each item in the four non-credit lists.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items;

import android.util.SparseBooleanArray;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.Facebook;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.FacebookUrl;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.Free;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.FreeVideo;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.Rate;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.Twitter;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.All;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.Coins10000;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.Coins100000;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.Coins50000;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.Coins500000;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.NoAds;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes.DefaultCostume;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes.IronmanCostume;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes.SupermanCostume;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes.ThorCostume;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.BulletTime;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.Freeze;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.MagneticStarsActive;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.Mines;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.Shield;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.SuperPower;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.Teleporter;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.Armor;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.DoubleCharge;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.DoubleStars;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.FasterMovement;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.FlyFaster;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.MagneticStars;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.RapidFire;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.StarLife;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.StrongDefault;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.SuperMagneticStars;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.TripleCharge;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.WeaponDuration;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.AllDirectionShot;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.AngleShot;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BackAngleShot;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BackShot;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BlackHole;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BlueShot;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.FastAngleShot;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Haduken;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.HomingMissiles;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.MegaBeam;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.MeteorShower;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.RedShot;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Rockets;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Storm;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.SuperBeam;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.UltraBeam;

import java.util.Vector;

/**
 * Owns the item objects, so every caller that asks for an item by id or list gets the same shared
 * instance rather than a new one.
 */
public class ItemsCatalog{
	
	/**
	 * Weapon ids take the range 0 to 15. Active utilities use the 300s, passive utilities the
	 * 500s, credits the 600s, options the 800s and costumes the 1000s.
	 */
	public static final int ITEM_MEGA_BEAM = 1;
	public static final int ITEM_ULTRA_BEAM = 2;
	public static final int ITEM_ANGLE_SHOT = 3;
	public static final int ITEM_FAST_ANGLE_SHOT = 4;
	public static final int ITEM_BLUE_SHOT = 5;
	public static final int ITEM_BLACK_HOLE = 6;
	public static final int ITEM_RED_SHOT = 7;	
	public static final int ITEM_STORM = 8;	
	public static final int ITEM_HADUKEN = 9;
	public static final int ITEM_ROCKETS = 10;
	public static final int ITEM_METEOR_SHOWER = 11;
	public static final int ITEM_HOMING_MISSILES = 12;
	public static final int ITEM_BACK_SHOT = 13;
	public static final int ITEM_BACK_ANGLE_SHOT = 14;	
	public static final int ITEM_ALL_DIRECTION_SHOT = 15;
	/**
	 * Zero is a real weapon id here, which is why the empty marker ITEM_EMPTY below is -1 rather
	 * than 0.
	 */
	public static final int ITEM_SUPER_BEAM = 0;
	
	
	// ACTIVE UTILITIES
	public static final int ITEM_FREZZE = 301;
	public static final int ITEM_MAGNETIC_STARS_ACTIVE = 304;
	public static final int ITEM_MINES = 305;
	public static final int ITEM_TELETRANSPORTER = 306;
	public static final int ITEM_BULLET_TIME = 302;
	public static final int ITEM_SHIELD_UTILITY = 300;
	public static final int ITEM_SUPERPOWER = 303;
	
	
	
	// PASSIVE UTILITIES
	public static final int ITEM_RAPID_FIRE = 504;
	public static final int ITEM_WEAPON_DURATION = 503;
	public static final int ITEM_DOUBLE_STARS = 502;
	public static final int ITEM_FASTER_MOVEMENT = 501;
	public static final int ITEM_STAR_LIFE = 500;
	public static final int ITEM_FLY_FASTER = 505;
	public static final int ITEM_MAGNETIC_STARS = 506;
	public static final int ITEM_SUPERMAGNETIC_STARS = 507;
	public static final int ITEM_DOUBLE_CHARGE = 508;
	public static final int ITEM_TRIPLE_CHARGE = 509;
	public static final int ITEM_ARMOR = 510;
	public static final int ITEM_STRONG_DEFAULT = 511;
	
	
	// COSTUMES
	public static final int ITEM_COSTUME_SUPERMAN = 1002;
	public static final int ITEM_COSTUME_IRONMAN = 1001;
	public static final int ITEM_COSTUME_DEFAULT = 1000;
	public static final int ITEM_COSTUME_THOR = 1003;	
	
	
	// OPTIONS
	public static final int OPTIONS_MUSIC = 800;
	public static final int OPTIONS_SOUNDS = 801;	
	/**
	 * Passed to GameData.isOptionEnabled in updatePassiveUtilsStatus to fill the cached value that
	 * areFXEnabled returns.
	 */
	public static final int OPTIONS_FX = 802;	
	public static final int OPTIONS_ADS = 803;
	public static final int OPTIONS_AUTOFIRE = 804;
	public static final int OPTIONS_SHOW_CONTROLLER = 805;
	
	// CREDITS
	public static final int ITEM_FACEBOOK = 600;
	public static final int ITEM_TWITTER = 601;
	public static final int ITEM_RATE = 602;
	public static final int ITEM_TAPJOY = 603;
	public static final int ITEM_TAPJOY_VIDEO = 604;
	public static final int ITEM_FACEBOOK_URL = 605;
	public static final int ITEM_COINS_10000 = 604;
	public static final int ITEM_COINS_50000 = 605;
	public static final int ITEM_COINS_100000 = 606;
	public static final int ITEM_COINS_500000 = 607;
	public static final int UNLOCK_ALL = 608;
	public static final int NO_ADS = 609;
	
	
	
	//NONE
	public static final int ITEM_EMPTY = -1;
	
	
	
	/**
	 * Each list holds items in insertion order. The shop-facing getters return these Vectors
	 * directly, so a caller that changes one changes the catalog.
	 */
	private Vector<BaseItem> mWeaponsActive;
	private Vector<BaseItem> mUtilsActive;
	private Vector<BaseItem> mUtilsPassive;
	private Vector<BaseItem> mCostumes;
	private Vector<BaseItem> mCredit;
	/**
	 * Maps passive-utility id to its equipped flag as it stood at the last
	 * updatePassiveUtilsStatus call. It is empty until that call.
	 */
	private SparseBooleanArray mPassiveUtilsStatus;
	/**
	 * Boxed and unset until updatePassiveUtilsStatus runs. areFXEnabled unboxes it, so the update
	 * must come first.
	 */
	private Boolean mAreFXEnabled;
	
	/**
	 * Each Vector starts with capacity 10 and grows by one slot at a time. The 16 weapons
	 * therefore force six single-step grows while being added.
	 */
	public ItemsCatalog(ResourceManager pResourceManager){
		this.mWeaponsActive = new Vector<BaseItem>(10, 1);
		this.mUtilsActive = new Vector<BaseItem>(10, 1);
		this.mUtilsPassive = new Vector<BaseItem>(10, 1);
		this.mCostumes = new Vector<BaseItem>(10, 1);
		this.mCredit = new Vector<BaseItem>(10, 1);
		
		this.mPassiveUtilsStatus = new SparseBooleanArray();
		
		// Every create method adds to its own list only, so the call order just fixes the order of
		// construction, not list contents.
		createWeaponsActive(pResourceManager);
		createUtilsActive(pResourceManager);
		createUtilsPassive(pResourceManager);
		createCostumes(pResourceManager);
		createCredits(pResourceManager);
		
	}
	
	public Vector<BaseItem> getWeaponsActiveItems(){
		return this.mWeaponsActive;
	}	
	
	public Vector<BaseItem> getUtilsActiveItems(){
		return this.mUtilsActive;
	}	
	
	public Vector<BaseItem> getUtilsPassiveItems(){
		return this.mUtilsPassive;
	}
	
	public Vector<BaseItem> getCostumeItems(){
		return this.mCostumes;
	}
	
	public Vector<BaseItem> getCreditsItems(){
		return this.mCredit;
	}
	
	/**
	 * Adds the weapons in a fixed order, and that order is the order the getter and
	 * getItemInstance walk. Each constructor takes the resource manager plus two numbers whose
	 * meaning is defined by the weapon classes.
	 */
	private void createWeaponsActive(ResourceManager pResourceManager){
		this.mWeaponsActive.add(new SuperBeam(pResourceManager, 500, 1));
		this.mWeaponsActive.add(new BackShot(pResourceManager, 750, 1));
		this.mWeaponsActive.add(new AngleShot(pResourceManager, 1000, 1));
		this.mWeaponsActive.add(new Storm(pResourceManager, 1250, 3));
		this.mWeaponsActive.add(new FastAngleShot(pResourceManager, 1500, 2));
		this.mWeaponsActive.add(new BackAngleShot(pResourceManager, 3000, 2));
		this.mWeaponsActive.add(new MegaBeam(pResourceManager, 4500, 5));
		this.mWeaponsActive.add(new Haduken(pResourceManager, 5500, 3));
		this.mWeaponsActive.add(new BlueShot(pResourceManager, 6800, 5));
		this.mWeaponsActive.add(new MeteorShower(pResourceManager, 8200, 4));
		this.mWeaponsActive.add(new BlackHole(pResourceManager, 10200, 6));
		this.mWeaponsActive.add(new AllDirectionShot(pResourceManager, 12500, 6));
		this.mWeaponsActive.add(new Rockets(pResourceManager, 15000, 8));
		this.mWeaponsActive.add(new RedShot(pResourceManager, 20000, 10));
		this.mWeaponsActive.add(new HomingMissiles(pResourceManager, 22000, 8));
		this.mWeaponsActive.add(new UltraBeam(pResourceManager, 25000, 10));
	}
	
	/**
	 * Active utilities are built like weapons, with the resource manager and two numbers per item.
	 */
	private void createUtilsActive(ResourceManager pResourceManager){
		this.mUtilsActive.add(new Teleporter(pResourceManager, 1200, 1));
		this.mUtilsActive.add(new Freeze(pResourceManager, 1500, 2));
		this.mUtilsActive.add(new Mines(pResourceManager, 2500, 3));
		this.mUtilsActive.add(new Shield(pResourceManager, 3500, 9));
		this.mUtilsActive.add(new MagneticStarsActive(pResourceManager, 4800, 4));
		this.mUtilsActive.add(new BulletTime(pResourceManager, 5500, 6));
		this.mUtilsActive.add(new SuperPower(pResourceManager, 7000, 10));
	}
	
	/**
	 * Passive utilities take one number each, unlike the weapons and active utilities above.
	 */
	private void createUtilsPassive(ResourceManager pResourceManager){
		this.mUtilsPassive.add(new RapidFire(pResourceManager, 1500));
		this.mUtilsPassive.add(new FasterMovement(pResourceManager, 1500));
		this.mUtilsPassive.add(new StarLife(pResourceManager, 2000));
		this.mUtilsPassive.add(new Armor(pResourceManager, 2500));
		this.mUtilsPassive.add(new FlyFaster(pResourceManager, 3000));
		this.mUtilsPassive.add(new DoubleStars(pResourceManager, 4200));
		this.mUtilsPassive.add(new MagneticStars(pResourceManager, 5900));
		this.mUtilsPassive.add(new WeaponDuration(pResourceManager, 6800));
		this.mUtilsPassive.add(new SuperMagneticStars(pResourceManager, 11250));
		this.mUtilsPassive.add(new StrongDefault(pResourceManager, 12500));
		this.mUtilsPassive.add(new DoubleCharge(pResourceManager, 15000));
		this.mUtilsPassive.add(new TripleCharge(pResourceManager, 25000));
	}
	
	/**
	 * The default costume gets 0 where the other three get 3500.
	 */
	private void createCostumes(ResourceManager pResourceManager){
		this.mCostumes.add(new DefaultCostume(pResourceManager, 0));
		this.mCostumes.add(new IronmanCostume(pResourceManager, 3500));
		this.mCostumes.add(new SupermanCostume(pResourceManager, 3500));
		this.mCostumes.add(new ThorCostume(pResourceManager, 3500));
	}
	
	/**
	 * Credit items take only the resource manager. None of the unlock methods walk this list.
	 */
	private void createCredits(ResourceManager pResourceManager){
		this.mCredit.add(new Facebook(pResourceManager));
		this.mCredit.add(new FacebookUrl(pResourceManager));
		this.mCredit.add(new Twitter(pResourceManager));
		this.mCredit.add(new Rate(pResourceManager));
		this.mCredit.add(new Free(pResourceManager));
		this.mCredit.add(new FreeVideo(pResourceManager));
		this.mCredit.add(new Coins10000(pResourceManager));
		this.mCredit.add(new Coins50000(pResourceManager));
		this.mCredit.add(new Coins100000(pResourceManager));
		this.mCredit.add(new Coins500000(pResourceManager));
		this.mCredit.add(new All(pResourceManager));
		this.mCredit.add(new NoAds(pResourceManager));
	}
	
	/**
	 * Does a linear search over weapons, then active utilities, passive utilities, costumes and
	 * credits, and returns the first item whose getItemId matches. If two items report the same
	 * id, the one in the earlier list or earlier position wins. An id found in no list returns
	 * null, so callers must check for null, for example with ITEM_EMPTY (-1).
	 */
	public BaseItem getItemInstance(int pItemId){
		for(BaseItem item : this.mWeaponsActive){
			if (item.getItemId() == pItemId)
				return item;
		}
		for(BaseItem item : this.mUtilsActive){
			if (item.getItemId() == pItemId)
				return item;
		}
		for(BaseItem item : this.mUtilsPassive){
			if (item.getItemId() == pItemId)
				return item;
		}
		for(BaseItem item : this.mCostumes){
			if (item.getItemId() == pItemId)
				return item;
		}
		for(BaseItem item : this.mCredit){
			if (item.getItemId() == pItemId)
				return item;
		}
		return null;
	}

	/**
	 * Run this before reading isPassiveUtilEquiped or areFXEnabled, and again whenever GameData's
	 * equipped state or options change. Until it runs again, those getters keep returning the old
	 * values.
	 */
	public void updatePassiveUtilsStatus(){
		for(BaseItem item : this.mUtilsPassive){
			// Writes one entry per passive item. A later put with the same id overwrites the
			// earlier one.
			this.mPassiveUtilsStatus.put(item.getItemId(), GameData.getInstance().isPassiveUtilEquiped(item.getItemId()));
		}
		
		this.mAreFXEnabled = GameData.getInstance().isOptionEnabled(OPTIONS_FX);
		
	}
	
	
	/**
	 * Reads only the cache. An id that was never cached, such as any non-passive item, returns
	 * false.
	 */
	public boolean isPassiveUtilEquiped(int pId){
		return this.mPassiveUtilsStatus.get(pId, false);
	}
	
	public boolean areFXEnabled(){
		return mAreFXEnabled;
	}
	
	/**
	 * Covers weapons, active utilities, passive utilities and costumes in that order. Credit
	 * offers are left out.
	 */
	public void unlockAll(){
		unlockAllWeapons();
		unlockAllUtilsActive();
		unlockAllUtilsPassive();
		unlockAllCostumes();
	}
	
	/**
	 * Each purchaseItem call receives the item's own id as reported by getItemId, not the
	 * constants above.
	 */
	public void unlockAllWeapons(){
		for(BaseItem item : this.mWeaponsActive){
			GameData.getInstance().purchaseItem(item.getItemId());
		}
	}
	
	public void unlockAllUtilsActive(){
		for(BaseItem item : this.mUtilsActive){
			GameData.getInstance().purchaseItem(item.getItemId());
		}
	}
	
	public void unlockAllUtilsPassive(){
		for(BaseItem item : this.mUtilsPassive){
			GameData.getInstance().purchaseItem(item.getItemId());
		}
	}
	
	public void unlockAllCostumes(){
		for(BaseItem item : this.mCostumes){
			GameData.getInstance().purchaseItem(item.getItemId());
		}
	}
	
	
	
	
}
