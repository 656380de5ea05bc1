/*
 * Models a balloon that floats upward until popped, then keeps half its mass and shows its second
 * tile. createBody puts a dynamic circle over the round top of the sprite, and onManagedUpdate
 * lifts that body, and any rope body recorded by onContact, each frame until pop sets popped. A
 * rope attaches at one RopeEnd whose scene position is recomputed lazily: setPosition and
 * setCenter mark it stale, and getChildren and getContactAt refresh it before handing it out.
 * onSpawned, onActivate and onReset keep the attached rope in step with the connector's selection
 * and the balloon's drawn flag.
 */
package com.dordezo.manicmechanics.items.ball;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.level.SoundEffect;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.items.rope.RopeEnd;
import com.dordezo.manicmechanics.utils.Geometry;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

public final class Balloon extends ItemSprite {
    private static float density = Geometry.circleDensity(0.4f, 15);

    /**
     * positionDirty starts true so the first read places the connector. popped turns true once, in
     * pop, and ends the lift.
     */
    private boolean positionDirty = true, popped = false;
    /**
     * The rope-side body from onContact. While it is null, only the balloon itself is lifted.
     */
    private Body dummyBody = null;
    private RopeEnd dummyConnector = new RopeEnd(this, 0, true);

    public Balloon(final Level level, final HudItem menuItem, final float x, final float y, final float width, final float height, final TiledTextureRegion region) {
        // The sprite is always 47.8125 by 60 pixels on layer 1, whatever width and height are
        // passed.
        super(ItemType.balloon, level, menuItem, level.getEngine().getScene().getLayer(1), x, y, 47.8125f, 60f, region);
    }

    public static TiledTextureRegion createRegion(final BaseGameActivity context) {
        final Texture texture = new Texture(128, 64, TextureOptions.BILINEAR);
        // Two tiles sit side by side: tile 0 shows the whole balloon until pop switches to tile 1.
        final TiledTextureRegion textureRegion = TextureRegionFactory.createTiledFromAsset(texture, context, "items/balloon.png", 0, 0, 2, 1);
        context.getEngine().getTextureManager().loadTexture(texture);
        return textureRegion;
    }

    @Override
    public final Body createBody(final PhysicsWorld world) {
        FixtureDef fixture = PhysicsFactory.createFixtureDef(density, 0.66f, 0.3f);
        BodyType type = BodyType.DynamicBody;

        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        // For y, the centre offset is scaled by 0.859375. With a 60-pixel sprite at y 0 and
        // rotation centre 30, the body sits at 25.78125 pixels, about 4.2 above the middle, over
        // the round part.
        bodyDef.position.x = (getX() + getRotationCenterX()) / 32f;
        bodyDef.position.y = (getY() + getRotationCenterY() * 0.859375f) / 32f;
        bodyDef.angle = MathUtils.degToRad(getRotation());
        // The sprite's current velocity and spin carry into the new body.
        bodyDef.linearVelocity.set(getVelocityX(), getVelocityY());
        bodyDef.angularVelocity = getAngularVelocity();

        final Body body = world.createBody(bodyDef);

        CircleShape circle = new CircleShape();
        fixture.shape = circle;
        // The radius is half the scaled width in physics units, 47.8125 / 2 / 32, or about 0.747
        // at scale 1.
        circle.setRadius(getWidthScaled() * 0.5f / 32f);
        body.createFixture(fixture);
        // The fixture keeps its own copy of the shape, so the native shape is freed right away.
        circle.dispose();

        setUpdatePhysics(false);
        locked = true;

        world.registerPhysicsConnector(new PhysicsConnector(this, body, true, true, false, false));

        setBodyTransform(body);

        return body;
    }

