// Stand-in for AndEngine (GLES2-AnchorCenter): repeats an entity modifier, forever or the given number of times.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {
	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		super(pEntityModifier, pLoopCount);
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier(((IEntityModifier) this.mModifier).deepCopy(), this.mLoopCount);
	}
}
