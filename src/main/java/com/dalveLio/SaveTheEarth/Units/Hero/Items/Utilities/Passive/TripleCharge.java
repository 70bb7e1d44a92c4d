/*
 * Describes a passive utility by metadata alone: catalog id, localized title and description, and
 * icon. The setup hook is empty, so owning this item registers nothing with the hero, layers or
 * engine from this class. Every getter reads through the resource manager passed to the
 * constructor.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class TripleCharge extends BasePassiveUtility {

  // ===========================================================
  // Constants
  // ===========================================================

  // ===========================================================
  // Fields
  // ===========================================================

  // ===========================================================
  // Methods for/from SuperClass/Interfaces
  // ===========================================================

  // ===========================================================
  // Constructors
  // ===========================================================

  public TripleCharge(final ResourceManager pResourceManager, final float pCost) {
    // The price is handed to the BasePassiveUtility constructor; only the base class holds it.
    super(pCost);

    // Must be assigned in the constructor, since each getter below dereferences the inherited
    // manager.
    mResourceManager = pResourceManager;
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  @Override
  public void setupItem(final Hero pHero, final Entity pEnemyLayer, final Entity pGameLayer, final Engine pEngine) {

  }

  @Override
  public int getItemId() {
    // The only identity this item carries; other code tells it apart from other utilities by this
    // id.
    return ItemsCatalog.ITEM_TRIPLE_CHARGE;
  }

  @Override
  public String getName() {
    // Title and description are fetched fresh on every call, so a change of locale is picked up
    // without rebuilding the item.
    return (String) mResourceManager.getActivity().getText(R.string.tripleChargerTitle);
  }

  @Override
  public String getDescription() {
    return (String) mResourceManager.getActivity().getText(R.string.tripleChargerDesc);
  }

  @Override
  public ExtendedTextureRegion getIconTextureRegion() {
    // The icon comes from mUtilityDoubleCharge2TextureRegion as it stands; the region is shared
    // with any other user of that field.
    return mResourceManager.mUtilityDoubleCharge2TextureRegion;
  }

  // ===========================================================
  // Methods
  // ===========================================================

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================
}
