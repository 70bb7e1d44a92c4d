// Stand-in for AndEngine (GLES2-AnchorCenter): the regions of a texture pack by id.
package org.andengine.util.texturepack;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TexturePackTextureRegion> mIDMapping = new HashMap<Integer, TexturePackTextureRegion>();

	public void put(final TexturePackTextureRegion pTexturePackTextureRegion) {
		// Regions are keyed by id only; AndEngine's library also maps them by source name.
		this.mIDMapping.put(pTexturePackTextureRegion.getID(), pTexturePackTextureRegion);
	}

	/** @return the region with this id, or null. */
	public TexturePackTextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}
}
