// Stand-in for AndEngine (GLES2-AnchorCenter): a bitmap file as atlas source; only its size is read (pixels are never
// decoded). An unreadable file gives a 0x0 source.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class FileBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final File mFile;

	private FileBitmapTextureAtlasSource(final File pFile, final int pTextureWidth, final int pTextureHeight) {
		super(pTextureWidth, pTextureHeight);
		this.mFile = pFile;
	}

	public static FileBitmapTextureAtlasSource create(final File pFile) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pFile.getAbsolutePath(), options);
		return new FileBitmapTextureAtlasSource(pFile, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mFile + ")";
	}
}
