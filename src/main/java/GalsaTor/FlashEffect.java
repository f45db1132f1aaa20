/*
 * Keeps a fixed pool of sprite particles that flash at random points on registered triangles.
 * Triangles are added through addTriangle. Each time it is called, updateParticles respawns every
 * particle whose lifetime has run out at a new random spot. renderParticles then draws the active
 * particles with their composite transforms. The static enabled flag gates both calls.
 */
package GalsaTor;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Transform;

public final class FlashEffect  {

    public static boolean enabled = true;
    private static long lifetimeMillis = 100;
    private static float scale = 3.0f;
    private int particleCount;
    private Random random;
    private Vector particles;
    /**
     * Each element is a float[9] holding three vertices as x, y, z triples.
     */
    private Vector triangles;
    Image2D flashImage;
    Appearance appearance;
    private Transform transform;

    public final void addTriangle(float[] coords) {
        this.triangles.addElement(coords);
    }

    public FlashEffect() {
        this.particleCount = 30;
        this.random = new Random();
        this.particles = new Vector();
        this.triangles = new Vector();
        this.transform = new Transform();
        this.appearance = new Appearance();
        // Alpha blending with the depth test switched off makes the flashes draw over geometry
        // whatever their depth.
        CompositingMode mode = new CompositingMode();
        mode.setBlending(CompositingMode.ALPHA);
        mode.setDepthTestEnable(false);
        this.appearance.setCompositingMode(mode);
        try {
            final Image image = Image.createImage("/flash.png");
            this.flashImage = new Image2D(Image2D.RGBA, image);
        }
        catch (Exception ex) { }
        // The pool size is fixed here at 30; no particle is added or removed later.
        for (int i = 0; i < this.particleCount; ++i) {
            this.particles.addElement(new SpriteHud(this));
        }
    }

    public final void updateParticles() {
        if (FlashEffect.enabled) {
            final long eventTimeStamp = System.currentTimeMillis();
            for (int i = 0; i < this.particles.size(); ++i) {
                final SpriteHud particle = (SpriteHud) this.particles.elementAt(i);
                // A particle is reused once lifetimeMillis (100 ms) has passed since its spawn, or
                // when it is not active. At least one triangle must be registered first, because
                // nextInt(0) throws.
                if (eventTimeStamp > particle.spawnTime + particle.lifetime || !particle.active) {
                    int coordsIndex = this.random.nextInt(this.triangles.size());
                    float[] coords = (float[]) this.triangles.elementAt(coordsIndex);
                    float factorA = this.random.nextFloat();
                    float factorB = this.random.nextFloat();
                    // The new position is v1 + a*(v0 - v1) + b*(v2 - v0), with a and b in [0, 1);
                    // for example, a = 0.5 and b = 0 gives the midpoint of the first two vertices.
                    float spreadX1 = -factorA * (coords[3] - coords[0]);
                    float spreadY1 = -factorA * (coords[4] - coords[1]);
                    float spreadZ1 = -factorA * (coords[5] - coords[2]);
                    float spreadX2 = factorB * (coords[6] - coords[0]);
                    float spreadY2 = factorB * (coords[7] - coords[1]);
                    float spreadZ2 = factorB * (coords[8] - coords[2]);
                    float translateX = (coords[3] + spreadX1) + spreadX2;
                    float translateY = (coords[4] + spreadY1) + spreadY2;
                    float translateZ = (coords[5] + spreadZ1) + spreadZ2;
                    particle.spawnTime = System.currentTimeMillis();
                    particle.lifetime = FlashEffect.lifetimeMillis;
                    particle.sprite.setTranslation(translateX, translateY, translateZ);
                    particle.sprite.setScale(FlashEffect.scale, FlashEffect.scale, FlashEffect.scale);
                    particle.active = true;
                }
            }
        }
    }

    public final void renderParticles(final Graphics3D g3d) {
        if (FlashEffect.enabled) {
            for (int i = 0; i < this.particles.size(); ++i) {
                final SpriteHud particle = (SpriteHud) this.particles.elementAt(i);
                if (particle.active) {
                    // One shared Transform is refilled for each sprite, so no transform is
                    // allocated while rendering.
                    particle.sprite.getCompositeTransform(this.transform);
                    g3d.render(particle.sprite, this.transform);
                }
            }
        }
    }
}
