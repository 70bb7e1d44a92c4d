// Stand-in for AndEngine (GLES2-AnchorCenter): something that can be disposed.
package org.andengine.util;

public interface IDisposable {
	public boolean isDisposed();
	public void dispose();
}
