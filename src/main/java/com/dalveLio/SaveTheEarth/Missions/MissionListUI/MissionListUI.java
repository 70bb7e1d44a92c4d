package com.dalveLio.SaveTheEarth.Missions.MissionListUI;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameOver.GameOver;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Utils.BasicAnimations;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.Vector;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Full-screen black overlay holding the OK button and one item per current mission. It keeps the
 * background at 70% of the requested alpha and the children at full alpha.
 */
public class MissionListUI extends Rectangle
{
    private STESprite mBg;
    private STESprite mOk;
    private final MissionManager mMissionManager;
    /**
     * Items are kept in the same order as the missions they were built from.
     */
    private Vector<MissionUIItem> mMissionItems = new Vector<MissionUIItem>(3, 1); // Initial capacity 3, the number of incremental items when "full"
    private Scene mScene;
    private ResourceManager mResourceManager;
    private int mCameraWidth;
    private GameOver mGameOver;
    private boolean mIsGameOver = false;
    private IOnMissionListHidden mMissionHideListener;

	public MissionListUI(int pCameraWidth, int pCameraHeight, MissionManager pMissionManager, ResourceManager pResourceManager, Scene pScene)
	{
		// The rectangle is centred on the camera and covers the whole view.
		super((pCameraWidth * 0.5f), (pCameraHeight * 0.5f), pCameraWidth, pCameraHeight, pResourceManager.getEngine().getVertexBufferObjectManager());
		this.mResourceManager = pResourceManager;
		this.mCameraWidth = pCameraWidth;
		this.mScene = pScene;
		this.mMissionManager = pMissionManager;
		
		this.mBg = new STESprite((pCameraWidth * 0.5f), (pCameraHeight * 0.5f), false, pResourceManager.mMissionUIBg, pResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		
		this.mOk = new STESprite((pCameraWidth * 0.5f), ((pCameraHeight * 0.5f) - 150f), false, pResourceManager.mMissionUIOk, pResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance())
        {
            @Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if (this.isVisible()) // Ignore touches while the button is hidden
                {
                    if (pSceneTouchEvent.isActionDown())
                        hideList(); // Hide the list
                    
                    // Only action-down hides the list, but every touch on the visible button is
                    // consumed so it doesn't reach anything else.
                    return true;
                }
                else
                    return false;
            }
        };
        
		this.attachChild(this.mBg);
		this.attachChild(this.mOk);
		
		// Add the button to the scene for touch registration
		this.mScene.registerTouchArea(this.mOk);
		
		// Add the mission list UI to the scene for touch registration
		this.mScene.registerTouchArea(this);
		
		// The list is built during construction
        this.addItems();
        
        // The items are already attached here, so the overridden setAlpha gives the background 0.7
        // and every child 1.0.
        this.setColor(0, 0, 0);
        this.setAlpha(1.0f);
	}
	
	public void setGameOver(boolean pIsGameOver)
	{
	    this.mIsGameOver = pIsGameOver;
	}

    public void setGameOverLayer(GameOver pGameOver)
	{
        this.mGameOver = pGameOver;
	}
	
	/**
	 * The listener runs as the fade begins, not when it ends. The game-over layer is shown only if
	 * it was set and setGameOver(true) was called.
	 */
	public void hideList() // Call this instead of fade out when the list is to be hidden
	{
	    BasicAnimations.fadeOut(this);
	    
		if (this.mMissionHideListener != null)
			this.mMissionHideListener.onMissionListHidden();
		
		if ((this.mGameOver != null) && (this.mIsGameOver))
		    this.mGameOver.show();
	}
	
	public void setMissionHideListener(IOnMissionListHidden pListener)
	{
		this.mMissionHideListener = pListener;
	}
	
	/**
	 * With three missions the items sit at y 320, 251 and 182, all 3 units right of centre.
	 */
	private synchronized void addItems()
	{
	    int initialY = 320;
	    MissionUIItem item;
	    
	    // Iterate the currently active missions and generate a list item for each
	    // Every item is placed 69 pixels lower than the previous one
	    for (BaseMission mission : this.mMissionManager.getCurrentMissions())
	    {
	    	item = new MissionUIItem((this.mCameraWidth * 0.5f + 3), initialY, mission, this.mResourceManager);
	        item.buildMissionItem();
	        this.attachChild(item);
	        this.mMissionItems.add(item);
	        
	        initialY -= 69;
	    }
	}
	
