// Stand-in for AndEngine (GLES2-AnchorCenter): the engine's ArrayList (children of an entity).
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList(final int pCapacity) {
		super(pCapacity);
	}
}