    @Override
    protected final void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // lift the balloon upwards and damp its sideways drift until it pops
        if (body != null && !popped)
            if (body.getLinearVelocity().y > -4) {
                final String message = "applying impulse to: " + (-body.getLinearVelocity().x * body.getMass() * pSecondsElapsed * 0.3f) + ", " + (body.getMass() * -10.7f * pSecondsElapsed);
                Vector2 buoyancyCenter = new Vector2(body.getWorldCenter().x, (this.mX + (this.mRotationCenterY * 0f)) / 32f);
                body.applyLinearImpulse(new Vector2(0, body.getMass() * -10.7f * pSecondsElapsed), buoyancyCenter, true);

                // Dividing by the frame time makes this force remove about 8% of the horizontal
                // velocity per step.
                body.applyForce(new Vector2(-body.getLinearVelocity().x * body.getMass() * 0.08f / pSecondsElapsed, 0), body.getWorldCenter(), true);

                if (dummyBody != null) {
                    // The rope body gets the same lift and loses a share of its horizontal speed
                    // equal to the frame time, about 1.7% at 60 frames a second.
                    dummyBody.applyLinearImpulse(new Vector2(-dummyBody.getLinearVelocity().x * dummyBody.getMass() * pSecondsElapsed, dummyBody.getMass() * -10.7f * pSecondsElapsed), dummyBody.getWorldCenter(), true);
                }
            }
    }

    @Override
    public final ItemProperties newBodyDef() {
        ItemProperties bodyDef = new ItemProperties();
        bodyDef.goal = true;
        bodyDef.anchoredDrag = true;
        return bodyDef;
    }

    public final void pop() {
        // Later calls do nothing, so the tile change and the sound happen only once.
        if (!popped) {
            popped = true;
            if (body != null) {
                // A popped balloon keeps half its mass and is tagged "isDummy" on its body. The
                // world is locked in the contact that pops it, so the mass changes after the step.
                level.runOnUpdateThread(new Runnable() {
                    public void run() {
                        final MassData md = body.getMassData();
                        md.mass /= 2;
                        body.setMassData(md);
                    }
                });
                body.setUserData("isDummy");
            }
            setCurrentTileIndex(1);
            notifyAttach(1);

            level.soundPlayer.playSound(SoundEffect.balloonPop, 1f, 1f);
        }
    }

    @Override
    public final boolean acceptsSlot(final int slot) {
        // Only slot 1 accepts an attachment.
        return slot == 1;
    }

    @Override
    public final boolean isRemovable() {
        return true;
    }

    @Override
    public final List getChildren() {
        final List children = new ArrayList();
        // The connector is refreshed first, and each call returns a new list holding only it.
        syncDummyPosition();
        children.add(dummyConnector);
        return children;
    }

    @Override
    public final RopeEnd getContactAt(final int index) {
        RopeEnd child;
        // Only the connector's own index returns it; any other index gives null.
        if (index == dummyConnector.index) {
            syncDummyPosition();
            child = dummyConnector;
        } else child = null;
        return child;
    }

    @Override
    public final void onContact(final Body dummy, final Body farBody) {
        // Kept so onManagedUpdate also lifts the rope body while the balloon is whole.
        dummyBody = dummy;
        final String message = "balloon dummy mass: " + dummy.getMass();
        final MassData md = dummy.getMassData();
        // Cuts the rope body's mass to 40% and the far end's to a fifth. Each call divides again,
        // so repeated contacts keep shrinking both.
        md.mass /= 2.5f;
        dummyBody.setMassData(md);
        final MassData rmd = farBody.getMassData();
        rmd.mass /= 5f;
        farBody.setMassData(rmd);
    }

    @Override
    public final void setPosition(final float pX, final float pY) {
        super.setPosition(pX, pY);
        // Marks the connector stale so the next getChildren or getContactAt recomputes it.
        positionDirty = true;
    }

    @Override
    public final void setCenter(final float pCenterX, final float pCenterY) {
        super.setCenter(pCenterX, pCenterY);
        positionDirty = true;
    }

    // moves the rope connector to the balloon's knot, following rotation and scale
    private final void syncDummyPosition() {
        if (positionDirty) {
            positionDirty = false;
            // The knot sits below the rotation centre by 0.90625 of half the height, 27.1875
            // pixels for a 60-pixel balloon.
            final Vector2 dummy = new Vector2(this.mWidth * 0.5f * 0f, this.mHeight * 0.5f * 0.90625f);
            dummy.x += (this.mX + this.mRotationCenterX);
            dummy.y += (this.mY + this.mRotationCenterY);
            final float[] pt = {dummy.x, dummy.y};
            // The point is rotated and scaled in place about the sprite's centres, and the result
            // becomes the connector's scene position.
            Geometry.transform(pt, this.getRotation(), this.mX + this.mRotationCenterX, this.mY + this.mRotationCenterY, this.mScaleX, this.mScaleY, this.mX + this.mScaleCenterX, this.mY + this.mScaleCenterY);
            dummyConnector.x = pt[0];
            dummyConnector.y = pt[1];
        }
    }

    @Override
    public final void onSpawned() {
        // Nothing is removed unless the connector is currently selected.
        if (dummyConnector.isSelected()) {
            if (dummyConnector.rope != null) {
                // A rope held by the selected connector is removed together with the balloon.
                level.levelManager.removeLater(dummyConnector.rope);
            }
        }
    }

    @Override
    public final void onActivate() {
        // Activation runs the same rope cleanup as spawning.
        onSpawned();
    }

    @Override
    public final void onReset() {
        // Only a balloon that is not drawn clears its rope's drawn flag. A drawn balloon leaves
        // the rope as it is.
        if (!drawn && dummyConnector.rope != null) {
            dummyConnector.rope.drawn = false;
        }
    }
}
