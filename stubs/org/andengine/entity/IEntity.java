// Stand-in for AndEngine (GLES2-AnchorCenter): a node of the scene graph.
package org.andengine.entity;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.IDisposable;
import org.andengine.util.adt.color.Color;

public interface IEntity extends IDrawHandler, IUpdateHandler, IDisposable, ITouchArea {
	public static final int TAG_INVALID = Integer.MIN_VALUE;

	// Tree
	public boolean hasParent();
	public IEntity getParent();
	public void setParent(IEntity pEntity);
	public void attachChild(IEntity pEntity);
	public boolean detachChild(IEntity pEntity);
	public boolean detachSelf();
	public void detachChildren();
	public int getChildCount();
	public IEntity getChildByIndex(int pIndex);
	public IEntity getFirstChild();
	public void onAttached();
	public void onDetached();
	public int getTag();
	public void setTag(int pTag);
	public int getZIndex();
	public void setZIndex(int pZIndex);
	public void sortChildren();
	public void sortChildren(boolean pImmediate);
	public Object getUserData();
	public void setUserData(Object pUserData);

	// State
	public boolean isVisible();
	public void setVisible(boolean pVisible);
	public boolean isChildrenVisible();
	public void setChildrenVisible(boolean pChildrenVisible);
	public void setIgnoreUpdate(boolean pIgnoreUpdate);
	public void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate);

	// Geometry
	public float getX();
	public float getY();
	public void setX(float pX);
	public void setY(float pY);
	public void setPosition(float pX, float pY);
	public void setPosition(IEntity pOtherEntity);
	public float getWidth();
	public float getHeight();
	public void setWidth(float pWidth);
	public void setHeight(float pHeight);
	public void setSize(float pWidth, float pHeight);
	public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);
	public void setAnchorCenterX(float pAnchorCenterX);
	public float getRotation();
	public void setRotation(float pRotation);
	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY);
	public float getScaleX();
	public void setScale(float pScale);
	public void setScale(float pScaleX, float pScaleY);
	public void setScaleX(float pScaleX);
	public void setScaleY(float pScaleY);
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);
	public void setScaleCenterX(float pScaleCenterX);
	public void setScaleCenterY(float pScaleCenterY);
	public boolean collidesWith(IEntity pOtherEntity);

	// Colour
	public Color getColor();
	public void setColor(Color pColor);
	public void setColor(float pRed, float pGreen, float pBlue);
	public float getAlpha();
	public void setAlpha(float pAlpha);

	// Modifiers and handlers
	public void registerEntityModifier(IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	public void clearEntityModifiers();
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();
}
