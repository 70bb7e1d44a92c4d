/*
 * Holds one image's size and, when tiled, its column and row counts, along with the ITextureRegion
 * used to draw it. The constructors that take an ITextureRegion wrap an existing region and leave
 * the asset path null. The asset-path constructors leave the region null until setTextureRegion
 * assigns it, which ExtendedTextureFactory does while building atlases.
 */
package com.dalveLio.SaveTheEarth.Resources;

import org.andengine.opengl.texture.region.ITextureRegion;

public class ExtendedTextureRegion {
	
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;
	
	private final int mColumns;
	private final int mRows;
	private final boolean mIsTiled;
	private ITextureRegion mTextureRegion;

	public ExtendedTextureRegion(int pScale, ITextureRegion pTR) {
		setTextureRegion(pTR);
		mAssetPath = null;
		// The cast applies to the float width before integer division, so a width of 301 with
		// pScale 2 gives 150, and pScale 0 throws ArithmeticException.
		mWidth = (int) pTR.getWidth()/pScale;
		mHeight = (int) pTR.getHeight()/pScale;
		mColumns = 0;
		mRows = 0;
		mIsTiled = false;
	}

	public ExtendedTextureRegion(int pWidth, int pHeight, ITextureRegion pTR) {
		setTextureRegion(pTR);
		mAssetPath = null;
		mWidth = pWidth;
		mHeight = pHeight;
		mColumns = 0;
		mRows = 0;
		mIsTiled = false;
	}

	public ExtendedTextureRegion(int pWidth, int pHeight,
			String pAssetPath) {
		this(pWidth, pHeight, pAssetPath, false, 0, 0);
	}

	public ExtendedTextureRegion(int pWidth, int pHeight,
			String pAssetPath, boolean pIsTiled, int pColumns, int pRows) {
		mAssetPath = pAssetPath;
		
		mWidth = pWidth;
		mHeight = pHeight;
		
		mColumns = pColumns;
		mRows = pRows;
		mIsTiled = pIsTiled;
	}
	
	public String getAssetPath() {
		return mAssetPath;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
	
	public boolean isTiled() {
		return mIsTiled;
	}

	public int getColumns() {
		return mColumns;
	}

	public int getRows() {
		return mRows;
	}
	

	public void setTextureRegion(ITextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}


}
