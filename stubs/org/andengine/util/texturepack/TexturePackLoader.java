// Stand-in for AndEngine (GLES2-AnchorCenter): reads a texture-pack XML asset (<texture file> holding
// <textureregion id x y width height rotated .../> elements); another tag, a missing or non-integer id/x/y/width/height
// or an unreadable asset throws TexturePackParseException. The sheet's image is not opened: the texture's size comes
// from optional width/height attributes of <texture>, grown to hold every region.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	/**
	 * pAssetBasePath is ignored here; AndEngine's loader prefixes it to the <texture> file
	 * attribute to open the sheet's image.
	 */
	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		final Parser parser = new Parser();
		try(final InputStream in = this.mAssetManager.open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
		} catch (final TexturePackParseException e) {
			throw e;
		} catch (final SAXException | IOException | ParserConfigurationException e) {
			throw new TexturePackParseException(e);
		}
		if(parser.mFile == null) {
			throw new TexturePackParseException("No <texture> in '" + pAssetPath + "'.");
		}

		int width = parser.mWidth;
		int height = parser.mHeight;
		for(final int[] region : parser.mRegions) {
			width = Math.max(width, region[1] + region[3]);
			height = Math.max(height, region[2] + region[4]);
		}
		final Texture texture = new Texture(this.mTextureManager, width, height) {
		};
		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		for(int i = 0; i < parser.mRegions.size(); i++) {
			final int[] region = parser.mRegions.get(i);
			library.put(new TexturePackTextureRegion(texture, region[1], region[2], region[3], region[4], region[0], region[5] != 0));
		}
		return new TexturePack(texture, library);
	}

	private static class Parser extends DefaultHandler {
		private static final String[] REGION_ATTRIBUTES = {"id", "x", "y", "width", "height"};

		String mFile;
		int mWidth;
		int mHeight;
		/** id, x, y, width, height, rotated (1 or 0); x/y/width/height are the region's extent in the texture. */
		final ArrayList<int[]> mRegions = new ArrayList<int[]>();

		@Override
		public void startElement(final String pURI, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
			final String tag = (pQualifiedName == null || pQualifiedName.isEmpty()) ? pLocalName : pQualifiedName;
			// Only file is required of <texture> here, while AndEngine's parser also reads
			// attributes such as version and type.
			if(tag.equals("texture") && this.mFile == null) {
				this.mFile = pAttributes.getValue("file");
				if(this.mFile == null) {
					throw new TexturePackParseException("Missing attribute 'file' in <texture>.");
				}
				if(pAttributes.getValue("width") != null && pAttributes.getValue("height") != null) {
					this.mWidth = Parser.getIntAttribute(pAttributes, "width");
					this.mHeight = Parser.getIntAttribute(pAttributes, "height");
				}
			} else if(tag.equals("textureregion") && this.mFile != null) {
				final int[] region = new int[REGION_ATTRIBUTES.length + 1];
				for(int i = 0; i < REGION_ATTRIBUTES.length; i++) {
					region[i] = Parser.getIntAttribute(pAttributes, REGION_ATTRIBUTES[i]);
				}
				// A missing rotated reads as false here, where AndEngine's parser throws, and the
				// region's src, trimmed and source-size attributes are not read.
				region[REGION_ATTRIBUTES.length] = Boolean.parseBoolean(pAttributes.getValue("rotated")) ? 1 : 0;
				this.mRegions.add(region);
			} else {
				throw new TexturePackParseException("Unexpected tag: '" + tag + "'.");
			}
		}

		private static int getIntAttribute(final Attributes pAttributes, final String pName) throws TexturePackParseException {
			final String value = pAttributes.getValue(pName);
			if(value != null) {
				try {
					return Integer.parseInt(value.trim());
				} catch (final NumberFormatException e) {
					/* Thrown below. */
				}
			}
			throw new TexturePackParseException("Attribute '" + pName + "' is missing or not an integer: '" + value + "'.");
		}
	}
}