	/**
	 * Replaces each completed mission's item with the next current mission, animating the old one
	 * away. The completed list is emptied afterwards, whether or not an item matched.
	 */
	public synchronized void updateItems()
	{
	    BaseMission completedMission;
	    MissionUIItem item;
	    BaseMission newMission;
	    
	    // An empty completed list gives -1, so the loop is skipped and only the clear runs.
	    final int size = this.mMissionManager.getCompleteMissions().size() - 1; // Be sure to use the number of complete missions
	    int i = size; int j; int k = 2;
	    
	    for (; i >= 0 ; i--)
	    {
	        completedMission = this.mMissionManager.getCompleteMissions().get(i);
	        // The inner loop starts from the item count before any replacement, so items added
	        // during this pass are never checked.
	        j = this.mMissionItems.size(); j--;
	        
    	    for (; j >= 0; j--) // Backwards so removing an item doesn't skip the others
    	    {
    	        item = this.mMissionItems.get(j);
    	        // The slot's y is captured before the item animates, so the replacement lands in
    	        // the same row.
    	        final int y = (int) item.getY();
    	        
    	        if (completedMission.getID() == item.getMission().getID())
    	        {
    	        	this.mMissionItems.remove(j);
    	        	this.mMissionItems.trimToSize(); // Keep the list's capacity small
    	        	
    	        	// get(k) needs at least k+1 current missions after repopulating. k starts at 2
    	        	// and drops by one per replacement, so a second completion takes index 1.
    	        	this.mMissionManager.populateMissions(false);
    	        	
    	        	newMission = this.mMissionManager.getCurrentMissions().get(k);
    	        	
    	        	final MissionUIItem finalItem = item; // So we can access the item from within the modifier callback

                    // The new item starts at x 1250 and later slides to the x used by addItems.
                    item = new MissionUIItem(1250f, y, newMission, this.mResourceManager);
                    item.buildMissionItem();
                    this.attachChild(item); // Prepare the new item
                    this.mMissionItems.add(item);
                    final MissionUIItem newItem = item;
                    
                    k--;
                    
                    // Add a callback to flip and send the completed mission
                    final int rotation = MathUtils.random(-90, 90);
                    // Picks a flip time of 0.5 or 0.75. The fall lasts 0.25 less, so the item
                    // leaves before it stops rotating.
                    final float time = (MathUtils.random(1, 2) == 1) ? 0.5f : 0.75f;
                    
                    // The item grows to 1.25 over 0.75 s, waits 0.85 s, then spins while dropping
                    // to half its width below 0. The listener is on the drop, so the slide-in
                    // starts about 1.6 s in.
                    finalItem.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.75f, 1f, 1.25f, EaseBackOut.getInstance()), new DelayModifier(0.85f), new ParallelEntityModifier(new RotationModifier(time, finalItem.getRotation(), rotation), new MoveYModifier((time - 0.25f), finalItem.getY(), -finalItem.getWidth() * 0.5f, new IEntityModifier.IEntityModifierListener(){

                    @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                            // Move (slide) the new item into the list!
                            newItem.registerEntityModifier(new MoveXModifier(0.75f, 1250f, (mCameraWidth * 0.5f) + 3));
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                        {
                            // The old item stays a child but is hidden and no longer updated.
                            pItem.setVisible(false); // Hide the item once it has left the screen
                            pItem.setIgnoreUpdate(true);
                        }
                    }))));
                    
                    finalItem.setZIndex(5); // Send the item at the top
                    this.sortChildren(); // Draw it top
    	        }
    	    }
	    }
	    
	    // Clear completed missions since they were flipped already
	    this.mMissionManager.getCompleteMissions().clear();
	    this.mMissionManager.getCompleteMissions().trimToSize();
	}
	
	/**
	 * Claims touches that land on the overlay only while it is visible.
	 */
	@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        return this.isVisible();
    }
	
    @Override public void setAlpha(float pAlpha)
	{
		// Alpha 1.0 gives a background of 0.7 and fully opaque children.
		super.setAlpha(pAlpha * 0.7f); // We don't want the list background to be totally opaque
		for (IEntity e : this.mChildren) // The items can be opaque
			e.setAlpha(pAlpha);
	}
}
