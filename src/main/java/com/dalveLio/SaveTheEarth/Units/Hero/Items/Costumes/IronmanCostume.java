/*
 * A hero costume, item ITEM_COSTUME_IRONMAN. Its text, shop icon and sprite sheet come from the
 * ResourceManager given at construction. It is the one costume in this package that reports no
 * cape.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class IronmanCostume extends BaseCostumeItem {

	public IronmanCostume(ResourceManager pResourceManager, float pCost) {
		super(pCost);
		// Needed by every text and texture getter below; a null manager makes them throw a
		// NullPointerException.
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine){
	}
	
	@Override
	public int getItemId() {
		return ItemsCatalog.ITEM_COSTUME_IRONMAN;
	}

	@Override
	public String getName() {
		return (String) mResourceManager.getActivity().getText(R.string.ironmanCostumeTitle);
	}

	@Override
	public String getDescription() {
		return (String) mResourceManager.getActivity().getText(R.string.ironmanCostumeDesc);
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mResourceManager.mCostumeIronmanIconTextureRegion;
	}

	@Override
	public ITiledTextureRegion getCostumeTextureRegion() {
		return mResourceManager.mIronmanSpriteTextureRegion;
	}

	@Override
	public boolean doesWearCape() {
		// Returns false, while the default, Superman and Thor costumes return true, so this
		// costume is drawn without a cape.
		return false;
	}

}
