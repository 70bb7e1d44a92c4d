// Stand-in for AndEngine's Box2D extension: each step, puts an entity at its body's position (metres x 32 = pixels)
// and turns it by the body's angle (Box2D turns counter-clockwise, entity rotation is clockwise).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsConnector implements IUpdateHandler {
	protected final IEntity mEntity;
	protected final Body mBody;

	public PhysicsConnector(final IEntity pEntity, final Body pBody) {
		this.mEntity = pEntity;
		this.mBody = pBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Vector2 position = this.mBody.getPosition();
		this.mEntity.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT, position.y * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT);
		this.mEntity.setRotation((float) -Math.toDegrees(this.mBody.getAngle()));
	}

	@Override
	public void reset() {
	}
}
