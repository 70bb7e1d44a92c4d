package com.dalveLio.SaveTheEarth.Utils;

import android.content.res.AssetManager;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

/**
 * Fonts whose letters are painted with a vertical gradient of colours (top to bottom).
 * The letters are rendered white by the engine's font; painting the gradient is the renderer's work.
 */
public class GradientFontFactory
{
	//    =================================================================
	//    Fields
	//    =================================================================

	private static String sAssetBasePath = "";

	//    =================================================================
	//    Methods
	//    =================================================================

	public static void setAssetBasePath(final String pAssetBasePath)
	{
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0)
			sAssetBasePath = pAssetBasePath;
		else
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be of length zero.");
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager,
			final String pAssetPath, final float pSize, final boolean pAntiAlias, final Color[] pColors)
	{
		// The engine's factory reads the asset from its base path: give it ours
		FontFactory.setAssetBasePath(sAssetBasePath);
		return FontFactory.createFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, Color.WHITE_ABGR_PACKED_INT);
	}
}
