// Stand-in for AndEngine (GLES2-AnchorCenter): a node of the scene graph.
package org.andengine.entity;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.IDisposable;

public interface IEntity extends IDrawHandler, IUpdateHandler, IDisposable, ITouchArea {
	public static final int TAG_INVALID = Integer.MIN_VALUE;

	// Tree
	public boolean hasParent();
	public IEntity getParent();
	public void setParent(IEntity pEntity);
	public void attachChild(IEntity pEntity);
	public boolean detachChild(IEntity pEntity);
	public void detachChildren();
	public int getChildCount();
	public IEntity getChildByIndex(int pIndex);
	public void onAttached();
	public void onDetached();
	public int getTag();
	public int getZIndex();
	public void sortChildren(boolean pImmediate);
	public Object getUserData();

	// State
	public boolean isVisible();
	public void setVisible(boolean pVisible);
	public boolean isChildrenVisible();
	public void setIgnoreUpdate(boolean pIgnoreUpdate);

	// Geometry
	public float getX();
	public float getY();
	public void setX(float pX);
	public void setY(float pY);
	public void setPosition(float pX, float pY);
	public float getWidth();
	public float getHeight();
	public float getRotation();
	public void setRotation(float pRotation);
	public float getScaleX();
	public void setScale(float pScale);
	public void setScale(float pScaleX, float pScaleY);
	public void setScaleX(float pScaleX);
	public void setScaleY(float pScaleY);
	public boolean collidesWith(IEntity pOtherEntity);

	// Colour
	public void setColor(float pRed, float pGreen, float pBlue);
	public float getAlpha();
	public void setAlpha(float pAlpha);

	// Modifiers and handlers
	public void registerEntityModifier(IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	public void clearEntityModifiers();
	public void clearUpdateHandlers();
}
