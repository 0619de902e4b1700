// Stand-in for the Leonids particle library's AccelerationInitializer (com.plattysoft.leonids, not
// served): each particle accelerates by a value between min and max (pixels per ms²) in a
// direction between minAngle and maxAngle (degrees, 0 = right, 90 = down).
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class AccelerationInitializer implements ParticleInitializer {
    private final float minAcceleration, maxAcceleration;
    private final int minAngle, maxAngle;

    public AccelerationInitializer(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        this.minAcceleration = minAcceleration;
        this.maxAcceleration = maxAcceleration;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        float value = minAcceleration + random.nextFloat() * (maxAcceleration - minAcceleration);
        double angle = Math.toRadians(minAngle + random.nextFloat() * (maxAngle - minAngle));
        particle.accelerationX = (float) (value * Math.cos(angle));
        particle.accelerationY = (float) (value * Math.sin(angle));
    }
}
