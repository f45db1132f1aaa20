/*
 * Holds one shared M3G camera and one view transform as static state, and rewrites the view each
 * frame according to a numbered camera step. createCamera must be called first, because setFov and
 * updateCamera both use the camera field. Each updateCamera call picks an eye point and a target
 * for the current step, builds the view with lookAt and sets it on the camera. Some steps orbit a
 * fixed point; others follow offsets from the jumper position taken from SceneRenderer. The
 * orbiting steps advance orbitAngle by frameScale, and since all of them share that angle,
 * switching between them keeps it.
 */
package GalsaTor;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public final class CameraController
{
	/* ------------------------------------[Globals]------------------------------------ */
	private static int stepIndex = 0;
	private static Camera camera = null;
	/**
	 * Angle in radians; the orbiting steps only ever decrease it.
	 */
	private static float orbitAngle = 0.0f;

	// temporary
	private static float[] cameraPos = new float[3];
	
	// algebra
	private static float[] matrix = new float[16];
	/**
	 * getTransform returns this same object, which updateCamera overwrites on every call.
	 */
	private static Transform viewTransform = new Transform();
	private static final Transform rotation = new Transform();
	private static float[] position = new float[3];

	// locals
	private static float tempX = 0.0f;
	private static float tempY = 0.0f;
	private static float tempZ = 0.0f;
	
	// per-frame step scale
	private static float frameScale;
	
	/* --------------------------------------------------------------------------------- */
	/* --------------------------------------------------------------------------------- */
	public static void setStep(int _step)
	{
		// Only values above 8 are clamped; negative steps are stored as given and match no case.
		if (_step > 8) stepIndex = 8;
		else stepIndex = _step;
	}
	public static int getStep()
	{
		return stepIndex;
	}
	/* --------------------------------------------------------------------------------- */
	public static Transform getTransform()
	{
		return viewTransform;
	}
	/* --------------------------------------------------------------------------------- */
	public static Camera getCamera()
	{
		return camera;
	}
	/* --------------------------------------------------------------------------------- */
	public static void setFov(float _fov)
	{
		// The aspect ratio comes from the screen size; the near and far planes are 0.1 and 800.
		camera.setPerspective(_fov, ((float)Application.screenWidth) / Application.screenHeight, 0.1f, 800.0f);
	}
	/* --------------------------------------------------------------------------------- */
	public static Camera createCamera()
	{
		camera = new Camera();
		// Starts with a 110-degree field of view.
		camera.setPerspective(110.0f, ((float)Application.screenWidth) / Application.screenHeight, 0.1f, 800.0f);
		
		for (int i = 0; i < 3; i++)
			cameraPos[i] = 0.0f;

		
		return camera;
	}
	/* --------------------------------------------------------------------------------- */
	public static void setFrameScale(float _scale)
	{
		frameScale = _scale;
	}
	/* --------------------------------------------------------------------------------- */
	public static void updateCamera()
	{
		// update matrix
		switch (stepIndex)
		{
			case 0:
				// The eye circles at radius 6 around (30, 15, 0) while looking at (30, 0, 0); at
				// angle 0 the eye is at (36, 15, 0).
				position[0] = 30.0f + 6.0f * (float)Math.cos(orbitAngle);
				position[1] = 15.0f;
				position[2] = 0.0f + 6.0f * (float)Math.sin(orbitAngle);

				lookAt(viewTransform, position[0], position[1], position[2], 30.0f, 0.0f, 0.0f);
				
				// rotate camera around center
				orbitAngle += -0.2f * frameScale;
				
				camera.setTransform(viewTransform);
				break;
			
			case 1:
				// Tracks the jumper position with a fixed offset of (+2, +2.8, +1.6).
				SceneRenderer.getJumper().getPosition(position);
				{
				lookAt(viewTransform, position[0] + 2.0f, position[1] + 2.8f, position[2] + 1.6f, position[0], position[1], position[2]);
				camera.setTransform(viewTransform);
				}
				break;
				
			case 2:
				SceneRenderer.getJumper().getPosition(position);
				{
				// The eye sits slightly back along x and 2.8 up, and looks at a point 2 above the
				// jumper.
				lookAt(viewTransform, position[0] + -0.3f, position[1] + 2.8f, position[2] + 0.0f, position[0], position[1] + 2.0f, position[2]);
				camera.setTransform(viewTransform);
				}
				break;
				
			case 7:
				SceneRenderer.getJumper().getPosition(position);
				// cos(orbitAngle) + 3.14 stays within [2.14, 4.14], so the eye sways back and
				// forth on a short arc instead of circling fully; its x offset stays between about
				// -1 and -0.54.
				lookAt(viewTransform, position[0] + 4.0f + (float)Math.cos(Math.cos(orbitAngle) + 3.14f), 
						position[1] + 1.2f + (float)Math.cos(orbitAngle), 
						position[2] + 2.0f + (float)Math.sin(Math.cos(orbitAngle) + 3.14f), 
						position[0], position[1] + 1.2f, position[2] + 0.5f);
				// rotate camera around center			
				orbitAngle += -0.2f * frameScale;
				
				camera.setTransform(viewTransform);
				break;
				
			case 6:
				// orbit around the tracked position
				SceneRenderer.getJumper().getPosition(position);
				
				// Same swaying arc as step 7, at radius 1.5 and 2.5 above the jumper.
				lookAt(viewTransform, position[0] + 1.5f * (float)Math.cos(Math.cos(orbitAngle) + 3.14f), 
						position[1] + 2.5f, 
						position[2] + 1.5f * (float)Math.sin(Math.cos(orbitAngle) + 3.14f), 
						position[0], position[1] + 1.5f, position[2]);
				// rotate camera around tracked position
				orbitAngle += -0.2f * frameScale;
				
				camera.setTransform(viewTransform);
				break;
			
			case 8:
				// camera slowly rotates around a fixed point
				position[0] = 20.0f + 20.0f * (float)Math.cos(orbitAngle);
				position[1] = 30.0f;
				position[2] = 0.0f + 20.0f * (float)Math.sin(orbitAngle);
				
				lookAt(viewTransform, position[0], position[1], position[2], 20.0f, 0.0f, 0.0f);
				
				// rotate camera around center
				orbitAngle += -0.3f * frameScale;
				
				camera.setTransform(viewTransform);
				break;
			
		}
	}
	/* --------------------------------------------------------------------------------- */
	private static void lookAt(Transform result,
							   float eyeX, float eyeY, float eyeZ,
							   float centerX, float centerY, float centerZ)
	{
		// If eye equals center, distance is zero and the division gives NaN; a straight up or down
		// view makes the cross product zero, so one_r becomes infinite.
		tempX = centerX - eyeX;
		tempY = centerY - eyeY;
		tempZ = centerZ - eyeZ;
		
		// normalize vector
		final float distance = (float)Math.sqrt(tempX * tempX + tempY * tempY + tempZ * tempZ);
		tempX /= distance;
		tempY /= distance;
		tempZ /= distance;
		
		result.setIdentity();
		// The transform is the translation by eye - center followed by the matrix below, which
		// holds center in its last column, so a point p maps to R·p + eye and the camera sits at
		// the eye.
		result.postTranslate(eyeX - centerX, eyeY - centerY, eyeZ - centerZ);
		
		// perform rotations
		final float fx = tempX;
		final float fy = tempY;
		final float fz = tempZ;
		
		final float ux = 0.0f;
		final float uy = 1.0f;
		final float uz = 0.0f;
		
		// x = f cross up
        final float cx = fy * uz - fz * uy;
        final float cy = fz * ux - fx * uz;
        final float cz = fx * uy - fy * ux;
        
		// normalize
        final float one_r = 1.0f / (float)Math.sqrt(cx * cx + cy * cy + cz * cz);
		final float rx = cx * one_r;
		final float ry = cy * one_r;
		final float rz = cz * one_r;	

		// compute up = x cross f
        final float ux2 = ry * fz - rz * fy;
        final float uy2 = rz * fx - rx * fz;
        final float uz2 = rx * fy - ry * fx;		
		
		// rows: right, up, -forward; the center goes into the last column
		matrix[0] = rx;
		matrix[1] = ux2;
		matrix[2] = -fx;
		matrix[3] = centerX;

		matrix[4] = ry;
		matrix[5] = uy2;
		matrix[6] = -fy;
		matrix[7] = centerY;

		matrix[8] = rz;
		matrix[9] = uz2;
		matrix[10] = -fz;
		matrix[11] = centerZ;
		
		matrix[12] = 0.0f;
		matrix[13] = 0.0f;
		matrix[14] = 0.0f;
		matrix[15] = 1.0f;

		rotation.set(matrix);
		result.postMultiply(rotation);
	}
	
	
}
