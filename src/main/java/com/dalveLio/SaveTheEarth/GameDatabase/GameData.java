/*
 * Singleton store for game progress and settings, kept in the SharedPreferences file GAME_DATA.
 * init must run before any other instance method, because the preferences and editor stay null
 * until then. Credits, times played, missions completed, the five item slots and the shop tutorial
 * flag are loaded into fields once at init. Every change to them is written back to the file.
 * Every other value is read straight from the preferences on each call. Every setter commits at
 * once. Values kept per id use a prefix plus the id as the key, so item 608 is stored under
 * "item608".
 */
package com.dalveLio.SaveTheEarth.GameDatabase;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class GameData {

    private static final String PREFS_NAME = "GAME_DATA";
    // Game Data
    private static final String HIGH_SCORE_KEY = "highScoreKey";
    private static final String CREDITS_KEY = "creditsKey";
    private static final String TIMES_PLAYED = "timesPlayed";
    private static final String MISSIONS_COMPLETED = "missionsCompleted";
    // Slots
    private static final String SLOT_ONE_KEY = "slotOneKey";
    private static final String SLOT_TWO_KEY = "slotTwoKey";
    private static final String SLOT_THREE_KEY = "slotThreeKey";
    private static final String SLOT_FOUR_KEY = "slotFourKey";
    private static final String SLOT_FIVE_KEY = "slotFiveKey";
    // Missions
    private static final String MISSION_ONE_KEY = "missionOneKey";
    private static final String MISSION_TWO_KEY = "missionTwoKey";
    private static final String MISSION_THREE_KEY = "missionThreeKey";
    // Shop Costume
    private static final String COSTUME = "costume";
    // Items
    private static final String MISSION_STATUS_PREFIX = "missionCurrent";
    private static final String OPTIONS_PREFIX = "options";
    private static final String ITEM_PREFIX = "item";
    private static final String MISSION_PREFIX = "mission";
    private static final String PASSIVE_PREFIX = "passive";
    private static final String PROMO_DISPLAYED = "promoDisplayed";
    private static final String SWARM_ENABLED = "swarmEnabled";
    private static final String SHOP_TUTORIAL = "shop_tutorial";

    /**
     * Created on the first getInstance call. That method is synchronized, so two threads making
     * the first call at once still share one object.
     */
    private static GameData INSTANCE;

    /**
     * One editor made in init and reused for every write. A setter called before init throws
     * NullPointerException.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSettings;

    /**
     * Copy of CREDITS_KEY, changed only through incrementCredits and decrementCredits so the field
     * and the file stay equal.
     */
    private int mCredits;
    private int mTimesPlayed;
    private int mMissionsCompleted;
    /**
     * The slot fields hold item ids and are -1 for any slot never saved.
     */
    private int mSlotOneItemId;
    private int mSlotTwoItemId;
    private int mSlotThreeItemId;
    private int mSlotFourItemId;
    private int mSlotFiveItemId;
    private boolean mShopTutorial;

    private GameData() {
    }

    public static synchronized GameData getInstance() {
        if (INSTANCE == null) INSTANCE = new GameData();
        return INSTANCE;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public synchronized void init(final Context pContext) {
        // Later calls do nothing, so a second Context is ignored and the cached fields are not
        // reloaded.
        if (mSettings == null) {
            mSettings = pContext.getSharedPreferences(PREFS_NAME, 0);
            mEditor = mSettings.edit();

            mCredits = mSettings.getInt(CREDITS_KEY, 0);
            mTimesPlayed = mSettings.getInt(TIMES_PLAYED, 0);
            mShopTutorial = mSettings.getBoolean(SHOP_TUTORIAL, false);

            mSlotOneItemId = mSettings.getInt(SLOT_ONE_KEY, -1);
            mSlotTwoItemId = mSettings.getInt(SLOT_TWO_KEY, -1);
            mSlotThreeItemId = mSettings.getInt(SLOT_THREE_KEY, -1);
            mSlotFourItemId = mSettings.getInt(SLOT_FOUR_KEY, -1);
            mSlotFiveItemId = mSettings.getInt(SLOT_FIVE_KEY, -1);

            mMissionsCompleted = mSettings.getInt(MISSIONS_COMPLETED, 0);
        }
    }

    public void setHighScore(final int pHighScore, final int pLevel) {
        // Each level has its own key, so level 3 is stored under "highScoreKey_3". The stored
        // value is replaced whether or not the new score is higher.
        mEditor.putInt(HIGH_SCORE_KEY + "_" + pLevel, pHighScore);
        mEditor.commit();
    }

    public int getHighScore(final int pLevel) {
        return mSettings.getInt(HIGH_SCORE_KEY + "_" + pLevel, 0);
    }

    public void incrementTimesPlayed() {
        // The count is saved before the Flurry event is logged, and the event carries the new
        // count as a string.
        mTimesPlayed++;
        mEditor.putInt(TIMES_PLAYED, mTimesPlayed);
        mEditor.commit();
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("TIMES_PLAYED", String.valueOf(mTimesPlayed));
        FlurryAgent.logEvent("TIMES_PLAYED", params);
    }

    /**
     * A negative argument lowers the balance, and there is no bound on the sum.
     */
    public void incrementCredits(final int pIncrementBy) {
        mCredits += pIncrementBy;
        mEditor.putInt(CREDITS_KEY, mCredits);
        mEditor.commit();
    }

    public void decrementCredits(final int pDecrementBy) {
        // The balance can drop below zero: 30 credits minus 50 leaves -20. A caller that needs a
        // non-negative balance must check getCredits first.
        mCredits -= pDecrementBy;
        mEditor.putInt(CREDITS_KEY, mCredits);
        mEditor.commit();
    }

    public int getCredits() {
        return mCredits;
    }

    public void incrementMissionCompleted() {
        mMissionsCompleted++;
        mEditor.putInt(MISSIONS_COMPLETED, mMissionsCompleted);
        mEditor.commit();
    }

    public int getMissionsCompleted() {
        return mMissionsCompleted;
    }

    public void setItemSlotId(int pItemId, int pSlot) {
        // Valid slots are 0 to 4. Any other value changes nothing but still commits.
        switch (pSlot) {
            case 0:
                mSlotOneItemId = pItemId;
                mEditor.putInt(SLOT_ONE_KEY, mSlotOneItemId);
                break;
            case 1:
                mSlotTwoItemId = pItemId;
                mEditor.putInt(SLOT_TWO_KEY, mSlotTwoItemId);
                break;
            case 2:
                mSlotThreeItemId = pItemId;
                mEditor.putInt(SLOT_THREE_KEY, mSlotThreeItemId);
                break;
            case 3:
                mSlotFourItemId = pItemId;
                mEditor.putInt(SLOT_FOUR_KEY, mSlotFourItemId);
                break;
            case 4:
                mSlotFiveItemId = pItemId;
                mEditor.putInt(SLOT_FIVE_KEY, mSlotFiveItemId);
                break;
        }
        mEditor.commit();
    }

    public int getItemSlotId(int pSlot) {
        // An out-of-range slot gives 0, while a slot that was never set gives -1.
        int itemId = 0;
        switch (pSlot) {
            case 0:
                itemId = mSlotOneItemId;
                break;
            case 1:
                itemId = mSlotTwoItemId;
                break;
            case 2:
                itemId = mSlotThreeItemId;
                break;
            case 3:
                itemId = mSlotFourItemId;
                break;
            case 4:
                itemId = mSlotFiveItemId;
                break;
        }
        return itemId;
    }


    /**
     * Marks an item as purchased.
     *
     * @param pItemId Purchased Item Id
     */
    public void purchaseItem(final int pItemId) {
        // This only ever sets the flag to true. Nothing in this class clears a purchase.
        mEditor.putBoolean(ITEM_PREFIX + String.valueOf(pItemId), true);
        mEditor.commit();
    }

    public boolean isItemPurchased(final int pItemId) {
        return mSettings.getBoolean(ITEM_PREFIX + String.valueOf(pItemId), false);
    }

    /**
     * Mission slots 0 to 2 live only in the preferences and are not cached. Other slot numbers are
     * ignored.
     */
    public void setMissionSlotId(int pMissionId, int pSlot) {
        switch (pSlot) {
            case 0:
                mEditor.putInt(MISSION_ONE_KEY, pMissionId);
                break;
            case 1:
                mEditor.putInt(MISSION_TWO_KEY, pMissionId);
                break;
            case 2:
                mEditor.putInt(MISSION_THREE_KEY, pMissionId);
                break;
        }
        mEditor.commit();
    }

    public int getMissionSlotId(int pSlot) {
        // Returns -1 for a slot that was never set or is out of range.
        int missionId = -1;
        switch (pSlot) {
            case 0:
                missionId = mSettings.getInt(MISSION_ONE_KEY, -1);
                break;
            case 1:
                missionId = mSettings.getInt(MISSION_TWO_KEY, -1);
                break;
            case 2:
                missionId = mSettings.getInt(MISSION_THREE_KEY, -1);
                break;
        }
        return missionId;
    }

    public void setPassiveUtilEquipped(final int pItemId, final boolean pEquipped) {
        mEditor.putBoolean(PASSIVE_PREFIX + String.valueOf(pItemId), pEquipped);
        mEditor.commit();
    }

    public boolean isPassiveUtilEquiped(final int pItemId) {
        return mSettings.getBoolean(PASSIVE_PREFIX + String.valueOf(pItemId), false);
    }

    public void setCostumeEquipped(final int pItemId) {
        mEditor.putInt(COSTUME, pItemId);
        mEditor.commit();
    }

    public int getCostumeId() {
        // Falls back to the catalog's default costume when none has been equipped.
        return mSettings.getInt(COSTUME, ItemsCatalog.ITEM_COSTUME_DEFAULT);
    }

    public void setOptionEnabled(final int pOptionId, final boolean pEnabled) {
        mEditor.putBoolean(OPTIONS_PREFIX + String.valueOf(pOptionId), pEnabled);
        mEditor.commit();
    }

    public boolean isOptionEnabled(final int pOptionId) {
        // Any option never stored counts as enabled. Use the overload below when a different
        // default is needed.
        return mSettings.getBoolean(OPTIONS_PREFIX + String.valueOf(pOptionId), true);
    }

    public boolean isOptionEnabled(final int pOptionId, boolean pDefault) {
        return mSettings.getBoolean(OPTIONS_PREFIX + String.valueOf(pOptionId), pDefault);
    }

    public void setMissionAccomplished(final int pMissionId) {
        // Once the mission is marked done, its id is checked against slots 0, 1 and 2 in that
        // order. Only the first match is reset to -1, which commits again. For example, mission 7
        // held in slot 1 leaves slot 1 at -1.
        mEditor.putBoolean(MISSION_PREFIX + String.valueOf(pMissionId), true);
        mEditor.commit();
        // Remove any slots if in use
        if (pMissionId == mSettings.getInt(MISSION_ONE_KEY, -1)) this.setMissionSlotId(-1, 0);
        else if (pMissionId == mSettings.getInt(MISSION_TWO_KEY, -1)) this.setMissionSlotId(-1, 1);
        else if (pMissionId == mSettings.getInt(MISSION_THREE_KEY, -1)) this.setMissionSlotId(-1, 2);
    }

    public boolean isMissionAccomplished(final int pMissionId) {
        return mSettings.getBoolean(MISSION_PREFIX + String.valueOf(pMissionId), false);
    }

    public void setMissionStatus(final int pMissionId, final int pCurrent) {
        // The prefix differs from the "mission" key used by setMissionAccomplished. So
        // "missionCurrent5" and "mission5" are separate keys for the same numeric id.
        mEditor.putInt(MISSION_STATUS_PREFIX + String.valueOf(pMissionId), pCurrent);
        mEditor.commit();
    }

    public int getMissionStatus(final int pMissionId) {
        return mSettings.getInt(MISSION_STATUS_PREFIX + String.valueOf(pMissionId), 0);
    }

    public void setPromoDisplayed(final Boolean pDisplayed) {
        // A null argument throws NullPointerException when it is unboxed for putBoolean.
        mEditor.putBoolean(PROMO_DISPLAYED, pDisplayed);
        mEditor.commit();
    }

    public boolean getPromoDisplayed() {
        return mSettings.getBoolean(PROMO_DISPLAYED, false);
    }

    /**
     * Sets whether swarm is enabled.
     *
     * @param pIsEnabled true to enable swarm
     */
    public void setSwarmEnabled(final boolean pIsEnabled) {
        mEditor.putBoolean(SWARM_ENABLED, pIsEnabled);
        mEditor.commit();
    }


    /**
     * Gets whether swarm is enabled.
     *
     * @return true if swarm is enabled, false otherwise.
     */
    public boolean isSwarmEnabled() {
        return mSettings.getBoolean(SWARM_ENABLED, false);
    }

    public boolean isShopTutorialSeen() {
        // Returns the value cached at init or set by setShopTutorialSeen, without reading the file
        // again.
        return mShopTutorial;
    }

    public void setShopTutorialSeen() {
        // Sets the cached and stored flag together. Nothing in this class sets it back to false.
        mShopTutorial = true;
        mEditor.putBoolean(SHOP_TUTORIAL, true);
        mEditor.commit();
    }
}
