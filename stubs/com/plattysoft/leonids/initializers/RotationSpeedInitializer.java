// Stand-in for the Leonids particle library's RotationSpeedInitializer (com.plattysoft.leonids,
// not served): each particle turns at a speed between min and max degrees per second.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class RotationSpeedInitializer implements ParticleInitializer {
    private final float minRotationSpeed, maxRotationSpeed;

    public RotationSpeedInitializer(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        particle.rotationSpeed = minRotationSpeed + random.nextFloat() * (maxRotationSpeed - minRotationSpeed);
    }
}
