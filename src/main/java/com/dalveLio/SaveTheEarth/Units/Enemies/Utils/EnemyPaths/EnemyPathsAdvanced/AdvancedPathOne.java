/*
 * Builds a two-stage enemy route out of two 3-second quadratic Bézier moves, chained in one
 * sequence. This object is the sequence's listener, so the base class can recycle the enemy when
 * the sequence ends.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.EnemyPathsAdvanced;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseSequencePath;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.PathConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.SequenceModifierPool;

import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class AdvancedPathOne extends BaseSequencePath{
	
	public AdvancedPathOne(SequenceModifierPool<BaseSequencePath> pSequenceModifierPool) {
		super(pSequenceModifierPool);
		QuadraticBezierCurveMoveModifier sequenceOne = new QuadraticBezierCurveMoveModifier(3f, 786, 528, 540, 459, 596, 264);
		// Starts at (596, 264), where the first curve ends, so the two stages join without a jump.
		QuadraticBezierCurveMoveModifier sequenceTwo = new QuadraticBezierCurveMoveModifier(3f, 596, 264, 690, 106, 557, -24);

		mSequenceEntityModifier = new SequenceEntityModifier(this, sequenceOne, sequenceTwo);
	}

	@Override
	public short getFlag(){
		// Identifies this route kind to code that only holds a BaseSequencePath.
		return PathConstants.ADVANCED_PATH_ONE;
	}
}
