// Stand-in for AndEngine (GLES2-AnchorCenter): the scene-graph node. Does the engine's non-drawing work:
// the tree, AnchorCenter transforms, the update of modifiers/handlers/children, and a headless draw pass
// (onDraw) that only applies transformations (applyScale) to visible entities.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.algorithm.collision.EntityCollisionChecker;

public class Entity implements IEntity {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final Comparator<IEntity> ZINDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
		}
	};

	protected IEntity mParent;
	/** Allocated up front (the engine allocates it on the first attach). */
	protected SmartList<IEntity> mChildren = new SmartList<IEntity>(4);
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>(2);
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>(2);

	protected boolean mDisposed;
	protected boolean mVisible = true;
	protected boolean mChildrenVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mChildrenIgnoreUpdate;
	private boolean mChildrenSortPending;

	protected int mTag = IEntity.TAG_INVALID;
	protected int mZIndex;
	protected Object mUserData;

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	// Anchor, rotation and scale centres are fractions of the size; the local ones are in units.
	protected float mAnchorCenterX = 0.5f;
	protected float mAnchorCenterY = 0.5f;
	protected float mRotation;
	protected float mRotationCenterX = 0.5f;
	protected float mRotationCenterY = 0.5f;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX = 0.5f;
	protected float mScaleCenterY = 0.5f;
	protected float mLocalScaleCenterX;
	protected float mLocalScaleCenterY;

	protected final Color mColor = new Color(1, 1, 1, 1);

	// ===========================================================
	// Constructors
	// ===========================================================

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.updateLocalScaleCenter();
	}

	// ===========================================================
	// Tree
	// ===========================================================

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		if(pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if(!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for(int i = this.mChildren.size() - 1; i >= 0; i--) {
			final IEntity child = this.mChildren.remove(i);
			child.setParent(null);
			child.onDetached();
		}
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public IEntity getFirstChild() {
		return this.mChildren.isEmpty() ? null : this.mChildren.get(0);
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public void sortChildren() {
		this.sortChildren(true);
	}

	/** Stable sort by z-index: now, or (pImmediate false) at the next draw pass. */
	@Override
	public void sortChildren(final boolean pImmediate) {
		if(pImmediate) {
			this.mChildren.sort(Entity.ZINDEX_COMPARATOR);
			this.mChildrenSortPending = false;
		} else {
			this.mChildrenSortPending = true;
		}
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	// ===========================================================
	// State
	// ===========================================================

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public boolean isChildrenVisible() {
		return this.mChildrenVisible;
	}

	/** A flag of this entity: whether its children are drawn. */
	public void setChildrenVisible(final boolean pChildrenVisible) {
		this.mChildrenVisible = pChildrenVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	/** A flag of this entity: whether its children are skipped by the update. */
	public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) {
		this.mChildrenIgnoreUpdate = pChildrenIgnoreUpdate;
	}

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}

	/** Only marks it disposed (a second dispose does not throw here). */
	@Override
	public void dispose() {
		this.mDisposed = true;
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mChildrenVisible = true;
		this.mIgnoreUpdate = false;
		this.mChildrenIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mColor.set(1, 1, 1, 1);
		this.onUpdateColor();
		for(final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
			modifier.reset();
		}
		for(final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			child.reset();
		}
	}

	// ===========================================================
	// Geometry
	// ===========================================================

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
		this.updateLocalScaleCenter();
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
		this.updateLocalScaleCenter();
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.updateLocalScaleCenter();
	}

	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
		this.mAnchorCenterX = pAnchorCenterX;
		this.mAnchorCenterY = pAnchorCenterY;
	}

	public void setAnchorCenterX(final float pAnchorCenterX) {
		this.mAnchorCenterX = pAnchorCenterX;
	}

	/** In degrees; positive turns clockwise. */
	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
		this.updateLocalScaleCenter();
	}

	public void setScaleCenterX(final float pScaleCenterX) {
		this.mScaleCenterX = pScaleCenterX;
		this.updateLocalScaleCenter();
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
		this.updateLocalScaleCenter();
	}

	private void updateLocalScaleCenter() {
		this.mLocalScaleCenterX = this.mScaleCenterX * this.mWidth;
		this.mLocalScaleCenterY = this.mScaleCenterY * this.mHeight;
	}

	/** Local (origin bottom-left of this entity) to parent: scale about the scale centre, rotate by -rotation
	 *  about the rotation centre, move the anchor point to (x, y). */
	private float[] convertLocalCoordinatesToParentCoordinates(final float pX, final float pY) {
		float x = pX;
		float y = pY;
		if(this.mScaleX != 1 || this.mScaleY != 1) {
			final float centerX = this.mScaleCenterX * this.mWidth;
			final float centerY = this.mScaleCenterY * this.mHeight;
			x = centerX + (x - centerX) * this.mScaleX;
			y = centerY + (y - centerY) * this.mScaleY;
		}
		if(this.mRotation != 0) {
			final float centerX = this.mRotationCenterX * this.mWidth;
			final float centerY = this.mRotationCenterY * this.mHeight;
			final double angle = Math.toRadians(-this.mRotation);
			final float cos = (float)Math.cos(angle);
			final float sin = (float)Math.sin(angle);
			final float dX = x - centerX;
			final float dY = y - centerY;
			x = centerX + dX * cos - dY * sin;
			y = centerY + dX * sin + dY * cos;
		}
		return new float[] { x + this.mX - this.mAnchorCenterX * this.mWidth, y + this.mY - this.mAnchorCenterY * this.mHeight };
	}

	private float[] convertParentCoordinatesToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.mX + this.mAnchorCenterX * this.mWidth;
		float y = pY - this.mY + this.mAnchorCenterY * this.mHeight;
		if(this.mRotation != 0) {
			final float centerX = this.mRotationCenterX * this.mWidth;
			final float centerY = this.mRotationCenterY * this.mHeight;
			final double angle = Math.toRadians(this.mRotation);
			final float cos = (float)Math.cos(angle);
			final float sin = (float)Math.sin(angle);
			final float dX = x - centerX;
			final float dY = y - centerY;
			x = centerX + dX * cos - dY * sin;
			y = centerY + dX * sin + dY * cos;
		}
		if(this.mScaleX != 1 || this.mScaleY != 1) {
			final float centerX = this.mScaleCenterX * this.mWidth;
			final float centerY = this.mScaleCenterY * this.mHeight;
			x = centerX + (x - centerX) / this.mScaleX;
			y = centerY + (y - centerY) / this.mScaleY;
		}
		return new float[] { x, y };
	}

	/** @return a new array {x, y}: the local point in the coordinates of the root of the tree (the scene). */
	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		// Each call returns a fresh array, built by walking up the parent chain with each entity's
		// anchor, rotation and scale. AndEngine instead writes into one shared static array
		// through the entities' transformation matrices, so a caller here may keep the result
		// across calls.
		final float[] parentCoordinates = this.convertLocalCoordinatesToParentCoordinates(pX, pY);
		return (this.mParent == null) ? parentCoordinates : this.mParent.convertLocalCoordinatesToSceneCoordinates(parentCoordinates[0], parentCoordinates[1]);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		// The point is converted from the root down through each parent, and then this entity's
		// own transform is undone. As with the opposite conversion, the result is a new array,
		// whereas AndEngine reuses one shared static array.
		if(this.mParent == null) {
			return this.convertParentCoordinatesToLocalCoordinates(pX, pY);
		}
		final float[] parentCoordinates = this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return this.convertParentCoordinatesToLocalCoordinates(parentCoordinates[0], parentCoordinates[1]);
	}

	/** Whether the scene point lies on this entity's (oriented) rectangle; visibility does not matter. */
	@Override
	public boolean contains(final float pX, final float pY) {
		return EntityCollisionChecker.checkContains(this, pX, pY);
	}

	@Override
	public boolean collidesWith(final IEntity pOtherEntity) {
		if(pOtherEntity instanceof Line) {
			return EntityCollisionChecker.checkCollision(this, (Line)pOtherEntity);
		}
		return EntityCollisionChecker.checkCollision(this, pOtherEntity);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	// ===========================================================
	// Colour
	// ===========================================================

	public Color getColor() {
		return this.mColor;
	}

	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
		this.onUpdateColor();
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
		this.onUpdateColor();
	}

	@Override
	public float getAlpha() {
		return this.mColor.getAlpha();
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.setAlpha(pAlpha);
		this.onUpdateColor();
	}

	/** Called when the colour or alpha changed. */
	protected void onUpdateColor() {
	}

	// ===========================================================
	// Modifiers and handlers
	// ===========================================================

	/** Registering a modifier that is already registered does nothing (so it never runs twice a frame). */
	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if(!this.mEntityModifiers.contains(pEntityModifier)) {
			this.mEntityModifiers.add(pEntityModifier);
		}
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	// ===========================================================
	// Update
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Modifiers (last registered first), then update handlers (last registered first), then the children in
	 *  order. Each runs from a copy of its list, skipping what a callback removed in the meantime. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(!this.mEntityModifiers.isEmpty()) {
			final IEntityModifier[] modifiers = this.mEntityModifiers.toArray(new IEntityModifier[this.mEntityModifiers.size()]);
			for(int i = modifiers.length - 1; i >= 0; i--) {
				final IEntityModifier modifier = modifiers[i];
				if(this.mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if(modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
						this.mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		if(!this.mUpdateHandlers.isEmpty()) {
			final IUpdateHandler[] updateHandlers = this.mUpdateHandlers.toArray(new IUpdateHandler[this.mUpdateHandlers.size()]);
			for(int i = updateHandlers.length - 1; i >= 0; i--) {
				if(this.mUpdateHandlers.contains(updateHandlers[i])) {
					updateHandlers[i].onUpdate(pSecondsElapsed);
				}
			}
		}
		if(!this.mChildrenIgnoreUpdate && !this.mChildren.isEmpty()) {
			for(final IEntity child : this.mChildren.toArray(new IEntity[this.mChildren.size()])) {
				if(child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	// ===========================================================
	// Draw pass (headless: transformations only)
	// ===========================================================

	/** Visible entities apply their transformations (applyScale), then their children do, if drawn.
	 *  preDraw/draw/postDraw are never called. */
	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if(!this.mVisible) {
			return;
		}
		if(this.mChildrenSortPending) {
			this.sortChildren(true);
		}
		// Only the scale hook runs here. AndEngine's draw pass also pushes and pops the model-view
		// matrix and applies translation, rotation and skew before it calls preDraw, draw and
		// postDraw.
		this.applyScale(pGLState);
		if(this.mChildrenVisible && !this.mChildren.isEmpty()) {
			for(final IEntity child : this.mChildren.toArray(new IEntity[this.mChildren.size()])) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	/** The engine multiplies the scale into the GL matrix here. */
	protected void applyScale(final GLState pGLState) {
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}
}
