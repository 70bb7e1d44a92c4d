// Stand-in for AndEngine (GLES2-AnchorCenter): a predicate.
package org.andengine.util;

public interface IMatcher<T> {
	public boolean matches(T pObject);
}
