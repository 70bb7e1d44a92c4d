// Stand-in for AndEngine (GLES2-AnchorCenter): entity modifiers run one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.SequenceModifier;

public class SequenceEntityModifier extends SequenceModifier<IEntity> implements IEntityModifier {
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener, pEntityModifiers);
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		final IEntityModifier[] copies = new IEntityModifier[this.mSubSequenceModifiers.length];
		for(int i = 0; i < copies.length; i++) {
			copies[i] = ((IEntityModifier) this.mSubSequenceModifiers[i]).deepCopy();
		}
		return new SequenceEntityModifier(copies);
	}
}
