/*
 * Packs a list of image regions into square bitmap atlases of mMaxTextureSize per side, loads each
 * atlas into the texture manager, and gives each region an ITextureRegion made from a PNG in a
 * cache folder. buildTextureAtlases first picks that folder. It then repeats one pass until the
 * loaded count reaches the starting list size: choose regions by a rough size estimate, create
 * their sources, remove them from the caller's list, then build and load one atlas. getFilePath
 * and getFileName split each asset path into the subfolder and file name looked up under the cache
 * folder. The setters only affect builds started after them.
 */
package com.dalveLio.SaveTheEarth.Resources;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.LoadingScreenLayer;

import java.io.File;
import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ExtendedTextureFactory {
	
	private static final String DIRECTORY = "/STE/";
	/**
	 * Static, so all instances share it and it keeps its value between calls; if neither storage
	 * check succeeds it stays null (or keeps the last value), and a null path makes every region
	 * of the build skip its file.
	 */
	private static String mPath = null;
	private static final int MEGABYTE_IN_BYTES = 1048576;

	private boolean mAreTexturesLoading = false;
	/**
	 * mTextureCount is the list size when the build starts; mTexturesLoaded counts regions
	 * consumed so far and ends the pass loop once the two are equal.
	 */
	private int mTextureCount = 0;
	private int mTexturesLoaded = 0;
	private int mMaxTextureSize = 1024;
	private float mScaleFactor = 1.0f;

	public boolean areTexturesLoading() {
		return mAreTexturesLoading;
	}

	public void setMaxTextureSize(int pMaxTextureSize) {
		mMaxTextureSize = pMaxTextureSize;
	}

	public void setScaleFactor(float pScaleFactor) {
		this.mScaleFactor = pScaleFactor;
	}

	public void buildTextureAtlases(int pTextureSpacing, int pTexturePadding,
			LoadingScreenLayer pLoadingScreenLayer,
			ArrayList<ExtendedTextureRegion> pTextureRegions,
			TextureManager pTextureManager,Context pContext) {

		// Free bytes on the data partition, consulted only when external storage is neither
		// mounted nor shared.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long internalAvailSize = availableBlocks * blockSize;

		//Check if external storage is available 
		if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) 
				|| Environment.getExternalStorageState().equalsIgnoreCase( Environment.MEDIA_SHARED))
		{
			mPath = pContext.getExternalCacheDir() + DIRECTORY;
		}
		else//External storage not available
		{
			//CHECK INTERNAL STORAGE
			if(internalAvailSize>50 * MEGABYTE_IN_BYTES)
			{
				mPath = pContext.getCacheDir() + DIRECTORY;
			}
		}	

		
		mAreTexturesLoading = true;

		mTextureCount = pTextureRegions.size();
		float percentPerTexture = 100.0f / mTextureCount;

		ArrayList<ExtendedTextureRegion> extendedTextureRegions = new ArrayList<ExtendedTextureRegion>();

		// Each pass fills and loads exactly one atlas; the regions it uses are removed from
		// pTextureRegions, so the next pass scans only the rest.
		while (mTexturesLoaded != mTextureCount) {
			// Determine which textures fit into one atlas

			int width = 0;
			int height = 0;
			int l = pTextureRegions.size();

			for (int i = 0; i < l; i++) {
				ExtendedTextureRegion extendedTR = pTextureRegions.get(i);

				int texWidth = extendedTR.getWidth();
				int texHeight = extendedTR.getHeight();
				
				float scale = 1.0f;
				// mScaleFactor applies when either side is below 800 or 480, e.g. 400x200 is
				// scaled while 1024x600 keeps 1.0; each side then gets a margin of three times
				// spacing plus padding.
				if (texWidth < 800 || texHeight < 480)
				{
					scale = mScaleFactor;
				}

				int totalTexWidth = (int) (texWidth * scale + (pTextureSpacing + pTexturePadding) * 3);
				int totalTexHeight = (int) (texHeight * scale + (pTextureSpacing + pTexturePadding) * 3);

				// Example with max 1024, spacing 2, padding 1, scale 1 and 400x200 regions
				// (409x209 with margin): the first gives width 409, height 209; the second fits,
				// width 818, height stays 209; the third overflows the width, so the else branch
				// adds it and height becomes 418.
				if (width + totalTexWidth <= mMaxTextureSize
						&& height + totalTexHeight <= mMaxTextureSize) {
					extendedTextureRegions.add(extendedTR);
					width += totalTexWidth;
					if (totalTexHeight > height)
						height += totalTexHeight;
				} else if (height + totalTexHeight <= mMaxTextureSize) {
					extendedTextureRegions.add(extendedTR);
					height += totalTexHeight;
				}

			}

			l = extendedTextureRegions.size();
			mTexturesLoaded += extendedTextureRegions.size();

			// The atlas is always a full mMaxTextureSize square with bilinear filtering, however
			// little the chosen regions need.
			BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
					pTextureManager, mMaxTextureSize, mMaxTextureSize,
					TextureOptions.BILINEAR);

			for (int i = 0; i < l; i++) {

				boolean loadPNGTextures = false;

				ExtendedTextureRegion extendedTextureRegion = extendedTextureRegions
						.get(i);

				File file = null;
				
				if(mPath != null)
				{
					
					File directory = new File(mPath);

					File folder = new File(directory, getFilePath(extendedTextureRegion
							.getAssetPath()));
					file = new File(folder.getAbsolutePath() + "/", getFileName(extendedTextureRegion
							.getAssetPath()));
				}

				// Without the PNG the region's texture stays null, yet it still counts as loaded
				// and is removed below.
				if (file != null && file.exists()) {
					loadPNGTextures = true;
				}

				int texWidth = extendedTextureRegion.getWidth();
				int texHeight = extendedTextureRegion.getHeight();

				ITextureRegion textureRegion = null;

				if (extendedTextureRegion.isTiled()) {

					int columns = extendedTextureRegion.getColumns();
					int rows = extendedTextureRegion.getRows();

					if (loadPNGTextures) {
						FileBitmapTextureAtlasSource source = FileBitmapTextureAtlasSource
								.create(file);
						textureRegion = BuildableTextureAtlasTextureRegionFactory
								.createTiledFromSource(
										buildableBitmapTextureAtlas, source,
										columns, rows);
					}
				}

				else {

					if (loadPNGTextures) {

						FileBitmapTextureAtlasSource source = FileBitmapTextureAtlasSource
								.create(file);
						textureRegion = BuildableTextureAtlasTextureRegionFactory
								.createFromSource(buildableBitmapTextureAtlas,
										source, false);
					}
				}

				extendedTextureRegion.setTextureRegion(textureRegion);

				// ExtendedTextureRegion does not override equals, so this removes this exact
				// object from the caller's list.
				pTextureRegions.remove(extendedTextureRegion);
			}

			try {
				// Packs only the sources added above, with no border around the atlas and the
				// caller's spacing and padding between sources; if packing throws, the trace is
				// printed and the atlas is still loaded.
				buildableBitmapTextureAtlas
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
								0,
								pTextureSpacing, pTexturePadding));
			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				e.printStackTrace();
			}

			buildableBitmapTextureAtlas.load();

			extendedTextureRegions.clear();
			extendedTextureRegions.trimToSize();

		}

		mAreTexturesLoading = false;	
	}

	/**
	 * Takes the text after the last '/', e.g. "gfx/ship.svg" gives "ship.png"; index 0 is never
	 * checked, so "/a.svg" gives "/a.png", and a null path throws.
	 */
	private String getFileName(String pPath) {
		String str = null;
		int length = pPath.length() - 1;
		for (int i = length; i > 0; i--) {
			if (pPath.charAt(i) == '/') {
				str = pPath.substring(i + 1, length + 1);
				break;
			}

		}

		if (str == null)
			return pPath.replace(".svg", ".png");

		return str.replace(".svg", ".png");
	}

	/**
	 * Keeps everything up to and including the last '/', e.g. "gfx/ship.svg" gives "gfx/"; a path
	 * without a '/' after index 0 gives "".
	 */
	private String getFilePath(String pPath) {
		String str = null;
		int length = pPath.length() - 1;
		for (int i = length; i > 0; i--) {
			if (pPath.charAt(i) == '/') {
				str = pPath.substring(0, i + 1);
				break;
			}
		}

		if (str == null)
			return "";

		return str;
	}

}
