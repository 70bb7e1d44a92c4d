/*
 * Defines a passive utility that only supplies its catalog id, its localized title and
 * description, and its icon; its setupItem override is empty, so nothing is attached to the hero,
 * layers or engine here. The text is read from string resources through the resource manager's
 * activity each time it is asked for.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class SuperMagneticStars extends BasePassiveUtility {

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

  public SuperMagneticStars(final ResourceManager pResourceManager, final float pCost) {
    // The cost goes only to the BasePassiveUtility constructor; this class keeps no copy of it.
    super(pCost);

    // The inherited manager field has to be set here because getName, getDescription and
    // getIconTextureRegion all dereference it.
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
    // This catalog id is what ties the item to the rest of the item system; the class itself
    // changes no game state.
    return ItemsCatalog.ITEM_SUPERMAGNETIC_STARS;
  }

  @Override
  public String getName() {
    // Context.getText returns a CharSequence for the resource id, and the cast turns it into the
    // String the item contract returns.
    return (String) mResourceManager.getActivity().getText(R.string.superMagneticStarsPassiveTitle);
  }

  @Override
  public String getDescription() {
    return (String) mResourceManager.getActivity().getText(R.string.superMagneticStarsPassiveDesc);
  }

  @Override
  public ExtendedTextureRegion getIconTextureRegion() {
    // Returns the manager's region field as it is, so all instances built with one manager share
    // one icon region.
    return mResourceManager.mUtilityMagneticStarsPassiveTextureRegion;
  }

  // ===========================================================
  // Methods
  // ===========================================================

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================
}
