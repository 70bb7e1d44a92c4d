/*
 * Builds a physics-driven cape from two parallel chains of Box2D bodies and draws coloured quads
 * stretched between them. buildCape creates two rows of five tiny boxes, pins the first box of
 * each row as a kinematic anchor and links neighbours with revolute joints. It then adds one quad
 * per gap plus a tail triangle, and each quad rereads the body centres every frame. setPosition
 * moves only the two anchors, so buildCape must run first. Colours darken from segment to segment
 * because drawCapeSegment lowers the shared mRed, mGreen and mBlue after each call.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Accessories;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.util.adt.color.ColorUtils;

public class Cape extends Entity {
	
    // ===========================================================
    // Constants
    // ===========================================================

    private static final int PIXEL_TO_METER_RATIO = 32;
    /**
     * Horizontal gap in pixels between bodies in a chain; with five bodies a chain spans x = 0 to
     * -48.
     */
    private static final int SPACING = 12;
    private static final int LENGTH = 5;
    
    private static final float FRICTION = 0.0f;
    private static final float DENSITY = 15f;
    private static final float ELASTICITY = 0f;

    // ===========================================================
    // Fields
    // ===========================================================

    private final PhysicsWorld mPhysicsWorld;
    private final Engine mEngine;
	/**
	 * One fixture definition for every cape body: heavy, with no bounce and no friction.
	 */
	private final FixtureDef mFixtureDef = PhysicsFactory.createFixtureDef(DENSITY, ELASTICITY, FRICTION);
	/**
	 * Reused for every joint; each use overwrites its bodies and anchors before createJoint builds
	 * the joint from it.
	 */
	private RevoluteJointDef mJointDef = new RevoluteJointDef();

	/**
	 * Index 0 is the kinematic anchor, and higher indices hang further back.
	 */
	private ArrayList<Body> mLeftSegments = new ArrayList<Body>(0);
	private ArrayList<Body> mRightSegments = new ArrayList<Body>(0);

	private float mRed;
	private float mGreen;
	private float mBlue;
	/**
	 * Scales how fast the colour darkens per segment.
	 */
	private float mStrength;
	
    // ===========================================================
    // Constructors
    // ===========================================================

	public Cape(float pRed, float pGreen, float pBlue, float pStrength, PhysicsWorld pPhysicsWorld, Engine pEngine) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mStrength = pStrength;
		mPhysicsWorld = pPhysicsWorld;
		mEngine = pEngine;
	}

	public ArrayList<Body> getLeftSegments(){
		return mLeftSegments;
	}

	public ArrayList<Body> getRightSegments(){
		return mRightSegments;
	}
	// ===========================================================
	// Methods
	// ===========================================================

	public void buildCape() {
		// Joined neighbours do not collide with each other, and with no limit set the links swing
		// freely.
		mJointDef.collideConnected = false;
		mJointDef.enableLimit = false;

		BodyDef.BodyType segmentBodyType;
		for (int i = 0; i < LENGTH; i += 1) {
			if (i == 0) {
				// The first body is kinematic, so gravity and joints never move it; setPosition
				// drives it directly.
				segmentBodyType = BodyDef.BodyType.KinematicBody;
			} else {
				segmentBodyType = BodyDef.BodyType.DynamicBody;
			}
			// The 1x1 rectangles only give the boxes their size and starting position: the left
			// chain starts at y = 0 and the right chain at y = -10.
			final Rectangle segmentRect = new Rectangle(i * -SPACING, 0, 1, 1, mEngine.getVertexBufferObjectManager());
			final Body capeSegmentLeft = PhysicsFactory.createBoxBody(mPhysicsWorld, segmentRect, segmentBodyType, mFixtureDef);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(segmentRect, capeSegmentLeft));
			mLeftSegments.add(capeSegmentLeft);
		}

		for (int i = 0; i < LENGTH; i += 1) {
			if (i == 0) {
				segmentBodyType = BodyDef.BodyType.KinematicBody;
			} else {
				segmentBodyType = BodyDef.BodyType.DynamicBody;
			}
			final Rectangle segmentRect = new Rectangle(i * -SPACING, -10, 1, 1, mEngine.getVertexBufferObjectManager());
			final Body capeSegmentRight = PhysicsFactory.createBoxBody(mPhysicsWorld, segmentRect, segmentBodyType, mFixtureDef);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(segmentRect, capeSegmentRight));
			mRightSegments.add(capeSegmentRight);
		}

		Body bodyA;
		Body bodyB;
		for (int i = 0; i < LENGTH - 1; i += 1) {
			bodyA = mLeftSegments.get(i);
			bodyB = mLeftSegments.get(i + 1);
			mJointDef.bodyA = bodyA;
			mJointDef.bodyB = bodyB;
			// The pivot sits at the centre of the nearer body, so each link swings about its
			// predecessor.
			mJointDef.initialize(bodyA, bodyB, bodyA.getWorldCenter());
			mPhysicsWorld.createJoint(mJointDef);
		
			bodyA = mRightSegments.get(i);
			bodyB = mRightSegments.get(i + 1);
			mJointDef.bodyA = bodyA;
			mJointDef.bodyB = bodyB;
			mJointDef.initialize(bodyA, bodyB, bodyA.getWorldCenter());
			mPhysicsWorld.createJoint(mJointDef);
		}

		// draw the cape segments
		for (int i = 0; i < LENGTH - 1; i += 1) {
			// Segment i+1 uses the outer and inner bodies of both chains, giving quads numbered 1
			// to 4 for the four gaps.
			drawCapeSegment(i+1, mLeftSegments.get(i+1), mLeftSegments.get(i), mRightSegments.get(i+1), mRightSegments.get(i));
		}
		drawTailSegment();
	}

	/**
	 * Adds a sixth, free body at (-60, -5), jointed only to the last left body, and draws it as a
	 * triangle by passing the same body for two corners.
	 */
	private void drawTailSegment(){
		final Rectangle segmentRect = new Rectangle(-60, -5, 1, 1, mEngine.getVertexBufferObjectManager());
		final Body capeSegment = PhysicsFactory.createBoxBody(mPhysicsWorld, segmentRect, BodyDef.BodyType.DynamicBody, mFixtureDef);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(segmentRect, capeSegment));
		mJointDef.bodyA = mLeftSegments.get(LENGTH-1);
		mJointDef.bodyB = capeSegment;
		mJointDef.initialize(mJointDef.bodyA , mJointDef.bodyB, mJointDef.bodyA.getWorldCenter());
		mPhysicsWorld.createJoint(mJointDef);

		// draw the tail segment
		drawCapeSegment(LENGTH-1, capeSegment, mLeftSegments.get(LENGTH-1), capeSegment, mRightSegments.get(LENGTH-1));		
	}

	private void drawCapeSegment(final int pSegment, final Body pBodyA, final Body pBodyB, final Body pBodyC, final Body pBodyD) {
		// create a custom "Rectangle"
	    Rectangle capeSegment = new Rectangle(0, 0, 0, 0, mEngine.getVertexBufferObjectManager()) {
	        final HighPerformanceVertexBufferObject vertexBufferObject = ((HighPerformanceVertexBufferObject) this.getVertexBufferObject());
	        float[] bufferData = vertexBufferObject.getBufferData();
	        @Override
	        protected void onManagedUpdate(final float pSecondsElapsed) {
	            // update the vertices of this segment
	            this.bufferData[0] = pBodyA.getWorldCenter().x * PIXEL_TO_METER_RATIO;
	            this.bufferData[1] = pBodyA.getWorldCenter().y * PIXEL_TO_METER_RATIO;

	            this.bufferData[3] = pBodyB.getWorldCenter().x * PIXEL_TO_METER_RATIO;
	            this.bufferData[4] = pBodyB.getWorldCenter().y * PIXEL_TO_METER_RATIO;

	            this.bufferData[6] = pBodyC.getWorldCenter().x * PIXEL_TO_METER_RATIO;
	            this.bufferData[7] = pBodyC.getWorldCenter().y * PIXEL_TO_METER_RATIO;

	            this.bufferData[9] = pBodyD.getWorldCenter().x * PIXEL_TO_METER_RATIO;
	            this.bufferData[10] = pBodyD.getWorldCenter().y * PIXEL_TO_METER_RATIO;

	            // Flags the changed buffer so the new positions are uploaded before drawing.
	            this.vertexBufferObject.setDirtyOnHardware();

	            super.onManagedUpdate(pSecondsElapsed);
	        }
	    };

	    // access the vertex buffer data of the custom rectangle
	    final HighPerformanceVertexBufferObject vertexBufferObject = (HighPerformanceVertexBufferObject) capeSegment.getVertexBufferObject();
	    final float[] bufferData = vertexBufferObject.getBufferData();

	    //we will now add color data for the 4 vertices of the quad
	    //each successive segment gets darker by decrementing red, green and blue
		float colorDecrement = (0.04f * mStrength);
		// The step grows with the segment number and is subtracted from colours already lowered.
		// With mRed 1.0 and strength 1, the quads get low reds of 0.96, 0.88, 0.76 and 0.60, and
		// the tail gets 0.44.
		float segmentColor = pSegment * colorDecrement;
		float highRed = mRed;
		float highGreen = mGreen;
		float highBlue = mBlue;
		float lowRed = mRed - segmentColor;
		float lowGreen = mGreen - segmentColor;
		float lowBlue = mBlue - segmentColor;

		// Clamps at zero so no channel goes negative.
		if (mRed <= 0 || lowRed < 0) lowRed = 0;
		if (mGreen <= 0 || lowGreen < 0) lowGreen = 0;
		if (mBlue <= 0 || lowBlue < 0) lowBlue = 0;

	    // Vertices 0 and 2 (the outer bodies) take the darker colour and vertices 1 and 3 (the
	    // inner bodies) the brighter one, giving a gradient along each segment.
	    bufferData[2] = ColorUtils.convertRGBAToABGRPackedFloat(lowRed, lowGreen, lowBlue, 1.0f);
	    bufferData[5] = ColorUtils.convertRGBAToABGRPackedFloat(highRed, highGreen, highBlue, 1.0f);
	    bufferData[8] = ColorUtils.convertRGBAToABGRPackedFloat(lowRed, lowGreen, lowBlue, 1.0f);
	    bufferData[11] = ColorUtils.convertRGBAToABGRPackedFloat(highRed, highGreen, highBlue, 1.0f);

	    // Carries the darker colour into the next segment, which is why the segments darken
	    // cumulatively.
	    mRed = lowRed;
	    mGreen = lowGreen;
	    mBlue = lowBlue;

	    attachChild(capeSegment);

	}

	/**
	 * Does not call the superclass, so the entity itself stays at its origin and the quads, which
	 * hold absolute pixel positions, stay aligned; only the anchors move. It fails with an index
	 * error if buildCape has not run.
	 */
	@Override
	public void setPosition(float pX, float pY){
		// The anchors sit 6 pixels apart horizontally at the same height, and their angles are
		// reset to zero.
		float bX1 = (pX - 3) / PIXEL_TO_METER_RATIO;
		float bY1 = pY / PIXEL_TO_METER_RATIO;
		float bX2 = (pX + 3) / PIXEL_TO_METER_RATIO;
		float bY2 = pY / PIXEL_TO_METER_RATIO;
		mLeftSegments.get(0).setTransform(bX1, bY1, 0);
		mRightSegments.get(0).setTransform(bX2, bY2, 0);
	}
	
}
