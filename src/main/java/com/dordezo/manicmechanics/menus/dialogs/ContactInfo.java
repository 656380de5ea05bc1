/*
 * Builds a snapshot of one Box2D contact. It maps each fixture's body back to the sprite linked to
 * it in the physics connector list, and records the manifold normal, the closing speed along that
 * normal, and the touch points scaled to pixels. It also builds a non-cancelable licensing alert
 * whose logo image and quit button each get their own listener.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ImageView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.level.ItemSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;

public class ContactInfo {

	public ItemSprite firstShape;
	public ItemSprite secondShape;
	public Vector2 normal;
	public float approachSpeed;
	public Vector2[] contactPoints;

	public ContactInfo() {
	}
	
	/**
	 * The physics list must hold PhysicsConnector objects whose shapes are ItemSprite, or the
	 * casts throw ClassCastException. A body with no connector in the list leaves its field null.
	 */
	public ContactInfo(ArrayList physics, Contact contact) {
    	// contact was just created, find what entity
        // created which fixture
        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();
        
        Shape firstShape = null;
        Shape secondShape = null;
		// Scans from the last index down and stops once both shapes are found. If both fixtures
		// belong to one body, the same connector fills both fields.
		for (int i = physics.size(); i-- > 0
				&& (firstShape == null || secondShape == null);) {

			PhysicsConnector connector = (PhysicsConnector) physics.get(i);
			if (firstShape == null && connector.getBody() == bodyA) {
				firstShape = connector.getShape();
			}

			if (secondShape == null && connector.getBody() == bodyB) {
				secondShape = connector.getShape();
			}
		}

		this.firstShape = (ItemSprite) firstShape;
		this.secondShape = (ItemSprite) secondShape;
		
        this.normal = contact.getWorldManifold().getNormal();
        Vector2 contactPoint = contact.getWorldManifold().getPoints()[0];
        // Takes the velocity of A minus that of B at the first point, projects it on the normal,
        // and scales by 32. For example, A moving at 2 along the normal while B is still gives 2 *
        // 32 = 64.
        this.approachSpeed = bodyA.getLinearVelocityFromWorldPoint(contactPoint).sub(bodyB.getLinearVelocityFromWorldPoint(contactPoint)).dot(normal) * 32f;
        Vector2[] contactPoints = contact.getWorldManifold().getPoints();
        // The manifold array always has two entries; only the first getNumberOfContactPoints are set.
        this.contactPoints = new Vector2[contact.getWorldManifold().getNumberOfContactPoints()];
        for (int i=0;i<this.contactPoints.length;i++) {
        	// scale points from physics units to pixels
           	this.contactPoints[i] = new Vector2(contactPoints[i].x * 32f,
        			contactPoints[i].y * 32f);
        }
	}
	
	public static Dialog createErrorDialog(Activity activity) {
		ImageView image = new ImageView(activity);
		image.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.licensed_dialog_logo));
		image.setOnClickListener(new ExitClickListener(activity));

		// Because setCancelable(false) is set, the back key cannot dismiss the alert, so only the
		// quit button or a tap on the image acts.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(R.string.unlicensed_dialog_body).setView(image)
				.setNegativeButton(R.string.quit,
						new FinishActivityClickListener(activity))
				.setCancelable(false).create();
	}
}
