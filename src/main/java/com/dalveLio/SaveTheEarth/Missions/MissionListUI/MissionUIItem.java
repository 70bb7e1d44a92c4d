package com.dalveLio.SaveTheEarth.Missions.MissionListUI;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionsCatalog;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;

/**
 *         MissionUIItem
 *         A sprite child item for MissionListUI
 *
 */
public class MissionUIItem extends STESprite
{
    private final BaseMission mBaseMission;
    private final ResourceManager mResourceManager;
    /**
     * Both texts are created with fixed capacities (50 for the mission text, 5 for the reward).
     * updateText reuses the same Text, so refreshed strings must stay within 50.
     */
    private static final int TEXT_CHARACTER_COUNT = 50;
    /**
     * Width of the area the mission text is centred in.
     */
    private static final int SPACE_SIZE = 380;
    private Text mMissionText;
    private Text mMissionRewardText;
    
    public MissionUIItem(float pX, float pY, BaseMission pBaseMission, ResourceManager pResourceManager)
    {
        super(pX, pY, false, pResourceManager.mMissionUIItemBg, pResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
        this.mResourceManager = pResourceManager;
        this.mBaseMission = pBaseMission;
    }
    
    public BaseMission getMission()
    {
        return this.mBaseMission;
    }
    
    /**
     * Must run before setAlpha, since updateText reads mMissionText, which stays null until this
     * method runs.
     */
    public void buildMissionItem()
    {
        ExtendedTextureRegion missionIcon = MissionsCatalog.getMissionIconByMissionType(this.mBaseMission.getType(), this.mResourceManager); // Get the right mission icon (mission type)
        // Icon at x 40, vertically centred on the item.
        STESprite icon = new STESprite(40f, (this.getHeight() * 0.5f), false, missionIcon, this.mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
         
        // Attach the icon to the background
        this.attachChild(icon);
        
        // Text wraps at 450 and is centred in SPACE_SIZE. A 300-wide text has its centre 40 left
        // of the item's centre.
        TextOptions options = new TextOptions();
        options.setAutoWrap(AutoWrap.WORDS); // Wrap whole words
        options.setAutoWrapWidth(450f); // Set wrap width
        
        // Create the text for the Die missions and the other missions, since die missions don't have current/target values
        if (this.mBaseMission.getType() != MissionType.DIE) // If not a Die type mission
            this.mMissionText = new Text(0f, 0f, this.mResourceManager.mSmallFont, (this.mBaseMission.getMissionAnonouncedText(this.mResourceManager)) + " - " + this.mBaseMission.getCurrent() + "/" + this.mBaseMission.getTarget(), TEXT_CHARACTER_COUNT, options, this.mResourceManager.getEngine().getVertexBufferObjectManager());
        else // A Die type mission
            this.mMissionText = new Text(0f, 0f, this.mResourceManager.mSmallFont, this.mBaseMission.getMissionAnonouncedText(this.mResourceManager), TEXT_CHARACTER_COUNT, options, this.mResourceManager.getEngine().getVertexBufferObjectManager());
        
        // Center the text in its space
        this.mMissionText.setPosition(((this.getWidth() * 0.5f) + -((SPACE_SIZE - this.mMissionText.getWidth()) / 2)), (this.getHeight() * 0.5f));
        
        // Attach the mission text to the background
        this.attachChild(this.mMissionText);
        
        // Reward text
        this.mMissionRewardText = new Text(0f, 0f, this.mResourceManager.mSmallFont, String.valueOf(this.mBaseMission.getReward()), 5, this.mResourceManager.getEngine().getVertexBufferObjectManager()); // Create the text (5 characters max, #### is the mission reward)
        this.mMissionRewardText.setScale(0.75f, 0.75f); // Scale it down a little
        // Places the reward text about 5 in from the item's bottom-right corner.
        this.mMissionRewardText.setPosition((this.getWidth() - (this.mMissionRewardText.getWidth() * 0.5f) - 5f), ((this.mMissionRewardText.getHeight() * 0.5f) + 5f)); // Set its position on the item
        this.mMissionRewardText.setColor(1f, 1f, 0f); // Yellow reward text
        this.attachChild(this.mMissionRewardText); // Attach it to the item
        
        // Add a little star next to the reward
        STESprite star = new STESprite(this.mMissionRewardText.getX() - (this.mMissionRewardText.getWidth() * 0.5f) - 10f, (this.mMissionRewardText.getHeight() * 0.5f) + 5f, false, this.mResourceManager.mStarTextureRegion, this.mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
        // The star sits 10 left of the reward text's left edge, at the same height.
        this.attachChild(star);
    }
    
    /**
     * Each fade step re-reads the mission, so the list shows current progress whenever it fades.
     */
    @Override public void setAlpha(float pAlpha)
    {
        // Refresh the text so it reflects the current mission progress
        updateText();
        
        super.setAlpha(pAlpha);
        for (IEntity e : this.mChildren)
            e.setAlpha(pAlpha);
    }
    
    private void updateText()
    {
        if (this.mBaseMission.getType() != MissionType.DIE) // If not a Die type mission
            this.mMissionText.setText(this.mBaseMission.getMissionAnonouncedText(this.mResourceManager) + " - " + this.mBaseMission.getCurrent() + "/" + this.mBaseMission.getTarget());
        else // A Die type mission
            this.mMissionText.setText(this.mBaseMission.getMissionAnonouncedText(this.mResourceManager));
        
        // Only y is re-centred. x keeps the offset computed from the text width in
        // buildMissionItem.
        this.mMissionText.setY(this.getHeight() * 0.5f);
    }
}
