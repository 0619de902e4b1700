// Stand-in for the Leonids particle library's Particle (com.plattysoft.leonids, not served):
// the motion of one particle, in pixels and milliseconds, set by the initializers.
package com.plattysoft.leonids;

public class Particle {
    public long startTime;
    public float speedX, speedY;
    public float accelerationX, accelerationY;
    /** Degrees per second. */
    public float rotationSpeed;
}
