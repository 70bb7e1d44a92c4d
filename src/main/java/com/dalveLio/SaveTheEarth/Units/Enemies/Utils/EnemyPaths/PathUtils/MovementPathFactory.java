/*
 * Hands out pooled enemy movement modifiers and formation designs, chosen by a short flag. Spline
 * paths come from one cardinal spline pool, each flag mapping to a fixed duration scaled by a
 * shared duration factor, the common tension and the caller's Y inversion. Sequence paths come
 * from a multi-pool filled by the private constructor, and formations resolve to a static
 * instance. Callers reach it through the lazily created singleton, so the factor and both pools
 * are shared by every caller.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils;

import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.CircleFormation;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.BaseFormationDesign;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.FormationConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.EnemyPathsAdvanced.AdvancedPathOne;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.EnemyPathsAdvanced.BossPathOne;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.EnemyPathsAdvanced.GrayBossPath;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathCircularOne;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathCircularTwo;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathDiagonal;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathEight;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathEleven;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathFive;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathFour;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathNine;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathOne;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathSeven;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathSix;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathStraight;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathTen;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathThirteen;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathThree;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathTwelve;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.MovementPathTwo;

public class MovementPathFactory {
    /**
     * Here just instance one CardinalModifierPool and pass our duration
     * and tension to fit our game.
     */
    private final CardinalSplineModifierPool mModifierPool = new CardinalSplineModifierPool();
    /**
     * Holds one pool per registered advanced flag; only flags registered in the constructor can be
     * obtained through obtainAdvancedPath.
     */
    private final SequenceModifierPool<BaseSequencePath> mSequencePool = new SequenceModifierPool<BaseSequencePath>();

    /**
     * The singleton instance.
     */
    private static MovementPathFactory INSTANCE;

    /**
     * Base duration used only by PATH_THREE and PATH_NINE, giving 7.0 times the duration factor;
     * every other case uses its own literal.
     */
    private final float mDuration = 7.0f;
    /**
     * Passed unchanged as the tension of every spline modifier this factory obtains.
     */
    private final float mTension = -0.3f;
    /**
     * Starts at 1.0, so durations equal the literals in the switch until setDurationFactor is
     * called.
     */
    private float mDurationFactor = 1.0f;

    /**
     * Here you can register you advanced paths below
     */
    private MovementPathFactory(){
        // Binds flag 100 to AdvancedPathOne; a new sequence path needs its own registerPath call
        // here before its flag is requested.
        this.mSequencePool.registerPath(PathConstants.ADVANCED_PATH_ONE, AdvancedPathOne.class);
    }

    /**
     * @return the singleton instance
     */
    public static MovementPathFactory getInstance(){
        // Created on first call; every later call returns the same object.
        if(INSTANCE == null){
            INSTANCE = new MovementPathFactory();
        }
        return INSTANCE;
    }

    /**
     * @param pDurationFactor multiplier applied to every path duration
     */
    public void setDurationFactor(float pDurationFactor){
        // The factor is read when a modifier is obtained, so only modifiers obtained afterwards
        // change; with 0.5, PATH_STRAIGHT gets 22.0 * 0.5 = 11.0 and PATH_THREE gets 7.0 * 0.5 =
        // 3.5.
        this.mDurationFactor = pDurationFactor;
    }

    /**
     * Obtains a pooled cardinal spline move modifier for the given path flag.
     * @return a move modifier following the selected path
     */
    public ExtendedCardinalSplineMoveModifier obtainCardinalSplinePathModifier(short pFlag, boolean pInvertY){
        ExtendedCardinalSplineMoveModifier moveModifier;
        // Each case differs only in its duration literal, the path instance and the fourth
        // argument; tension and pInvertY are passed through the same way in every case.
        switch (pFlag){
            case PathConstants.PATH_ONE:
                moveModifier = this.mModifierPool.obtainPoolItem(15.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathOne.getInstance());
                break;
            case PathConstants.PATH_CIRCULAR_ONE:
                moveModifier = this.mModifierPool.obtainPoolItem(8.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathCircularOne.getInstance());
                break;
            case PathConstants.PATH_STRAIGHT:
                moveModifier = this.mModifierPool.obtainPoolItem(22.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathStraight.getInstance());
                break;
            case PathConstants.PATH_DIAGONAL:
                moveModifier = this.mModifierPool.obtainPoolItem(22.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathDiagonal.getInstance());
                break;
            case PathConstants.PATH_CIRCULAR_TWO:
                moveModifier = this.mModifierPool.obtainPoolItem(9.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathCircularTwo.getInstance());
                break;
            case PathConstants.PATH_FOUR:
                moveModifier = this.mModifierPool.obtainPoolItem(15.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathFour.getInstance());
                break;
            case PathConstants.PATH_TWO:
                moveModifier = this.mModifierPool.obtainPoolItem(9.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathTwo.getInstance());
                break;
            case PathConstants.PATH_THREE:
                // mDuration * 1 yields 7.0 at the default factor.
                moveModifier = this.mModifierPool.obtainPoolItem(this.mDuration * 1 * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathThree.getInstance());
                break;
            case PathConstants.PATH_FIVE:
                moveModifier = this.mModifierPool.obtainPoolItem(16.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathFive.getInstance());
                break;
            case PathConstants.PATH_SIX:
                moveModifier = this.mModifierPool.obtainPoolItem(32.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathSix.getInstance());
                break;
            case PathConstants.PATH_SEVEN:
                moveModifier = this.mModifierPool.obtainPoolItem(9.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathSeven.getInstance());
                break;
            case PathConstants.PATH_EIGHT:
                moveModifier = this.mModifierPool.obtainPoolItem(16.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathEight.getInstance());
                break;
            case PathConstants.PATH_NINE:
                moveModifier = this.mModifierPool.obtainPoolItem(this.mDuration * 1.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathNine.getInstance());
                break;
            case PathConstants.PATH_TEN:
                moveModifier = this.mModifierPool.obtainPoolItem(20.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathTen.getInstance());
                break;
            case PathConstants.PATH_ELEVEN:
                moveModifier = this.mModifierPool.obtainPoolItem(22.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathEleven.getInstance());
                break;
            case PathConstants.PATH_TWELVE:
                moveModifier = this.mModifierPool.obtainPoolItem(18.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathTwelve.getInstance());
                break;
            case PathConstants.PATH_THIRTEEN:
                moveModifier = this.mModifierPool.obtainPoolItem(30.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathThirteen.getInstance());
                break;
            case PathConstants.BOSS_PATH_ONE:
                // Both boss paths use 34.0 and pass false as the fourth argument, where every
                // regular path passes true.
                moveModifier = this.mModifierPool.obtainPoolItem(34.0f * this.mDurationFactor, this.mTension, pInvertY, false, BossPathOne.getInstance());
                break;
            case PathConstants.GRAY_BOSS_PATH:
                moveModifier = this.mModifierPool.obtainPoolItem(34.0f * this.mDurationFactor, this.mTension, pInvertY, false, GrayBossPath.getInstance());
                break;
            default:
                // Any flag without a case, such as ADVANCED_PATH_ONE (100), falls back to
                // PATH_ONE's settings, giving 15.0 times the factor on MovementPathOne.
                moveModifier = this.mModifierPool.obtainPoolItem(15.0f * this.mDurationFactor, this.mTension, pInvertY, true, MovementPathOne.getInstance());
                break;
        }
        return moveModifier;
    }

    /**
     * Here you can return this Type if you register it before.
     * @param pFlag the flag the path was registered with
     * @return a pooled sequence path registered for the flag
     */
    public  BaseSequencePath obtainAdvancedPath(short pFlag){
        BaseSequencePath moveModifier;
        // Both branches make the same call, so any flag goes straight to the sequence pool and
        // depends only on what the constructor registered.
        switch (pFlag){
            case PathConstants.ADVANCED_PATH_ONE:
                moveModifier = this.mSequencePool.obtainPath(pFlag);
                break;
            default:
                moveModifier = this.mSequencePool.obtainPath(pFlag);
                break;
        }
        return moveModifier;
    }

    /**
     * @param pFlag the formation flag
     * @return a static Enemy Formation Instance
     */
    public BaseFormationDesign obtainFormationInstance(short pFlag){
        BaseFormationDesign baseFormationDesign;
        // Every flag, listed or not, resolves to the CircleFormation instance.
        switch (pFlag){
            case FormationConstants.CIRCLE_FORMATION:
                baseFormationDesign = CircleFormation.getInstance();
                break;
            default:
                baseFormationDesign = CircleFormation.getInstance();
                break;
        }
        return baseFormationDesign;
    }
}
