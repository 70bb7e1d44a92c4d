// Stand-in for AndEngine (GLES2-AnchorCenter): an entity that clips its children to its bounds when drawn
// (nothing is drawn here, so clipping does nothing).
package org.andengine.entity.clip;

import org.andengine.entity.Entity;

public class ClipEntity extends Entity {
	public void setClippingEnabled(final boolean pClippingEnabled) {
	}
}
